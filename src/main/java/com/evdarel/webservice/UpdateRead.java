/*
 * Packs a meter reading change into the request for the UpdateRead operation: the user email,
 * month, meter id, and old and new read values. GetSoapParams builds the body and GetSoapAction
 * returns the matching action.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.SoapObject;

public class UpdateRead{
    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String METHOD_NAME ="UpdateRead";
    

    public String Email;
    public int Month;
    public int MeterId;	
    public int OldReadValue;
    public int NewReadValue;
    
    
    public SoapObject GetSoapParams(){
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);  
        //对应WebService里面的UpdateRead方法  
           
        request.addProperty("Email", Email);
        // The key strings are the element names sent, so they must match the service's parameter
        // names exactly. Int fields the caller never set go out as 0.
        request.addProperty("Month", Month);
        request.addProperty("MeterId", MeterId);
        request.addProperty("OldReadValue", OldReadValue); 
        request.addProperty("NewReadValue", NewReadValue);
        
        return request;
    }
    public String GetSoapAction(){
        return NAMESPACE + METHOD_NAME;
    }
}
