// Stand-in for Firebase Realtime Database's DatabaseReference: the root of FirebaseDatabase's
// in-memory values, or one top-level key under it.
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    // null for the root.
    private final String key;

    DatabaseReference(FirebaseDatabase database, String key) {
        this.database = database;
        this.key = key;
    }

    public DatabaseReference child(String key) {
        // Always top-level, unlike Firebase, which nests under this path.
        return new DatabaseReference(database, key);
    }

    // Stores the value under this reference's key (null removes it) and tells the listeners.
    public void setValue(Object value) {
        database.setValue(key, value);
    }

    // The root's listener hears the current snapshot at once and again after each change,
    // always on the main thread.
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(listener);
        return listener;
    }
}
