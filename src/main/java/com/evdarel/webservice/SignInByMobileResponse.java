/*
 * Receives the boolean outcome of SignInByMobile from the SignInByMobileResponse element that
 * register maps to this class.
 */
package com.evdarel.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SignInByMobileResponse extends BaseObject {
  public boolean SignInByMobileResult;

  /**
   * Every index returns the one result field, whatever its value.
   */
  public Object getProperty(int index) {
    return this.SignInByMobileResult;
  }

  public int getPropertyCount() {
    return 1;
  }

  public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
    info.name = "SignInByMobileResult";
    info.type = PropertyInfo.BOOLEAN_CLASS;
  }

  /**
   * The value is cast to Boolean and unboxed, so it must arrive as a Boolean object, never null.
   */
  public void setProperty(int index, Object value) {
    this.SignInByMobileResult=(Boolean) value;
  }

  public void register(SoapSerializationEnvelope envelope)
  {
    envelope.addMapping("http://tempuri.org/", "SignInByMobileResponse", this.getClass());
  }
}
