/*
 * Reads and writes string values in the private "fitness" preferences file, which Utils also uses
 * for its sync time, and shows a short toast.
 */
package com.ralnetix.fitness.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * The signed-in member's stored values (UserId, AccessCode, the server "url") and the toast.
 */
public class UtilsNew {

    static final String PREFERENCES = "fitness";

    public static String getPreferenceString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setPreferenceString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk later, so a read right
        // after still sees the new value.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Unlike Utils.show_Toast, this is not posted to the main thread.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
