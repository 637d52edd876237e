/*
 * Keeps the class list in static fields so other screens can reload it without holding this
 * fragment. onCreateView records the newest fragment and context, binds a RegisterForClassAdapter
 * to the shared mList, clears the list and calls loadClasses. The answer rebuilds mList on the
 * main thread and redraws. loadClasses reads mContext and mFragment, so it works only after
 * onCreateView has run at least once.
 */
package com.ralnetix.fitness.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnetix.fitness.R;
import com.ralnetix.fitness.adapter.RegisterForClassAdapter;
import com.ralnetix.fitness.https.Constants;
import com.ralnetix.fitness.https.SoapData;
import com.ralnetix.fitness.https.SoapListener;
import com.ralnetix.fitness.model.TblClasses;
import com.ralnetix.fitness.utils.Utils;
import com.ralnetix.fitness.utils.UtilsNew;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * The scheduled classes, each with the member's action on it. The register, unregister and
 * waiting-list screens reload the list through the static loadClasses.
 */
public class RegisterForClassFragment extends Fragment implements SoapListener {

    private static final String NAMESPACE = "http://www.classbooking.example/";
    /**
     * Replaced by each onCreateView, so an answer redraws whichever adapter was set last.
     */
    public static RegisterForClassAdapter mAdapter;
    /**
     * One list for the whole process, shared with the adapter and rebuilt by each answer.
     */
    public static List<TblClasses> mList = new ArrayList<>();
    /**
     * Posts to the main thread without needing getActivity, which the static path does not have.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static RegisterForClassFragment mFragment;
    private static Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_fragment, container, false);
        // Set before loadClasses, so its request reads this context and answers to this fragment.
        mFragment = this;
        mContext = getActivity();
        RecyclerView classes = (RecyclerView) view.findViewById(R.id.recycler_view);
        classes.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RegisterForClassAdapter(mContext, mList);
        classes.setAdapter(mAdapter);
        // Cleared before loading, so the new adapter starts empty rather than showing the previous
        // visit's classes.
        mList.clear();
        loadClasses();
        return view;
    }

    /** Reloads mList from the service; the answer comes back as 19720. */
    public static void loadClasses() {
        SoapObject request = new SoapObject(NAMESPACE, "GetRegisterClassesList");
        request.addProperty("UserId", UtilsNew.getPreferenceString(mContext, "UserId", ""));
        request.addProperty("AccessCode", UtilsNew.getPreferenceString(mContext, "AccessCode", ""));
        // UserId and AccessCode come from the preferences saved at sign-in; an unset one is sent
        // as an empty string.
        new SoapData(NAMESPACE + "GetRegisterClassesList", "GetRegisterClassesList", NAMESPACE,
                UtilsNew.getPreferenceString(mContext, "url", "") + Constants.BASE_URL, request, mFragment, 19720).start();
    }

    @Override
    public void onSoapResponse(SoapObject response, int requestCode) {
        final SoapObject rows = (SoapObject) ((SoapObject) response.getProperty("diffgram")).getProperty("DocumentElement");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The list is rebuilt rather than appended to, so repeated reloads from other
                // screens never duplicate rows.
                mList.clear();
                for (int i = 0; i < rows.getPropertyCount(); i++) {
                    SoapObject row = (SoapObject) rows.getProperty(i);
                    mList.add(new TblClasses(row.getPropertyAsString("ClassId"), row.getPropertyAsString("ClassIdDisplay"),
                            row.getPropertyAsString("Description"), row.getPropertyAsString("ScheduledDate"),
                            row.getPropertyAsString("ScheduledTime"), row.getPropertyAsString("ScheduledTimeDisplay"),
                            row.getPropertyAsString("ScheduledEndTimeDisplay"), row.getPropertyAsString("Length"),
                            row.getPropertyAsString("InstructorId"), row.getPropertyAsString("ActionLinkData"),
                            row.getPropertyAsString("ActionTextData")));
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onSoapError(String error) {
        // The adapter redraws even on error, so a list cleared by onCreateView shows as empty
        // instead of stale.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
        Utils.showSoapError(mContext, error);
    }
}
