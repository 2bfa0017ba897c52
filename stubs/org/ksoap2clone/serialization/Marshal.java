/*
 * Stand-in for the SOAP client library (org.ksoap2clone): turns values of one Java type to and
 * from the text of an element, once registered on an envelope.
 */
package org.ksoap2clone.serialization;

public interface Marshal {
	Object readInstance(String text);

	String writeInstance(Object value);

	void register(SoapSerializationEnvelope envelope);
}
