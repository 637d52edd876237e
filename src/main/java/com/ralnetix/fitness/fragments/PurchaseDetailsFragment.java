/*
 * Fetches one item by id and prints chosen fields of it, one per line. The constructor fixes the
 * SOAP method and the field names. onCreateView sends UserId and the "id" argument. onSoapResponse
 * reads the first DocumentElement row, joins those fields and sets the text on the UI thread.
 */
package com.ralnetix.fitness.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnetix.fitness.R;
import com.ralnetix.fitness.https.Constants;
import com.ralnetix.fitness.https.SoapData;
import com.ralnetix.fitness.https.SoapListener;
import com.ralnetix.fitness.utils.Utils;
import com.ralnetix.fitness.utils.UtilsNew;

import org.ksoap2.serialization.SoapObject;

/**
 * Looks up the purchasable package whose id it is given under "id" and shows it. Subclasses show
 * another kind of item the same way.
 */
public class PurchaseDetailsFragment extends Fragment implements SoapListener {

    private static final String NAMESPACE = "http://www.webservice.example/";
    private final String method;
    /**
     * Names of the fields read from the answer row, in display order.
     */
    private final String[] fields;
    private TextView details;

    public PurchaseDetailsFragment() {
        this("GetPurchasePackageById", "IdDisplay", "PackagePriceDisplay", "Description", "PackageLengthDisplay",
                "SessionCountDisplay");
    }

    /**
     * Subclasses pass their method name and fields. The fields are kept as given, so their order
     * is the line order on screen.
     */
    protected PurchaseDetailsFragment(String method, String... fields) {
        this.method = method;
        this.fields = fields;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_fragment, container, false);
        details = (TextView) view.findViewById(R.id.details);
        SoapObject request = new SoapObject(NAMESPACE, method);
        request.addProperty("UserId", UtilsNew.getPreferenceString(getActivity(), "UserId", ""));
        // The fragment needs an "id" string in its arguments. Every subclass sends with the same
        // request code, 19732.
        request.addProperty("Id", getArguments().getString("id"));
        new SoapData(NAMESPACE + method, method, NAMESPACE, UtilsNew.getPreferenceString(getActivity(), "url", "") + Constants.BASE_URL,
                request, this, 19732).start();
        return view;
    }

    @Override
    public void onSoapResponse(SoapObject response, int requestCode) {
        // Only the first row, index 0, is used; any further rows are ignored.
        SoapObject row = (SoapObject) ((SoapObject) ((SoapObject) response.getProperty("diffgram"))
                .getProperty("DocumentElement")).getProperty(0);
        final StringBuilder text = new StringBuilder();
        for (String field : fields) {
            // The text "anyType{}" is removed from each value, but its line is kept. For example,
            // fields "Gold", "anyType{}" and "3 months" give "Gold\n\n3 months".
            text.append(row.getPropertyAsString(field).replace("anyType{}", "")).append('\n');
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // trim drops the final newline, and also the blank lines of empty fields at the
                // start or end.
                details.setText(text.toString().trim());
            }
        });
    }

    @Override
    public void onSoapError(String error) {
        Utils.showSoapError(getActivity(), error);
    }
}
