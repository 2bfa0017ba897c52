/*
 * Builds the DeleteRead request from an email, a meter id and the read value to remove. Body and
 * action share METHOD_NAME.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.SoapObject;

public class DeleteRead
{
	private static final String NAMESPACE = "http://tempuri.org/";

	private static final String METHOD_NAME = "DeleteRead";

	public String Email;
	public int MeterId;
	public int ReadValue;

	public SoapObject GetSoapParams()
	{
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("Email", Email);
		request.addProperty("MeterId", MeterId);
		request.addProperty("ReadValue", ReadValue);
		return request;
	}

	public String GetSoapAction()
	{
		return NAMESPACE + METHOD_NAME;
	}
}
