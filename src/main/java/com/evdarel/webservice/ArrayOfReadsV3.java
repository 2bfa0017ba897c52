/*
 * A LiteralArrayVector of ReadsV3 elements, registered under the type name ArrayOfReadsV3.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfReadsV3 extends LiteralArrayVector
{

	@Override
	protected String getItemDescriptor()
	{
		return "ReadsV3";
	}

	@Override
	protected Class getElementClass()
	{
		return ReadsV3.class;
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		super.register(envelope, "http://tempuri.org/", "ArrayOfReadsV3");
	}

}
