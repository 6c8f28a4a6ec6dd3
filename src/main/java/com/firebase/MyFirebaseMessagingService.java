/*
 * Turns each incoming FCM message into a system notification. The title is the app name and the
 * body is the data payload's "message" value. On API 26 and later the notification is built
 * through NotificationHelper, and on older versions NotificationCompat is used directly. Tapping
 * the notification opens MainmenuActivity with CLEAR_TOP.
 */
package com.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.quatezo.MainmenuActivity;
import com.quatezo.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Used as the notification id. The literal 101 is also passed as the PendingIntent request
     * code in both paths.
     */
    private static final int notification_one=101;
    private static final int notification_two=102;
    private static final String TAG = "MyFMService";
    /**
     * Cached lazily by the pre-26 path.
     */
    private NotificationManager notifManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "FCM Message Id: " + remoteMessage.getMessageId());
        Log.d(TAG, "FCM Notification Message: " + remoteMessage.getNotification());
        Log.d(TAG, "FCM Data Message: " + remoteMessage.getData());
        // get returns null when the payload has no "message" key, and that null is then passed on
        // as the body.
        Log.d(TAG, "FCM Data Message: " + remoteMessage.getData().get("message"));

        // API 26 and later post through NotificationHelper. Older versions build a compat
        // notification directly. notification_one is the only id handled below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            postNotification(notification_one, getString(R.string.app_name), remoteMessage.getData().get("message"));
        }
            else
            displayCustomNotificationForOrders(getString(R.string.app_name), remoteMessage.getData().get("message"));
    }


    // Posts the notification for the given id; tapping it opens the main menu
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void postNotification(int notificationId, String title, String body) {
        NotificationHelper notificationHelper = new NotificationHelper(this);
        // Stays null for any id the switch does not handle, so the check below posts nothing for
        // such ids.
        Notification.Builder builder = null;
        Intent i = null;
        switch (notificationId) {

            case notification_one:
                builder = notificationHelper.getNotification1(title, body);
                i = new Intent(this, MainmenuActivity.class);
                // The "From" extra tells MainmenuActivity that the launch came from a
                // notification. The pre-26 path sets it too.
                i.putExtra("From", "Notification");
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_ONE_SHOT lets this PendingIntent fire only once. Both paths use request
                // code 101 with the same target activity.
                PendingIntent pIntent1 = PendingIntent.getActivity(this,101,i,PendingIntent.FLAG_ONE_SHOT);
                builder.setContentIntent(pIntent1);
                break;

        }
        if (builder != null) {
            notificationHelper.notify(notificationId, builder);
        }
    }

    private void displayCustomNotificationForOrders(String title, String body) {
        // This id goes to the builder's constructor, but setChannelId below replaces it with a
        // fixed channel id.
        String NOTIFICATION_CHANNEL_ID = getString(R.string.default_notification_channel_id);
        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Intent i = new Intent(this, MainmenuActivity.class);
        i.putExtra("From", "Notification");
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(this,101,i,PendingIntent.FLAG_ONE_SHOT);
        // The default notification sound is set on the compat builder.
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder;
        // Both paths post with notification_one, so each new message replaces the previous
        // notification instead of stacking.
        builder = new NotificationCompat.Builder(this,NOTIFICATION_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setChannelId("com.sample.myapplication.ONE")
                .setColor(ContextCompat.getColor(getBaseContext(), R.color.lightgreen))
                .setSound(sound)
                .setSmallIcon(R.drawable.aimstlogo)
                .setContentIntent(pIntent)
                .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(body));

        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(notification_one, builder.build());
    }
}
