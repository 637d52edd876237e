/*
 * Checks sign-in, forgot password and password reset against the club service. Bad input gets
 * alerts in a fixed order. A good sign-in stores the member id, access code and service URL in
 * preferences and shows HomeFragmentNew. A reset changes the password held by the service, so the
 * new password signs in.
 */
package com.ralnetix.fitness;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;

import com.ralnetix.fitness.activities.ForgotPasswordActivity;
import com.ralnetix.fitness.activities.LoginActivity;
import com.ralnetix.fitness.activities.MainActivity;
import com.ralnetix.fitness.activities.ResetPasswordActivity;
import com.ralnetix.fitness.fragments.HomeFragmentNew;
import com.ralnetix.fitness.utils.UtilsNew;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTestBase {

    @Test
    public void signInStoresTheMemberAndOpensHome() {
        MainActivity main = signIn("john", "Fitness123");
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(home instanceof HomeFragmentNew);
        assertEquals("1001", UtilsNew.getPreferenceString(main, "UserId", ""));
        assertEquals("AC1001", UtilsNew.getPreferenceString(main, "AccessCode", ""));
        assertEquals(service.url(), UtilsNew.getPreferenceString(main, "url", ""));
        // Home is the only entry, so back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Recreated (a rotation), home stays the only entry, so back still finishes.
        ActivityController<MainActivity> rotated = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        assertEquals(1, rotated.get().getSupportFragmentManager().getBackStackEntryCount());
        rotated.get().onBackPressed();
        assertTrue(rotated.get().isFinishing());
    }

    @Test
    public void signInRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The checks run in order: username, then password, then the service's answer.
        click(login.getWindow().getDecorView(), R.id.sign_in);
        alert("Please enter a Username.");
        type(login, R.id.user_name, "john");
        click(login.getWindow().getDecorView(), R.id.sign_in);
        alert("Please enter a Password.");
        type(login, R.id.password, "wrong-password");
        click(login.getWindow().getDecorView(), R.id.sign_in);
        alert("Invalid username or password.");
        // A refused sign-in starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordAnswersKnownAndUnknownMembers() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.getWindow().getDecorView(), R.id.forgot_password);
        ForgotPasswordActivity forgot = launch(login, ForgotPasswordActivity.class);
        click(forgot.getWindow().getDecorView(), R.id.send_confirmation);
        alert("Please enter a valid Email/Username.");
        type(forgot, R.id.con_email, "nobody");
        click(forgot.getWindow().getDecorView(), R.id.send_confirmation);
        alert("No member found with that Email/Username.");
        // An unknown member keeps the screen open.
        assertTrue(!forgot.isFinishing());
        type(forgot, R.id.con_email, "john");
        click(forgot.getWindow().getDecorView(), R.id.send_confirmation);
        // Pressing OK on the success alert closes the screen.
        alert("Password reset instructions have been sent to your email.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(forgot::isFinishing);
    }

    @Test
    public void resetPasswordChecksEachRuleThenChangesThePassword() {
        MainActivity main = signIn("john", "Fitness123");
        click(main.getWindow().getDecorView(), R.id.home_reset_password);
        ResetPasswordActivity reset = launch(main, ResetPasswordActivity.class);
        // Each row holds a password, its confirmation and the expected alert, checked in this
        // order. "short1" has 6 characters, "abcdefghij" has no digit, "1234567890" has no letter,
        // and the last pair differ in their last digit.
        String[][] cases = {
                {"", "", "Please enter a New Password."},
                {"abc", "", "Please enter a Confirm New Password."},
                {"short1", "short1", "Password must be 8 to 24 characters long."},
                {"abcdefghij", "abcdefghij", "Password must contain atleast 1 digit."},
                {"1234567890", "1234567890", "Password must contain atleast 1 alphabet."},
                {"newpass123", "newpass124", "The new password and its confirmation do not match."}};
        for (String[] c : cases) {
            // password_old takes the value the alerts call New Password, and new_password takes
            // its confirmation.
            type(reset, R.id.password_old, c[0]);
            type(reset, R.id.new_password, c[1]);
            click(reset.getWindow().getDecorView(), R.id.submit_passw);
            alert(c[2]).dismiss();
        }
        // An answer without the reset table reads as no data, and the screen stays.
        reset.onSoapResponse(new SoapObject("", "resetPasswordResult").addProperty("diffgram",
                new SoapObject("", "diffgram").addProperty("DocumentElement", new SoapObject("", "DocumentElement"))), 19377);
        waitFor(() -> ShadowToast.showedToast("No data found"));
        type(reset, R.id.password_old, "newpass123");
        type(reset, R.id.new_password, "newpass123");
        click(reset.getWindow().getDecorView(), R.id.submit_passw);
        // A valid pair closes the screen once the service accepts it.
        waitFor(reset::isFinishing);
        launch(reset, LoginActivity.class);
        assertEquals("newpass123", service.members.get("1001").password);
        // The service now holds newpass123, and signing in with it succeeds.
        signIn("john", "newpass123");
    }
}
