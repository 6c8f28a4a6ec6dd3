/*
 * Wraps a context, creates the app's high-importance notification channel on construction, then
 * builds and posts notifications on that channel. getNotification1 returns a builder with the
 * title, body, icon and auto-cancel set. notify builds the notification and posts it under the
 * caller's id, so a later post with the same id replaces the earlier one. The notification manager
 * is looked up once and cached.
 */
package com.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.quatezo.R;

/**
 * Posts notifications on the app's channel, which it creates first. The channel id is the one
 * MainmenuActivity's Notification Settings entry opens.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class NotificationHelper extends ContextWrapper {

    public static final String CHANNEL_ONE_ID = "com.example.myapplication.ONE";
    private NotificationManager manager;

    public NotificationHelper(Context base) {
        super(base);
        // This runs on every construction, so the builders below always name a channel that has
        // been registered.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ONE_ID,
                getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
        getManager().createNotificationChannel(channel);
    }

    public Notification.Builder getNotification1(String title, String body) {
        return new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.aimstlogo)
                .setAutoCancel(true);
    }

    public void notify(int id, Notification.Builder notification) {
        getManager().notify(id, notification.build());
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
}
