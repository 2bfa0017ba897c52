/*
 * Receives the UpdateReadV2 reply as a result string plus an integer error code. getProperty,
 * getPropertyInfo and setProperty address these by the same two indexes, 0 and 1. register links
 * the UpdateReadV2Response element under the tempuri.org namespace to this class, and it must be
 * called before the envelope parses the reply.
 */
package com.evdarel.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UpdateReadV2Response extends BaseObject {

    public String UpdateReadV2Result;
    public int ErrorCode;

    public Object getProperty(int index) {
        // ErrorCode is returned boxed as Integer. Any index other than 0 or 1 gives null.
        switch(index){
            case 0: return UpdateReadV2Result;
            case 1: return ErrorCode;
            default: return null;
        }
    }
    public int getPropertyCount() { return 2; }
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
            case 0:
                info.name = "UpdateReadV2Result";
                info.type = String.class;
                break;
            case 1:
                info.name = "ErrorCode";
                info.type = PropertyInfo.INTEGER_CLASS;
                break;
        }
    }
    public void setProperty(int index, Object value) {
        // Index 1 unboxes the value, so a null or non-Integer value throws. Any index other than 0
        // or 1 is ignored.
        switch(index){
            case 0:
                UpdateReadV2Result = (String)value;
                break;
            case 1:
                ErrorCode = (Integer)value;
                break;
        }
    }
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("http://tempuri.org/", "UpdateReadV2Response", this.getClass());
    }
}
