/*
 * Holds the GetReadsV3 reply as two positional properties: the result string at index 0 and an
 * ArrayOfReadsV3 named "Reads" at index 1. The same indices drive getProperty, getPropertyInfo and
 * setProperty. register maps the reply element to this class and then registers ArrayOfReadsV3 so
 * the nested list is decoded.
 */
package com.evdarel.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetReadsV3Response extends BaseObject
{
	
	public String GetReadsV3Result;
	public ArrayOfReadsV3 Reads;

	public Object getProperty(int propertyIndex)
	{
        switch(propertyIndex)
        {
        case 0:
            return GetReadsV3Result;
        case 1:
            return Reads;
        }
        // Any index besides 0 and 1 yields null, and the other two accessors do nothing for it.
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
            info.name = "GetReadsV3Result";
            info.type = String.class;
            break;
        case 1:
            info.name = "Reads";
            info.type = ArrayOfReadsV3.class;
            break;
        }
	}

	public void setProperty(int index, Object value) 
    {
        switch(index)
        {
        case 0:
            GetReadsV3Result = (String)value;
            break;
        case 1:
        	// If Reads arrives as another type it becomes an empty ArrayOfReadsV3 instead of
        	// throwing. A null value casts without error and leaves Reads null.
        	try{
        		Reads = (ArrayOfReadsV3)value;
        	}catch(ClassCastException ex){
        		Reads = new ArrayOfReadsV3();
        	}
            break;
        }
	}

    public void register(SoapSerializationEnvelope envelope) 
    {
        envelope.addMapping("http://tempuri.org/", "GetReadsV3Response", this.getClass());
        new ArrayOfReadsV3().register(envelope);
    }

}
