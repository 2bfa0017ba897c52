/*
 * Receives the DeleteMeter reply, a single string result. register maps the response element to
 * this class so ksoap2 can create it.
 */
package com.evdarel.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DeleteMeterResponse extends BaseObject
{
	public String DeleteMeterResult;

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping(NAMESPACE, "DeleteMeterResponse", this.getClass());
	}

	/**
	 * There is only one property, so the index is ignored: every index returns, describes or sets
	 * DeleteMeterResult.
	 */
	@Override
	public Object getProperty(int index)
	{
		return DeleteMeterResult;
	}

	@Override
	public int getPropertyCount()
	{
		return 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		info.name = "DeleteMeterResult";
		info.type = String.class;
	}

	@Override
	public void setProperty(int index, Object value)
	{
		DeleteMeterResult = (String) value;
	}
}
