/*
 * A LiteralArrayVector of Meters. It supplies the item element name and element class, and
 * registers under the type name ArrayOfMeters.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfMeters extends LiteralArrayVector
{

	@Override
	protected String getItemDescriptor()
	{
		return "Meters";
	}

	@Override
	protected Class getElementClass()
	{
		return Meters.class;
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		super.register(envelope, "http://tempuri.org/", "ArrayOfMeters");
	}

}
