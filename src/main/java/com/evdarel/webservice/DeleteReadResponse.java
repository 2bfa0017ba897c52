/*
 * Receives the DeleteRead reply, whose only property is a string result. register makes ksoap2
 * build this class for the response element.
 */
package com.evdarel.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DeleteReadResponse extends BaseObject
{
	public String DeleteReadResult;

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping(NAMESPACE, "DeleteReadResponse", this.getClass());
	}

	/**
	 * Because the count is 1, the index is never checked; all four accessors act on
	 * DeleteReadResult.
	 */
	@Override
	public Object getProperty(int index)
	{
		return DeleteReadResult;
	}

	@Override
	public int getPropertyCount()
	{
		return 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		info.name = "DeleteReadResult";
		info.type = String.class;
	}

	@Override
	public void setProperty(int index, Object value)
	{
		DeleteReadResult = (String) value;
	}
}
