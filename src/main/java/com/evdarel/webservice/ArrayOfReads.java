/*
 * A LiteralArrayVector of Reads elements, registered under the type name ArrayOfReads.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfReads extends LiteralArrayVector
{

	@Override
	protected String getItemDescriptor()
	{
		return "Reads";
	}

	@Override
	protected Class getElementClass()
	{
		return Reads.class;
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		super.register(envelope, "http://tempuri.org/", "ArrayOfReads");
	}

}
