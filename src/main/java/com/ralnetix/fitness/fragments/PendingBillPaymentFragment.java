/*
 * Lists the signed-in member's pending bills. onCreateView attaches an adapter over the bills
 * field, then sends GetPendingBillPayments with the stored UserId. On the answer, each
 * DocumentElement row becomes a PendingBillingModel appended to that same list, and the adapter
 * redraws. Errors go to Utils.showSoapError.
 */
package com.ralnetix.fitness.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnetix.fitness.R;
import com.ralnetix.fitness.adapter.PendingBillingPAymentAdapter;
import com.ralnetix.fitness.https.Constants;
import com.ralnetix.fitness.https.SoapData;
import com.ralnetix.fitness.https.SoapListener;
import com.ralnetix.fitness.model.PendingBillingModel;
import com.ralnetix.fitness.utils.Utils;
import com.ralnetix.fitness.utils.UtilsNew;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * The member's pending bill payments.
 */
public class PendingBillPaymentFragment extends Fragment implements SoapListener {

    private static final String NAMESPACE = "http://www.webservice.example/";
    /**
     * Shared by reference with the adapter, so rows added here appear once notifyDataSetChanged
     * runs.
     */
    private final ArrayList<PendingBillingModel> bills = new ArrayList<>();
    private RecyclerView billList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_fragment, container, false);
        billList = (RecyclerView) view.findViewById(R.id.recycler_view);
        billList.setLayoutManager(new LinearLayoutManager(getActivity()));
        billList.setAdapter(new PendingBillingPAymentAdapter(getActivity(), getActivity(), bills));
        SoapObject request = new SoapObject(NAMESPACE, "GetPendingBillPayments");
        request.addProperty("UserId", UtilsNew.getPreferenceString(getActivity(), "UserId", ""));
        // Request code 19740 comes back with the answer. The target is the "url" preference saved
        // at sign-in plus Constants.BASE_URL.
        new SoapData(NAMESPACE + "GetPendingBillPayments", "GetPendingBillPayments", NAMESPACE,
                UtilsNew.getPreferenceString(getActivity(), "url", "") + Constants.BASE_URL, request, this, 19740).start();
        return view;
    }

    @Override
    public void onSoapResponse(SoapObject response, int requestCode) {
        // Each child of DocumentElement is read as one bill row, so each child must be a
        // SoapObject carrying the eight fields below.
        final SoapObject rows = (SoapObject) ((SoapObject) response.getProperty("diffgram")).getProperty("DocumentElement");
        // The list and adapter change on the UI thread, where the adapter reads them. getActivity
        // must still be non-null when the answer arrives.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rows are appended to what the list already holds. With zero rows, only the
                // redraw happens.
                for (int i = 0; i < rows.getPropertyCount(); i++) {
                    SoapObject row = (SoapObject) rows.getProperty(i);
                    // Argument order follows PendingBillingModel's constructor: service type,
                    // frequency, payment date, days delinquent, amount due, tracking number,
                    // total, then Servicemethod.
                    bills.add(new PendingBillingModel(row.getPropertyAsString("ServiceType"), row.getPropertyAsString("PaymentFrequency"),
                            row.getPropertyAsString("PaymentDate"), row.getPropertyAsString("DaysDelinquent"),
                            row.getPropertyAsString("AmountDue"), row.getPropertyAsString("TrackingNumber"),
                            row.getPropertyAsString("TotalAmount"), row.getPropertyAsString("Servicemethod")));
                }
                billList.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onSoapError(String error) {
        Utils.showSoapError(getActivity(), error);
    }
}
