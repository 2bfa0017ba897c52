/*
 * Stand-in for the SOAP client library (org.ksoap2): byte arrays travel as base64 text.
 */
package org.ksoap2.serialization;

import java.util.Base64;

public class MarshalBase64 implements Marshal {

	public Object readInstance(String text) {
		return Base64.getMimeDecoder().decode(text);
	}

	public String writeInstance(Object value) {
		return Base64.getEncoder().encodeToString((byte[]) value);
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMarshal(byte[].class, this);
	}
}
