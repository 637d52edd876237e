/*
 * Fills two lists on one screen from two requests sent together. GetPurchasePackages fills
 * packages, shown by PurchaseServiceAdapter, and GetProgramClassSeries fills series, shown by
 * RegisterPurchaseClassServiceAdapter. Both answers reach the same onSoapResponse, where the
 * request code decides which list takes the rows and which view redraws. The answers may arrive in
 * either order, and each one touches only its own list.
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
import com.ralnetix.fitness.adapter.PurchaseServiceAdapter;
import com.ralnetix.fitness.adapter.RegisterPurchaseClassServiceAdapter;
import com.ralnetix.fitness.https.Constants;
import com.ralnetix.fitness.https.SoapData;
import com.ralnetix.fitness.https.SoapListener;
import com.ralnetix.fitness.model.PurchaseModel;
import com.ralnetix.fitness.model.RegisterPurchaseClassSeriesModel;
import com.ralnetix.fitness.utils.Utils;
import com.ralnetix.fitness.utils.UtilsNew;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * The packages the member can buy and, beside them, the class series.
 */
public class PurchaseServiceFragment extends Fragment implements SoapListener {

    private static final String NAMESPACE = "http://www.webservice.example/";
    /**
     * Both lists are shared by reference with their adapters.
     */
    private final ArrayList<PurchaseModel> packages = new ArrayList<>();
    private final ArrayList<RegisterPurchaseClassSeriesModel> series = new ArrayList<>();
    private RecyclerView packageList, seriesList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.purchase_service_fragment, container, false);
        packageList = (RecyclerView) view.findViewById(R.id.purchase_recyclerView);
        packageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        packageList.setAdapter(new PurchaseServiceAdapter(getActivity(), getActivity(), packages));
        seriesList = (RecyclerView) view.findViewById(R.id.class_series_recyclerView);
        seriesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        seriesList.setAdapter(new RegisterPurchaseClassServiceAdapter(getActivity(), getActivity(), series));
        // Both requests are in flight at once; the second is not held back until the first
        // answers.
        call("GetPurchasePackages", 19730);
        call("GetProgramClassSeries", 19731);
        return view;
    }

    /**
     * Builds a request carrying only the stored UserId and sends it to the "url" preference plus
     * Constants.BASE_URL.
     */
    private void call(String method, int requestCode) {
        SoapObject request = new SoapObject(NAMESPACE, method);
        request.addProperty("UserId", UtilsNew.getPreferenceString(getActivity(), "UserId", ""));
        new SoapData(NAMESPACE + method, method, NAMESPACE, UtilsNew.getPreferenceString(getActivity(), "url", "") + Constants.BASE_URL,
                request, this, requestCode).start();
    }

    @Override
    public void onSoapResponse(SoapObject response, final int requestCode) {
        final SoapObject rows = (SoapObject) ((SoapObject) response.getProperty("diffgram")).getProperty("DocumentElement");
        // Rows are appended on the UI thread, where the adapters read them, and are added to what
        // each list already holds.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < rows.getPropertyCount(); i++) {
                    SoapObject row = (SoapObject) rows.getProperty(i);
                    // Only 19730 means packages; any other code, 19731 included, is read as a
                    // class-series row.
                    if (requestCode == 19730) {
                        packages.add(new PurchaseModel(row.getPropertyAsString("Id"), row.getPropertyAsString("IdDisplay"),
                                row.getPropertyAsString("PackagePriceDisplay"), row.getPropertyAsString("Description"),
                                row.getPropertyAsString("PackageLengthDisplay"), row.getPropertyAsString("SessionCountDisplay"),
                                row.getPropertyAsString("IsReadOnly")));
                    } else {
                        // Series rows are keyed by itemId where packages use Id, and the price
                        // goes last to the constructor.
                        series.add(new RegisterPurchaseClassSeriesModel(row.getPropertyAsString("itemId"), row.getPropertyAsString("Title"),
                                row.getPropertyAsString("ClassSeriesLengthDisplay"), row.getPropertyAsString("ClassSeriesCapacityDisplay"),
                                row.getPropertyAsString("ClassSeriesPriceDisplay")));
                    }
                }
                (requestCode == 19730 ? packageList : seriesList).getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onSoapError(String error) {
        Utils.showSoapError(getActivity(), error);
    }
}
