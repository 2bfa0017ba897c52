/*
 * Receives the AddMeter reply through ksoap2. register maps the response element name in the
 * shared namespace to this class, and the parser then fills each child through setProperty, using
 * the slot numbers that getPropertyInfo describes. The five slots are fixed: 0 the result text, 1
 * meterId, 2 StartDay, 3 EndDay and 4 MeterName.
 */
package com.evdarel.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class AddMeterResponse extends BaseObject
{
	public String AddMeterResult;
	public int meterId;
	public int StartDay;
	public int EndDay;
	public String MeterName;

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping(NAMESPACE, "AddMeterResponse", this.getClass());
	}

	@Override
	public Object getProperty(int index)
	{
		switch (index)
		{
			case 0:
				return AddMeterResult;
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
				info.name = "AddMeterResult";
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
				AddMeterResult = (String) value;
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
