/*
 * Builds the SignInByMobile SOAP request from Mobile and Password, added in that order as child
 * elements. GetSoapAction supplies the matching action string, namespace plus method name.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.SoapObject;

public class SignInByMobile {
  public String Mobile;
  public String Password;

  private static final String NAMESPACE = "http://tempuri.org/";
  private static final String METHOD_NAME = "SignInByMobile";

  public SoapObject GetSoapParams() {
    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    request.addProperty("Mobile", this.Mobile);
    request.addProperty("Password", this.Password);

    return request;
  }
  public String GetSoapAction() { return "http://tempuri.org/SignInByMobile"; }
}
