// Stand-in for Firebase Realtime Database: one process-wide tree held in memory. Nothing is
// synced; whoever runs the app (or a test) sets the values with DatabaseReference.setValue.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    // A leaf value, a Map of child key to value, or null for an empty tree.
    private Object root;
    private final List<List<String>> listenerPaths = new ArrayList<List<String>>();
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
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    synchronized void setValue(List<String> path, Object value) {
        root = put(root, path, 0, copy(value));
        for (int i = 0; i < listeners.size(); i++) {
            List<String> listenerPath = listenerPaths.get(i);
            if (startsWith(path, listenerPath) || startsWith(listenerPath, path)) {
                deliver(listeners.get(i), listenerPath);
            }
        }
    }

    synchronized void addListener(List<String> path, ValueEventListener listener) {
        listenerPaths.add(path);
        listeners.add(listener);
        deliver(listener, path);
    }

    // Posts a copy of the value at path, as it is now, to the listener on the main thread.
    private void deliver(final ValueEventListener listener, List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        final DataSnapshot snapshot = new DataSnapshot(copy(node));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    // Returns node with value stored at path[index..]; empty nodes are dropped.
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> children = node instanceof Map
                ? (Map<String, Object>) node : new HashMap<String, Object>();
        String key = path.get(index);
        Object child = put(children.get(key), path, index + 1, value);
        if (child == null) {
            children.remove(key);
        } else {
            children.put(key, child);
        }
        return children.isEmpty() ? null : children;
    }

    // Maps are copied all the way down, so later changes don't reach a stored value or a
    // snapshot. An empty Map is nothing.
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> children = new HashMap<String, Object>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(entry.getValue());
            if (child != null) {
                children.put(String.valueOf(entry.getKey()), child);
            }
        }
        return children.isEmpty() ? null : children;
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    // "a/b" → [a, b]; empty parts are skipped.
    static List<String> split(String key) {
        List<String> parts = new ArrayList<String>();
        for (String part : key.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }
}
