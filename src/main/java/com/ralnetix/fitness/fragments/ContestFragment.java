/*
 * Shows a list of contests with the user's summary and ranking for the chosen one, fetched through
 * chained SOAP calls, and uploads Google Fit step and distance totals when the sync icon is
 * tapped. loadContests fills the spinner, and the fragment's Handler routes each reply by its task
 * id. The list reply sets the shown contest and calls loadContestSummary, whose reply calls
 * loadRanking; picking another contest restarts the chain at the summary. The sync path checks a
 * package, asks for location permission and builds an auto-managed Fit client; on connect it
 * subscribes to step deltas and runs ReadStepCount, which fills stepArray and distanceArray before
 * SubmitFitData posts them and stores the last bucket's end time as the next starting point.
 * Views, context, adapter and lists sit in static fields shared by all instances.
 */
package com.ralnetix.fitness.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetix.fitness.R;
import com.ralnetix.fitness.activities.MainActivity;
import com.ralnetix.fitness.adapter.ContestAdapter;
import com.ralnetix.fitness.adapter.CustomSpinnerLightAdapter;
import com.ralnetix.fitness.https.Constants;
import com.ralnetix.fitness.https.SoapData;
import com.ralnetix.fitness.https.SoapListener;
import com.ralnetix.fitness.model.ContestData1;
import com.ralnetix.fitness.utils.Utils;
import com.ralnetix.fitness.utils.UtilsNew;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessStatusCodes;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Acts as its own SoapListener for the three contest requests and as the spinner's item listener;
 * a spinner position is used as an index into ar1 to get the ContestType sent to the server.
 */
