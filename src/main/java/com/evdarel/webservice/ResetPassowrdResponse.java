/*
 * Receives the single text result of the ResetPassowrd call at position 0 for ksoap2
 * serialization. register maps the ResetPassowrdResponse element in the service namespace to this
 * class.
 */
package com.evdarel.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ResetPassowrdResponse extends BaseObject {
  public String ResetPassowrdResult;

  public Object getProperty(int index) {
    switch(index)
    {
      case 0: return this.ResetPassowrdResult;
    }
    return null;
  }

  public int getPropertyCount() {
    return 1;
  }

  public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
    switch(index)
    {
      case 0:
          info.name = "ResetPassowrdResult";
          info.type = String.class;
          break;
    }
  }

  /**
   * Position 0 takes the value by a direct String cast; other positions are ignored, and
   * getProperty returns null for them.
   */
  public void setProperty(int index, Object value) {
    switch(index)
    {
      case 0:
        this.ResetPassowrdResult=(String) value;
        break;
    }
  }

  public void register(SoapSerializationEnvelope envelope)
  {
    envelope.addMapping("http://tempuri.org/", "ResetPassowrdResponse", this.getClass());
  }
}
