/*
 * Builds the SOAP request for the AddMeter web method. Callers fill the public fields, then call
 * GetSoapParams for the request body and GetSoapAction for the action string. Both derive from the
 * same namespace and method name, so they always agree, and the reply is read through
 * AddMeterResponse.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class AddMeter
{
	private static final String NAMESPACE = "http://tempuri.org/";

	private static final String METHOD_NAME = "AddMeter";

	public String Email;
	public String Name;
	public String EngineerNumber;
	public String AccountNo;
	public int DailyNo;
	public String RegionNo;
	public String BranchNumber;
	public String PaymentNo;
	public ElectComapny company;

	public SoapObject GetSoapParams()
	{
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("Email", Email);
		request.addProperty("Name", Name);
		request.addProperty("EngineerNumber", EngineerNumber);
		request.addProperty("AccountNo", AccountNo);
		request.addProperty("DailyNo", DailyNo);
		request.addProperty("RegionNo", RegionNo);
		request.addProperty("BranchNumber", BranchNumber);
		request.addProperty("PaymentNo", PaymentNo);
		// company is added as an explicit String-typed property holding the constant's name, so
		// SouthDelta is sent as "SouthDelta". company must be set before this call because it is
		// dereferenced here.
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
