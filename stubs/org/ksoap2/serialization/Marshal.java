/*
 * Stand-in for the SOAP client library (org.ksoap2): turns values of one Java type to and
 * from the text of an element, once registered on an envelope.
 */
package org.ksoap2.serialization;

public interface Marshal {
	Object readInstance(String text);

	String writeInstance(Object value);

	void register(SoapSerializationEnvelope envelope);
}
