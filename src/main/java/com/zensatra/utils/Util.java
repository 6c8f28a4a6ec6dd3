/*
 * Collects static helpers for stored login state, text substitution and wiping the app's local
 * files. The preference helpers take their file and key names from Flag. getUserFromPreference and
 * clearParentFromPreference share one stored value, and getEntryFromPreference and
 * clearUserFromPreference share another.
 */
package com.zensatra.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.quatezo.R;
import com.google.gson.Gson;

import java.io.File;

public class Util {
    public static Gson getGson() {
        return new Gson();
    }


    /**
     * Returns null if the value was never written, and "signout" after clearParentFromPreference.
     */
    public static String getUserFromPreference(Context context) {
        SharedPreferences preferences = context
                .getSharedPreferences(Flag.PARENT_USER, Context.MODE_PRIVATE);
        return preferences.getString(Flag.PARENT, null);
    }

    public static String getEntryFromPreference(Context context) {
        SharedPreferences preferences = context
                .getSharedPreferences(Flag.ENTRY_USER, Context.MODE_PRIVATE);
        return preferences.getString(Flag.ENTRY_DATA, null);
    }

    /**
     * Blanks the value read by getEntryFromPreference rather than removing it, so that getter then
     * returns "" instead of null.
     */
    public static void clearUserFromPreference(Context context) {
        SharedPreferences preferences = context
                .getSharedPreferences(Flag.ENTRY_USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Flag.ENTRY_DATA, "");
        editor.commit();
    }

    public static void clearParentFromPreference(Context context) {
        SharedPreferences preferences = context
                .getSharedPreferences(Flag.PARENT_USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Flag.PARENT, "signout");
        editor.commit();
    }

    /**
     * Replaces each string from R.array.values with the string at the same index in
     * R.array.character. The pairs are applied in order, so a later pair also sees text produced
     * by an earlier one.
     */
    public static String checkSpecialCharacter(Context context, String val) {
        String[] myValues = context.getResources().getStringArray(R.array.values);
        String[] myCharacters = context.getResources().getStringArray(R.array.character);
        try {
            for (int i = 0; i < myValues.length; i++) {
                if (val.contains(myValues[i])) {
                    Log.i("Text", val);
                    Log.i("Value", myValues[i]);
                    // replaceAll treats the value as a regular expression, so "." in a value
                    // matches any character.
                    val = val.replaceAll(myValues[i], myCharacters[i]);
                    Log.i("AfterText", val);
                }
            }

        } catch (Exception e) {
            // A null val, or a character array shorter than the values array, ends the loop here
            // and returns the text as substituted so far.
            Log.i("Second", "Catch");
            e.printStackTrace();
        }
        return val;
    }

    public static void clearApplicationData(Context context) {
        File cacheDirectory = context.getCacheDir();
        // The cache directory's parent is the app's data directory; every entry in it except "lib"
        // is deleted recursively.
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames) {
                if (!fileName.equals("lib")) {
                    deleteDir(new File(applicationDirectory, fileName));
                }
            }
        }
    }

    /**
     * Deletes children depth first and stops at the first child that cannot be deleted, returning
     * false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static void deleteAppData(Context context) {
        try {
            // clearing app data
            String packageName = context.getApplicationContext().getPackageName();
            Runtime runtime = Runtime.getRuntime();
            // Runs the package manager's clear command for this app; any exception is only
            // printed.
            runtime.exec("pm clear " + packageName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