public class ContestFragment extends Fragment implements SoapListener, AdapterView.OnItemSelectedListener {
    /**
     * Static and overwritten by each onCreateView; initViews finds every child view through it, so
     * it must be set before initViews runs.
     */
    public static View mView;
    /**
     * Set in onCreate from getActivity() and used as the context for preference reads, adapters,
     * dialogs and toasts; being static, the latest attached activity wins for all instances.
     */
    public static Context mContext;
    public static ContestAdapter mAdapter;
    /**
     * Its drawable callbacks in initViews tie visibility to progress: shown when a progressive
     * start begins, hidden when the stop ends.
     */
    public static SmoothProgressBar mPocketBar;
    public TextView tv_value_time,tv_value_ctask,tv_value_rank;
    private Spinner sp1;
    private ImageView sync;
    /**
     * Display texts of the contests in reply order; entry i is shown at spinner position i and
     * pairs with entry i of ar1.
     */
    private ArrayList<String> mList1;
    public static RecyclerView rv1;
    /**
     * Ranking rows for the selected contest, cleared and refilled by each GetContestsDetail reply
     * and handed to a new ContestAdapter.
     */
    public static List<ContestData1> mList2 = new ArrayList<>();
    /**
     * Contest ids taken from the Value column, appended in reply order by each contest-list reply
     * and passed to the spinner adapter together with mList1.
     */
    ArrayList<String> ar1 = new ArrayList<>();
    /**
     * Progress dialog opened by ReadStepCount.onPreExecute; it is dismissed by ReadStepCount on
     * failure or by SubmitFitData once the upload returns.
     */
    private Dialog dialog1;
    private LinearLayoutManager mLayoutManager;
    String ID;
    /**
     * Valuemodel is the selected contest id sent as ContestType by both loadContestSummary and
     * loadRanking; Value only keeps the last display text read from the list reply.
     */
    private String Value, Valuemodel;
    /**
     * Written on SubmitFitData's worker thread and returned from doInBackground.
     */
    private String response;
    SoapObject soapResponse;
    /**
     * Reply object of AddHealthKitSteps, kept after doSubmitStepData returns its string form.
     */
    private SoapObject resultString;
    /**
     * Each SOAP reply comes back with the task id that was passed to SoapData. The handler
     * switches on that id. It reads the reply that onSoapResponse posts with the message.
     */
    Handler handler = new Handler() {
        // The Handler was built with no Looper argument, so this runs on the looper of the thread
        // that created the fragment, where the view updates below are made.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            soapResponse = (SoapObject) msg.obj;

            // A task id that matches no case is dropped without any feedback.
            switch (msg.what) {
                // Reply to loadContests (GetContestsList). It fills the spinner and then asks for
                // the summary of the current contest.
                case 25844:
                    try {
                        // Each reply is a .NET DataSet wrapped in a diffgram; the contest list
                        // keeps its rows under DocumentElement, the two detail calls under
                        // DataContainer.
                        SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                        Log.e("message", "" + diffgram.toString());
                        SoapObject documentElement = (SoapObject) diffgram.getProperty("DocumentElement");
                        Log.e("message", "" + documentElement.toString());
                        mList1 = new ArrayList<>();
                        // One child per contest; for example rows with DisplayText A and B and
                        // Values 1 and 2 give mList1 [A, B] and add 1 and 2 to ar1.
                        for (int i = 0; i < documentElement.getPropertyCount(); i++) {
                            SoapObject mResponse = (SoapObject) documentElement.getProperty(i);
                            Value = mResponse.getPropertyAsString("DisplayText");
                            ID = mResponse.getPropertyAsString("Value");
                            mList1.add(Value);
                            ar1.add(ID);
                        }
                        // Starts and stops the bar around building the adapter, so the bar is
                        // shown only while the spinner is being filled.
                        mPocketBar.progressiveStart();
                        CustomSpinnerLightAdapter dataAdapter = new CustomSpinnerLightAdapter(mContext,
                                0, mList1, ar1);
                        sp1.setAdapter(dataAdapter);
                        mPocketBar.progressiveStop();
                        // This call runs before onItemSelected, so it asks for the contest the
                        // spinner shows.
                        Valuemodel = ar1.get(sp1.getSelectedItemPosition());
                        loadContestSummary();
                    } catch (Exception e) {
                        // Any parse failure, such as a missing diffgram or DocumentElement, is
                        // only printed; the spinner keeps its old adapter and no summary is
                        // requested.
                        e.printStackTrace();
                    }
                    break;

                // Reply to loadContestSummary (GetContestsDetailMain). It holds a single summary
                // row, not a list.
                case 284554:
                    try {
                        SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                        Log.e("message", "" + diffgram.toString());
                        SoapObject dataContainer = (SoapObject) diffgram.getProperty("DataContainer");
                        SoapObject summary = (SoapObject) dataContainer.getProperty("tblContestsDetailMain");
                        // ksoap2 turns an empty element into the text anyType{}, so it is stripped
                        // to blank. Example: UserRank anyType{} gives an empty rank, NODATA is
                        // also shown as empty, and 3 is shown as 3.
                        String type = summary.getPropertyAsString("ContestType").replace("anyType{}", "");
                        String rank = summary.getPropertyAsString("UserRank").replace("anyType{}", "");
                        String time = summary.getPropertyAsString("UserTime").replace("anyType{}", "");
                        if (time.equalsIgnoreCase("NODATA")) {
                            tv_value_time.setText("");
                        }
                        else {
                            tv_value_time.setText(time);
                        }
                        if (type.equalsIgnoreCase("NODATA")) {
                            tv_value_ctask.setText("");
                        }
                        else {
                            tv_value_ctask.setText(type);
                        }
                        if (rank.equalsIgnoreCase("NODATA")) {
                            tv_value_rank.setText("");
                        }
                        else {
                            tv_value_rank.setText(rank);
                        }
                        // The ranking is requested only after a summary reply parsed without
                        // error, so a failed summary leaves the ranking of the previous contest on
                        // screen.
                        loadRanking();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Reply to loadRanking (GetContestsDetail). Each child of DataContainer is one
                // ranking row.
                case 284553:
                    try {
                        SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                        Log.e("message", "" + diffgram.toString());
                        SoapObject dataContainer = (SoapObject) diffgram.getProperty("DataContainer");
                        // Cleared before the loop so rows of the previously selected contest never
                        // mix with the new ones; mList2 is the same list object the current
                        // adapter holds.
                        mList2.clear();

                        for (int i = 0; i < dataContainer.getPropertyCount(); i++) {
                            SoapObject mResponse = (SoapObject) dataContainer.getProperty(i);
                            String RowNo = mResponse.getPropertyAsString("RowNo").replace("anyType{}", "");
                            String UserName = mResponse.getPropertyAsString("UserName").replace("anyType{}", "");

                            String ActivityDistance = mResponse.getPropertyAsString("ActivityDistance").replace("anyType{}", "");
                            String TimeTaken = mResponse.getPropertyAsString("TimeTaken").replace("anyType{}", "");
                            mList2.add(new ContestData1(RowNo, UserName, ActivityDistance, TimeTaken));
                        }
                        // A fresh adapter over the shared list is attached on each reply, which
                        // makes the RecyclerView draw all rows again.
                        mAdapter = new ContestAdapter(mContext, mList2);
                        mAdapter.notifyDataSetChanged();
                        rv1.setAdapter(mAdapter);
                        // The list becomes visible only after the first ranking reply has been
                        // parsed.
                        rv1.setVisibility(View.VISIBLE);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * Rebuilt on each connect, and step count delta is the only type it receives, so exactly one
     * subscription is made per connect.
     */
    List<DataType> dataTypeList;
    /**
     * Filled on ReadStepCount's background thread through dumpDataSet and dumpDataSetForDistance
     * and read by SubmitFitData; being static, they keep the last sync's entries until the next
     * read replaces them.
     */
    private static JSONArray stepArray, distanceArray;
    /**
     * Log tag taken from the MainActivity class name, so this fragment's Fit logs appear under
     * that tag.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_ACCESS_LOCATION = 101;

    /**
     * Builds the Fit client at once below API 23 or when either location permission is already
     * held; only when both are missing does it ask for them and wait for the result.
     */
    public void verifyLocationPermission(Activity activity) {

        // Ask for permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both permissions must be missing to trigger the request; holding coarse alone or
            // fine alone skips it.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                // We don't have permission so prompt the user
                // Asked through the fragment, so the answer reaches its onRequestPermissionsResult.
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSION_ACCESS_LOCATION);
            }
            else {
                buildFitnessClient();
            }
        }
        else {
            buildFitnessClient();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSION_ACCESS_LOCATION: {
                // Only the first result decides, which is the coarse permission because it comes
                // first in the request array; an empty result array, as when the request is
                // interrupted, counts as denied.
                if (grantResults.length > 0&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    buildFitnessClient();
                } else {
                    // permission denied
                    Toast.makeText(getActivity(), "Location Permission denied.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here, before onCreateView, because initViews and the SOAP loaders read
        // mContext.
        mContext = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets go of this screen's Fit client, so a later contests screen can build its own.
        if (mClient != null) {
            mClient.stopAutoManage(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.contest_fragment, container, false);
        initViews();

        return mView;
    }
    /**
     * Binds views, wires the sync icon and the spinner, then sends the first request; sp1 must be
     * bound before loadContests because the list reply sets its adapter and reads its selection.
     */
    private void initViews() {
        mPocketBar = (SmoothProgressBar) mView.findViewById(R.id.pocketProgressBar);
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
        tv_value_time = (TextView) mView.findViewById(R.id.tv_value_time);
        tv_value_ctask = (TextView) mView.findViewById(R.id.tv_value_ctask);
        tv_value_rank = (TextView) mView.findViewById(R.id.tv_value_rank);
        sp1 = (Spinner) mView.findViewById(R.id.spinnercontest);
        sync = (ImageView) mView.findViewById(R.id.sync);
        // Tapping the sync icon starts the whole Fit flow: package check, permission, client
        // build, subscription, read and upload.
        sync.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // When the package lookup fails, the user gets the store prompt and the Fit flow
                // does not start.
                if(appInstalledOrNot()){
                    verifyLocationPermission(getActivity());
                }else{
                    showAlertToOpenPlayStore();
                }


            }
        });
        // Registered before any adapter exists, so the first selection event arrives only after
        // the list reply sets the adapter.
        sp1.setOnItemSelectedListener(this);
        mLayoutManager = new LinearLayoutManager(mContext);
        rv1 = (RecyclerView) mView.findViewById(R.id.contest_recyclerView);
        // Fixed size tells the RecyclerView that its own bounds do not depend on the adapter's
        // contents, so data changes do not relayout the view itself.
        rv1.setHasFixedSize(true);
        rv1.getVisibility();
        rv1.setLayoutManager(mLayoutManager);
        rv1.setItemAnimator(new DefaultItemAnimator());

        // The bar is started after the request is handed to SoapData; it is stopped when the reply
        // or error arrives.
        loadContests();
        mPocketBar.progressiveStart();

    }

    /**
     * Requests GetContestsDetailMain for the stored user id and Valuemodel; the reply comes back
     * as task 284554 and, if it parses, leads to loadRanking. Valuemodel must be set first, by the
     * list reply or a spinner selection.
     */
    public void loadContestSummary() {
        // The endpoint is the stored base URL followed by Constants.BASE_URL; with no stored url
        // the prefix is the empty default.
        String baseurl = UtilsNew.getPreferenceString(mContext, "url", "");
        String lURL = baseurl + Constants.BASE_URL;
        String user_Id = UtilsNew.getPreferenceString(mContext, "UserId", "");
        SoapObject request = new SoapObject(
                "http://www.contestservice.example/", "GetContestsDetailMain");
        request.addProperty("UserId", user_Id);
        request.addProperty("ContestType", Valuemodel);


        // The last argument is the task id the handler switches on; the listener passed is this
        // fragment, so the reply reaches onSoapResponse.
        SoapData androidClient = new SoapData("http://www.contestservice.example/GetContestsDetailMain", "GetContestsDetailMain", "http://www.contestservice.example/", lURL, request, this, 284554);
        androidClient.start();
    }

    /**
     * Requests GetContestsDetail for the same user and contest as the summary; the reply comes
     * back as task 284553 and fills mList2.
     */
    public void loadRanking() {
        String baseurl = UtilsNew.getPreferenceString(mContext, "url", "");
        String lURL = baseurl + Constants.BASE_URL;
        String user_Id = UtilsNew.getPreferenceString(mContext, "UserId", "");
        SoapObject request = new SoapObject(
                "http://www.contestservice.example/", "GetContestsDetail");
        request.addProperty("UserId", user_Id);
        request.addProperty("ContestType", Valuemodel);


        SoapData androidClient = new SoapData("http://www.contestservice.example/GetContestsDetail", "GetContestsDetail", "http://www.contestservice.example/", lURL, request, this, 284553);
        androidClient.start();
    }

    /**
     * Requests GetContestsList with no parameters; its reply comes back as task 25844 and fills
     * the spinner.
     */
    private void loadContests() {
        String baseurl = UtilsNew.getPreferenceString(mContext, "url", "");
        String lURL = baseurl + Constants.BASE_URL;
        SoapObject request = new SoapObject(
                "http://www.contestservice.example/", "GetContestsList");
        SoapData androidClient = new SoapData("http://www.contestservice.example/GetContestsList", "GetContestsList", "http://www.contestservice.example/", lURL, request, this, 25844);
        androidClient.start();
    }

    /**
     * Hands the reply to the handler with the task id as the message's what, so parsing and view
     * updates run on the handler's looper rather than the caller's thread.
     */
    @Override
    public void onSoapResponse(SoapObject response, int taskId) {
        mPocketBar.progressiveStart();
        Log.e("SoapResponse", "SoapResponse" + response);
        handler.obtainMessage(taskId, response).sendToTarget();
        mPocketBar.progressiveStop();
    }


    /**
     * Errors carry no task id, so every call gets the same feedback: the exact text No data found
     * appears as a toast, any other text as an alert dialog, both posted to the UI thread.
     */
    @Override
    public void onSoapError(final String errorMsg) {
        Log.e("SoapError", "SoapError" + errorMsg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errorMsg.equals("No data found")) {
                    Utils.show_Toast(mContext, "" + errorMsg);
                } else {
                    Utils.getAlertDialog(mContext, "" + errorMsg, new Handler()).show();
                }
            }
        });
        mPocketBar.progressiveStop();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
    }
    /**
     * The spinner also reports its first selection after setAdapter, so a freshly loaded list
     * leads to a further summary request for the shown contest.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        if (parent.getId() == R.id.spinnercontest) {
            mPocketBar.progressiveStart();
            // Position i is used as index i of ar1; choosing the second entry sends ar1.get(1) as
            // ContestType.
            Valuemodel = ar1.get(position);
            loadContestSummary();
            mPocketBar.progressiveStop();
        }
    }
    private GoogleApiClient mClient = null;
    /**
     * Builds a client with the Recording and History APIs; enableAutoManage ties connect and
     * disconnect to the activity's lifecycle, so no explicit connect call is made and onConnected
     * starts the sync. Builder exceptions are only printed.
     */
    private void buildFitnessClient()
    {
        try {
            // The activity manages one client under id 0, so an earlier one is let go first.
            if (mClient != null) {
                mClient.stopAutoManage(getActivity());
            }
            // The scopes ask for write access to body, location, nutrition and activity data plus
            // read access to location data; the user is asked to grant them on the first connect.
            mClient = new GoogleApiClient.Builder(mContext)
                    .addApi(Fitness.RECORDING_API)
                    .addApi(Fitness.HISTORY_API)
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.body.write"))
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write"))
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.read"))
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.nutrition.write"))
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                    .addConnectionCallbacks(
                            new GoogleApiClient.ConnectionCallbacks() {
                                @Override
                                public void onConnected(Bundle bundle) {
                                    Log.i(TAG, "Connected!!!");
                                    // Runs on every connect, so a reconnect subscribes again and
                                    // starts another full read and upload.
                                    dataTypeList = new ArrayList<>();
                                    dataTypeList.add(DataType.TYPE_STEP_COUNT_DELTA);

                                    // Each subscription result is handled on its own, so a
                                    // successful subscription starts readStepCount for that type.
                                    for (int i = 0; i < dataTypeList.size(); i++){
                                        subscribe(dataTypeList.get(i));
                                    }
                                }

                                @Override
                                public void onConnectionSuspended(int i) {
                                    // If your connection to the sensor gets lost at some point,
                                    // you'll be able to determine the reason and react to it here.
                                    if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
                                        // A suspension is only logged; the client reconnects under
                                        // auto-manage and onConnected then runs again.
                                        Log.w(TAG, "Connection lost.  Cause: Network Lost.");
                                    }
                                    else if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
                                        Log.w(TAG, "Connection lost.  Reason: Service Disconnected");
                                    }
                                }
                            }
                    )
                    .enableAutoManage(getActivity(), 0, new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult result) {
                            // A failed connection is only logged, so no dialog opens and no read
                            // or upload happens.
                            Log.w(TAG, "Google Play services connection failed. Cause: " + result.toString());
                        }
                    })
                    .build();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Subscribes to a DataType through the Recording API and reads the step count once subscribed.
     * @param dataType the data type to subscribe.
     */
    public void subscribe(DataType dataType) {
        // Success covers both a new subscription and an existing one, so every successful connect
        // reaches readStepCount; a failed subscription ends the flow after a log line.
        Fitness.RecordingApi.subscribe(mClient, dataType)
                .setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {

                        if (status.isSuccess()) {
                            if (status.getStatusCode() == FitnessStatusCodes.SUCCESS_ALREADY_SUBSCRIBED) {
                                Log.i(TAG, "Existing subscription for activity detected.");
                            } else {
                                Log.i(TAG, "Successfully subscribed!");
                            }
                            readStepCount();
                        }
                        else {
                            Log.w(TAG, "There was a problem subscribing.");
                        }
                    }
                });
    }

    /**
     * Logs the data set and appends its last step entry to stepArray.
     * @param dataSet the data set to dump.
     */
    private static void dumpDataSet(DataSet dataSet) {
        // Called once per data set of each daily bucket, on ReadStepCount's worker thread.
        try {
            Log.i(TAG, "Data returned for Data type: " + dataSet.getDataType().getName());
            DateFormat dateFormat = DateFormat.getDateTimeInstance();
            // Replaced on each steps field, so only the last matching point of the set survives; a
            // set with points of 1200 and then 300 steps adds only the 300 entry.
            JSONObject tmpObj = null;
            for (DataPoint dp : dataSet.getDataPoints()) {
                Log.i(TAG, "Data point:");
                Log.i(TAG, "\tType: " + dp.getDataType().getName());
                Log.i(TAG, "\tStart: " + dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)));
                Log.i(TAG, "\tEnd: " + dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)));
                for (Field field : dp.getDataType().getFields()) {
                    Log.i(TAG, "\tField: " + field.getName() +
                            " Value: " + dp.getValue(field));
                    // Values are stored as strings and times as epoch milliseconds; SubmitFitData
                    // later parses end_time back into a long.
                    if (field.getName().equalsIgnoreCase("steps")) {
                        tmpObj = new JSONObject();
                        try {
                            tmpObj.put("steps_count", dp.getValue(field).toString());
                            tmpObj.put("start_time", dp.getStartTime(TimeUnit.MILLISECONDS));
                            tmpObj.put("end_time", dp.getEndTime(TimeUnit.MILLISECONDS));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // A set with no steps field adds nothing, and a null stepArray would throw and be
            // caught below, dropping the entry.
            if (tmpObj != null) {
                stepArray.put(tmpObj);
            }
            Log.i(TAG, "Step Array Length:" + stepArray.length() + " " + stepArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes a blocking HTTP SOAP call, so it is called from SubmitFitData's background thread. It
     * returns the reply's string form, or null when building, sending or reading fails.
     */
    public String doSubmitStepData() {
        String base_url_live = UtilsNew.getPreferenceString(getActivity(), "url", "");
        String uID = UtilsNew.getPreferenceString(getActivity(), "UserId", "");
        String SOAP_ACTION = "http://www.contestservice.example/AddHealthKitSteps";
        String NAMESPACE = "http://www.contestservice.example/";
        // The upload uses its own path under the stored base URL rather than Constants.BASE_URL
        // used by the contest calls.
        String URL_PHYSICIAN_DATA = base_url_live + "/externalapp/ShapeAppTrainerHealthKit.asmx";
        String METHOD_NAME = "AddHealthKitSteps";
        try {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            JSONObject tmpObj = new JSONObject();
            tmpObj.put("os", "A");
            tmpObj.put("access_code", "01");
            tmpObj.put("uid", uID);
            // Empty arrays are left out of the payload; three step days and no distance give
            // step_data with three entries and no distance_data key.
            if (stepArray != null && stepArray.length() > 0) {
                tmpObj.put("step_data", stepArray);
            }
            if (distanceArray != null && distanceArray.length() > 0) {
                tmpObj.put("distance_data", distanceArray);
            }
            Log.e("complete", "complete" + tmpObj.toString());
            // The whole payload travels as one JSON string in the strData parameter.
            request.addProperty("strData", tmpObj.toString());
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The dotNet flag makes ksoap2 encode the request in the form ASP.NET web services
            // expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            Log.i(TAG, "URL: " + URL_PHYSICIAN_DATA);
            HttpTransportSE httpTransport = new HttpTransportSE(URL_PHYSICIAN_DATA);
            httpTransport.call(SOAP_ACTION, envelope);
            // A reply that is not a SoapObject throws ClassCastException and ends in the same null
            // return as any other failure.
            resultString = (SoapObject) envelope.getResponse();
            Log.i(TAG, "Result: " + resultString.toString());
            return resultString.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Works the same way as dumpDataSet but matches the distance field and appends to
     * distanceArray; only the last distance point of each data set is kept.
     */
    private static void dumpDataSetForDistance(DataSet dataSet) {
        try {
            Log.i(TAG, "Data returned for Data type: " + dataSet.getDataType().getName());
            DateFormat dateFormat = DateFormat.getDateTimeInstance();
            JSONObject tmpObj = null;
            for (DataPoint dp : dataSet.getDataPoints()) {
                Log.i(TAG, "Data point:");
                Log.i(TAG, "\tType: " + dp.getDataType().getName());
                Log.i(TAG, "\tStart: " + dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)));
                Log.i(TAG, "\tEnd: " + dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)));

                for (Field field : dp.getDataType().getFields()) {
                    Log.i(TAG, "\tField: " + field.getName() +
                            " Value: " + dp.getValue(field));
                    if (field.getName().equalsIgnoreCase("distance")) {
                        tmpObj = new JSONObject();
                        try {
                            tmpObj.put("distance", dp.getValue(field).toString());
                            tmpObj.put("start_time", dp.getStartTime(TimeUnit.MILLISECONDS));
                            tmpObj.put("end_time", dp.getEndTime(TimeUnit.MILLISECONDS));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Like stepArray, distanceArray must exist here; ReadStepCount creates it before
            // calling on the success path.
            if (tmpObj != null) {
                distanceArray.put(tmpObj);
            }
            Log.i(TAG, "Distance Array Length:" + distanceArray.length() + " " + distanceArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readHeight(){
        new ReadHeight() .execute();
    }

    private class ReadHeight extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            DataReadRequest readRequest = new DataReadRequest.Builder()
                    .read(DataType.TYPE_HEIGHT)
                    .setTimeRange(1, System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                    .setLimit(4).build();
            DataReadResult dataReadResult = Fitness.HistoryApi.readData(mClient, readRequest).await(30, TimeUnit.SECONDS);
            Log.w(TAG, "" + dataReadResult.toString());
            if (!dataReadResult.getStatus().isSuccess()) {
                Log.w(TAG, "There was a problem getting the step count.");
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            readWeight();
        }
    }
    private void readWeight(){
        new ReadWeight() .execute();
    }
    private class ReadWeight extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            DataReadRequest readRequest = new DataReadRequest.Builder()
                    .read(DataType.TYPE_WEIGHT)
                    .setTimeRange(1, System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                    .setLimit(4).build();
            DataReadResult dataReadResult = Fitness.HistoryApi.readData(mClient, readRequest).await(30, TimeUnit.SECONDS);
            Log.w(TAG, "" + dataReadResult.toString());
            if (!dataReadResult.getStatus().isSuccess()) {
                Log.w(TAG, "There was a problem getting the step count.");
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            readStepCount();
        }
    }
    /**
     * Runs only after ReadStepCount succeeds. It posts the collected arrays in the background,
     * then on the UI thread either stores the new sync mark or reports the outcome.
     */
    private class SubmitFitData extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                response = "";
                // ReadStepCount sets stepArray in both of its branches and distanceArray on the
                // path that starts this task, so neither array is null here.
                if (stepArray.length() > 0 || distanceArray.length() > 0) {
                    response = doSubmitStepData();
                } else {
                    // With both arrays empty nothing is sent and this fixed text tells
                    // onPostExecute to show the already up-to-date message.
                    response = "Google Fit data already up-to-date";
                }
                return response;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Dismisses the dialog opened by ReadStepCount before showing any result.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                Utils.dismissDialog(dialog1);
                if (result != null) {
                    if (result.equalsIgnoreCase("Google Fit data already up-to-date")) {
                        Utils.getAlertDialog(mContext, "" + result, new Handler()).show();
                    } else if (!result.contains("fail")) {
                        // stepArray takes precedence, so a distance end time becomes the mark only
                        // when no step entries were read.
                        JSONArray synced = stepArray.length() > 0 ? stepArray : distanceArray;
                        Log.e("date", "" + synced.getJSONObject(synced.length() - 1).getString("end_time"));
                        // The end time of the last step bucket (or distance bucket, with no steps)
                        // becomes the new sync mark, so the next read starts from there. Example:
                        // buckets ending on days 26, 27 and 28 give day 28's end_time.
                        long lastSyncTime = Long.parseLong(synced.getJSONObject(synced.length() - 1).getString("end_time"));
                        Utils.setLastSyncTime(mContext, lastSyncTime);
                        Utils.getAlertDialog(mContext, "Google Fit data synced with server successfully.", new Handler()).show();
                    } else {
                        Utils.alert_message("" + result, "Error", mContext);
                    }
                } else {
                    Utils.alert_message("Server not responding.", "Error", mContext);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Entry point of the read and upload chain, reached from a successful subscription.
     */
    private void readStepCount() {
        new ReadStepCount().execute();
    }
    /**
     * Reads daily step and distance totals on a background thread, blocking up to 30 seconds per
     * read, from the later of four weeks ago and the stored sync mark up to now.
     */
    private class ReadStepCount extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the reads begin and dismissed either here on failure or by
            // SubmitFitData after the upload.
            dialog1 = Utils.showDialog(mContext);
        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                Calendar cal = Calendar.getInstance();
                Date now = new Date();
                cal.setTime(now);
                long endTime = cal.getTimeInMillis();
                // Example: run at noon on the 29th, four weeks back is noon on the 1st; a stored
                // mark at noon on the 20th is later, so it becomes the start and nine days are
                // read.
                cal.add(Calendar.WEEK_OF_YEAR, -4);
                long startTime = cal.getTimeInMillis();
                if (Utils.getLastSyncTime(getActivity()) > startTime) {
                    startTime = Utils.getLastSyncTime(getActivity());
                }

                DateFormat dateFormat = DateFormat.getDateTimeInstance();
                Log.i(TAG, "Range Start: " + dateFormat.format(startTime));
                Log.i(TAG, "Range End: " + dateFormat.format(endTime));
                // Step deltas are summed into one-day buckets over the range, and each data set in
                // a bucket adds at most one entry to stepArray.
                DataReadRequest readRequest = new DataReadRequest.Builder()
                        .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                        .read(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                        .bucketByTime(1, TimeUnit.DAYS)
                        .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                        .build();
                // With a timeout, await returns a result whose status is not a success instead of
                // throwing, so a slow read takes the failure branch.
                DataReadResult dataReadResult = Fitness.HistoryApi.readData(mClient, readRequest).await(30, TimeUnit.SECONDS);
                if (dataReadResult.getStatus().isSuccess()) {
                    // A fresh array for each sync, so entries uploaded earlier are not sent again.
                    stepArray = new JSONArray();
                    for (int i = 0; i < dataReadResult.getBuckets().size(); i++) {
                        Log.w(TAG, "Loop " + i + "= " + dataReadResult.getBuckets().get(i));
                        Log.w(TAG, "Loop getDataSets" + dataReadResult.getBuckets().get(i).getDataSets());
                        for (int j = 0; j < dataReadResult.getBuckets().get(i).getDataSets().size(); j++) {
                            dumpDataSet(dataReadResult.getBuckets().get(i).getDataSets().get(j));
                        }
                    }
                } else {
                    Log.w(TAG, "There was a problem getting the Step Count.");
                    // A failed step read leaves an empty array, so the upload can still go ahead
                    // with distance data alone.
                    stepArray = new JSONArray();
                }
                Log.i(TAG, "Range Start: " + dateFormat.format(startTime));
                Log.i(TAG, "Range End: " + dateFormat.format(endTime));
                DataReadRequest dataReadReqForDistance = new DataReadRequest.Builder()
                        .aggregate(DataType.TYPE_DISTANCE_DELTA, DataType.AGGREGATE_DISTANCE_DELTA)
                        .read(DataType.TYPE_DISTANCE_CUMULATIVE)
                        .bucketByTime(1, TimeUnit.DAYS)
                        .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                        .build();
                // Uses the same range and daily bucketing as the step read, so entries of the two
                // arrays cover the same days.
                DataReadResult dataReadResultForDistance = Fitness.HistoryApi.readData(mClient, dataReadReqForDistance).await(30, TimeUnit.SECONDS);
                if (dataReadResultForDistance.getStatus().isSuccess()) {
                    distanceArray = new JSONArray();
                    for (int i = 0; i < dataReadResultForDistance.getBuckets().size(); i++) {
                        Log.w(TAG, "Loop " + i + "= " + dataReadResultForDistance.getBuckets().get(i));
                        Log.w(TAG, "Loop getDataSets" + dataReadResultForDistance.getBuckets().get(i).getDataSets());
                        for (int j = 0; j < dataReadResultForDistance.getBuckets().get(i).getDataSets().size(); j++) {
                            dumpDataSetForDistance(dataReadResultForDistance.getBuckets().get(i).getDataSets().get(j));
                        }
                    }
                } else {
                    Log.w(TAG, "There was a problem getting the Distance.");
                    // A failed distance read ends the whole sync with an error. A failed step read
                    // only leaves stepArray empty.
                    return null;
                }
                return "Success";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result covers both a failed distance read and any exception thrown in
            // doInBackground.
            if (result == null) {
                Utils.dismissDialog(dialog1);
                Utils.getAlertDialog(mContext, "Error getting Google Fit data, Please try again.", new Handler()).show();
            } else {
                // The dialog stays open here; SubmitFitData dismisses it when the upload finishes.
                new SubmitFitData().execute();
            }
        }
    }
    private class ReadDistance extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            Log.e(TAG, "\t\tStarted distance reading.");
            try {
                Calendar cal = Calendar.getInstance();
                Date now = new Date();
                cal.setTime(now);
                long endTime = cal.getTimeInMillis();
                cal.add(Calendar.WEEK_OF_YEAR, -4);
                long startTime = cal.getTimeInMillis();
                if (Utils.getLastSyncTime(getActivity()) > startTime) {
                    startTime = Utils.getLastSyncTime(getActivity());
                }
                DateFormat dateFormat = DateFormat.getDateTimeInstance();
                Log.i(TAG, "Range Start: " + dateFormat.format(startTime));
                Log.i(TAG, "Range End: " + dateFormat.format(endTime));
                DataReadRequest readRequest = new DataReadRequest.Builder()
                        .aggregate(DataType.TYPE_DISTANCE_DELTA, DataType.AGGREGATE_DISTANCE_DELTA)
                        .read(DataType.TYPE_DISTANCE_CUMULATIVE)
                        .bucketByTime(1, TimeUnit.DAYS)
                        .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                        .build();
                DataReadResult dataReadResult = Fitness.HistoryApi.readData(mClient, readRequest).await(30, TimeUnit.SECONDS);
                if (dataReadResult.getStatus().isSuccess()) {
                    distanceArray = new JSONArray();
                    for (int i = 0; i < dataReadResult.getBuckets().size(); i++) {
                        Log.w(TAG, "Loop " + i + "= " + dataReadResult.getBuckets().get(i));
                        Log.w(TAG, "Loop getDataSets" + dataReadResult.getBuckets().get(i).getDataSets());
                        for (int j = 0; j < dataReadResult.getBuckets().get(i).getDataSets().size(); j++) {
                            dumpDataSetForDistance(dataReadResult.getBuckets().get(i).getDataSets().get(j));
                        }
                    }
                } else {
                    Log.w(TAG, "There was a problem getting the step count.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
        }
    }
    // Runs the given task on the hosting activity's UI thread, if still attached.
    private void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        // If the fragment is no longer attached, the runnable is dropped without running and no
        // feedback is shown.
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }
    /**
     * The dialog cannot be cancelled, so only its two buttons close it; Ok also opens the store
     * page.
     */
    private void showAlertToOpenPlayStore(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

        // set title
        alertDialogBuilder.setTitle("Message");

        // set dialog message
        alertDialogBuilder
                .setMessage("Please install google fit app for the Graph feature.")
                .setCancelable(false)
                .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();
                        openPlayStore(mContext);
                    }
                })

                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();

                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
    /**
     * Tries the market scheme first, which a store app handles; when no activity handles it,
     * ActivityNotFoundException leads to the web page of the same listing.
     */
    public static void openPlayStore (Context ctx) {
        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"com.ralnetix.fitness")));
        } catch (ActivityNotFoundException anfe) {
            System.out.println("You don't have Google Play installed.");
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.ralnetix.fitness")));

        }
    }
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which gives
     * false; a normal return gives true.
     */
    private boolean appInstalledOrNot(){
        PackageManager packageManager = getContext().getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo("com.ralnetix.fitness", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }
}
