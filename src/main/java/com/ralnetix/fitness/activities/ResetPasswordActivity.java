/*
 * Lets a signed-in user change their password and sends the change to a SOAP service. A tap on the
 * submit view runs resetPassword, which checks both fields, opens a progress dialog and starts a
 * SoapData request tagged with code 19377. SoapData reports back through onSoapResponse or
 * onSoapError. Both close the shared dialog, and the success path stores the reply in
 * soapResponse. It then posts the code to handler, which walks the reply and either returns to
 * LoginActivity or shows the server's errorMessage.
 */
package com.ralnetix.fitness.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnetix.fitness.R;
import com.ralnetix.fitness.https.Constants;
import com.ralnetix.fitness.https.SoapData;
import com.ralnetix.fitness.https.SoapListener;
import com.ralnetix.fitness.utils.Utils;
import com.ralnetix.fitness.utils.UtilsNew;

import java.nio.charset.StandardCharsets;

import org.ksoap2.serialization.SoapObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ResetPasswordActivity extends AppCompatActivity implements View.OnClickListener, SoapListener {


    public final String TAG = this.getClass().getSimpleName();
    private Context cntx;
    private EditText old_password, new_password;
    /**
     * Progress dialog opened by resetPassword just before the request starts; either SoapListener
     * callback dismisses it.
     */
    private Dialog dialog;
    /**
     * Carries the reply from onSoapResponse to handler; it is only read when a message with code
     * 19377 arrives.
     */
    SoapObject soapResponse;
    private TextView login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        cntx = this;
        init();
        setClickListeners();
    }

    private void init() {
        old_password = (EditText) findViewById(R.id.password_old);
        new_password = (EditText) findViewById(R.id.new_password);
        // Each field gets its own listener, and both listeners hide the keyboard when their field
        // loses focus.
        old_password.setOnFocusChangeListener(new MyFocusChangeListener());
        new_password.setOnFocusChangeListener(new MyFocusChangeListener());
        login = (TextView) findViewById(R.id.submit_passw);

    }

    private void setClickListeners() {
        login.setOnClickListener(this);

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_passw) {
            resetPassword();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void resetPassword() {
        try {
            // Checks run in a fixed order and stop at the first failure: empty fields, network,
            // length, digit, then lowercase letter. Only the last branch sends anything.
            if (old_password.getText().toString().trim().length() == 0) {
                Utils.getAlertDialog(ResetPasswordActivity.this, "Please enter a New Password.", new Handler()).show();
                return;
            } else if (new_password.getText().toString().trim().length() == 0) {
                Utils.getAlertDialog(ResetPasswordActivity.this, "Please enter a Confirm New Password.", new Handler()).show();
                return;
            } else if (!Utils.isNetWorking(ResetPasswordActivity.this)) {
                Utils.getAlertDialog(ResetPasswordActivity.this, "No internet connection.", new Handler()).show();
                return;
            } else if (old_password.length() < 8 || new_password.length() < 8 || old_password.length() > 24 || new_password.length() > 24) {

                // The limits are inclusive, so 8 and 24 characters pass. EditText.length() counts
                // the untrimmed text, while the empty checks above trim it.
                Utils.getAlertDialog(ResetPasswordActivity.this, "Password must be 8 to 24 characters long.", new Handler()).show();
            } else if (!old_password.getText().toString().matches(".*\\d.*") || !new_password.getText().toString().matches(".*\\d.*")) {
                Utils.getAlertDialog(ResetPasswordActivity.this, "Password must contain atleast 1 digit.", new Handler()).show();
            } else if (!old_password.getText().toString().matches(".*[a-z].*") || !new_password.getText().toString().matches(".*[a-z].*")) {
                // [a-z] accepts only lowercase ASCII letters, so "PASSWORD1" passes the digit
                // check but fails here, while "password1" passes both.
                Utils.getAlertDialog(ResetPasswordActivity.this, "Password must contain atleast 1 alphabet.", new Handler()).show();
            } else {

                // The values sent are trimmed, although validation measured the raw text.
                dialog = Utils.showDialog(this);
                String oldPassword = old_password.getText().toString().trim();
                String newPassword = new_password.getText().toString().trim();

                String baseURL = UtilsNew.getPreferenceString(cntx, "url", "") + Constants.BASE_URL;
                SoapObject request = new SoapObject("http://www.fitnessvendor.example/", "resetPassword");
                String uid = UtilsNew.getPreferenceString(cntx, "UserId", "");

                // The service expects "uid:old:new" Base64-encoded in the Password field
                String passwordOld = uid + ":" + oldPassword + ":" + newPassword;
                // UID carries the user id alone, while Password joins all three values with
                // colons. For example, id "7", old "abcdefg1" and new "hijklmn2" give
                // "7:abcdefg1:hijklmn2" before encoding. With no stored id the string starts with
                // a bare colon.
                byte[] dataUid = uid.getBytes(StandardCharsets.UTF_8);
                byte[] dataPassword = passwordOld.getBytes(StandardCharsets.UTF_8);
                String base64uid= Base64.encodeToString(dataUid, Base64.DEFAULT);
                String base64Password= Base64.encodeToString(dataPassword, Base64.DEFAULT);
                request.addProperty("UID", base64uid);
                request.addProperty("Password",base64Password);
                // The request code 19377 is handed back to onSoapResponse and picks the branch in
                // handler.
                new SoapData("http://www.fitnessvendor.example/resetPassword", "resetPassword", "http://www.fitnessvendor.example/", baseURL, request, ResetPasswordActivity.this, 19377).start();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Hides the soft keyboard whenever a password field loses focus.
     */
    private class MyFocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus == false) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    @Override
    public void onSoapResponse(SoapObject response, int requestCode) {
        // The progress dialog from resetPassword is dismissed before parsing, so any failure in the
        // handler leaves no dialog open.
        Utils.dismissDialog(dialog);
        Log.e("SoapResponse", "SoapResponse" + response);
        soapResponse = response;
        Utils.show_Toast(ResetPasswordActivity.this,"hello");
        // The parse is posted to handler so it runs on the main thread, where it may start
        // activities and show dialogs.
        handler.sendEmptyMessage(requestCode);
    }

    @Override
    public void onSoapError(final String error) {
        Log.e("SoapError", "SoapError" + error);
        // The toast or alert is built inside runOnUiThread, so it lands on the main thread
        // whichever thread calls this. "No data found" gets a short toast, and any other text gets
        // an alert dialog.
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (error.equals("No data found")) {
                            Utils.show_Toast(getApplicationContext(), "" + error);

                        } else {
                            Utils.getAlertDialog(ResetPasswordActivity.this, "" + error, new Handler()).show();
                        }

                    }
                }
        );
        Utils.dismissDialog(dialog);
    }



    /**
     * Made while the activity is constructed, so it is bound to the main thread's looper. Messages
     * with any code other than 19377 are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // The response nests diffgram, then DocumentElement, then tblResetPassword; an answer
            // without one of them reads as no data.
            if (message.what == 19377) {
                try {

                    SoapObject signupResponse = (SoapObject) soapResponse.getProperty("diffgram");
                    Log.e("message", "" + signupResponse.toString());
                    signupResponse = (SoapObject) signupResponse.getProperty("DocumentElement");
                    Log.e("message", "" + signupResponse.toString());
                    signupResponse = (SoapObject) signupResponse.getProperty("tblResetPassword");
                    Log.e("message", "" + signupResponse.toString());
                    // Accessing string properties using their name
                    final String errorMessage = signupResponse.getPropertyAsString("errorMessage");
                    String isDone = signupResponse.getPropertyAsString("isDone");
                    Log.e("message", "" + errorMessage);

                    // "Yes" is matched without regard to case. Success opens the login screen and
                    // finishes this one, so back does not return here. Any other value shows the
                    // server's errorMessage.
                    if (isDone.equalsIgnoreCase("Yes")) {

                        Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);

                        startActivity(intent);
                        ResetPasswordActivity.this.finish();
                        Utils.animationForward(ResetPasswordActivity.this);

                    } else {
                        Log.e("message", "" + errorMessage);
                        Utils.getAlertDialog(ResetPasswordActivity.this, "" + errorMessage, new Handler()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A cast or lookup failure while walking the reply is reported through
                    // onSoapError as "No data found", so the user sees a toast.
                    onSoapError("No data found");
                }
            }
        }
    };

    /**
     * Calligraphy wraps the base context so its font settings reach this screen's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


}
