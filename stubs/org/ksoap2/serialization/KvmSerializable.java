/*
 * Stand-in for the SOAP client library (org.ksoap2): an object that the envelope writes and
 * fills property by property, each property named and typed by getPropertyInfo.
 */
package org.ksoap2.serialization;

import java.util.Hashtable;

@SuppressWarnings("rawtypes")
public interface KvmSerializable {
	Object getProperty(int index);

	int getPropertyCount();

	void setProperty(int index, Object value);

	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
