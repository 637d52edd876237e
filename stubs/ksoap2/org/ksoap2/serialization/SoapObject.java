/*
 * Stand-in for the ksoap2 SOAP client library, which no package registry here serves. A SOAP
 * element: named properties in document order, each either a text value or a nested SoapObject.
 * An element read from an answer is named "anyType", so an empty one prints as "anyType{}".
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    private final String namespace;
    private final String name;
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public int getPropertyCount() {
        return values.size();
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    /** The first property of that name, or null when there is none. */
    public Object getProperty(String name) {
        // A missing name gives null here, unlike ksoap2, which throws a RuntimeException.
        int index = names.indexOf(name);
        return index < 0 ? null : values.get(index);
    }

    /** The property's text, "anyType{}" for an empty element, or null when there is none. */
    public String getPropertyAsString(String name) {
        Object value = getProperty(name);
        return value == null ? null : value.toString();
    }

    String getNamespace() {
        return namespace;
    }

    String getName() {
        return name;
    }

    String getPropertyName(int index) {
        return names.get(index);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (int i = 0; i < values.size(); i++) {
            text.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        }
        return text.append('}').toString();
    }
}
