/*
 * Stand-in for the SOAP client library (org.ksoap2): the name, type and value of one
 * property of a request or response.
 */
package org.ksoap2.serialization;

public class PropertyInfo {
	public static final Class<Integer> INTEGER_CLASS = Integer.class;
	public static final Class<Boolean> BOOLEAN_CLASS = Boolean.class;

	public String name;
	public Object type;
	public Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setType(Object type) {
		this.type = type;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
