/*
 * Shows one appointment slot passed in as a ProviderModel extra and lets the user book it after
 * choosing a service package, a length and a session type. onCreate reads the slot's date, time
 * and trainer id and shows a blocking ProgressDialog. initViews fills the labels and starts a
 * chain of SOAP loads: packages (19706), then lengths (19707), then session types (19708), with
 * each reply's case starting the next call. Every reply passes through onSoapResponse into one
 * handler, which stores it in soapResponse and switches on the tag. Length, ServicePackage and
 * Trainer are written both by the parsing loops and by onItemSelected, and addAppointment sends
 * whatever they hold at tap time under tag 19705.
 */
package com.ralnetix.fitness.activities;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.ralnetix.fitness.fragments.SchedulePTFragment;
import com.ralnetix.fitness.https.Constants;
import com.ralnetix.fitness.https.SoapData;
import com.ralnetix.fitness.https.SoapListener;
import com.ralnetix.fitness.model.ProviderModel;
import com.ralnetix.fitness.utils.Utils;
import com.ralnetix.fitness.utils.UtilsNew;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class FullDetailPageActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener,SoapListener {


    private TextView apps_date;

    private TextView apps_time;

    private TextView apps_trainer;

    private EditText apps_note;
    private Spinner sp1, sp2, sp3;
    /**
     * The lists come in pairs, mList1/mList4 for sp1, mList2/mList5 for sp2 and mList3/mList6 for
     * sp3, with display texts and server values at matching indices.
     */
    private ArrayList<String> image_urls,mList5,mList6,mList2,mList3,mList1,mList4;
    private TextView add_appointment;
    private Context mContext;
    /**
     * The unsuffixed fields hold what a booking sends. ServicePackageValue also records the
     * package whose lengths were last requested, and LengthValue and TrainerValue only hold the
     * row being parsed.
     */
    private String Length,Trainer,ServicePackage,LengthValue,TrainerValue,ServicePackageValue;
    private TextView back_to_schedule;
    private ProgressDialog dialog;
    SoapObject soapResponse;
    private String app_date;
    private String app_time;
    private String app_trainer;
    private String app_note;
    /**
     * timenew is the display form of app_time; notes is the note text that getData reads.
     */
    private String timenew,notes,IsSelected;

    /**
     * Each load calls progressiveStart and each reply or error calls progressiveStop; the
     * callbacks below turn those into visibility changes.
     */
    public static SmoothProgressBar mPocketBar;
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);


    setContentView(R.layout.appointment_details);
    // This blocking dialog is dismissed when the last load in the chain (19708) arrives, or when
    // a load fails.
    dialog = new ProgressDialog(this);
    dialog.setCancelable(false);
    dialog.setMessage("Please Wait...");
    dialog.show();
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

