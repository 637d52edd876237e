/*
 * Collects a user name and password, checks them locally, then sends ValidateLogin to URL_back
 * plus Constants.BASE_URL. If isDone is yes, it stores UserId, AccessCode and URL_back under
 * "url", which the other screens read to build their requests, and replaces itself with
 * MainActivity. Otherwise the service's errorMessage is shown. A progress dialog covers the wait
 * and is dismissed on either callback, and the activity's context is wrapped by Calligraphy.
 */
package com.ralnetix.fitness.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.ralnetix.fitness.R;
import com.ralnetix.fitness.https.Constants;
import com.ralnetix.fitness.https.SoapData;
import com.ralnetix.fitness.https.SoapListener;
import com.ralnetix.fitness.utils.Utils;
import com.ralnetix.fitness.utils.UtilsNew;

import org.ksoap2.serialization.SoapObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Sign-in screen, the app's start. The service checks the user name and password; on success
 * UserId, AccessCode and the server url are stored and home opens.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, SoapListener {

    /**
     * Namespace and SOAP-action prefix of the login service.
     */
    private static final String NAMESPACE = "http://www.webservice.example/";

    /** The club server's address: this machine, unless the "club.server" setting names another. */
    public static String URL_back = System.getProperty("club.server", "http://127.0.0.1:8080");

    private EditText user_name, password;
    /**
     * Progress dialog of the request in flight; both onSoapResponse and onSoapError dismiss it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        user_name = (EditText) findViewById(R.id.user_name);
        password = (EditText) findViewById(R.id.password);
        findViewById(R.id.sign_in).setOnClickListener(this);
        findViewById(R.id.forgot_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Checks run in order and stop at the first failure: forgot-password tap, blank user name,
        // blank password, no network. Only when all pass is a request sent.
        if (view.getId() == R.id.forgot_password) {
            startActivity(new Intent(this, ForgotPasswordActivity.class));
        } else if (user_name.getText().toString().trim().length() == 0) {
            Utils.getAlertDialog(this, "Please enter a Username.", new Handler()).show();
        } else if (password.getText().toString().trim().length() == 0) {
            Utils.getAlertDialog(this, "Please enter a Password.", new Handler()).show();
        } else if (!Utils.isNetWorking(this)) {
            Utils.getAlertDialog(this, "No internet connection.", new Handler()).show();
        } else {
            dialog = Utils.showDialog(this);
            SoapObject request = new SoapObject(NAMESPACE, "ValidateLogin");
            request.addProperty("UserName", user_name.getText().toString().trim());
            request.addProperty("Password", password.getText().toString());
            // 19300 is the request code handed back to the callbacks.
            new SoapData(NAMESPACE + "ValidateLogin", "ValidateLogin", NAMESPACE, URL_back + Constants.BASE_URL,
                    request, this, 19300).start();
        }
    }

    @Override
    public void onSoapResponse(final SoapObject response, int requestCode) {
        // The dialog closes before the answer is read, on whichever thread this callback runs.
        Utils.dismissDialog(dialog);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SoapObject tblLogin = (SoapObject) ((SoapObject) ((SoapObject) response.getProperty("diffgram"))
                        .getProperty("DocumentElement")).getProperty("tblLogin");
                // The match ignores case, so "yes" or "YES" counts as success. Any other value,
                // blank included, shows errorMessage instead.
                if (tblLogin.getPropertyAsString("isDone").equalsIgnoreCase("Yes")) {
                    UtilsNew.setPreferenceString(LoginActivity.this, "UserId", tblLogin.getPropertyAsString("UserId"));
                    UtilsNew.setPreferenceString(LoginActivity.this, "AccessCode", tblLogin.getPropertyAsString("AccessCode"));
                    // The address used for this sign-in is saved, so later screens send to the
                    // same server.
                    UtilsNew.setPreferenceString(LoginActivity.this, "url", URL_back);
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // finish ends sign-in, so Back from the home screen does not return to it.
                    finish();
                } else {
                    Utils.getAlertDialog(LoginActivity.this, tblLogin.getPropertyAsString("errorMessage"), new Handler()).show();
                }
            }
        });
    }

    @Override
    public void onSoapError(String error) {
        Utils.dismissDialog(dialog);
        Utils.showSoapError(this, error);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with CalligraphyContextWrapper so views inflated here get
        // Calligraphy's font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
