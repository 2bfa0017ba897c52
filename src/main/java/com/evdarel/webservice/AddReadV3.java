/*
 * Builds the AddReadV3 request: the AddReadV2 fields plus an image URL string. Property names are
 * literal strings, so each must match the service's parameter name character for character.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.SoapObject;

public class AddReadV3
{
	private static final String NAMESPACE = "http://tempuri.org/";

	private static final String METHOD_NAME = "AddReadV3";

	public String Email;
	public int MeterId;
	public int ReadValue;
	public boolean isConfirmed;
	public String ImgaeURL;

	public SoapObject GetSoapParams()
	{
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("Email", Email);
		request.addProperty("MeterId", MeterId);
		request.addProperty("ReadValue", ReadValue);
		request.addProperty("isConfirmed", isConfirmed);
		request.addProperty("ImgaeURL", ImgaeURL);
		return request;
	}

	public String GetSoapAction()
	{
		return NAMESPACE + METHOD_NAME;
	}
}
