/*
 * Receives the AddReadV3 reply: slot 0 holds the result text and slot 1 an integer ErrorCode.
 * register ties the response element to this class for ksoap2.
 */
package com.evdarel.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class AddReadV3Response extends BaseObject
{
	public String AddReadV3Result;
	public int ErrorCode;

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping(NAMESPACE, "AddReadV3Response", this.getClass());
	}

	@Override
	public Object getProperty(int index)
	{
		switch (index)
		{
			case 0:
				return AddReadV3Result;
			case 1:
				return ErrorCode;
		}

		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		switch (index)
		{
			case 0:
				info.name = "AddReadV3Result";
				info.type = String.class;
				break;
			case 1:
				info.name = "ErrorCode";
				info.type = PropertyInfo.INTEGER_CLASS;
				break;
		}
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch (index)
		{
			case 0:
				AddReadV3Result = (String) value;
				break;
			case 1:
				ErrorCode = (Integer) value;
				break;
		}
	}
}
