// Stand-in for Firebase Realtime Database's DataSnapshot: a copy of one place in the tree, taken
// when the snapshot was made.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {

    // A leaf value, a Map of child key to value for a node with children, or null for nothing.
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    // The snapshot of the child at key ("a/b" goes down two levels); its value is null when
    // there is no such child.
    public DataSnapshot child(String key) {
        Object node = value;
        for (String part : FirebaseDatabase.split(key)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(node);
    }

    public Object getValue() {
        return value;
    }
}
