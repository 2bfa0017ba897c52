/*
 * Builds the GetReadsV3 request, which sends MeterId as its only parameter and pairs it with its
 * SOAP action.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.SoapObject;

public class GetReadsV3 
{

	private static final String NAMESPACE = "http://tempuri.org/";

	private static final String METHOD_NAME = "GetReadsV3";
	
	public int MeterId;

	public SoapObject GetSoapParams() 
	{
        SoapObject ret = new SoapObject(NAMESPACE, METHOD_NAME);
        
        ret.addProperty("MeterId", MeterId);
                
        return ret;
	}

	public String GetSoapAction() 
	{
		// The action is the namespace followed directly by the method name.
		return NAMESPACE + METHOD_NAME;
	}

}
