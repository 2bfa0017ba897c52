/*
 * Holds the reply of the UpdateMeterV2 call as four slots: a result string, a start day, an end
 * day and a meter name. getProperty, getPropertyInfo and setProperty all use the same index order
 * from 0 to 3, and getPropertyCount reports four. Reading and filling the object therefore walk
 * the same slots. register has to be called on the envelope before the reply is parsed, so that
 * the UpdateMeterV2Response element maps onto this class.
 */
package com.evdarel.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UpdateMeterV2Response extends BaseObject {

    public String UpdateMeterV2Result;
    public int StartDay;
    public int EndDay;
    public String MeterName;

    public Object getProperty(int index) {
        // StartDay and EndDay come back boxed as Integer. Any index outside 0 to 3 yields null.
        switch(index){
            case 0: return UpdateMeterV2Result;
            case 1: return StartDay;
            case 2: return EndDay;
            case 3: return MeterName;
            default: return null;
        }
    }
    public int getPropertyCount() { return 4; }
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // For an index outside 0 to 3, info is left exactly as the caller passed it.
        switch(index){
            case 0:
                info.name = "UpdateMeterV2Result";
                info.type = String.class;
                break;
            case 1:
                info.name = "StartDay";
                info.type = PropertyInfo.INTEGER_CLASS;
                break;
            case 2:
                info.name = "EndDay";
                info.type = PropertyInfo.INTEGER_CLASS;
                break;
            case 3:
                info.name = "MeterName";
                info.type = String.class;
                break;
        }
    }
    public void setProperty(int index, Object value) {
        // Indexes 1 and 2 unbox the value, so a null or non-Integer value throws there. Indexes
        // outside 0 to 3 are silently ignored.
        switch(index){
            case 0:
            UpdateMeterV2Result = (String)value;
            break;
            case 1:
                StartDay = (Integer)value;
                break;
            case 2:
                EndDay = (Integer)value;
                break;
            case 3:
                MeterName = (String)value;
                break;
        }
    }
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("http://tempuri.org/", "UpdateMeterV2Response", this.getClass());
    }
}
