/*
 * Describes one meter as twelve positional properties, numbered 0 to 11. getPropertyInfo supplies
 * each property's element name and type, getProperty reads a field by index, and setProperty
 * stores an incoming value by the same index. Three int fields are parsed from the value's text,
 * the company field goes through ElectComapny.valueOf, and every other field is a direct String
 * cast. register maps the "Meters" element to this class.
 */
package com.evdarel.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Meters extends BaseObject
{
	
	public int MeterId;
	public String MeterName;
	public String CustomerNo;
	public String EngineerNumber;
	public String AccountNo;
	public String DailyNo;
	public String RegionNo;
	public String BranchNumber;
	public ElectComapny company;
	public int StartDay;
	public int EndDay;
	public String PaymentNo;

	public Object getProperty(int propertyIndex)
	{
        switch(propertyIndex)
        {
        case 0:
            // The int fields MeterId, StartDay and EndDay are returned autoboxed as Integer.
            return MeterId;
        case 1:
            return MeterName;
        case 2:
            return CustomerNo;
        case 3:
            return EngineerNumber;
        case 4:
            return AccountNo;
        case 5:
            return DailyNo;
        case 6:
            return RegionNo;
        case 7:
            return BranchNumber;
        case 8:
            return company;
        case 9:
            return StartDay;
        case 10:
            return EndDay;
        case 11:
        	return PaymentNo;
        }
        // Indices outside 0 to 11 return null; setProperty and getPropertyInfo ignore them.
        return null;	
	}

	public int getPropertyCount() 
	{
		// This count must equal the highest case index plus one. A new field needs a matching case
		// in getProperty, getPropertyInfo and setProperty, and this number must be raised.
		return 12;
	}

    @SuppressWarnings("rawtypes")
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) 
    {
        switch(propertyIndex)
        {
        case 0:
            info.name = "MeterId";
            // INTEGER_CLASS is ksoap2's marker for an integer element. It is used for all three
            // int fields.
            info.type = PropertyInfo.INTEGER_CLASS;
            break;
        case 1:
            info.name = "MeterName";
            info.type = String.class;
            break;
        case 2:
            info.name = "CustomerNo";
            info.type = String.class;
            break;
        case 3:
            info.name = "EngineerNumber";
            info.type = String.class;
            break;
        case 4:
            info.name = "AccountNo";
            info.type = String.class;
            break;
        case 5:
            info.name = "DailyNo";
            info.type = String.class;
            break;
        case 6:
            info.name = "RegionNo";
            info.type = String.class;
            break;
        case 7:
            info.name = "BranchNumber";
            info.type = String.class;
            break;
        case 8:
            info.name = "company";
            info.type = ElectComapny.class;
            break;
        case 9:
            info.name = "StartDay";
            info.type = PropertyInfo.INTEGER_CLASS;
            break;
        case 10:
            info.name = "EndDay";
            info.type = PropertyInfo.INTEGER_CLASS;
            break;
    case 11:
      info.name = "PaymentNo";
      info.type = String.class;
      break;
        }
	}

	public void setProperty(int index, Object value) 
    {
        switch(index)
        {
        case 0:
            // Parsing the text accepts either an Integer or a text value. For example, a value
            // whose text is "42" sets MeterId to 42. A null value throws NullPointerException, and
            // non-numeric text throws NumberFormatException.
            MeterId = Integer.parseInt(value.toString());
            break;
        case 1:
            // The String fields need a value that is an actual String; any other type throws
            // ClassCastException.
            MeterName = (String)value;
            break;
        case 2:
            CustomerNo = (String)value;
            break;
        case 3:
            EngineerNumber = (String)value;
            break;
        case 4:
            AccountNo = (String)value;
            break;
        case 5:
            DailyNo = (String)value;
            break;
        case 6:
            RegionNo = (String)value;
            break;
        case 7:
            BranchNumber = (String)value;
            break;
        case 8:
            // The element's text must be a name that ElectComapny.valueOf accepts; a null value
            // fails on toString.
            company = ElectComapny.valueOf(value.toString());
            break;
        case 9:
            StartDay = Integer.parseInt(value.toString());
            break;
        case 10:
            EndDay = Integer.parseInt(value.toString());
            break;
    case 11:
      PaymentNo = (String)value;
      break;
        }
	}

    public void register(SoapSerializationEnvelope envelope) 
    {
        envelope.addMapping("http://tempuri.org/", "Meters", this.getClass());
    }

}
