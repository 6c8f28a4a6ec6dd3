/*
 * Stand-in for Firebase's pushed message: built from a Bundle of string extras. Keys starting
 * with "google." are the service's own (the message id); the rest are the data payload. Only
 * data messages arrive here, so there is no notification payload.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getMessageId() {
        return bundle.getString("google.message_id");
    }

    public Notification getNotification() {
        return null;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (!key.startsWith("google.") && value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public static class Notification {
    }
}
