/*
 * Builds the DeleteMeter request from an email and a meter id. GetSoapAction returns the namespace
 * with the method name appended.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.SoapObject;

public class DeleteMeter
{
	private static final String NAMESPACE = "http://tempuri.org/";

	private static final String METHOD_NAME = "DeleteMeter";

	public String Email;
	public int meterId;

	public SoapObject GetSoapParams()
	{
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("Email", Email);
		request.addProperty("meterId", meterId);
		return request;
	}

	public String GetSoapAction()
	{
		return NAMESPACE + METHOD_NAME;
	}
}
