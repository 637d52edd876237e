/*
 * Stand-in for the ksoap2 SOAP client library, which no package registry here serves. Writes a
 * SOAP 1.1 request from a SoapObject and reads an answer's body back into SoapObjects.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /**
     * The version given to the constructor is ignored: every request uses the SOAP 1.1 envelope,
     * where ksoap2 chooses the envelope by version.
     */
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** ASP.NET services want the parameters in the method's namespace, not in none. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The answer's first property: a SoapObject for an element with children, else its text. */
    public Object getResponse() {
        // ksoap2 keeps a SOAP fault in bodyIn and throws it from here; this stub's read throws the
        // fault as a plain IOException instead.
        SoapObject body = (SoapObject) bodyIn;
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    public String write() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV)
                .append("\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"><v:Body>")
                .append('<').append(request.getName()).append(" xmlns=\"").append(request.getNamespace()).append("\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            String name = request.getPropertyName(i);
            Object value = request.getProperty(i);
            xml.append('<').append(name).append(dotNet ? "" : " xmlns=\"\"");
            if (value == null) {
                xml.append(" i:nil=\"true\" />");
            } else {
                xml.append('>').append(escape(value.toString())).append("</").append(name).append('>');
            }
        }
        return xml.append("</").append(request.getName()).append("></v:Body></v:Envelope>").toString();
    }

    /** Reads an answer; a SOAP fault becomes an IOException with the fault's text. */
    public void read(InputStream in) throws IOException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            root = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP answer: " + e.getMessage(), e);
        }
        Element body = firstChild(root);
        Element answer = body == null ? null : firstChild(body);
        if (answer == null) {
            throw new IOException("SOAP answer without a body");
        }
        if ("Fault".equals(answer.getLocalName())) {
            throw new IOException(answer.getTextContent().trim());
        }
        bodyIn = read(answer);
    }

    private static Object read(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), "anyType");
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                Element childElement = (Element) child;
                // Leaf text comes back as a String, where ksoap2 gives a SoapPrimitive.
                Object value = firstChild(childElement) == null && !childElement.getTextContent().trim().isEmpty()
                        ? childElement.getTextContent() : read(childElement);
                object.addProperty(childElement.getLocalName(), value);
            }
        }
        return object;
    }

    private static Element firstChild(Element element) {
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
