/*
 * Receives the UpdateMeter reply, made of a result text, StartDay, EndDay and MeterName, at
 * positions 0 to 3 for ksoap2 serialization. register maps the UpdateMeterResponse element in the
 * service namespace to this class. The count of 4 and the three switches must keep one index
 * order.
 */
package com.evdarel.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UpdateMeterResponse extends BaseObject {
  public String UpdateMeterResult;
  public int StartDay;
  public int EndDay;
  public String MeterName;

  /**
   * Positions outside 0 to 3 return null, and the day fields come back boxed as Integer.
   */
  public Object getProperty(int index) {
    switch(index)
    {
      case 0: return this.UpdateMeterResult;
      case 1: return this.StartDay;
      case 2: return this.EndDay;
      case 3: return this.MeterName;
    }
    return null;
  }

  public int getPropertyCount() {
    return 4;
  }

  /**
   * StartDay and EndDay are declared as integers so the serializer decodes them as numbers.
   */
  public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
    switch(index)
    {
      case 0:
          info.name = "UpdateMeterResult";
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

  /**
   * StartDay and EndDay are cast to Integer and unboxed, so those values must arrive as Integer
   * objects rather than text. The text fields use direct String casts, and unknown positions are
   * ignored.
   */
  public void setProperty(int index, Object value) {
    switch(index)
    {
      case 0:
        this.UpdateMeterResult=(String) value;
        break;
      case 1:
        this.StartDay=(Integer) value;
        break;
      case 2:
        this.EndDay=(Integer) value;
        break;
      case 3:
        this.MeterName=(String) value;
        break;
    }
  }

  public void register(SoapSerializationEnvelope envelope)
  {
    envelope.addMapping("http://tempuri.org/", "UpdateMeterResponse", this.getClass());
  }
}
