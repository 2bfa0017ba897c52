/*
 * Builds the GetRegisteredMetersV3 request. It sends Email as its single parameter and supplies
 * the SOAP action formed from the namespace and method name.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.SoapObject;

public class GetRegisteredMetersV3 
{

	private static final String NAMESPACE = "http://tempuri.org/";

	private static final String METHOD_NAME = "GetRegisteredMetersV3";
	
	public String Email;

	public SoapObject GetSoapParams() 
	{
        SoapObject ret = new SoapObject(NAMESPACE, METHOD_NAME);
        
        ret.addProperty("Email", Email);
                
        return ret;
	}

	public String GetSoapAction() 
	{
		return NAMESPACE + METHOD_NAME;
	}

}
