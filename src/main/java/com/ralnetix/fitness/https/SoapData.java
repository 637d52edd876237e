package com.ralnetix.fitness.https;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Calls one method of the club's SOAP service on its own thread. The answer's result element (a
 * .NET DataSet) goes to the listener with the request code; a failed call, or a DataSet with no
 * rows ("No data found"), goes to onSoapError.
 */
public class SoapData extends Thread {

    private final String soapAction;
    private final String methodName;
    private final String namespace;
    private final String url;
    private final SoapObject request;
    private final SoapListener listener;
    private final int requestCode;

    public SoapData(String soapAction, String methodName, String namespace, String url, SoapObject request,
                    SoapListener listener, int requestCode) {
        this.soapAction = soapAction;
        this.methodName = methodName;
        this.namespace = namespace;
        this.url = url;
        this.request = request;
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        Object result;
        try {
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 write the request the way an ASP.NET .asmx service reads it.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // Blocks this thread until the reply arrives. Start the thread; calling run() directly
            // would block the caller.
            new HttpTransportSE(url).call(soapAction, envelope);
            result = envelope.getResponse();
        } catch (Exception e) {
            Log.e("SoapData", methodName + " at " + namespace + " failed", e);
            // Some exceptions carry no message; toString at least names the exception, so the
            // listener never gets null.
            listener.onSoapError(e.getMessage() == null ? e.toString() : e.getMessage());
            return;
        }
        // A reply that is not an object, or has no diffgram, counts as no data rather than
        // throwing a ClassCastException.
        Object diffgram = result instanceof SoapObject ? ((SoapObject) result).getProperty("diffgram") : null;
        // An empty diffgram means the DataSet held no rows.
        if (!(diffgram instanceof SoapObject) || ((SoapObject) diffgram).getPropertyCount() == 0) {
            listener.onSoapError("No data found");
        } else {
            listener.onSoapResponse((SoapObject) result, requestCode);
        }
    }
}
