// Stand-in for Firebase Realtime Database's DataSnapshot: the top-level values as they were
// when the snapshot was made, or one of them.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {

    // The Map of top-level key to value for the root, else one value (null for nothing).
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    // The snapshot of the top-level value at key; its value is null when there is none.
    public DataSnapshot child(String key) {
        // Slash paths aren't split, unlike Firebase.
        return new DataSnapshot(value instanceof Map ? ((Map<?, ?>) value).get(key) : null);
    }

    public Object getValue() {
        return value;
    }
}
