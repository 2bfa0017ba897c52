/*
 * Holds the GetReads reply as two positional properties: a result string at index 0 and an
 * ArrayOfReads at index 1. getProperty, getPropertyInfo and setProperty all use these same
 * indices. register maps the reply element to this class and then registers ArrayOfReads, so the
 * nested list is decoded as well.
 */
package com.evdarel.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetReadsResponse extends BaseObject
{
	
	public String GetReadsResult;
	public ArrayOfReads Reads;

	public Object getProperty(int propertyIndex)
	{
        switch(propertyIndex)
        {
        case 0:
            return GetReadsResult;
        case 1:
            return Reads;
        }
        // Indices other than 0 and 1 return null here, and getPropertyInfo and setProperty ignore
        // them the same way.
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
            info.name = "GetReadsResult";
            info.type = String.class;
            break;
        case 1:
            info.name = "Reads";
            info.type = ArrayOfReads.class;
            break;
        }
	}

	public void setProperty(int index, Object value) 
    {
        switch(index)
        {
        case 0:
            GetReadsResult = (String)value;
            break;
        case 1:
        	// A value of another type is swapped for an empty ArrayOfReads rather than failing the
        	// whole reply. A null value still casts and leaves Reads null.
        	try{
        		Reads = (ArrayOfReads)value;
        	}catch(ClassCastException ex){
        		Reads = new ArrayOfReads();
        	}
            break;
        }
	}

    public void register(SoapSerializationEnvelope envelope) 
    {
        envelope.addMapping("http://tempuri.org/", "GetReadsResponse", this.getClass());
        new ArrayOfReads().register(envelope);
    }

}
