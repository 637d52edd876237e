package com.ralnetix.fitness.https;

import org.ksoap2.serialization.SoapObject;

/**
 * Receives the answer of a SoapData call, on SoapData's own thread.
 */
public interface SoapListener {

    /**
     * Each SoapData run calls exactly one of these two methods, once.
     */
    void onSoapResponse(SoapObject response, int requestCode);

    void onSoapError(String error);
}
