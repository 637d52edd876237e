/*
 * Reads the class passed in the intent and fills four labels from it. The join button sends
 * JoinMailMemberAddSchedule with the stored UserId and the class's date, id, time and instructor.
 * The answer's Message text is shown as a toast, then RegisterForClassFragment.loadClasses reloads
 * the shared class list and the screen closes. The back button closes the screen without sending
 * anything.
 */
package com.ralnetix.fitness.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ralnetix.fitness.R;
import com.ralnetix.fitness.fragments.RegisterForClassFragment;
import com.ralnetix.fitness.https.Constants;
import com.ralnetix.fitness.https.SoapData;
import com.ralnetix.fitness.https.SoapListener;
import com.ralnetix.fitness.model.TblClasses;
import com.ralnetix.fitness.utils.Utils;
import com.ralnetix.fitness.utils.UtilsNew;

import org.ksoap2.serialization.SoapObject;

/**
 * Shows a full class (the TblClasses under "model_value") and puts the member on its waiting
 * list; the service's message shows and the class list reloads.
 */
public class JoinWaitingActivityNew extends AppCompatActivity implements SoapListener {

    /**
     * Namespace of the class-booking service, and also the prefix of the SOAP action, as in
     * namespace plus JoinMailMemberAddSchedule.
     */
    private static final String NAMESPACE = "http://www.classbooking.example/";
    private TblClasses model_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_waiting_activity);
        // The intent must carry a TblClasses under "model_value", or the getters below throw on
        // null. The date label keeps only the text before the first space of ScheduledDate,
        // dropping any time part, while the request still sends the full value.
        model_value = (TblClasses) getIntent().getSerializableExtra("model_value");
        ((TextView) findViewById(R.id.class_d)).setText(model_value.getClassIdDisplay());
        ((TextView) findViewById(R.id.date_des)).setText(model_value.getScheduledDate().split(" ")[0]);
        ((TextView) findViewById(R.id.time_a)).setText(model_value.getScheduledTimeDisplay());
        ((TextView) findViewById(R.id.trainer_des)).setText(model_value.getInstructorId());
        findViewById(R.id.join_waiting_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoapObject request = new SoapObject(NAMESPACE, "JoinMailMemberAddSchedule");
                request.addProperty("UserId", UtilsNew.getPreferenceString(JoinWaitingActivityNew.this, "UserId", ""));
                request.addProperty("Date", model_value.getScheduledDate());
                request.addProperty("ClassId", model_value.getClassId());
                request.addProperty("ScheduledTime", model_value.getScheduledTime());
                request.addProperty("InstructorId", model_value.getInstructorId());
                // The target is the "url" preference saved at sign-in followed by
                // Constants.BASE_URL, and 19726 is the request code handed back to onSoapResponse.
                new SoapData(NAMESPACE + "JoinMailMemberAddSchedule", "JoinMailMemberAddSchedule", NAMESPACE,
                        UtilsNew.getPreferenceString(JoinWaitingActivityNew.this, "url", "") + Constants.BASE_URL,
                        request, JoinWaitingActivityNew.this, 19726).start();
            }
        });
        findViewById(R.id.back_to_schedule_class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onSoapResponse(SoapObject response, int requestCode) {
        // Walks diffgram, then DocumentElement, then tblJoinMailMemberAddSchedule down to the
        // Message text, so the response must have exactly that nesting.
        final String message = ((SoapObject) ((SoapObject) ((SoapObject) response.getProperty("diffgram"))
                .getProperty("DocumentElement")).getProperty("tblJoinMailMemberAddSchedule")).getPropertyAsString("Message");
        // Toast, reload and close all touch the UI, so they run on the UI thread. loadClasses
        // reads RegisterForClassFragment's static context and listener, so that fragment must have
        // been created before this runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilsNew.showToast(JoinWaitingActivityNew.this, message);
                RegisterForClassFragment.loadClasses();
                onBackPressed();
            }
        });
    }

    @Override
    public void onSoapError(String error) {
        Utils.showSoapError(this, error);
    }
}
