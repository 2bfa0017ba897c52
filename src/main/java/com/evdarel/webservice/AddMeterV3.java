/*
 * Builds the AddMeterV3 request: the AddMeterV2 fields plus BillNum, all sent as string properties
 * except company. GetSoapParams and GetSoapAction share one method name, and the reply maps to
 * AddMeterV3Response.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class AddMeterV3
{
	private static final String NAMESPACE = "http://tempuri.org/";

	private static final String METHOD_NAME = "AddMeterV3";

	public String Email;
	public String Name;
	public String PaymentNo;
	public String BillNum;
	public ElectComapny company;

	public SoapObject GetSoapParams()
	{
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("Email", Email);
		request.addProperty("Name", Name);
		request.addProperty("PaymentNo", PaymentNo);
		request.addProperty("BillNum", BillNum);
		// company is converted to its constant name, for example Behirah becomes "Behirah", and
		// sent with String type. A null company fails here.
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
