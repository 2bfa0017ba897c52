/*
 * A LiteralArrayVector whose items are MetersV3 elements, registered under the type name
 * ArrayOfMetersV3.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfMetersV3 extends LiteralArrayVector
{

	@Override
	protected String getItemDescriptor()
	{
		return "MetersV3";
	}

	@Override
	protected Class getElementClass()
	{
		return MetersV3.class;
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		super.register(envelope, "http://tempuri.org/", "ArrayOfMetersV3");
	}

}
