/*
 * Shows one booked appointment and lets the member cancel it through a SOAP CancelAppointment
 * call. onCreate reads a serialized ProviderModel from the "model" extra, and initViews puts the
 * date, the formatted time and the trainer id on screen. When the cancel button is tapped, a
 * SoapData request starts with this activity as listener and request code 19702. onSoapResponse
 * stores the result in soapResponse and sends the code to the handler. On success the handler
 * reloads SchedulePTFragment's static session and slot lists and goes back; otherwise it shows the
 * server's error message.
 */
package com.ralnetix.fitness.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetix.fitness.R;
import com.ralnetix.fitness.fragments.SchedulePTFragment;
import com.ralnetix.fitness.https.Constants;
import com.ralnetix.fitness.https.SoapData;
import com.ralnetix.fitness.https.SoapListener;
import com.ralnetix.fitness.model.ProviderModel;
import com.ralnetix.fitness.utils.Utils;
import com.ralnetix.fitness.utils.UtilsNew;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class CancelScheduleActivity extends AppCompatActivity implements SoapListener {

    private TextView cancel_appointment;
    private TextView back_to_schedule;
    private ImageView submit;
    private TextView apps_date;
    private TextView apps_time;
    private TextView apps_trainer;
    private TextView apps_lenght;

    /**
     * A Handler built with no Looper argument is tied to the thread that creates the activity, so
     * handleMessage runs there and can touch views. It reads the response from the soapResponse
     * field, which onSoapResponse sets just before it sends the message.
     */
    Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Must match the request code passed to SoapData in cancelAppointment.
                case 19702:
                {
                    // Walks diffgram, then DocumentElement, then tblGuestRegister to reach the row
                    // that holds the outcome fields.
                    SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                    Log.e("message", "" + diffgram.toString());
                    SoapObject documentElement = (SoapObject) diffgram.getProperty("DocumentElement");
                    Log.e("message", "" + documentElement.toString());
                    SoapObject tblGuestRegister = (SoapObject) documentElement.getProperty("tblGuestRegister");
                    Log.e("message", "" + tblGuestRegister.toString());
                    String mes = tblGuestRegister.getPropertyAsString("errorMessage");
                    String isDone=tblGuestRegister.getPropertyAsString("isDone");
                    // Only "Yes", in any letter case, counts as success; every other value shows
                    // errorMessage in an alert.
                    if (isDone.equalsIgnoreCase("Yes")) {
                        // Both static lists are emptied before loadSessions and loadSlots run, so
                        // the reload starts from empty lists.
                        SchedulePTFragment.mList.clear();
                        SchedulePTFragment.mList1.clear();
                        SchedulePTFragment.loadSessions();
                        SchedulePTFragment.loadSlots();
                        // Closes this screen through the overridden onBackPressed, so the
                        // slide-out animation plays.
                        onBackPressed();


                    } else {
                        Utils.getAlertDialog(mContext,mes);
                        Log.e("message",""+mes);
                    }
                }
            }
        }
    };


    private EditText apps_note;
    private String app_date;
    private String app_time;
    private String app_lenght;
    private String app_trainer;
    private String app_note;
    private Context mContext;
    /**
     * Holds the latest response that onSoapResponse handed over, for the handler to read.
     */
    SoapObject soapResponse;
    private Dialog dialog;
    private ArrayList<String> image_urls;
    private String timenew;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_schedule);
        mContext = this;
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The extras must carry a ProviderModel under "model". The date keeps only the text
            // before the first space, while the raw time goes into app_time for the request and
            // its display form into timenew.
            ProviderModel model_value = (ProviderModel) b.getSerializable("model");
            app_date = model_value.getTime();
            String[] split = app_date.split(" ");
            app_date = split[0];
            app_time = model_value.getDateT();
            timenew = getFinalTime(app_time);
            app_trainer=model_value.getTrainerId();


        }
        initViews();
    }


    /**
     * Turns a time string whose first four characters are HHmm into 12-hour text. For example
     * "1430" gives "02:30 pm", "0005" gives "12:05 am" and "0930" gives "09:30 am". A string
     * shorter than four characters makes substring throw, and a non-numeric hour makes
     * Integer.valueOf throw. An hour above 24 matches no branch, so the hour part stays empty:
     * "2515" gives ":15 pm".
     */
    public String getFinalTime(String time) {
        String finalTime = "";
        String hours = time.substring(0, 2);
        String mins = time.substring(2, 4);
        // Hours 01–11 are kept as they are. "00" fails this test and is caught by the next branch
        // as 12 am.
        if (Integer.valueOf(hours) > 0 && Integer.valueOf(hours) < 12) {
            finalTime = hours + ":" + mins + " am";
        } else if (hours.equalsIgnoreCase("00")) {
            finalTime = "12:" + mins + " am";
        } else {

            // Hours 12 through 24 are mapped to a 12-hour clock by this table, and all of them get
            // the " pm" suffix.
            if (hours.equalsIgnoreCase("12")) {
                finalTime = "12";

            } else if (hours.equalsIgnoreCase("13")) {
                finalTime = "01";

            } else if (hours.equalsIgnoreCase("14")) {
                finalTime = "02";

            } else if (hours.equalsIgnoreCase("15")) {
                finalTime = "03";

            } else if (hours.equalsIgnoreCase("16")) {
                finalTime = "04";

            } else if (hours.equalsIgnoreCase("17")) {
                finalTime = "05";

            } else if (hours.equalsIgnoreCase("18")) {
                finalTime = "06";

            } else if (hours.equalsIgnoreCase("19")) {
                finalTime = "07";

            } else if (hours.equalsIgnoreCase("20")) {
                finalTime = "08";

            } else if (hours.equalsIgnoreCase("21")) {
                finalTime = "09";

            } else if (hours.equalsIgnoreCase("22")) {
                finalTime = "10";

            } else if (hours.equalsIgnoreCase("23")) {
                finalTime = "11";

            } else if (hours.equalsIgnoreCase("24")) {
                finalTime = "12";

            }


            finalTime = finalTime + ":" + mins + " pm";


        }


        return finalTime;
    }

    /**
     * Must run after onCreate has read the extras, because getData copies app_date, timenew and
     * app_trainer into the views found here.
     */
    private void initViews() {

        apps_date = (TextView) findViewById(R.id.datee);
        apps_time = (TextView) findViewById(R.id.time_app);
        apps_trainer = (TextView) findViewById(R.id.trainers);
        getData();
        cancel_appointment = (TextView) findViewById(R.id.cancel_appointment);
        back_to_schedule = (TextView) findViewById(R.id.back_to_schedule);

        cancel_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAppointment();
            }
        });
        back_to_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }


    /**
     * Shows a progress dialog, then builds the request from the stored UserId preference and the
     * appointment's date, raw time and trainer id. The endpoint is the "url" preference followed
     * by Constants.BASE_URL. The reply comes back through onSoapResponse or onSoapError.
     */
    private void cancelAppointment() {
        dialog = Utils.showDialog(mContext);

        String full_url = UtilsNew.getPreferenceString(getApplicationContext(), "url", "") + Constants.BASE_URL;
        SoapObject rpc = new SoapObject("http://www.gymbooking.example/", "CancelAppointment");

        rpc.addProperty("UserId", UtilsNew.getPreferenceString(mContext, "UserId", ""));
        rpc.addProperty("requestedDate", app_date);
        rpc.addProperty("requestedTime", app_time);
        rpc.addProperty("requestedTid", app_trainer);
        new SoapData("http://www.gymbooking.example/CancelAppointment", "CancelAppointment", "http://www.gymbooking.example/",
                full_url, rpc, this, 19702).start();
    }



    @Override
    public void onSoapResponse(SoapObject response, int responseCode) {

        // The progress dialog is closed before the response is handed to the handler, which then
        // decides between going back and showing an alert.
        Utils.dismissDialog(dialog);
        Log.e("SoapResponse", "SoapResponse" + response);

        soapResponse = response;
        Utils.show_Toast(mContext, "hello");
        // The message's what field carries the request code, and the handler's switch uses it to
        // choose the parsing branch.
        handler.sendEmptyMessage(responseCode);
    }


    @Override
    public void onSoapError(final String error) {
        Log.e("SoapError", "SoapError" + error);
        runOnUiThread(new Runnable() {
            public void run() {
                if (error.equals("No data found")) {
                    Utils.show_Toast(getApplicationContext(),"" + error);
                } else {
                    Utils.getAlertDialog(mContext,"" + error, new Handler()).show();
                }

            }


        });
        // The progress dialog is also closed on error, so the screen does not stay blocked.
        Utils.dismissDialog(dialog);

    }

    private void getData() {

        apps_date.setText(app_date);
        apps_time.setText(timenew);
        apps_trainer.setText(app_trainer);

    }


    @Override
    public void onBackPressed() {
        // Both the back key and a successful cancel pass through here.
        super.onBackPressed();
        // --- override the standard transitions ---
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }


}
