/*
 * Receives the SignUpWithNationalId reply, made of a result text, UserId and PrivateKey, at
 * positions 0 to 2 for ksoap2 serialization. register maps the SignUpWithNationalIdResponse
 * element in the service namespace to this class, and all three accessors share that index order.
 */
package com.evdarel.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SignUpWithNationalIdResponse extends BaseObject {
  public String SignUpWithNationalIdResult;
  public String UserId;
  public String PrivateKey;

  /**
   * Positions outside 0 to 2 return null.
   */
  public Object getProperty(int index) {
    switch(index)
    {
      case 0: return this.SignUpWithNationalIdResult;
      case 1: return this.UserId;
      case 2: return this.PrivateKey;
    }
    return null;
  }

  public int getPropertyCount() {
    return 3;
  }

  /**
   * The result element is named SignUpWithNationalIdResult, not SignUpResult, and each name must
   * match the reply exactly, or that field stays null.
   */
  public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
    switch(index)
    {
      case 0:
          info.name = "SignUpWithNationalIdResult";
          info.type = String.class;
          break;
      case 1:
          info.name = "UserId";
          info.type = String.class;
          break;
      case 2:
          info.name = "PrivateKey";
          info.type = String.class;
          break;
    }
  }

  /**
   * Values are stored by direct String casts, so they must be Strings or null; unknown positions
   * are ignored.
   */
  public void setProperty(int index, Object value) {
    switch(index)
    {
      case 0:
        this.SignUpWithNationalIdResult=(String) value;
        break;
      case 1:
        this.UserId=(String) value;
        break;
      case 2:
        this.PrivateKey=(String) value;
        break;
    }
  }

  public void register(SoapSerializationEnvelope envelope)
  {
    envelope.addMapping("http://tempuri.org/", "SignUpWithNationalIdResponse", this.getClass());
  }
}
