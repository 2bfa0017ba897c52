/*
 * Stand-in for the SOAP client library (org.ksoap2): writes a SOAP 1.1 request envelope from
 * the output SoapObject, and reads the response body into the class mapped to its element.
 * Response properties are read by the types their getPropertyInfo gives: String (an empty element
 * is ""), Integer, Boolean, a registered Marshal's type, a KvmSerializable (read in turn); any
 * other type, dates and enums among them, is handed on as text. A SOAP fault throws.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope {
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public boolean dotNet;
	public Element[] headerOut;
	public Object bodyIn;
	Object bodyOut;

	private final Map<String, Class<?>> mappings = new HashMap<String, Class<?>>();
	private final Map<Class<?>, Marshal> marshals = new HashMap<Class<?>, Marshal>();

	/** version: 110 for SOAP 1.1, the only one written. */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public void addMapping(String namespace, String name, Class<?> clazz) {
		mappings.put(namespace + "|" + name, clazz);
	}

	public void addMarshal(Class<?> clazz, Marshal marshal) {
		marshals.put(clazz, marshal);
	}

	public void write(XmlSerializer xml) throws IOException {
		xml.setPrefix("soap", ENV);
		xml.setPrefix("xsi", XSI);
		xml.startTag(ENV, "Envelope");
		if (headerOut != null) {
			xml.startTag(ENV, "Header");
			for (Element header : headerOut)
				header.write(xml);
			xml.endTag(ENV, "Header");
		}
		xml.startTag(ENV, "Body");
		SoapObject request = (SoapObject) bodyOut;
		String paramNamespace = dotNet ? request.namespace : "";
		if (dotNet)
			xml.setPrefix("", request.namespace);
		xml.startTag(request.namespace, request.name);
		for (PropertyInfo p : request.properties) {
			xml.startTag(paramNamespace, p.name);
			writeValue(xml, paramNamespace, p.value);
			xml.endTag(paramNamespace, p.name);
		}
		xml.endTag(request.namespace, request.name);
		xml.endTag(ENV, "Body");
		xml.endTag(ENV, "Envelope");
		xml.endDocument();
	}

	private void writeValue(XmlSerializer xml, String namespace, Object value) throws IOException {
		if (value == null) {
			xml.attribute(XSI, "nil", "true");
		} else if (marshals.containsKey(value.getClass())) {
			xml.text(marshals.get(value.getClass()).writeInstance(value));
		} else if (value instanceof KvmSerializable) {
			KvmSerializable object = (KvmSerializable) value;
			// a list has one property, its item, repeated
			boolean list = value instanceof List;
			for (int i = 0; i < (list ? ((List<?>) value).size() : object.getPropertyCount()); i++) {
				PropertyInfo info = new PropertyInfo();
				object.getPropertyInfo(list ? 0 : i, null, info);
				xml.startTag(namespace, info.name);
				writeValue(xml, namespace, object.getProperty(i));
				xml.endTag(namespace, info.name);
			}
		} else {
			xml.text(value.toString());
		}
	}

	/** Reads a response; the parser must have namespace processing on. */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		parser.nextTag();
		if (parser.getName().equals("Header")) {
			skip(parser);
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		parser.nextTag();
		if (ENV.equals(parser.getNamespace()) && parser.getName().equals("Fault"))
			throw new IOException("SOAP fault: " + readFaultString(parser));
		Class<?> clazz = mappings.get(parser.getNamespace() + "|" + parser.getName());
		// An element with no mapping throws here, whereas ksoap2 reads it into a generic
		// SoapObject.
		if (clazz == null)
			throw new IOException("No class is mapped to " + parser.getName());
		bodyIn = readValue(parser, clazz);
	}

	private Object readValue(XmlPullParser parser, Object type) throws IOException, XmlPullParserException {
		if (type instanceof Class && KvmSerializable.class.isAssignableFrom((Class<?>) type)) {
			KvmSerializable object;
			try {
				object = (KvmSerializable) ((Class<?>) type).newInstance();
			} catch (Exception e) {
				throw new IOException("Can't create " + type, e);
			}
			readProperties(parser, object);
			return object;
		}
		String text = parser.nextText();
		if (type == Integer.class)
			return Integer.valueOf(text.trim());
		if (type == Boolean.class)
			return Boolean.valueOf(text.trim());
		if (marshals.containsKey(type))
			return marshals.get(type).readInstance(text);
		return text;
	}

	private void readProperties(XmlPullParser parser, KvmSerializable object) throws IOException, XmlPullParserException {
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			int index = -1;
			PropertyInfo info = new PropertyInfo();
			for (int i = 0; i < object.getPropertyCount() && index < 0; i++) {
				info = new PropertyInfo();
				object.getPropertyInfo(i, null, info);
				if (parser.getName().equals(info.name))
					index = i;
			}
			// An element that matches no property is skipped here, whereas ksoap2 by default
			// throws for an unknown property.
			if (index < 0 || "true".equals(parser.getAttributeValue(XSI, "nil")))
				skip(parser);
			else
				object.setProperty(index, readValue(parser, info.type));
		}
	}

	private String readFaultString(XmlPullParser parser) throws IOException, XmlPullParserException {
		String faultString = "";
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			if (parser.getName().equals("faultstring"))
				faultString = parser.nextText();
			else
				skip(parser);
		}
		return faultString;
	}

	private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG)
				depth++;
			else if (event == XmlPullParser.END_TAG)
				depth--;
		}
	}
}
