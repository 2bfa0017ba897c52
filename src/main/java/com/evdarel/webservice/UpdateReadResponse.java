/*
 * Holds the single result string returned by UpdateRead. It registers the element name so the
 * envelope maps the reply onto this class.
 */
package com.evdarel.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UpdateReadResponse extends BaseObject {

    public String UpdateReadResult;

    public Object getProperty(int index) {
        // With only one property the index is never checked, so every index reads this field.
        return UpdateReadResult;
    }
    public int getPropertyCount() { return 1; }
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "UpdateReadResult";
        info.type = String.class;
    }
    public void setProperty(int index, Object value) {
        // Every index writes this field. A non-String value throws ClassCastException.
        UpdateReadResult = (String)value;
    }
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("http://tempuri.org/", "UpdateReadResponse", this.getClass());
    }
}