mContext=this;


    mPocketBar = (SmoothProgressBar) findViewById(R.id.pocketProgressBar);
    mPocketBar.setSmoothProgressDrawableCallbacks(new SmoothProgressDrawable.Callbacks() {
        @Override
        public void onStop() {
            mPocketBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onStart() {
            mPocketBar.setVisibility(View.VISIBLE);
        }
    });




    Bundle bundle = getIntent().getExtras();
    // The bar starts before the extras are read, and the first reply or error stops it.
    mPocketBar.progressiveStart();
    // Without extras the three app_ fields stay null, yet initViews still runs, so
    // loadServicePackages sends a null trainer id.
    if (bundle != null) {
       ProviderModel  apps = (ProviderModel) bundle.getSerializable("model");

        // Only the first space-separated token of getTime is kept, so "X Y" gives "X" and a value
        // with no space is kept whole.
        app_date=apps.getTime().split(" ")[0];
        // The label uses the converted form of getDateT, while the raw getDateT value is what
        // addAppointment sends as requestedTime.
        timenew=getFinalTime(apps.getDateT());

        app_time=apps.getDateT();

        app_trainer=apps.getTrainerId();

    }

    initViews();
}

    // Converts an "HHmm" string into a 12-hour display time with am/pm.
    public String getFinalTime(String time){

        // The input needs at least four characters, with digits in the first two: a shorter string
        // throws StringIndexOutOfBoundsException, and non-digit hours throw NumberFormatException
        // from Integer.valueOf.
        String hours=time.substring(0, 2),mins=time.substring(2,4);

        // Hours 01 through 11 are shown unchanged with "am", and "00" as 12 am. For example,
        // "0915" becomes "09:15 am" and "1530" becomes "03:30 pm".
        if (Integer.valueOf(hours)>0 && Integer.valueOf(hours)<12){
            return hours+":"+mins+" "+"am";
        }else if(hours.equalsIgnoreCase("00")){
            return "12"+":"+mins+" "+"am";
        }else{
            String final_hours="";
            // "12" and "24" both map to 12 and take the "pm" suffix.
            if(hours.equalsIgnoreCase("12"))
                final_hours="12";
            else if(hours.equalsIgnoreCase("13"))
                final_hours="01";
            else if(hours.equalsIgnoreCase("14"))
                final_hours="02";
            else if(hours.equalsIgnoreCase("15"))
                final_hours="03";
            else if(hours.equalsIgnoreCase("16"))
                final_hours="04";
            else if(hours.equalsIgnoreCase("17"))
                final_hours="05";
            else if(hours.equalsIgnoreCase("18"))
                final_hours="06";
            else if(hours.equalsIgnoreCase("19"))
                final_hours="07";
            else if(hours.equalsIgnoreCase("20"))
                final_hours="08";
            else if(hours.equalsIgnoreCase("21"))
                final_hours="09";
            else if(hours.equalsIgnoreCase("22"))
                final_hours="10";
            else if(hours.equalsIgnoreCase("23"))
                final_hours="11";
            else if(hours.equalsIgnoreCase("24"))
                final_hours="12";

            // An hour outside 00 to 24, such as "25", matches no branch and leaves final_hours
            // empty, so "2530" gives ":30 pm".
            return final_hours+":"+mins+" "+"pm";
        }

    }

    private void initViews() {
        apps_date=(TextView) findViewById(R.id.datee);
        apps_time=(TextView) findViewById(R.id.time_app);
        apps_trainer=(TextView) findViewById(R.id.trainers);
        apps_note=(EditText) findViewById(R.id.note_app);

        sp1 = (Spinner) findViewById(R.id.service_package);
        sp2 = (Spinner) findViewById(R.id.lengthh);
        sp3 = (Spinner) findViewById(R.id.session_type_new);
                // The listeners are attached before any adapter exists; the adapters arrive later
                // from the handler cases.
                sp1.setOnItemSelectedListener(this);
        sp2.setOnItemSelectedListener(this);
        sp3.setOnItemSelectedListener(this);

        add_appointment=(TextView) findViewById(R.id.add_appointment);
        back_to_schedule=(TextView) findViewById(R.id.back_to_schedule);


            add_appointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                addAppointment();

                }
            });

        back_to_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullDetailPageActivity.this.finish();

            }
        });
