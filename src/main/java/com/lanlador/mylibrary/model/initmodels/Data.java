/*
 * Payload of the init reply: two numbers, two untyped values, a success flag and three lists of
 * block-list entries, tasks and user notifications. The five scalars carry content through a
 * parcel, and the three list slots follow them in the same order on both sides.
 */
package com.lanlador.mylibrary.model.initmodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Data implements Parcelable
{

    public Integer code;
    public Integer version;
    public Object extra;
    public Object meta;
    public Boolean success;
    public List<Blockapplist> blockApps = null;
    public List<Tasklist> tasks = null;
    public List<Usernotification> notifications = null;

    public static final Parcelable.Creator<Data> CREATOR = new InitDataCreator();

    static final class InitDataCreator implements Parcelable.Creator<Data> {



        public Data createFromParcel(Parcel in) {
            Data instance = new Data();
            instance.code = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.version = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.extra = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.meta = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.success = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            // Each readList consumes one list slot written by writeToParcel, so the three calls
            // must stay in the order of the three writeList calls.
            in.readList(instance.blockApps, (com.lanlador.mylibrary.model.initmodels.Blockapplist.class.getClassLoader()));
            in.readList(instance.tasks, (com.lanlador.mylibrary.model.initmodels.Tasklist.class.getClassLoader()));
            in.readList(instance.notifications, (com.lanlador.mylibrary.model.initmodels.Usernotification.class.getClassLoader()));
            return instance;
        }

        public Data[] newArray(int size) {
            return (new Data[size]);
        }

    }


    public int describeContents() {
        return  0;
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(version);
        dest.writeValue(extra);
        dest.writeValue(meta);
        dest.writeValue(success);
        // The lists are always parcelled as null
        dest.writeList(null);
        dest.writeList(null);
        dest.writeList(null);
    }

}
