// Stand-in for Firebase Realtime Database's DatabaseReference: one path in the in-memory tree
// of FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    // The reference to the child at key ("a/b" goes down two levels).
    public DatabaseReference child(String key) {
        List<String> childPath = new ArrayList<String>(path);
        childPath.addAll(FirebaseDatabase.split(key));
        return new DatabaseReference(database, childPath);
    }

    // Stores the value here (a Map stores a node with children, null removes this place) and
    // tells the listeners of this place, of the places above it and of those below it.
    public void setValue(Object value) {
        database.setValue(path, value);
    }

    // The listener hears the current snapshot at once and again after each change, always on
    // the main thread.
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }
}
