/*
 * Runs the two push services as Robolectric services. A message intent must produce notification
 * 101 on the app channel, and tapping it must open MainmenuActivity. A token refresh must store
 * the current token in the "SIMS" preferences under "TokenRefresh".
 */
package com.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.quatezo.MainmenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pushed message and a refreshed push token, as the push service hands them in. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushedMessageBecomesANotificationThatOpensTheMainMenu() {
        // The action is the one the messaging service handles, and the "message" extra becomes the
        // notification's body, as asserted below.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("google.message_id", "m-1")
                .putExtra("message", "Fees for January are due");
        // startCommand hands the intent to the service as the system would, with flags 0 and start
        // id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(101);
        assertEquals("com.example.myapplication.ONE", notification.getChannelId());
        assertEquals("ZENSATRA Parent SIMS", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fees for January are due", notification.extras.getString(Notification.EXTRA_TEXT));
        // The content intent is a PendingIntent, and its saved intent names the activity a tap
        // opens.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainmenuActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void refreshedTokenIsStoredForTheMainMenu() {
        Robolectric.buildService(MyFirebaseInstanceIdService.class).create().startCommand(0, 1);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), RuntimeEnvironment.getApplication()
                .getSharedPreferences("SIMS", Context.MODE_PRIVATE).getString("TokenRefresh", null));
    }
}
