/*
 * Builds the UpdateMeterV2 SOAP request from meterId, Email, Name and PaymentNo, with company sent
 * last as text. GetSoapAction gives the matching action string.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class UpdateMeterV2 {
  public int meterId;
  public String Email;
  public String Name;
  public String PaymentNo;
  public ElectComapny company;

  private static final String NAMESPACE = "http://tempuri.org/";
  private static final String METHOD_NAME = "UpdateMeterV2";

  public SoapObject GetSoapParams() {
    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    request.addProperty("meterId", this.meterId);
    request.addProperty("Email", this.Email);
    request.addProperty("Name", this.Name);
    request.addProperty("PaymentNo", this.PaymentNo);

    PropertyInfo pInfo1 = new PropertyInfo();
    pInfo1.setName("company");
    // company must be set, since its toString is called. The name is passed through
    // ElectComapny.valueOf, then sent back as a String-typed property.
    pInfo1.setValue(ElectComapny.valueOf(company.toString()).toString());
    pInfo1.setType(String.class);
    request.addProperty(pInfo1);
    return request;
  }
  public String GetSoapAction() { return "http://tempuri.org/UpdateMeterV2"; }
}
