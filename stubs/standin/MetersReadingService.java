/*
 * Stand-in for the distribution companies' meter-reading SOAP web service, which can't be reached
 * from here: a small HTTP server on 127.0.0.1 that keeps users, meters and readings in memory and
 * answers the operations the app calls, and no others. Every answer is computed from the request
 * and the state: an empty result text means success, any other text is the error for the user.
 * Each company's reading window (StartDay/EndDay) is data that callers can set; unset, it is the
 * whole month.
 *
 * Run alone: java standin.MetersReadingService [port] [Company=start-end ...]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

public class MetersReadingService implements HttpHandler {
	public static final String NAMESPACE = "http://tempuri.org/";
	// the texts the app compares DeleteMeter's and DeleteRead's answers with
	public static final String METER_DELETED = "Meter deleted successfully";
	public static final String READING_DELETED = "Reading deleted successfully";
	/** ErrorCode of AddReadV3 for a value far above the meter's average consumption. */
	public static final int ERROR_ABOVE_AVERAGE = 4;
	/** A consumption above this many times the average needs the user's confirmation. */
	static final int AVERAGE_FACTOR = 3;

	static class User {
		String email, mobile, password, nationalId, userId;
	}

	static class Meter {
		int id;
		String email, name, paymentNo, billNum, company;
	}

	static class Read {
		int meterId, value;
		Date date;
		String imageUrl;
	}

	private final Map<String, User> users = new HashMap<String, User>();
	private final Map<Integer, Meter> meters = new LinkedHashMap<Integer, Meter>();
	private final List<Read> reads = new ArrayList<Read>();
	private final Map<String, int[]> windows = new HashMap<String, int[]>();
	private int nextMeterId = 1;
	private HttpServer server;

	public static MetersReadingService start(int port) throws IOException {
		MetersReadingService service = new MetersReadingService();
		service.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		service.server.createContext("/", service);
		service.server.start();
		return service;
	}

	public static void main(String[] args) throws IOException {
		MetersReadingService service = start(args.length > 0 ? Integer.parseInt(args[0]) : 8095);
		for (int i = 1; i < args.length; i++) {
			String[] window = args[i].split("[=-]");
			service.setReadingWindow(window[0], Integer.parseInt(window[1]), Integer.parseInt(window[2]));
		}
		System.out.println("Meter-reading service stand-in at " + service.address());
	}

	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/MetersReading.asmx";
	}

	public void stop() {
		server.stop(0);
	}

	/** Sets the reading days of a company, named as the service names it (NorthCairo, Alex, ...). */
	public synchronized void setReadingWindow(String company, int startDay, int endDay) {
		windows.put(company, new int[] { startDay, endDay });
	}

	/** Stores a reading taken on the given date, as an earlier month's reading would be. */
	public synchronized void addReading(int meterId, int value, Date date) {
		Read read = new Read();
		read.meterId = meterId;
		read.value = value;
		read.date = date;
		reads.add(read);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String response;
		int status = 200;
		try {
			Map<String, String> params = new HashMap<String, String>();
			String operation = parseRequest(exchange.getRequestBody(), params);
			synchronized (this) {
				response = answer(operation, params);
			}
		} catch (Exception e) {
			status = 500;
			response = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault>";
		}
		byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soap:Body>" + response + "</soap:Body></soap:Envelope>")
				.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Returns the operation's name and puts its parameters in params (a nil one as null). */
	private static String parseRequest(InputStream in, Map<String, String> params) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			bytes.write(buffer, 0, n);
		XmlPullParser parser = new KXmlParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(new ByteArrayInputStream(bytes.toByteArray()), null);
		while (!(parser.next() == XmlPullParser.START_TAG && parser.getName().equals("Body")))
			;
		parser.nextTag();
		String operation = parser.getName();
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			boolean nil = "true".equals(parser.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "nil"));
			String text = parser.nextText();
			params.put(name, nil ? null : text);
		}
		return operation;
	}

	private String answer(String operation, Map<String, String> p) {
		String email = p.get("Email");
		User user = email == null ? null : users.get(email.trim().toLowerCase(Locale.US));
		if (operation.equals("SignUpWithNationalId")) {
			String result = "";
			if (user != null) {
				result = "This email is already registered";
			} else {
				user = new User();
				user.email = email.trim();
				user.mobile = p.get("Mobile");
				user.password = p.get("Password");
				user.nationalId = p.get("NationalId");
				user.userId = String.valueOf(users.size() + 1);
				users.put(user.email.toLowerCase(Locale.US), user);
			}
			return respond(operation, "SignUpWithNationalIdResult", result, "UserId", user.userId, "PrivateKey",
					result.length() == 0 ? UUID.randomUUID().toString() : "");
		}
		if (operation.equals("SignInByEmail")) {
			boolean ok = user != null && user.password.equals(p.get("Password"));
			return respond(operation, "SignInByEmailResult", String.valueOf(ok));
		}
		if (operation.equals("ResetPassowrd")) {
			if (user != null) {
				// no mail can be sent from here: the mail the service would send goes to the output
				user.password = UUID.randomUUID().toString().substring(0, 8);
				System.out.println("Mail to " + user.email + ": your new password is " + user.password);
			}
			return respond(operation, "ResetPassowrdResult", user != null ? "" : "This email is not registered");
		}
		if (operation.equals("GetRegisteredMetersV3")) {
			StringBuilder all = new StringBuilder();
			for (Meter m : meters.values()) {
				if (user != null && m.email.equals(user.email))
					all.append(element("MetersV3", meterFields(m)));
			}
			return respond(operation, "GetRegisteredMetersV3Result", user != null ? "" : "This email is not registered")
					.replace("</GetRegisteredMetersV3Response>", element("AllMeters", all.toString()) + "</GetRegisteredMetersV3Response>");
		}
		if (operation.equals("GetReadsV3")) {
			int meterId = Integer.parseInt(p.get("MeterId"));
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
			StringBuilder all = new StringBuilder();
			for (Read r : readsOf(meterId)) {
				all.append(element("ReadsV3", field("MeterId", String.valueOf(r.meterId)) + field("LastValue", String.valueOf(r.value))
						+ field("CreationDate", format.format(r.date)) + field("ImageUrl", r.imageUrl)));
			}
			return respond(operation, "GetReadsV3Result", meters.containsKey(meterId) ? "" : "Meter not found")
					.replace("</GetReadsV3Response>", element("Reads", all.toString()) + "</GetReadsV3Response>");
		}
		if (operation.equals("AddMeterV3") || operation.equals("UpdateMeterV3")) {
			boolean add = operation.equals("AddMeterV3");
			Meter meter = add ? new Meter() : meters.get(Integer.valueOf(p.get("meterId")));
			String result = "";
			if (user == null)
				result = "This email is not registered";
			else if (!add && (meter == null || !meter.email.equals(user.email)))
				result = "Meter not found";
			else if (p.get("PaymentNo") == null || p.get("PaymentNo").trim().length() == 0)
				result = "The payment number is required";
			else if (add && findMeter(p.get("company"), p.get("PaymentNo").trim()) != null)
				result = "This meter is already registered";
			if (result.length() > 0)
				return respond(operation, operation + "Result", result, "StartDay", "0", "EndDay", "0", "MeterName", "");
			if (add) {
				meter.id = nextMeterId++;
				meter.email = user.email;
				meter.paymentNo = p.get("PaymentNo").trim();
				meters.put(meter.id, meter);
			}
			meter.billNum = p.get("BillNum");
			meter.company = p.get("company");
			meter.name = p.get("Name");
			int[] window = windowOf(meter.company);
			String fields = field(operation + "Result", "") + (add ? field("meterId", String.valueOf(meter.id)) : "")
					+ field("StartDay", String.valueOf(window[0])) + field("EndDay", String.valueOf(window[1])) + field("MeterName", "");
			return element(operation + "Response", fields);
		}
		if (operation.equals("AddReadV3")) {
			Meter meter = meters.get(Integer.valueOf(p.get("MeterId")));
			int value = Integer.parseInt(p.get("ReadValue"));
			if (user == null || meter == null || !meter.email.equals(user.email))
				return respond(operation, "AddReadV3Result", "Meter not found", "ErrorCode", "1");
			// readings from before this month: this month's one is the reading that an update replaces
			SimpleDateFormat month = new SimpleDateFormat("yyyyMM", Locale.US);
			String thisMonth = month.format(new Date());
			List<Read> earlier = readsOf(meter.id);
			earlier.removeIf(r -> month.format(r.date).equals(thisMonth));
			int last = earlier.isEmpty() ? 0 : earlier.get(earlier.size() - 1).value;
			if (value < last)
				return respond(operation, "AddReadV3Result", "The reading can't be lower than the last reading (" + last + ")", "ErrorCode", "2");
			if (earlier.size() >= 2 && !Boolean.parseBoolean(p.get("isConfirmed"))) {
				double average = (double) (last - earlier.get(0).value) / (earlier.size() - 1);
				if (value - last > AVERAGE_FACTOR * average)
					return respond(operation, "AddReadV3Result", "", "ErrorCode", String.valueOf(ERROR_ABOVE_AVERAGE));
			}
			Read read = new Read();
			read.meterId = meter.id;
			read.value = value;
			read.date = new Date();
			read.imageUrl = p.get("ImgaeURL");
			reads.add(read);
			return respond(operation, "AddReadV3Result", "", "ErrorCode", "0");
		}
		if (operation.equals("DeleteMeter")) {
			Meter meter = meters.get(Integer.valueOf(p.get("meterId")));
			if (user == null || meter == null || !meter.email.equals(user.email))
				return respond(operation, "DeleteMeterResult", "Meter not found");
			meters.remove(meter.id);
			reads.removeAll(readsOf(meter.id));
			return respond(operation, "DeleteMeterResult", METER_DELETED);
		}
		if (operation.equals("DeleteRead")) {
			Meter meter = meters.get(Integer.valueOf(p.get("MeterId")));
			int value = Integer.parseInt(p.get("ReadValue"));
			if (user != null && meter != null && meter.email.equals(user.email)) {
				for (Read r : readsOf(meter.id)) {
					if (r.value == value) {
						reads.remove(r);
						return respond(operation, "DeleteReadResult", READING_DELETED);
					}
				}
			}
			return respond(operation, "DeleteReadResult", "Reading not found");
		}
		throw new IllegalArgumentException("Unknown operation " + operation);
	}

	private Meter findMeter(String company, String paymentNo) {
		for (Meter m : meters.values()) {
			if (m.paymentNo.equals(paymentNo) && String.valueOf(m.company).equals(String.valueOf(company)))
				return m;
		}
		return null;
	}

	/** The meter's readings, oldest first. */
	private List<Read> readsOf(int meterId) {
		List<Read> list = new ArrayList<Read>();
		for (Read r : reads) {
			if (r.meterId == meterId)
				list.add(r);
		}
		list.sort((a, b) -> a.date.compareTo(b.date));
		return list;
	}

	private int[] windowOf(String company) {
		int[] window = windows.get(company);
		return window != null ? window : new int[] { 1, 31 };
	}

	private String meterFields(Meter m) {
		int[] window = windowOf(m.company);
		return field("MeterId", String.valueOf(m.id)) + field("MeterName", m.name) + field("CustomerNo", "")
				+ field("EngineerNumber", "") + field("AccountNo", "") + field("DailyNo", "") + field("RegionNo", "")
				+ field("BranchNumber", "") + field("company", m.company) + field("StartDay", String.valueOf(window[0]))
				+ field("EndDay", String.valueOf(window[1])) + field("PaymentNo", m.paymentNo) + field("BillNum", m.billNum);
	}

	/** The operation's response element with the given name and value pairs. */
	private static String respond(String operation, String... namesAndValues) {
		StringBuilder fields = new StringBuilder();
		for (int i = 0; i < namesAndValues.length; i += 2)
			fields.append(field(namesAndValues[i], namesAndValues[i + 1]));
		return element(operation + "Response", fields.toString());
	}

	private static String element(String name, String content) {
		return "<" + name + (name.endsWith("Response") ? " xmlns=\"" + NAMESPACE + "\"" : "") + ">" + content + "</" + name + ">";
	}

	private static String field(String name, String value) {
		return value == null ? "<" + name + " xsi:nil=\"true\"/>" : "<" + name + ">" + escape(value) + "</" + name + ">";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
