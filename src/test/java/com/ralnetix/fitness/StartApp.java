/*
 * Starts the club service on a system-chosen port and builds the login screen against it. It then
 * prints that screen's class, title and visible text by walking its views.
 */
package com.ralnetix.fitness;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnetix.fitness.activities.LoginActivity;
import com.ralnetix.fitness.standin.ClubService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: the club service stand-in on loopback, then the launcher activity, printing
 * what its first screen shows. Not part of the test run (its name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ClubService service = new ClubService(0);
        // URL_back is static and must be set before the activity is built, so the login screen
        // calls this service.
        LoginActivity.URL_back = service.url();
        System.out.println("Club service stand-in at " + service.url());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("First screen: " + login.getClass().getSimpleName() + " \"" + login.getTitle() + "\"");
        print(login.getWindow().getDecorView());
        service.stop();
    }

    private static void print(View view) {
        // EditText is tested first because it is also a TextView; fields print their hint. Text
        // views print only when shown and non-empty, and clickable ones are marked as buttons.
        // Groups recurse, and any other view prints nothing.
        if (view instanceof EditText) {
            System.out.println("  [field] " + ((EditText) view).getHint());
        } else if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + (view.isClickable() ? "[button] " : "") + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
