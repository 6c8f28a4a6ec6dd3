package com.firebase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the app's store details page in the background, takes the store's version from it and
 * reports through WSCallerVersionListener whether that version is newer than the installed one.
 * The page's address begins with the system property "sims.store" (default: the Play Store's
 * details page), followed by the package name.
 */
public class GooglePlayStoreAppVersionNameLoader extends AsyncTask<String, Void, String> {

    private static final String TAG = "VersionNameLoader";
    private static final Pattern VERSION = Pattern.compile("itemprop=\"softwareVersion\"[^>]*>\\s*([^<]+?)\\s*<");
    private Context context;
    private WSCallerVersionListener listener;

    public GooglePlayStoreAppVersionNameLoader(Context context, WSCallerVersionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        String url = System.getProperty("sims.store", "https://play.google.com/store/apps/details?id=")
                + context.getPackageName();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            StringBuilder page = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    page.append(line).append('\n');
                }
            }
            Matcher matcher = VERSION.matcher(page);
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            Log.e(TAG, "store page: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String storeVersion) {
        boolean newer = false;
        try {
            String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            newer = storeVersion != null && isNewer(storeVersion, installed);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        listener.onGetResponse(newer);
    }

    /**
     * Compares dot-separated versions number by number, a missing part counting as 0: "1.10" is
     * newer than "1.9", "1.2.0" is not newer than "1.2". A part that is not a number gives false.
     */
    static boolean isNewer(String store, String installed) {
        String[] s = store.trim().split("\\.");
        String[] i = installed.trim().split("\\.");
        try {
            for (int k = 0; k < Math.max(s.length, i.length); k++) {
                int a = k < s.length ? Integer.parseInt(s[k]) : 0;
                int b = k < i.length ? Integer.parseInt(i[k]) : 0;
                if (a != b) {
                    return a > b;
                }
            }
        } catch (NumberFormatException e) {
            Log.e(TAG, "version: " + e.getMessage());
        }
        return false;
    }
}
