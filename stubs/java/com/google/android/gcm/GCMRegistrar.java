/*
 * Stand-in for the retired GCM client library (not served). There is no GCM service here: a
 * device is never registered, so the registration id stays empty.
 */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

    private GCMRegistrar() {
    }

    public static void checkManifest(Context context) {
    }

    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences("gcm", Context.MODE_PRIVATE).getString("regId", "");
    }

    public static void register(Context context, String... senderIds) {
    }

    public static boolean isRegisteredOnServer(Context context) {
        return context.getSharedPreferences("gcm", Context.MODE_PRIVATE).getBoolean("onServer", false);
    }
}
