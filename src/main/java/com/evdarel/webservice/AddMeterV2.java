/*
 * Builds the AddMeterV2 request, which sends only Email, Name, PaymentNo and company.
 * GetSoapParams gives the body and GetSoapAction the matching action; the reply is read by
 * AddMeterV2Response.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class AddMeterV2
{
	private static final String NAMESPACE = "http://tempuri.org/";

	private static final String METHOD_NAME = "AddMeterV2";

	public String Email;
	public String Name;
	public String PaymentNo;
	public ElectComapny company;

	public SoapObject GetSoapParams()
	{
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("Email", Email);
		request.addProperty("Name", Name);
		request.addProperty("PaymentNo", PaymentNo);
		// As in AddMeter, company goes out as the String name of the constant and must not be null
		// when this runs.
		PropertyInfo pInfo1 = new PropertyInfo();
		pInfo1.setName("company");
		pInfo1.setValue(ElectComapny.valueOf(company.toString()).toString());
		pInfo1.setType(String.class);
		request.addProperty(pInfo1);
		return request;
	}

	public String GetSoapAction()
	{
		return NAMESPACE + METHOD_NAME;
	}
}
