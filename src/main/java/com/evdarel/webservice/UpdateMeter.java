/*
 * Builds the UpdateMeter SOAP request from a meter's id, Email, Name and billing identifiers, with
 * company sent last as text. GetSoapAction gives the matching action string. Child elements follow
 * the order of the addProperty calls.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class UpdateMeter {
  public int meterId;
  public String Email;
  public String Name;
  public String EngineerNumber;
  public String AccountNo;
  public int DailyNo;
  public String RegionNo;
  public String PaymentNo;
  public String BranchNumber;
  public ElectComapny company;

  private static final String NAMESPACE = "http://tempuri.org/";
  private static final String METHOD_NAME = "UpdateMeter";

  public SoapObject GetSoapParams() {
    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    // meterId here and DailyNo below are ints, so they go in as numeric properties, unlike the
    // text fields.
    request.addProperty("meterId", this.meterId);
    request.addProperty("Email", this.Email);
    request.addProperty("Name", this.Name);
    request.addProperty("EngineerNumber", this.EngineerNumber);
    request.addProperty("AccountNo", this.AccountNo);
    request.addProperty("DailyNo", this.DailyNo);
    request.addProperty("RegionNo", this.RegionNo);
    request.addProperty("BranchNumber", this.BranchNumber);
    request.addProperty("PaymentNo", this.PaymentNo);

    PropertyInfo pInfo1 = new PropertyInfo();
    pInfo1.setName("company");
    // company must be set before the call, since its toString is used. The name goes through
    // ElectComapny.valueOf and back to text, then is sent as a String-typed property.
    pInfo1.setValue(ElectComapny.valueOf(company.toString()).toString());
    pInfo1.setType(String.class);
    request.addProperty(pInfo1);
    return request;
  }
  public String GetSoapAction() { return "http://tempuri.org/UpdateMeter"; }
}
