/*
 * Registers the member for one scheduled class, picked from a serialized TblClasses under the
 * "model_value" extra. onCreate shows a progress dialog that the user cannot cancel, reads the
 * class details and calls initViews, which fills the labels and requests the service packages
 * (code 19722). Choosing a package in sp1 sets Service_Package and requests session types (code
 * 19723) for sp2, and choosing one of those sets Session_Type. The add button sends
 * RegisterClassesMemberAddSchedule (code 19721) with these choices; on reply the handler toasts
 * the server message, reloads RegisterForClassFragment's classes and closes. Every response
 * travels to the handler inside its Message together with its request code.
 */
package com.ralnetix.fitness.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnetix.fitness.R;
import com.ralnetix.fitness.adapter.CustomSpinnerLightAdapter;
import com.ralnetix.fitness.fragments.RegisterForClassFragment;
import com.ralnetix.fitness.https.Constants;
import com.ralnetix.fitness.https.SoapData;
import com.ralnetix.fitness.https.SoapListener;
import com.ralnetix.fitness.model.TblClasses;
import com.ralnetix.fitness.utils.Utils;
import com.ralnetix.fitness.utils.UtilsNew;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class ClassesActivityNew extends AppCompatActivity implements AdapterView.OnItemSelectedListener, SoapListener {


    private Spinner sp1, sp2, sp3;
    private TextView add_appointment;
    private TextView back_to_schedule;
    private EditText apps_note;
    private Context mContext;
    private String timenew;
    private String time;
    private String date;
    private String tainer_des;
    private TextView time_des_txt;
    private TextView date_des_txt;
    private TextView tainer_des_txt;
    private String time_des;
    private String date_des;
    private String Classid;
    ProgressDialog progressBar;
    private String ClassNAME;
    private TextView classes_txt;
    private String classes;
    private String service_type;
    private String Service_Package;
    private String Session_Type;
    private EditText special_instruction_value;
    private String special_instructions;
    /**
     * mList1 and mList3 hold the service package display texts and values at matching indexes, and
     * mList2 and mList4 do the same for session types.
     */
    private ArrayList<String> mList2;
    private ArrayList<String> mList3;
    private ArrayList<String> mList1;
    private ArrayList<String> mList4;

    SoapObject soapResponse;

    /**
     * Runs on the thread that created the activity. Each message carries its request code in what
     * and its SoapObject in obj.
     */
    Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The field is overwritten with the response that came with this message, so each
            // branch parses its own reply.
            soapResponse = (SoapObject) msg.obj;
            switch (msg.what) {
                case 19721:
                {
                    SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                    Log.e("message", "" + diffgram.toString());
                    SoapObject documentElement = (SoapObject) diffgram.getProperty("DocumentElement");
                    Log.e("message", "" + documentElement.toString());
                    SoapObject row = (SoapObject) documentElement.getProperty("tblRegisterClassesMemberAddSchedule");
                    Log.e("message", "" + row.toString());
                    // The server's Message is shown whatever it says. The class list is then
                    // reloaded and the screen closed, with no success flag checked in this branch.
                    String mes = row.getPropertyAsString("Message");
                    UtilsNew.showToast(mContext, mes);
                    RegisterForClassFragment.loadClasses();
                    onBackPressed();


                    Log.e("message", "" + mes);
                }
                break;
                case 19722: {
                    SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                    Log.e("message", "" + diffgram.toString());
                    SoapObject documentElement = (SoapObject) diffgram.getProperty("DocumentElement");
                    Log.e("message", "" + documentElement.toString());
                    mList1 = new ArrayList<String>();
                    mList3 = new ArrayList<String>();
                    // Each child of DocumentElement is one service package row.
                    for (int i = 0; i < documentElement.getPropertyCount(); i++) {
                        SoapObject row = (SoapObject) documentElement.getProperty(i);
                        String type_service = row.getPropertyAsString("ServicePackageText");
                        String value = row.getPropertyAsString("ServicePackageValue");
                        String errorMessage=row.getPropertyAsString("errorMessage");
                        String isDone = row.getPropertyAsString("isDone");
                        // A row whose isDone is present and not "true" (in any case) shows its
                        // errorMessage, and pressing OK closes the screen. Such a row is left out
                        // of the lists, while rows with "true" or a null isDone are added.
                        if (isDone != null && !isDone.equalsIgnoreCase("true")) {

                             AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    builder.setTitle("Message");
                                    builder.setMessage(errorMessage);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            onBackPressed();
                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                        } else {

                            // Text and value are added together, so one index finds both in
                            // onItemSelected.
                            mList1.add(type_service);
                            mList3.add(value);

                        }
                    }

                        // The adapter is built even when no row qualified, which leaves the
                        // spinner empty.
                        CustomSpinnerLightAdapter aa = new CustomSpinnerLightAdapter(mContext, 0, mList1, mList3);
                        // Setting a non-empty adapter normally makes the Spinner report its first
                        // item through onItemSelected, which in turn starts loadSessionTypes
                        // without any tap.
                        sp1.setAdapter(aa);


                    }
                break;
                case 19723:
                {
                    SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                    Log.e("message", "" + diffgram.toString());
                    SoapObject documentElement = (SoapObject) diffgram.getProperty("DocumentElement");
                    Log.e("message", "" + documentElement.toString());
                    mList2 = new ArrayList<String>();
                    mList4=new ArrayList<String>();

                    // Session type rows carry no isDone check, so every row is added.
                    for (int i = 0; i < documentElement.getPropertyCount(); i++) {

                        SoapObject row = (SoapObject) documentElement.getProperty(i);
                        String type_service = row.getPropertyAsString("SessionTypeText");
                        String value = row.getPropertyAsString("SessionTypeValue");

                        mList2.add(type_service);
                        mList4.add(value);

                    }
                    CustomSpinnerLightAdapter aa1 = new CustomSpinnerLightAdapter(mContext,0, mList2, mList4);
                    // As with sp1, the first session type usually arrives through onItemSelected
                    // and sets Session_Type.
                    sp2.setAdapter(aa1);
                    }
                break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.card_appointment_details_activity);
        // Keeps the keyboard hidden on entry even though the screen has a text field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mContext = this;
        // Blocks the screen until the first SOAP reply or error dismisses it.
        progressBar = new ProgressDialog(this);
        progressBar.setCancelable(false);
        progressBar.setMessage("Please Wait ...");
        progressBar.show();

        Bundle b = getIntent().getExtras();
        if (b != null) {
            TblClasses model_value = (TblClasses) b.getSerializable("model_value");
            // The full date string is sent in requests, and only the part before the first space
            // is shown.
            date = model_value.getScheduledDate();
            String[] split = date.split(" ");
            date_des = split[0];

            // The raw scheduled time goes into the requests, and its 12-hour form is shown on
            // screen.
            timenew = getFinalTime(model_value.getScheduledTime());
            time_des = model_value.getScheduledTime();
            tainer_des = model_value.getInstructorId();
            Classid = model_value.getClassId();
            ClassNAME = model_value.getClassIdDisplay();
            time=model_value.getScheduledTime();


        }

        initViews();

    }

    /**
     * Turns a time string whose first four characters are HHmm into 12-hour text, for example
     * "0815" to "08:15 am", "1900" to "07:00 pm" and "0010" to "12:10 am". An input shorter than
     * four characters or a non-numeric hour throws. An hour above 24 leaves the hour part empty,
     * such as ":30 pm".
     */
    public String getFinalTime(String time) {
        String finalTime = "";
        String hours = time.substring(0, 2);
        String mins = time.substring(2, 4);
        if (Integer.valueOf(hours) > 0 && Integer.valueOf(hours) < 12) {
            finalTime = hours + ":" + mins + " am";
        } else if (hours.equalsIgnoreCase("00")) {
            finalTime = "12:" + mins + " am";
        } else {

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

    private void initViews() {
        classes_txt = (TextView) findViewById(R.id.class_d);
        date_des_txt = (TextView) findViewById(R.id.date_des);
        time_des_txt = (TextView) findViewById(R.id.time_a);
        tainer_des_txt = (TextView) findViewById(R.id.trainer_des);
        sp1 = (Spinner) findViewById(R.id.service_package_appointment);
        sp2 = (Spinner) findViewById(R.id.session_type);
        // Both spinners share this activity as their listener, and onItemSelected tells them apart
        // by view id.
        sp1.setOnItemSelectedListener(this);
        sp2.setOnItemSelectedListener(this);
        special_instruction_value = (EditText) findViewById(R.id.special_instruction);
        add_appointment = (TextView) findViewById(R.id.add_appointment_class);
        back_to_schedule = (TextView) findViewById(R.id.back_to_schedule_class);
        add_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerForClass();
            }
        });
        back_to_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // Labels are filled before the first request so they show while the progress dialog is up.
        getData();
        // The first request in the chain. Its reply fills sp1, which leads to the session type
        // request.
        loadServicePackages();


    }

    private void getData() {
        classes_txt.setText(ClassNAME);
        date_des_txt.setText(date_des);
        time_des_txt.setText(timenew);
        tainer_des_txt.setText(tainer_des);

    }

    /**
     * Sends whatever package and session type were last selected; either is null if its spinner
     * never reported a choice.
     */
    private void registerForClass() {

        String full_url = UtilsNew.getPreferenceString(mContext, "url", "") + Constants.BASE_URL;
        SoapObject rpc = new SoapObject("http://www.gymbooking.example/", "RegisterClassesMemberAddSchedule");
        // Read at submit, so what was typed is what is sent.
        special_instructions = special_instruction_value.getText().toString().trim();

        rpc.addProperty("UserId", UtilsNew.getPreferenceString(mContext, "UserId", ""));
        rpc.addProperty("Date", date);

        rpc.addProperty("ClassId", Classid);
        rpc.addProperty("ScheduledTime", time);
        rpc.addProperty("InstructorId", tainer_des);
        rpc.addProperty("ServicePackageValue", Service_Package);
        rpc.addProperty("SessionTypeValue", Session_Type);
        rpc.addProperty("SpecialInstructions", special_instructions);


        // Request code 19721 routes the reply to the handler's registration branch.
        new SoapData("http://www.gymbooking.example/RegisterClassesMemberAddSchedule", "RegisterClassesMemberAddSchedule", "http://www.gymbooking.example/",
                full_url, rpc, this, 19721).start();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Ids from the layout tell which spinner fired, because both use this same method.
        switch (parent.getId()) {


            case R.id.service_package_appointment:
                // The id is cast to int and used as the index into mList3, the values list built
                // in step with mList1.
                Service_Package = mList3.get((int) id);
                // Every package change requests session types again, and the reply replaces sp2's
                // adapter and lists.
                loadSessionTypes();
                break;

            case R.id.session_type:
                // The same lookup by id, this time into the session type values in mList4.
                Session_Type = mList4.get((int) id);
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Asks for the packages that fit this member, instructor, date, class and time, with request
     * code 19722.
     */
    private void loadServicePackages() {

        String full_url = UtilsNew.getPreferenceString(mContext, "url", "") + Constants.BASE_URL;
        SoapObject rpc = new SoapObject("http://www.gymbooking.example/", "ServicePackageForRegisterClasses");
        String userId = UtilsNew.getPreferenceString(mContext, "UserId", "");
        rpc.addProperty("UserId", userId);
        rpc.addProperty("InstructorId", tainer_des);
        rpc.addProperty("Date", date);
        rpc.addProperty("ClassId", Classid);
        rpc.addProperty("ScheduledTime", time);
        new SoapData("http://www.gymbooking.example/ServicePackageForRegisterClasses", "ServicePackageForRegisterClasses", "http://www.gymbooking.example/",
                full_url, rpc, this, 19722).start();

    }

    /**
     * The user id goes under the key "CurrentUser" here, not "UserId" as in the other two
     * requests.
     */
    private void loadSessionTypes() {

        String full_url = UtilsNew.getPreferenceString(getApplicationContext(), "url", "") + Constants.BASE_URL;
        SoapObject rpc = new SoapObject("http://www.gymbooking.example/", "SessionTypeByServicePackageForRegisterClasses");

        rpc.addProperty("CurrentUser", UtilsNew.getPreferenceString(mContext, "UserId", ""));
        rpc.addProperty("ServicePackageValue", Service_Package);
        new SoapData("http://www.gymbooking.example/SessionTypeByServicePackageForRegisterClasses", "SessionTypeByServicePackageForRegisterClasses", "http://www.gymbooking.example/",
                full_url, rpc, this, 19723).start();


    }

    @Override
    public void onSoapResponse(SoapObject response, int responseCode) {
        Log.e("SoapResponse", "SoapResponse" + response);

        Utils.show_Toast(mContext, "hello");
        // The response goes with the code, so a later one can't take its place before it is read.
        handler.obtainMessage(responseCode, response).sendToTarget();
        // The dialog is shown only once, in onCreate, and dismissing a dialog that is already
        // hidden has no effect.
        progressBar.dismiss();
    }


    @Override
    public void onSoapError(final String error) {
        Log.e("SoapError", "SoapError" + error);
        runOnUiThread(new Runnable() {
            public void run() {
                if (error.equals("No data found")) {
                    Utils.show_Toast(getApplicationContext(), "" + error);
                } else {
                    Utils.getAlertDialog(mContext, "" + error, new Handler()).show();
                }

            }


        });
        // Closes the progress dialog on failure too, so the screen can be used again.
        progressBar.dismiss();

    }
    @Override
    public void onBackPressed() {
        // Used both by the back key and by the handler after registration or after an error alert.
        super.onBackPressed();
        // --- override the standard transitions ---
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }





}
