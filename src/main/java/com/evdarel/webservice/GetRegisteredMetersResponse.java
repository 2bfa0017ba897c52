/*
 * Holds the GetRegisteredMeters reply as two positional properties: the result string at index 0
 * and the meter list at index 1. getProperty, getPropertyInfo and setProperty must agree on these
 * indices. register maps the reply element to this class and also registers ArrayOfMeters, so the
 * list is decoded into typed objects.
 */
package com.evdarel.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetRegisteredMetersResponse extends BaseObject
{
	
	public String GetRegisteredMetersResult;
	public ArrayOfMeters AllMeters;

	public Object getProperty(int propertyIndex)
	{
        switch(propertyIndex)
        {
        case 0:
            return GetRegisteredMetersResult;
        case 1:
            return AllMeters;
        }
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
            info.name = "GetRegisteredMetersResult";
            info.type = String.class;
            break;
        case 1:
            // The element is named "AllMeters", not after the method, and must match the reply's
            // element name.
            info.name = "AllMeters";
            info.type = ArrayOfMeters.class;
            break;
        }
	}

	public void setProperty(int index, Object value) 
    {
        switch(index)
        {
        case 0:
            GetRegisteredMetersResult = (String)value;
            break;
        case 1:
        	// A list value of any other type becomes an empty ArrayOfMeters instead of an
        	// exception. A null value casts fine and leaves AllMeters null.
        	try{
        		AllMeters = (ArrayOfMeters)value;
        	}catch(ClassCastException ex){
        		AllMeters = new ArrayOfMeters();
        	}
            break;
        }
	}

    public void register(SoapSerializationEnvelope envelope) 
    {
        envelope.addMapping("http://tempuri.org/", "GetRegisteredMetersResponse", this.getClass());
        new ArrayOfMeters().register(envelope);
    }

}
