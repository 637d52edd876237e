/*
 * Stand-in for the ksoap2 SOAP client library, which no package registry here serves. Written
 * from this app's calls only: the envelope version and the request and answer bodies.
 */
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;

    public final int version;
    /** The answer's body element, once a transport has read it. */
    public Object bodyIn;
    /** The request's body element. */
    public Object bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
