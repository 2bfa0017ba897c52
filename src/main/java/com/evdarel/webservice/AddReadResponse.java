/*
 * Receives the AddRead reply, which has a single string property. register maps the response
 * element to this class.
 */
package com.evdarel.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class AddReadResponse extends BaseObject
{
	public String AddReadResult;

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping(NAMESPACE, "AddReadResponse", this.getClass());
	}

	/**
	 * With one property, the index is never checked: every index reads, describes or writes
	 * AddReadResult.
	 */
	@Override
	public Object getProperty(int index)
	{
		return AddReadResult;
	}

	@Override
	public int getPropertyCount()
	{
		return 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		info.name = "AddReadResult";
		info.type = String.class;
	}

	@Override
	public void setProperty(int index, Object value)
	{
		AddReadResult = (String) value;
	}
}
