/*
 * Receives the boolean outcome of SignInByEmail from the SignInByEmailResponse element that
 * register maps to this class.
 */
package com.evdarel.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SignInByEmailResponse extends BaseObject {
  public boolean SignInByEmailResult;

  /**
   * Every index maps to the one result field, so no bounds check is made.
   */
  public Object getProperty(int index) {
    return this.SignInByEmailResult;
  }

  public int getPropertyCount() {
    return 1;
  }

  public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
    info.name = "SignInByEmailResult";
    info.type = PropertyInfo.BOOLEAN_CLASS;
  }

  /**
   * The value is cast to Boolean and unboxed, so it must arrive as a Boolean object.
   */
  public void setProperty(int index, Object value) {
    this.SignInByEmailResult=(Boolean) value;
  }

  public void register(SoapSerializationEnvelope envelope)
  {
    envelope.addMapping("http://tempuri.org/", "SignInByEmailResponse", this.getClass());
  }
}
