// Stand-in for Firebase Realtime Database: one process-wide map of top-level key to value, held
// in memory. Nothing is synced; whoever runs the app (or a test) sets the values with
// DatabaseReference.setValue.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> values = new HashMap<String, Object>();
    private final List<ValueEventListener> listeners = new ArrayList<ValueEventListener>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, null);
    }

    synchronized void setValue(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        for (ValueEventListener listener : listeners) {
            deliver(listener);
        }
    }

    synchronized void addListener(ValueEventListener listener) {
        listeners.add(listener);
        deliver(listener);
    }

    // Posts a copy of the values, as they are now, to the listener on the main thread.
    private void deliver(final ValueEventListener listener) {
        // Always the root, even for listeners added on a child; Firebase gives them that child.
        final DataSnapshot snapshot = new DataSnapshot(new HashMap<String, Object>(values));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
