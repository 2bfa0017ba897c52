/*
 * Builds the AddRead request, which sends an email, a meter id and a read value. GetSoapParams and
 * GetSoapAction both use METHOD_NAME, so the body and action stay consistent.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.SoapObject;

public class AddRead
{
	private static final String NAMESPACE = "http://tempuri.org/";

	private static final String METHOD_NAME = "AddRead";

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
