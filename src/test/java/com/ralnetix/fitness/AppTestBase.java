package com.ralnetix.fitness;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.fitness.Fitness;
import com.ralnetix.fitness.activities.LoginActivity;
import com.ralnetix.fitness.activities.MainActivity;
import com.ralnetix.fitness.standin.ClubService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its start against a fresh club service stand-in for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ClubService service;

    @Before
    public void startService() throws Exception {
        service = new ClubService(0);
        // Set before signIn builds the sign-in screen, so each test's calls reach that test's own
        // service.
        LoginActivity.URL_back = service.url();
        // Cleared for each test so history from earlier tests cannot carry over.
        Fitness.HistoryApi.clear();
    }

    @After
    public void stopService() {
        service.stop();
    }

    /** Lets the main thread run, while the service calls answer, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Every wait is capped at 15 seconds, so a condition that never holds fails the test
        // instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        // The body runs at least once, so waitFor(() -> true) still drains one step of the main
        // looper.
        do {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting");
            }
            // This runs posted main-thread work, such as show_Toast's. The sleep gives service
            // threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (!condition.getAsBoolean());
    }

    /** Waits for the view's next layout, and for what the layout posts (a spinner's selection). */
    protected static void laidOut(View view) {
        waitFor(() -> !view.isLayoutRequested());
        waitFor(() -> true);
    }

    /** Signs in through the sign-in screen and returns home. */
    protected static MainActivity signIn(String user, String password) {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_name, user);
        type(login, R.id.password, password);
        login.findViewById(R.id.sign_in).performClick();
        // Sign-in waits on the service, so home only starts after its answer.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return launch(login, MainActivity.class);
    }

    /** Starts, as the system would, the activity that the given one started last. */
    protected static <T extends Activity> T launch(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // launched once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row at that position of a list, once it is laid out. */
    protected static View row(Activity activity, int listId, int position) {
        // A one-element array lets the lambda hand the found list back out.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> (list[0] = (RecyclerView) activity.findViewById(listId)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > position);
        // A row that is off screen has no view holder until it is scrolled to.
        list[0].scrollToPosition(position);
        waitFor(() -> list[0].findViewHolderForAdapterPosition(position) != null);
        return list[0].findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text a screen's view shows, once it shows one. */
    protected static String text(Activity activity, int id) {
        // Non-empty text is the sign that the screen has filled the view.
        waitFor(() -> activity.findViewById(id) != null && ((TextView) activity.findViewById(id)).length() > 0);
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        waitFor(() -> root.findViewById(id) != null);
        root.findViewById(id).performClick();
        // Lets the work the click posted run before returning.
        waitFor(() -> true);
    }

    /** The showing alert with that message, once one shows. */
    protected static AlertDialog alert(String message) {
        AlertDialog[] found = new AlertDialog[1];
        waitFor(() -> (found[0] = findAlert(message)) != null);
        return found[0];
    }

    private static AlertDialog findAlert(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The isShowing check skips dialogs already closed, and alerts without a message are
            // skipped before comparing.
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && shadowOf((AlertDialog) dialog).getMessage() != null
                    && message.equals(shadowOf((AlertDialog) dialog).getMessage().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
