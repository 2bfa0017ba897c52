/*
 * Receives the SignUp reply, made of a result text, UserId and PrivateKey, at positions 0 to 2 for
 * ksoap2 serialization. register maps the SignUpResponse element in the service namespace to this
 * class. The three accessors and the count of 3 must keep the same order.
 */
package com.evdarel.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SignUpResponse extends BaseObject {
  public String SignUpResult;
  public String UserId;
  public String PrivateKey;

  /**
   * Positions outside 0 to 2 return null.
   */
  public Object getProperty(int index) {
    switch(index)
    {
      case 0: return this.SignUpResult;
      case 1: return this.UserId;
      case 2: return this.PrivateKey;
    }
    return null;
  }

  public int getPropertyCount() {
    return 3;
  }

  /**
   * Element names here must match the reply's elements exactly, or those fields stay null after
   * deserialization.
   */
  public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
    switch(index)
    {
      case 0:
          info.name = "SignUpResult";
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
   * Every field is stored by a direct String cast, so values must be Strings or null; unknown
   * positions are ignored.
   */
  public void setProperty(int index, Object value) {
    switch(index)
    {
      case 0:
        this.SignUpResult=(String) value;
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
    envelope.addMapping("http://tempuri.org/", "SignUpResponse", this.getClass());
  }
}
