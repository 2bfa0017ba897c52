/*
 * Builds the AddReadV2 request: the AddRead fields plus the isConfirmed flag, sent as a boolean
 * property. The reply is read through AddReadV2Response.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.SoapObject;

public class AddReadV2
{
	private static final String NAMESPACE = "http://tempuri.org/";

	private static final String METHOD_NAME = "AddReadV2";

	public String Email;
	public int MeterId;
	public int ReadValue;
	public boolean isConfirmed;

	public SoapObject GetSoapParams()
	{
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("Email", Email);
		request.addProperty("MeterId", MeterId);
		request.addProperty("ReadValue", ReadValue);
		request.addProperty("isConfirmed", isConfirmed);
		return request;
	}

	public String GetSoapAction()
	{
		return NAMESPACE + METHOD_NAME;
	}
}
