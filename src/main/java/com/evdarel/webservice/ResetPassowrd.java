/*
 * Builds the ResetPassowrd SOAP request carrying only Email, and supplies the matching SOAPAction,
 * namespace plus method name, for the call.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.SoapObject;

public class ResetPassowrd {
  public String Email;

  private static final String NAMESPACE = "http://tempuri.org/";
  private static final String METHOD_NAME = "ResetPassowrd";

  public SoapObject GetSoapParams() {
    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    request.addProperty("Email", this.Email);

    return request;
  }
  public String GetSoapAction() { return "http://tempuri.org/ResetPassowrd"; }
}
