/*
 * Builds the SignUpWithNationalId SOAP request with the SignUp fields plus NationalId. It adds
 * GoogleId, Email, Mobile, Password and NationalId as plain properties, then Long and Lat as text,
 * in that element order. GetSoapAction gives the matching action string.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SignUpWithNationalId {
  public String Email;
  public String Mobile;
  public String Password;
  public String GoogleId;
  public String NationalId;
  public float Long;
  public float Lat;

  private static final String NAMESPACE = "http://tempuri.org/";
  private static final String METHOD_NAME = "SignUpWithNationalId";

  public SoapObject GetSoapParams() {
    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    request.addProperty("GoogleId", this.GoogleId);
    request.addProperty("Email", this.Email);
    request.addProperty("Mobile", this.Mobile);
    request.addProperty("Password", this.Password);
    request.addProperty("NationalId", this.NationalId);

    // Coordinates are sent as string-typed properties
    PropertyInfo pInfo1 = new PropertyInfo();
    pInfo1.setName("Long");
    // The float is widened to double before toString, so 35.25f becomes "35.25" while 31.2f
    // becomes "31.200000762939453".
    pInfo1.setValue(Double.valueOf(this.Long).toString());
    pInfo1.setType(String.class);
    request.addProperty(pInfo1);

    PropertyInfo pInfo2 = new PropertyInfo();
    pInfo2.setName("Lat");
    pInfo2.setValue(Double.valueOf(this.Lat).toString());
    pInfo2.setType(String.class);
    request.addProperty(pInfo2);

    return request;
  }
  public String GetSoapAction() { return "http://tempuri.org/SignUpWithNationalId"; }
}
