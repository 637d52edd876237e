package com.ralnetix.fitness.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralnetix.fitness.R;

/**
 * Dialogs, toasts, the network check, the screen transition and the Google Fit sync mark shared
 * by the screens.
 */
public class Utils {

    /**
     * The sync mark shares the preferences file with the member's stored values.
     */
    private static final String LAST_SYNC_TIME = "LastSyncTime";

    /** A "Message" alert with an OK button, not yet shown. */
    public static AlertDialog getAlertDialog(Context context, String message, Handler handler) {
        // The OK button has no listener, so it only closes the dialog.
        return new AlertDialog.Builder(context)
                .setTitle("Message")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .create();
    }

    /** Shows a "Message" alert at once. */
    public static void getAlertDialog(Context context, String message) {
        getAlertDialog(context, message, null).show();
    }

    public static void alert_message(String message, String title, Context context) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static boolean isNetWorking(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager counts as offline, and so does a network that is still connecting,
        // since only isConnected passes.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Shows a "Please Wait..." progress dialog that the caller dismisses. */
    public static Dialog showDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please Wait...");
        // Back cannot close it, so every path that opened it must call dismissDialog.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /** Safe from any thread and for a dialog that never opened. */
    public static void dismissDialog(Dialog dialog) {
        // isShowing is false once the dialog is dismissed, so a second call does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Safe from any thread: the toast is shown on the main one. */
    public static void show_Toast(final Context context, final String message) {
        // Posting to the main looper lets SoapListener callbacks, which run on the service thread,
        // show toasts.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Safe from any thread: "No data found" shows as a toast, any other service error as an alert. */
    public static void showSoapError(final Context context, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This must match SoapData's empty-DataSet text exactly, or empty results show as
                // alerts. A null error would throw here on the main thread.
                if (error.equals("No data found")) {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                } else {
                    // The context must be an Activity, because an alert cannot be shown from an
                    // application context.
                    getAlertDialog(context, error);
                }
            }
        });
    }

    public static void animationForward(Activity activity) {
        // Call this right after startActivity or finish, or the transition is ignored.
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    public static long getLastSyncTime(Context context) {
        // 0 means no sync was ever recorded.
        return context.getSharedPreferences(UtilsNew.PREFERENCES, Context.MODE_PRIVATE).getLong(LAST_SYNC_TIME, 0);
    }

    public static void setLastSyncTime(Context context, long time) {
        // apply writes to disk in the background, but an immediate read already sees the new
        // value.
        context.getSharedPreferences(UtilsNew.PREFERENCES, Context.MODE_PRIVATE).edit().putLong(LAST_SYNC_TIME, time).apply();
    }
}
