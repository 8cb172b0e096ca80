/*
 * Robolectric unit tests that write Parcelable models into a Parcel and read them back through
 * their CREATOR. They check set fields, fields left null, and list fields that the models do not
 * carry. The shared roundTrip helper also checks that reading consumes exactly the bytes writing
 * produced, which catches a read order out of step with the write order.
 */
package com.lanlador.mylibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanlador.mylibrary.model.adreqmodel.AdRequestModel;
import com.lanlador.mylibrary.model.initmodels.Blockapplist;
import com.lanlador.mylibrary.model.initmodels.InitModel;
import com.lanlador.mylibrary.model.initmodels.Tasklist;
import com.lanlador.mylibrary.model.initmodels.Usernotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Each Parcelable model survives a Parcel round trip as its comments say. */
@RunWith(RobolectricTestRunner.class)
public class ModelsParcelTest {

    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // After writing, the position sits at the end of the data, so it must be rewound or
        // createFromParcel would read nothing.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // This compares the bytes read with the bytes written. For example, writing three ints (12
        // bytes) but reading two leaves the position at 8, not 12, and fails here.
        assertEquals("every written byte is read back", parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return copy;
    }

    @Test
    public void adRequestModelKeepsItsValuesAndNulls() {
        // The fully qualified name keeps this Data apart from the initmodels Data used in the next
        // test.
        com.lanlador.mylibrary.model.adreqmodel.Data data = new com.lanlador.mylibrary.model.adreqmodel.Data();
        data.total = 7;
        data.count = 3;
        data.source = "banner";
        data.label = "top";
        data.timeout = 20;
        data.priority = 2;
        // One true and one false are set, so the reads must bring back FALSE rather than null,
        // which shows a stored false is kept apart from an unset field.
        data.enabled = true;
        data.visible = false;
        AdRequestModel model = new AdRequestModel();
        model.evt = "ad";
        model.param = "p1";
        model.data = data;
        model.sts = true;

        AdRequestModel copy = roundTrip(model, AdRequestModel.CREATOR);
        assertEquals("ad", copy.evt);
        assertEquals("p1", copy.param);
        assertEquals(Boolean.TRUE, copy.sts);
        assertEquals(Integer.valueOf(7), copy.data.total);
        assertEquals(Integer.valueOf(3), copy.data.count);
        assertEquals("banner", copy.data.source);
        assertEquals("top", copy.data.label);
        assertEquals(Integer.valueOf(20), copy.data.timeout);
        assertEquals(Integer.valueOf(2), copy.data.priority);
        assertEquals(Boolean.TRUE, copy.data.enabled);
        assertEquals(Boolean.FALSE, copy.data.visible);
        // limit, tag and code were never set, so these checks confirm that nulls come back as
        // null, not as 0 or "".
        assertNull(copy.data.limit);
        assertNull(copy.data.tag);
        assertNull(copy.data.code);
    }

    @Test
    public void initModelKeepsItsValuesButNotItsLists() {
        com.lanlador.mylibrary.model.initmodels.Data data = new com.lanlador.mylibrary.model.initmodels.Data();
        data.code = 200;
        data.version = 4;
        data.extra = "x";
        data.success = true;
        // Each list gets one element, so the nulls asserted after the round trip can only mean the
        // lists were not written, not that they were empty.
        data.blockApps = new ArrayList<>();
        data.blockApps.add(new Blockapplist());
        data.tasks = new ArrayList<>();
        data.tasks.add(new Tasklist());
        data.notifications = new ArrayList<>();
        data.notifications.add(new Usernotification());
        InitModel model = new InitModel();
        model.evt = "init";
        model.data = data;
        model.sts = false;

        InitModel copy = roundTrip(model, InitModel.CREATOR);
        assertEquals("init", copy.evt);
        // param is never set on this model, so null is its unset value coming back.
        assertNull(copy.param);
        assertEquals(Boolean.FALSE, copy.sts);
        assertEquals(Integer.valueOf(200), copy.data.code);
        assertEquals(Integer.valueOf(4), copy.data.version);
        assertEquals("x", copy.data.extra);
        // meta is left unset between set fields, so a reader that skipped it would shift success.
        assertNull(copy.data.meta);
        assertEquals(Boolean.TRUE, copy.data.success);
        assertNull(copy.data.blockApps);
        assertNull(copy.data.tasks);
        assertNull(copy.data.notifications);
    }

    @Test
    public void listItemsKeepTheirFieldsInOrder() {
        Blockapplist app = new Blockapplist();
        app.type = 1;
        app.title = "Game";
        app.packageName = "org.example.game";
        Blockapplist appCopy = roundTrip(app, Blockapplist.CREATOR);
        assertEquals(Integer.valueOf(1), appCopy.type);
        assertEquals("Game", appCopy.title);
        assertEquals("org.example.game", appCopy.packageName);
        assertNull(appCopy.category);

        Tasklist task = new Tasklist();
        task.taskId = 9;
        task.reward = 5;
        task.name = "watch";
        task.url = "http://127.0.0.1/t";
        task.duration = 60;
        Tasklist taskCopy = roundTrip(task, Tasklist.CREATOR);
        assertEquals(Integer.valueOf(9), taskCopy.taskId);
        assertEquals(Integer.valueOf(5), taskCopy.reward);
        assertEquals("watch", taskCopy.name);
        assertNull(taskCopy.title);
        assertEquals("http://127.0.0.1/t", taskCopy.url);
        assertEquals(Integer.valueOf(60), taskCopy.duration);

        Usernotification note = new Usernotification();
        note.kind = 2;
        note.message = "hello";
        note.level = 3;
        Usernotification noteCopy = roundTrip(note, Usernotification.CREATOR);
        assertEquals(Integer.valueOf(2), noteCopy.kind);
        assertNull(noteCopy.header);
        assertEquals("hello", noteCopy.message);
        assertEquals(Integer.valueOf(3), noteCopy.level);
    }
}
