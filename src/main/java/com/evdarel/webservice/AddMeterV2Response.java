/*
 * Receives the AddMeterV2 reply. register ties the response element name to this class on an
 * envelope, and ksoap2 then walks slots 0 to 4 through getPropertyInfo and setProperty. The slots
 * are: 0 the result text, 1 meterId, 2 StartDay, 3 EndDay and 4 MeterName, the same layout
 * AddMeterResponse uses.
 */
package com.evdarel.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class AddMeterV2Response extends BaseObject
{
	public String AddMeterV2Result;
	public int meterId;
	public int StartDay;
	public int EndDay;
	public String MeterName;

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping(NAMESPACE, "AddMeterV2Response", this.getClass());
	}

	@Override
	public Object getProperty(int index)
	{
		switch (index)
		{
			case 0:
				return AddMeterV2Result;
			case 1:
				return meterId;
			case 2:
				return StartDay;
			case 3:
				return EndDay;
			case 4:
				return MeterName;
		}

		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return 5;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		switch (index)
		{
			case 0:
				info.name = "AddMeterV2Result";
				info.type = String.class;
				break;
			case 1:
				info.name = "meterId";
				info.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 2:
				info.name = "StartDay";
				info.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 3:
				info.name = "EndDay";
				info.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 4:
				info.name = "MeterName";
				info.type = String.class;
				break;
		}
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch (index)
		{
			case 0:
				AddMeterV2Result = (String) value;
				break;
			case 1:
				meterId = (Integer) value;
				break;
			case 2:
				StartDay = (Integer) value;
				break;
			case 3:
				EndDay = (Integer) value;
				break;
			case 4:
				MeterName = (String) value;
				break;
		}
	}
}
