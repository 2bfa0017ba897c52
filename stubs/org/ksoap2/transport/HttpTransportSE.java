/*
 * Stand-in for the SOAP client library (org.ksoap2): POSTs the envelope to the service's
 * address with the SOAPAction header, and reads the answer into the envelope. An HTTP error or a
 * SOAP fault throws.
 */
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	public boolean debug;
	public String requestDump;
	public String responseDump;

	private final String url;
	private final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		KXmlSerializer xml = new KXmlSerializer();
		xml.setOutput(request, "UTF-8");
		xml.startDocument("UTF-8", null);
		envelope.write(xml);
		byte[] requestBytes = request.toByteArray();
		if (debug)
			requestDump = new String(requestBytes, "UTF-8");

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		// This stub always sends text/xml and wraps the action in quotes, whatever the envelope's
		// version; ksoap2 sends the action as passed, leaves it out and uses application/soap+xml
		// for SOAP 1.2, and also sends User-Agent, Connection: close and Accept-Encoding: gzip.
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		connection.setFixedLengthStreamingMode(requestBytes.length);
		try {
			OutputStream out = connection.getOutputStream();
			out.write(requestBytes);
			out.close();

			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; in != null && (n = in.read(buffer)) > 0;)
				response.write(buffer, 0, n);
			if (debug)
				responseDump = response.toString("UTF-8");

			if (status >= 400 && response.size() == 0)
				throw new IOException("HTTP " + status);
			XmlPullParser parser = new KXmlParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(new ByteArrayInputStream(response.toByteArray()), null);
			envelope.parse(parser);
			if (status >= 400)
				throw new IOException("HTTP " + status);
		} finally {
			connection.disconnect();
		}
	}
}
