/*
 * Holds the GetRegisteredMetersV3 reply as two indexed properties: the result string at position 0
 * and an ArrayOfMetersV3 named "AllMeters" at position 1. The index order is shared by
 * getProperty, getPropertyInfo and setProperty. register maps this class and then ArrayOfMetersV3
 * so the nested meters are decoded.
 */
package com.evdarel.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetRegisteredMetersV3Response extends BaseObject
{
	
	public String GetRegisteredMetersV3Result;
	public ArrayOfMetersV3 AllMeters;

	public Object getProperty(int propertyIndex)
	{
        switch(propertyIndex)
        {
        case 0:
            return GetRegisteredMetersV3Result;
        case 1:
            return AllMeters;
        }
        // Out-of-range indices give null, and the other accessors skip them.
        return null;	
	}

	public int getPropertyCount() 
	{
		return 2;
	}

    @SuppressWarnings("rawtypes")
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) 
    {
        switch(propertyIndex)
        {
        case 0:
            info.name = "GetRegisteredMetersV3Result";
            info.type = String.class;
            break;
        case 1:
            info.name = "AllMeters";
            info.type = ArrayOfMetersV3.class;
            break;
        }
	}

	public void setProperty(int index, Object value) 
    {
        switch(index)
        {
        case 0:
            GetRegisteredMetersV3Result = (String)value;
            break;
        case 1:
        	// A value that is not an ArrayOfMetersV3 is replaced by an empty one. A null value
        	// passes the cast and leaves AllMeters null.
        	try{
        		AllMeters = (ArrayOfMetersV3)value;
        	}catch(ClassCastException ex){
        		AllMeters = new ArrayOfMetersV3();
        	}
            break;
        }
	}

    public void register(SoapSerializationEnvelope envelope) 
    {
        envelope.addMapping("http://tempuri.org/", "GetRegisteredMetersV3Response", this.getClass());
        new ArrayOfMetersV3().register(envelope);
    }

}
