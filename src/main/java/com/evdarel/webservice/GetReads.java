/*
 * Builds the GetReads request, whose only parameter is the meter id. GetSoapAction gives the
 * action string that matches it.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.SoapObject;

public class GetReads
{
	private static final String NAMESPACE = "http://tempuri.org/";

	private static final String METHOD_NAME = "GetReads";

	public int MeterId;

	public SoapObject GetSoapParams()
	{
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("MeterId", MeterId);
		return request;
	}

	public String GetSoapAction()
	{
		return NAMESPACE + METHOD_NAME;
	}
}
