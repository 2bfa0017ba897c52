/*
 * Builds the SOAP request for the UpdateMeterV3 operation from its public fields. Callers set
 * meterId, Email, Name, PaymentNo, BillNum and company, then call GetSoapParams for the body and
 * GetSoapAction for the action string.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class UpdateMeterV3{
    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String METHOD_NAME ="UpdateMeterV3";
    

    public int meterId;
    
    public String Email;
    public String Name;
    public String PaymentNo;
    public String BillNum;
    public ElectComapny company;
    
    public SoapObject GetSoapParams(){
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);  
           
        request.addProperty("meterId", meterId);
        request.addProperty("Email", Email);
        request.addProperty("Name", Name);
        request.addProperty("PaymentNo", PaymentNo);
        request.addProperty("BillNum", BillNum);
        
        PropertyInfo pInfo = new PropertyInfo();
        pInfo.setName("company");
        // The company passes through ElectComapny.valueOf and back to a string, so it is sent
        // typed as a plain String. A null company throws here, before any request is returned.
        pInfo.setValue(ElectComapny.valueOf(company.toString()).toString());
        pInfo.setType(String.class);
        request.addProperty(pInfo);
        
        return request;
    }
    public String GetSoapAction(){
        return NAMESPACE + METHOD_NAME;
    }
}
