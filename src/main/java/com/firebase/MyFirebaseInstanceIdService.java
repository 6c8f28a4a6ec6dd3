/*
 * Each time FCM issues a new registration token, it is saved in the private "SIMS" preferences
 * under "TokenRefresh". Only a fixed message is logged, never the token itself.
 */
package com.firebase;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    private static final String FRIENDLY_ENGAGE_TOPIC = "friendly_engage";
    private static final String TAG = "MyFirebaseIIDService";
    String MY_PREFS_NAME = "SIMS";

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString("TokenRefresh", refreshedToken);
        // commit writes synchronously, so the token is on disk before this method returns.
        editor.commit();
        Log.d(TAG, "FCM Token refreshed");
    }

}
