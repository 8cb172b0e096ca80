// Stand-in for Firebase Cloud Messaging's RemoteMessage: a push and its data payload.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    // The host (a test) builds the push from its data payload; null is an empty payload.
    public RemoteMessage(Map<String, String> data) {
        this.data = data == null ? new HashMap<String, String>() : new HashMap<String, String>(data);
    }

    public Map<String, String> getData() {
        return data;
    }
}
