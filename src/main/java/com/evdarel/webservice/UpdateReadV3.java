/*
 * Builds the UpdateReadV3 request. Callers fill the public fields, then take the body from
 * GetSoapParams and the action from GetSoapAction.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.SoapObject;

public class UpdateReadV3{
    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String METHOD_NAME ="UpdateReadV3";
    

    public String Email;
    public int Month;
    public int MeterId;	
    public int OldReadValue;
    public int NewReadValue;
    public String ImgaeURL;
    public boolean isConfirmed;
    
    
    /**
     * Same parameters as UpdateReadV2 (UpdateRead plus the isConfirmed flag), plus an image URL string.
     */
    public SoapObject GetSoapParams(){
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);  
        //对应WebService里面的UpdateReadV3方法  
           
        request.addProperty("Email", Email);
        request.addProperty("Month", Month);
        request.addProperty("MeterId", MeterId);
        request.addProperty("OldReadValue", OldReadValue); 
        request.addProperty("NewReadValue", NewReadValue);
        // The "ImgaeURL" key is sent exactly as written. The field stays null unless the caller
        // sets it.
        request.addProperty("ImgaeURL", ImgaeURL);
        request.addProperty("isConfirmed", isConfirmed);
        return request;
    }
    public String GetSoapAction(){
        return NAMESPACE + METHOD_NAME;
    }
}
