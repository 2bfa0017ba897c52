/*
 * Builds the SignInByEmail SOAP request with Email, Password and GoogleId added as child elements
 * in that order. GetSoapAction supplies the matching action string, namespace plus method name.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.SoapObject;

public class SignInByEmail {
  public String Email;
  public String Password;
  public String GoogleId;

  private static final String NAMESPACE = "http://tempuri.org/";
  private static final String METHOD_NAME = "SignInByEmail";

  public SoapObject GetSoapParams() {
    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    request.addProperty("Email", this.Email);
    request.addProperty("Password", this.Password);
    request.addProperty("GoogleId", this.GoogleId);

    return request;
  }
  public String GetSoapAction() { return "http://tempuri.org/SignInByEmail"; }
}
