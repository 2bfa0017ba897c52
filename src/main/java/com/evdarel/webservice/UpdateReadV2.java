/*
 * Builds the UpdateReadV2 request. It sends the same reading fields as UpdateRead, plus an
 * isConfirmed flag added after NewReadValue.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.SoapObject;

public class UpdateReadV2{
    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String METHOD_NAME ="UpdateReadV2";
    

    public String Email;
    public int Month;
    public int MeterId;	
    public int OldReadValue;
    public int NewReadValue;
    public boolean isConfirmed;
    
    
    public SoapObject GetSoapParams(){
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);  
        //对应WebService里面的UpdateReadV2方法  
           
        request.addProperty("Email", Email);
        request.addProperty("Month", Month);
        request.addProperty("MeterId", MeterId);
        request.addProperty("OldReadValue", OldReadValue); 
        request.addProperty("NewReadValue", NewReadValue);
        // isConfirmed stays false unless the caller sets it, so a request built without setting it
        // is sent as unconfirmed.
        request.addProperty("isConfirmed", isConfirmed); 
        return request;
    }
    public String GetSoapAction(){
        return NAMESPACE + METHOD_NAME;
    }
}
