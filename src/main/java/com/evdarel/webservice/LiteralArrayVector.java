package com.evdarel.webservice;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Base of the ArrayOf* lists: the element holds one child element per item, each named by
 * getItemDescriptor and read into getElementClass. The list has that one property, repeated: the
 * envelope hands every item read to setProperty, which appends it, and writes item i as
 * getProperty(i).
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class LiteralArrayVector extends Vector implements KvmSerializable
{
	protected abstract String getItemDescriptor();

	protected abstract Class getElementClass();

	public void register(SoapSerializationEnvelope envelope, String namespace, String name)
	{
		envelope.addMapping(namespace, name, this.getClass());
		envelope.addMapping(namespace, getItemDescriptor(), getElementClass());
	}

	public Object getProperty(int index)
	{
		return get(index);
	}

	public int getPropertyCount()
	{
		return 1;
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		info.name = getItemDescriptor();
		info.type = getElementClass();
	}

	public void setProperty(int index, Object value)
	{
		add(value);
	}
}
