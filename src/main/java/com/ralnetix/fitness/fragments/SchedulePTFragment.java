/*
 * Loads two lists side by side. loadSlots sends GetProviderSchedule, code 19709, into mList and
 * its display texts. loadSessions sends GetProgramSchedule, code 19710, into mList1. Both go
 * through call, which reads the static context and fragment set by onCreateView, so neither works
 * before the fragment has been created once. Each answer rebuilds its list on the main thread and
 * redraws that list's adapter.
 */
package com.ralnetix.fitness.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnetix.fitness.R;
import com.ralnetix.fitness.activities.CancelScheduleActivity;
import com.ralnetix.fitness.activities.FullDetailPageActivity;
import com.ralnetix.fitness.adapter.ProgramScheduleAdapter;
import com.ralnetix.fitness.https.Constants;
import com.ralnetix.fitness.https.SoapData;
import com.ralnetix.fitness.https.SoapListener;
import com.ralnetix.fitness.model.ProgramScheduleModel;
import com.ralnetix.fitness.model.ProviderModel;
import com.ralnetix.fitness.utils.Utils;
import com.ralnetix.fitness.utils.UtilsNew;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Personal-training schedule: the trainers' slots (mList) and the member's booked sessions
 * (mList1). A free slot opens the booking screen and one of the member's opens the cancel screen;
 * both reload the lists here through the static loadSlots and loadSessions.
 */
public class SchedulePTFragment extends Fragment implements SoapListener, AdapterView.OnItemClickListener {

    private static final String NAMESPACE = "http://www.webservice.example/";
    /**
     * Static so that reloads from the other screens refill the same list. Index i here matches row
     * i of the slot ListView.
     */
    public static ArrayList<ProviderModel> mList = new ArrayList<>();
    public static ArrayList<ProgramScheduleModel> mList1 = new ArrayList<>();
    /**
     * Display strings kept parallel to mList, one per slot in the same order, because the plain
     * ArrayAdapter shows strings only.
     */
    private static final ArrayList<String> slotTexts = new ArrayList<>();
    /**
     * Posts UI work to the main thread without needing getActivity.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static SchedulePTFragment mFragment;
    private static Context mContext;
    private static ArrayAdapter<String> slotAdapter;
    private static ProgramScheduleAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.schedule_pt_fragment, container, false);
        mFragment = this;
        mContext = getActivity();
        // Built over slotTexts itself, so refilling that list and calling notifyDataSetChanged
        // updates the ListView.
        slotAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, slotTexts);
        ListView slots = (ListView) view.findViewById(R.id.slot_list);
        slots.setAdapter(slotAdapter);
        slots.setOnItemClickListener(this);
        RecyclerView sessions = (RecyclerView) view.findViewById(R.id.schedule_recyclerView);
        sessions.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ProgramScheduleAdapter(mContext, getActivity(), mList1);
        sessions.setAdapter(mAdapter);
        // Both requests go out at once. Their answers may arrive in either order, and each touches
        // only its own list.
        loadSlots();
        loadSessions();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mList directly. This holds because slotTexts is filled in the same loop
        // and in the same order.
        ProviderModel slot = mList.get(position);
        // LinkData is matched ignoring case. "Book" picks the booking screen and "Cancel" the
        // cancel screen; anything else leaves screen null and the tap does nothing.
        Class<?> screen = slot.getLinkData().equalsIgnoreCase("Book") ? FullDetailPageActivity.class
                : slot.getLinkData().equalsIgnoreCase("Cancel") ? CancelScheduleActivity.class : null;
        if (screen != null) {
            // The slot travels as the "model" extra, so ProviderModel must be Serializable or
            // Parcelable for this call to compile.
            startActivity(new Intent(mContext, screen).putExtra("model", slot));
        }
    }

    /** Loads the trainers' slots into mList; the answer comes back as 19709. */
    public static void loadSlots() {
        call("GetProviderSchedule", 19709);
    }

    /** Loads the member's booked sessions into mList1; the answer comes back as 19710. */
    public static void loadSessions() {
        call("GetProgramSchedule", 19710);
    }

    /**
     * Used by both loaders. Sends the stored UserId and AccessCode to the "url" preference plus
     * Constants.BASE_URL, with mFragment as the listener.
     */
    private static void call(String method, int requestCode) {
        SoapObject request = new SoapObject(NAMESPACE, method);
        request.addProperty("UserId", UtilsNew.getPreferenceString(mContext, "UserId", ""));
        request.addProperty("AccessCode", UtilsNew.getPreferenceString(mContext, "AccessCode", ""));
        new SoapData(NAMESPACE + method, method, NAMESPACE, UtilsNew.getPreferenceString(mContext, "url", "") + Constants.BASE_URL,
                request, mFragment, requestCode).start();
    }

    @Override
    public void onSoapResponse(SoapObject response, final int requestCode) {
        final SoapObject rows = (SoapObject) ((SoapObject) response.getProperty("diffgram")).getProperty("DocumentElement");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 19709 rebuilds the slots; any other code is read as sessions.
                if (requestCode == 19709) {
                    mList.clear();
                    // Both parallel lists are cleared together so their positions stay aligned.
                    slotTexts.clear();
                    for (int i = 0; i < rows.getPropertyCount(); i++) {
                        SoapObject row = (SoapObject) rows.getProperty(i);
                        ProviderModel slot = new ProviderModel(row.getPropertyAsString("DateT"), row.getPropertyAsString("LinkData"),
                                row.getPropertyAsString("TrainerId"), row.getPropertyAsString("Time"), row.getPropertyAsString("CancelText"));
                        mList.add(slot);
                        // Each text is the part of Time before its first space, then the date,
                        // trainer and cancel text, two spaces apart. A Time of "9:00 AM" shows as
                        // "9:00".
                        slotTexts.add(slot.getTime().split(" ")[0] + "  " + slot.getDateT() + "  " + slot.getTrainerId()
                                + "  " + slot.getCancelText());
                    }
                    slotAdapter.notifyDataSetChanged();
                } else {
                    // Sessions are rebuilt rather than appended to, so repeated reloads do not
                    // duplicate them.
                    mList1.clear();
                    for (int i = 0; i < rows.getPropertyCount(); i++) {
                        SoapObject row = (SoapObject) rows.getProperty(i);
                        mList1.add(new ProgramScheduleModel(row.getPropertyAsString("ScheduledDate"), row.getPropertyAsString("ScheduleDay"),
                                row.getPropertyAsString("ScheduledDateTime"), row.getPropertyAsString("InstructorId"),
                                row.getPropertyAsString("Length"), row.getPropertyAsString("SessionTypeDisplay"),
                                row.getPropertyAsString("statusLabel")));
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onSoapError(String error) {
        // On any failure both adapters redraw what their lists hold, since onSoapError receives
        // only the error text and not which request failed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // An empty answer leaves the list as a reload's caller cleared it.
                slotAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
            }
        });
        // mContext is whichever context the last onCreateView stored.
        Utils.showSoapError(mContext, error);
    }
}
