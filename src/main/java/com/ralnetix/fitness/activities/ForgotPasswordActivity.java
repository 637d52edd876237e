/*
 * Sends a password-reset request for the typed email or username to a SOAP service and shows the
 * service's answer. A tap on the send control runs sendForgotPassword, which checks the field and
 * the network, shows a progress dialog and starts a SoapData call tagged 19301 with this activity
 * as listener. onSoapResponse closes the dialog, stores the reply in the soapResponse field and
 * posts the tag to handler, whose case 19301 parses that stored field. Failures come back through
 * onSoapError, which also closes the dialog. The soft keyboard is forced visible when the screen
 * opens and hidden when the field loses focus.
 */
package com.ralnetix.fitness.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnetix.fitness.R;
import com.ralnetix.fitness.https.Constants;
import com.ralnetix.fitness.https.SoapData;
import com.ralnetix.fitness.https.SoapListener;
import com.ralnetix.fitness.utils.Utils;
import com.ralnetix.fitness.utils.UtilsNew;

import org.ksoap2.serialization.SoapObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener , SoapListener{

    private EditText email_forg;
    private TextView login;
    public final String TAG = getClass().getSimpleName();
    private Dialog dialog;
    private Context cntx;
    /**
     * Written by onSoapResponse and read later by handler; the posted message carries only the
     * tag, so the reply reaches the handler through this field.
     */
    SoapObject soapResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        cntx = this;

        init();
        setClickListeners();

    }

    private void init() {

        email_forg = (EditText) findViewById(R.id.con_email);
        // The keyboard is hidden on focus loss, not on the send tap.
        email_forg.setOnFocusChangeListener(new  MyFocusChangeListener());
        login = (TextView) findViewById(R.id.send_confirmation);
    }

    private void setClickListeners() {

        login.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.send_confirmation:
                sendForgotPassword();
                break;


        }
    }

    private void sendForgotPassword() {
        try {
            // Only an empty or all-blank entry is rejected here: the text is trimmed first, so "
            // " counts as empty, and no format check is made.
            if (email_forg.getText().toString().trim().length() == 0) {
               Utils.getAlertDialog(ForgotPasswordActivity.this,"Please enter a valid Email/Username.",new Handler()).show();

            }
            else if (!Utils.isNetWorking(ForgotPasswordActivity.this)) {
                Utils.getAlertDialog(ForgotPasswordActivity.this,"No internet connection.",new Handler()).show();
            } else {
                // Shown only after input and network pass; onSoapResponse and onSoapError both
                // dismiss it.
                dialog = Utils.showDialog(ForgotPasswordActivity.this);

                String email= email_forg.getText().toString().trim();
                // The endpoint is LoginActivity.URL_back followed by Constants.BASE_URL, read each
                // time the request is sent.
                final String url = LoginActivity.URL_back + Constants.BASE_URL;

                SoapObject request = new SoapObject("http://www.webservice.example/", "forgotPassword");
                // The trimmed entry goes out as UserID, whether it is an email or a username.
                request.addProperty("UserID", email);
                // The tag 19301 comes back as responseCode and then as msg.what, which selects the
                // handler case that parses this reply.
                new SoapData("http://www.webservice.example/forgotPassword", "forgotPassword", "http://www.webservice.example/",
                        url, request, this, 19301).start();


            }
        }

        catch (Exception e) {

            // Any exception while building or starting the request is only printed; the user sees
            // no message for it.
            e.printStackTrace();
        }



    }

    private class MyFocusChangeListener implements View.OnFocusChangeListener {

        public void onFocusChange(View v, boolean hasFocus){

            if(!hasFocus) {

                InputMethodManager imm =  (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The window token ties the hide request to the window that holds the field that
                // lost focus.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            }
        }
    }

    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) (displayMetrics.density * dp);
    }

    @Override
    public void onSoapResponse(SoapObject soapResponse, int responseCode) {
        // The dialog closes before parsing starts, so it closes whether or not the reply parses.
        Utils.dismissDialog(dialog);
        Log.e("SoapResponse","SoapResponse"+soapResponse);
        this.soapResponse=soapResponse;
        Utils.show_Toast(this,"hello");
        // handler is built as the activity is constructed, so its handleMessage runs on the main
        // thread; only the tag is sent and the reply is read from the field set above.
        handler.sendEmptyMessage(responseCode);
    }

    @Override
    public void onSoapError(final String error) {
        Log.e("SoapError","SoapError"+error);
        // runOnUiThread lets this callback show UI from any thread; "No data found" gets a short
        // toast, and any other text gets a modal alert.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (error.equals("No data found"))
                    Utils.show_Toast(getApplicationContext(), "" + error);
                else
                    Utils.getAlertDialog(ForgotPasswordActivity.this, "" + error, new Handler()).show();
            }
        });
        // This dismiss runs at once, not inside the posted Runnable.
        Utils.dismissDialog(dialog);


    }


    /**
     * Reads the stored soapResponse. It expects diffgram, then DocumentElement, then
     * tblResetPassword; an answer without one of them reads as no data.
     */
    Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 19301:
                    try {

                        final SoapObject result = (SoapObject) soapResponse.getProperty("diffgram");
                        Log.e("message", ""+result.toString());
                        SoapObject DocumentElement = (SoapObject) result.getProperty("DocumentElement");
                        Log.e("message", ""+DocumentElement.toString());
                        SoapObject tblResetPassword=(SoapObject)DocumentElement.getProperty("tblResetPassword");
                        Log.e("message", ""+tblResetPassword.toString());
                        String  errorMessage=tblResetPassword.getPropertyAsString("errorMessage");
                        // Both values are read before the branch, so a reply that has errorMessage
                        // but lacks isDone still ends in the catch below.
                        String  isDone=tblResetPassword.getPropertyAsString("isDone");
                        Log.e("message", ""+errorMessage);

                        // Only "Yes", in any letter case, counts as done; errorMessage is then the
                        // success text, and anything else shows it as an error while the user
                        // stays on the screen to try again.
                        if(isDone.equalsIgnoreCase("Yes")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPasswordActivity.this);
                            builder.setTitle("Message");
                            builder.setMessage(errorMessage);
                            // Back can't close this dialog, so OK, which leaves the screen, is the
                            // only way out.
                            builder.setCancelable(false);
                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    ForgotPasswordActivity.this.onBackPressed();
                                }

                            });

                            builder.show();
                        }else {
                            Log.e("message", ""+errorMessage);
                            Utils.getAlertDialog(ForgotPasswordActivity.this,""+errorMessage,new Handler()).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception thrown while parsing is reported as "No data found", which
                        // onSoapError turns into a toast and another dismiss of the already closed
                        // dialog.
                        onSoapError("No data found");
                    }
                    break;



            }
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context, so its font handling applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