// The labels are filled first; loadServicePackages then starts the chain using app_trainer.
getData();
        loadServicePackages();

    }

    private void  getData(){

        // Each call also rewrites the three labels from the stored fields.
        apps_date.setText(app_date);
        apps_time.setText(timenew);
        apps_trainer.setText(app_trainer);
        // The note is read here and again in addAppointment, so the text sent with the booking is
        // whatever the field holds at submit time.
        notes=apps_note.getText().toString();
    }


    private void addAppointment() {

        mPocketBar.progressiveStart();
        getData();
        // The server address is the "url" preference plus Constants.BASE_URL; an unset preference
        // leaves BASE_URL alone.
        final String url = UtilsNew.getPreferenceString(mContext, "url", "") + Constants.BASE_URL;

        SoapObject request = new SoapObject("http://www.webservice.example/", "Addapointment");

        // The user id comes from the "UserId" preference and is "" if unset.
        request.addProperty("UserId", UtilsNew.getPreferenceString(mContext, "UserId", ""));
        request.addProperty("requestedDate", app_date);
        request.addProperty("requestedTime", app_time);
        request.addProperty("requestedTid", app_trainer);
        request.addProperty("notes", notes);
        // After a spinner selection these three fields hold server values. Until onItemSelected
        // runs, they hold the display text of the last row parsed in 19707, 19706 and 19708.
        request.addProperty("scheduleLength", Length);
        request.addProperty("servicePackage", ServicePackage);
        request.addProperty("sessionTypes", Trainer);
        new SoapData("http://www.webservice.example/Addapointment", "Addapointment", "http://www.webservice.example/",
                url, request, this, 19705).start();

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {

            case R.id.lengthh:
                // The row id is used as the index into the paired value list, not into the text
                // list.
                Length = mList5.get((int) id);
                break;

            case R.id.service_package:
                ServicePackage = mList4.get((int) id);
                // Another package reloads its own lengths and session types.
                if (!ServicePackage.equals(ServicePackageValue)) {
                    // This is stored before loadLengths runs, because loadLengths reads it as the
                    // tracking number.
                    ServicePackageValue = ServicePackage;
                    loadLengths();
                }
                break;

            case R.id.session_type_new:
                // The chosen session type's value is kept in Trainer and sent as sessionTypes.
                Trainer = mList6.get((int) id);
                break;

            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * First link of the chain. It fetches service packages for the trainer, and its reply (19706)
     * triggers loadLengths.
     */
    private void loadServicePackages() {

        mPocketBar.progressiveStart();

        final String url = UtilsNew.getPreferenceString(mContext, "url", "") + Constants.BASE_URL;

        SoapObject request = new SoapObject("http://www.webservice.example/", "GetServicePackageForSchdulePT");
        String accesscode = UtilsNew.getPreferenceString(mContext, "AccessCode", "");
        // Packages are looked up by trainer id together with the stored "AccessCode" preference,
        // which is "" if unset.
        request.addProperty("passTid", app_trainer);
        request.addProperty("requestedAccessCode", accesscode);
        new SoapData("http://www.webservice.example/GetServicePackageForSchdulePT", "GetServicePackageForSchdulePT", "http://www.webservice.example/",
                url, request, this, 19706).start();

    }

    /**
     * Second link. It sends ServicePackageValue: the first package shown, then each one the user
     * picks.
     */
    private void loadLengths() {
        mPocketBar.progressiveStart();
        final String url = UtilsNew.getPreferenceString(mContext, "url", "") + Constants.BASE_URL;

        SoapObject request = new SoapObject("http://www.webservice.example/", "GetTimeLengthForSchdulePT");
        request.addProperty("passTid", app_trainer);
        request.addProperty("trackingNumber", ServicePackageValue);
        new SoapData("http://www.webservice.example/GetTimeLengthForSchdulePT", "GetTimeLengthForSchdulePT", "http://www.webservice.example/",
                url, request, this, 19707).start();
    }

    /**
     * Third link. It uses the same tracking number as loadLengths, and its reply (19708) ends the
     * chain.
     */
    private void loadSessionTypes() {
        mPocketBar.progressiveStart();
        final String url = UtilsNew.getPreferenceString(mContext, "url", "") + Constants.BASE_URL;

        SoapObject request = new SoapObject("http://www.webservice.example/", "GetSessionTypeForSchdulePT");
        request.addProperty("passTid", app_trainer);
        request.addProperty("trackingNumber", ServicePackageValue);
        new SoapData("http://www.webservice.example/GetSessionTypeForSchdulePT", "GetSessionTypeForSchdulePT", "http://www.webservice.example/",
                url, request, this, 19708).start();


    }

    @Override
    public void onSoapResponse(SoapObject soapResponse, int responseCode) {

        mPocketBar.progressiveStop();
        Log.e("SoapResponse", "SoapResponse" + soapResponse);
        Utils.show_Toast(mContext,"hello");
        // Routes the reply to the handler with the message, so a later reply can't take its
        // place. The code decides which case parses it.
        handler.obtainMessage(responseCode, soapResponse).sendToTarget();

    }

    @Override
    public void onSoapError(final String error) {
        Log.e("SoapError", "SoapError" + error);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // "No data found" gets a toast; any other error text gets a modal alert on
                // mContext.
                if (error.equals("No data found"))
                    Utils.show_Toast(getApplicationContext(), "" + error);
                else
                    Utils.getAlertDialog(FullDetailPageActivity.this.mContext, "" + error, new Handler()).show();
                // A failed load also closes the blocking ProgressDialog, so the screen can be left.
                dialog.dismiss();
                mPocketBar.progressiveStop();
            }
        });
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message carries its own reply in obj, and it is stored here before the switch,
            // so every case reads the reply that came with it.
            soapResponse = (SoapObject) msg.obj;

            switch (msg.what) {

                case 19705:

                    mPocketBar.progressiveStop();
                    // Each level is cast and dereferenced directly, and nothing in this handler
                    // catches an exception, so a reply missing diffgram, DocumentElement or
                    // tblAddApointment throws here.
                    final SoapObject result1 = (SoapObject) soapResponse.getProperty("diffgram");
                    Log.e("message", "" + result1.toString());
                    SoapObject DocumentElement1 = (SoapObject) result1.getProperty("DocumentElement");
                    Log.e("message", "" + DocumentElement1.toString());
                    SoapObject tblresponse = (SoapObject) DocumentElement1.getProperty("tblAddApointment");
                    Log.e("message", "" +tblresponse.toString());
                    String res=tblresponse.getPropertyAsString("DisplayError");

                    // A refusal shows DisplayError and stays; an empty one clears and reloads the
                    // schedule list shown by SchedulePTFragment, then leaves this screen.
                    if (!res.isEmpty() && !res.equalsIgnoreCase("anyType{}")) {
                        Utils.getAlertDialog(mContext, res, new Handler()).show();
                        break;
                    }
                    SchedulePTFragment.mList.clear();
                    SchedulePTFragment.loadSlots();
                    // This goes through the overridden onBackPressed, so leaving after a booking
                    // uses the bottom slide animation.
                    onBackPressed();
                    Log.e("message", "" +res);
                    break;

                case 19706:
                    mPocketBar.progressiveStop();
                    final SoapObject result = (SoapObject) soapResponse.getProperty("diffgram");
                    Log.e("message", "" + result.toString());
                    SoapObject DocumentElement = (SoapObject) result.getProperty("DocumentElement");
                    Log.e("message", "" + DocumentElement.toString());

                    mList1 = new ArrayList<String>();
                    mList4 = new ArrayList<String>();

                    // Each child of DocumentElement is one package row, and both lists are rebuilt
                    // from nothing on every reply.
                    for (int i = 0; i < DocumentElement.getPropertyCount(); i++) {
                        SoapObject property = ((SoapObject) DocumentElement.getProperty(i));
                        ServicePackage = property.getPropertyAsString("ServicePackageText");
                        // A "anyType{}" text becomes "", which sorts ahead of any non-empty text.
                        if(ServicePackage.equalsIgnoreCase("anyType{}"))
                            ServicePackage="";
                        ServicePackageValue = property.getPropertyAsString("ServicePackageValue");
                        // The texts are kept sorted, and each value goes to its own text's index.
                        int at = 0;
                        while (at < mList1.size() && mList1.get(at).compareTo(ServicePackage) <= 0) at++;
                        mList1.add(at, ServicePackage);
                        mList4.add(at, ServicePackageValue);

                    }
                    // The reply must hold at least one package, because mList4.get(0) below throws
                    // IndexOutOfBoundsException on an empty list.
                    CustomSpinnerLightAdapter sv = new CustomSpinnerLightAdapter(mContext, 0, mList1,mList4);
                    sp1.setAdapter(sv);
                    // The spinner shows the first package, so its lengths and session types load.
                    ServicePackageValue = mList4.get(0);
                    loadLengths();
                    break;

                case 19707:
                    mPocketBar.progressiveStop();
                    final SoapObject result2 = (SoapObject) soapResponse.getProperty("diffgram");
                    Log.e("message", "" + result2.toString());
                    SoapObject DocumentElement2 = (SoapObject) result2.getProperty("DocumentElement");
                    Log.e("message", "" + DocumentElement2.toString());

                    mList2 = new ArrayList<String>();
                    mList5 = new ArrayList<String>();

                    // Lengths keep their arrival order, unlike packages, and each reply replaces
                    // both lists.
                    for (int i = 0; i < DocumentElement2.getPropertyCount(); i++) {
                        SoapObject property = ((SoapObject) DocumentElement2.getProperty(i));
                        Length = property.getPropertyAsString("ServicePackageText");
                        LengthValue = property.getPropertyAsString("ServicePackageValue");
                        mList2.add(Length);
                        mList5.add(LengthValue);

                    }

                    CustomSpinnerLightAdapter sv4 = new CustomSpinnerLightAdapter(mContext, 0, mList2,mList5);
                    sp2.setAdapter(sv4);
                    // Each length reply, whether from the first load or from a package change,
                    // reloads session types with the same tracking number.
                    loadSessionTypes();
                    break;

                case 19708:
                    // This case also runs after each package change, when the dialog is already
                    // closed.
                    dialog.dismiss();
                    mPocketBar.progressiveStop();
                    final SoapObject result3 = (SoapObject) soapResponse.getProperty("diffgram");
                    Log.e("message", "" + result3.toString());
                    SoapObject DocumentElement3 = (SoapObject) result3.getProperty("DocumentElement");
                    Log.e("message", "" + DocumentElement3.toString());

                    mList3 = new ArrayList<String>();
                    mList6 = new ArrayList<String>();

                    for (int i = 0; i < DocumentElement3.getPropertyCount(); i++) {
                        SoapObject property = ((SoapObject) DocumentElement3.getProperty(i));
                        // The session type text reuses the ServicePackageText and
                        // ServicePackageValue fields and is held in Trainer.
                        Trainer = property.getPropertyAsString("ServicePackageText");
                        TrainerValue = property.getPropertyAsString("ServicePackageValue");
                        mList3.add(Trainer);
                        mList6.add(TrainerValue);

                    }
                    CustomSpinnerLightAdapter sv5 = new CustomSpinnerLightAdapter(mContext, 0, mList3,mList6);
                    sp3.setAdapter(sv5);
                    break;


            }

        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the finish uses the bottom slide; this covers the back key and the
        // success path in 19705.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }
}
