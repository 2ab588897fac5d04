/*
 * Stand-in for the app's web service (the mobileintegration .svc/json endpoint that
 * ServiceConnector calls), which can't be reached here: a small HTTP server on 127.0.0.1 that
 * keeps users, cases and bookings in memory and serves its lookups, service centres and CRM
 * contacts from service-data.json beside it. The SMS gateway behind SendOTP and the mail behind
 * ForgetPassword are devices: their stand-in is a line printed to this server's output.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ServiceStandIn {

	static final String Z = "00000000-0000-0000-0000-000000000000";
	static final String PATH = "/mobileintegration/mobileintegration.svc/json/";
	static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
	static final Pattern TS = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");
	/** The lookup lists of GetlookupItems, by lookupItem, as named in the data file. */
	static final Map<String, String> LOOKUPS = Map.of("et_country", "countries", "et_nationality", "nationalities",
			"et_servicelist", "services", "et_platecolor", "plateColours", "et_platesource", "plateSources",
			"et_platetype", "plateTypes");
	/** The keys a user keeps that the profile shows under another form, or never shows. */
	static final Set<String> HIDDEN = Set.of("Password", "Active", "DeviceToken", "SecretQuestionId", "SecretAnswer",
			"GenderId", "CountryId", "Emirates", "NationalityId", "InPortal", "RegistrationType");
	/** The keys EditProfile stores as sent. */
	static final List<String> EDITABLE = List.of("MobileNumebr", "Arabicname", "Area", "CountryId", "Email", "EmirateId",
			"Emirates", "EnglishName", "Fax", "GenderId", "NationalityId", "Street", "Passportnumber", "POnumber", "Notes",
			"FinancialNumber");
	/** The texts a case keeps as the app sent them. */
	static final List<String> CASE_TEXTS = List.of("Subject", "Details", "CurrentSituation", "SuggestionSituation",
			"SideNumber", "PlateNumber", "ShipmentNumber", "OtherCategory", "ServiceRequestNumber");

	/** Portal users by Id. Each keeps what Register and EditProfile stored: ids (GenderId, CountryId, Emirates, NationalityId), texts, Password, Active. */
	public final Map<String, JsonObject> users = Collections.synchronizedMap(new LinkedHashMap<>());
	/** Cases by CaseId: CaseNumber, CaseTypeId ("1" complaint, "2" suggestion, "3" appreciation), ContactId, Status, CreatedOn, the sent texts and the ids named. */
	public final Map<String, JsonObject> cases = Collections.synchronizedMap(new LinkedHashMap<>());
	/** Bookings by RequestId: CrmId, ServiceCenterId, ServiceId, ServiceDate (ms), Details, Status ("open", "work_progress", "cancelled"), BudgetStatus ("", "open", "approved", "rejected"), Budget. */
	public final Map<String, JsonObject> bookings = Collections.synchronizedMap(new LinkedHashMap<>());
	/** The data file. */
	public final JsonObject data;

	private final Map<String, String> sentOtps = new LinkedHashMap<>(), pendingOtps = new LinkedHashMap<>();
	private final SecureRandom random = new SecureRandom();
	private final HttpServer server;
	private int caseCount, bookingCount;
	/** The language of the request being answered, "en" or "ar"; requests are answered one at a time. */
	private String l = "en";

	private ServiceStandIn(HttpServer server) throws IOException {
		this.server = server;
		try (InputStream in = ServiceStandIn.class.getResourceAsStream("service-data.json")) {
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	public static ServiceStandIn start(int port) {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
			ServiceStandIn standIn = new ServiceStandIn(server);
			server.createContext("/", standIn::handle);
			server.start();
			return standIn;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	/** The last code SendOTP made for that number, or null. */
	public synchronized String lastOtp(String mobileNumber) {
		return sentOtps.get(digits(mobileNumber));
	}

	public static void main(String[] args) throws InterruptedException {
		ServiceStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(standIn.baseUrl());
		Thread.currentThread().join();
	}

	// ---- HTTP

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] body;
		try {
			if (path.startsWith(PATH + "image/") && path.endsWith(".png")) {
				JsonObject dept = find("departments", path.substring(PATH.length() + 6, path.length() - 4));
				code = dept == null ? 404 : 200;
				body = dept == null ? new byte[0] : png(Integer.parseInt(str(dept, "colour"), 16));
				type = "image/png";
			} else {
				JsonObject in = query(ex.getRequestURI().getRawQuery());
				byte[] sent = ex.getRequestBody().readAllBytes();
				if (sent.length > 0)
					JsonParser.parseString(new String(sent, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
							.forEach(e -> in.add(e.getKey(), e.getValue()));
				JsonObject out;
				synchronized (this) {
					l = "arabic".equals(str(in, "language")) ? "ar" : "en";
					out = answer(path.substring(path.lastIndexOf('/') + 1), in);
				}
				if (out == null) {
					code = 404;
					out = no(null, null, "notFound");
				}
				body = out.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (RuntimeException e) {
			code = 400;
			JsonObject out = new JsonObject();
			out.add("response", status(false, "Bad request: " + e.getMessage()));
			body = out.toString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static JsonObject query(String raw) {
		JsonObject in = new JsonObject();
		if (raw == null)
			return in;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (pair.isEmpty() || eq == 0)
				continue;
			String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				value = URLDecoder.decode(value, StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				// a value sent unencoded with a stray '%' is taken as it is
			}
			in.addProperty(key, value);
		}
		return in;
	}

	private JsonObject answer(String op, JsonObject in) {
		switch (op) {
		case "Register": return register(obj(in, "user"));
		case "Login": return login(in);
		case "ChangePassword": return changePassword(in);
		case "ForgetPassword": return forgetPassword(in);
		case "SignOut": return ok("SignOutResult", "true", "signedOut");
		case "EditProfile": return editProfile(obj(in, "user"));
		case "GetUserById": return userById(str(in, "userid"));
		case "GetUserByMobileNo": return userByMobileNo(str(in, "mobilenumber"));
		case "ValidateMobileNumber": return validateMobile(str(in, "mobilenumber"));
		case "SendOTP": return sendOtp(str(in, "mobilenumber"));
		case "ValidateOTP": return validateOtp(str(in, "mobilenumber"), str(in, "userOTP"));
		case "Deactivateuser": return deactivate(str(in, "username"));
		case "GetlookupItems": return lookupItems(str(in, "lookupItem"));
		case "getEmiratesByCountry": return emiratesByCountry(str(in, "countryid"));
		case "GetOptionsSetValues": return optionSetValues(str(in, "entitySchemaName"), str(in, "attributeSchemaName"));
		case "RetrieveFilteredDropdownValues": return subCategories(in);
		case "RetrieveServiceCenters": return list("RetrieveServiceCentersResult", centres(null, null), "found");
		case "RetrieveFilteredServiceCenter": return filteredCentres(in);
		case "GetServiceCenterDetailsByDepartmentId": return centresByDepartment(str(in, "departmentid"));
		case "RetrieveServiceCentersbyServiceId": return centresByService(str(in, "serviceid"));
		case "GetServiceCenterWorkingDetails": return workingDetails(str(in, "servicecenterid"));
		case "GetDepartments": return departments();
		case "SubmitComplaint": return submitCase("1", obj(in, "complaintCase"), "SubmitComplaintResult");
		case "SubmitSuggestion": return submitCase("2", obj(in, "suggestionCase"), "SubmitSuggestionResult");
		case "SubmitAppreciation": return submitCase("3", obj(in, "appretitationCase"), "SubmitAppreciationResult");
		case "RetrieveCasesByUser": return casesByUser(str(in, "userId"));
		case "RetrieveCasesById": return caseById(str(in, "caseid"));
		case "SubmitRequest": return submitRequest(in);
		case "RetrieveUserRequestList": return requestList(str(in, "crmid"));
		case "GetRequestDetails": return requestDetails(str(in, "requestidnumber"));
		case "UpdateRequestDates": return updateRequestDates(in);
		case "CancelServiceRequest": return cancelRequest(str(in, "requestIdNumber"));
		case "SetBudgetDecision": return budgetDecision(str(in, "requestIdNumber"), str(in, "budgetDecision"));
		case "SetRequestBudget": return setRequestBudget(str(in, "requestnumber"), str(in, "budget"));
		default: return null;
		}
	}

	// ---- users

	private JsonObject register(JsonObject u) {
		String email = trim(str(u, "Email")), mobile = trim(str(u, "MobileNumebr")), country = str(u, "Country");
		String city = str(u, "City"), corporate = "true".equals(str(u, "RegistrationType")) ? "true" : "false";
		if (email.isEmpty() || isBlank(str(u, "Password")) || digits(mobile).length() < 9 || isBlank(str(u, "EnglishName"))
				|| ("true".equals(corporate) && isBlank(str(u, "FinancialNumber"))))
			return no("User", null, "missing");
		if (userByName(email) != null)
			return no("User", null, "emailTaken");
		if (userByMobile(mobile) != null)
			return no("User", null, "mobileTaken");
		if (find("genders", str(u, "Gender")) == null || find("countries", country) == null
				|| !(Z.equals(city) || emirateOf(country, city) != null))
			return no("User", null, "badValue");
		JsonObject contact = contactByMobile(mobile);
		JsonObject user = contact == null ? new JsonObject() : contact.deepCopy();
		String id = contact == null ? UUID.randomUUID().toString() : str(contact, "Id");
		user.addProperty("Id", id);
		user.addProperty("UserName", email);
		user.addProperty("Email", email);
		user.addProperty("Password", str(u, "Password"));
		user.addProperty("MobileNumebr", mobile);
		user.addProperty("EnglishName", str(u, "EnglishName"));
		user.addProperty("Arabicname", str(u, "ArabicName"));
		user.addProperty("GenderId", str(u, "Gender"));
		user.addProperty("CountryId", country);
		user.addProperty("Emirates", city);
		user.addProperty("CorporateEmployee", corporate);
		user.addProperty("FinancialNumber", str(u, "FinancialNumber"));
		user.addProperty("DeviceToken", str(u, "DeviceToken"));
		user.addProperty("SecretQuestionId", str(u, "SecretQuestionId"));
		user.addProperty("SecretAnswer", str(u, "SecretAnswer"));
		user.addProperty("Active", true);
		users.put(id, user);
		return ok("User", id, "registered");
	}

	private JsonObject login(JsonObject in) {
		JsonObject user = userByName(str(in, "username"));
		if (user == null || !str(user, "Password").equals(str(in, "password")))
			return no("LoginResult", "false", "wrongLogin");
		if (!user.get("Active").getAsBoolean())
			return no("LoginResult", "false", "inactive");
		JsonObject out = ok("LoginResult", "true", "loggedIn");
		out.addProperty("userid", str(user, "Id"));
		return out;
	}

	private JsonObject changePassword(JsonObject in) {
		JsonObject user = userByName(str(in, "userName"));
		if (user == null)
			return no("ChangePasswordResult", "false", "unknownUser");
		if (!str(user, "Password").equals(str(in, "oldpassword")))
			return no("ChangePasswordResult", "false", "wrongPassword");
		if (isBlank(str(in, "newpassword")))
			return no("ChangePasswordResult", "false", "missing");
		user.addProperty("Password", str(in, "newpassword"));
		return ok("ChangePasswordResult", "true", "passwordChanged");
	}

	private JsonObject forgetPassword(JsonObject in) {
		JsonObject user = userByName(str(in, "email"));
		if (user == null)
			return no("ForgetPasswordResult", "false", "unknownUser");
		String password = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8);
		user.addProperty("Password", password);
		System.out.println("[mail to " + str(user, "Email") + "] " + msg("passwordMail") + password);
		return ok("ForgetPasswordResult", "true", "passwordSent");
	}

	private JsonObject deactivate(String username) {
		JsonObject user = userByName(username);
		if (user == null)
			return no("DeactivateuserResult", "false", "unknownUser");
		user.addProperty("Active", false);
		return ok("DeactivateuserResult", "true", "deactivated");
	}

	private JsonObject editProfile(JsonObject u) {
		JsonObject user = users.get(str(u, "Id"));
		if (user == null)
			return no("EditProfileResult", "false", "unknownUser");
		String country = str(u, "CountryId"), emirate = str(u, "Emirates"), nationality = str(u, "NationalityId");
		String dob = str(u, "DateOfBirth");
		if (isBlank(str(u, "Email")) || digits(str(u, "MobileNumebr")).length() < 9 || isBlank(str(u, "EnglishName")))
			return no("EditProfileResult", "false", "missing");
		JsonObject other = userByName(str(u, "Email")), sameMobile = userByMobile(str(u, "MobileNumebr"));
		if (other != null && other != user)
			return no("EditProfileResult", "false", "emailTaken");
		if (sameMobile != null && sameMobile != user)
			return no("EditProfileResult", "false", "mobileTaken");
		if (find("countries", country) == null || !(isBlank(emirate) || Z.equals(emirate) || emirateOf(country, emirate) != null)
				|| find("genders", str(u, "GenderId")) == null
				|| !(isBlank(nationality) || Z.equals(nationality) || find("nationalities", nationality) != null))
			return no("EditProfileResult", "false", "badValue");
		if (!isBlank(dob) && ms(dob) == null)
			return no("EditProfileResult", "false", "badDate");
		for (String key : EDITABLE)
			if (u.has(key))
				user.add(key, u.get(key));
		if (!isBlank(dob))
			user.addProperty("DateOfBirth", ts(ms(dob)));
		if (u.has("CorporateEmployee"))
			user.addProperty("CorporateEmployee", str(u, "CorporateEmployee"));
		return ok("EditProfileResult", "true", "profileSaved");
	}

	private JsonObject userById(String id) {
		JsonObject user = id == null ? null : users.get(id.trim());
		return user == null ? no("GetUserByIdResult", null, "unknownUser") : ok("GetUserByIdResult", profile(user), "found");
	}

	private JsonObject userByMobileNo(String mobile) {
		JsonObject user = userByMobile(mobile);
		if (user == null)
			user = contactByMobile(mobile);
		return user == null ? no("GetUserByMobileNoResult", null, "mobileUnknown")
				: ok("GetUserByMobileNoResult", profile(user), "found");
	}

	/** A user or CRM contact as UserProfile reads it: the ids turned into named objects in the asked language. */
	private JsonObject profile(JsonObject user) {
		JsonObject p = new JsonObject();
		user.entrySet().stream().filter(e -> !HIDDEN.contains(e.getKey())).forEach(e -> p.add(e.getKey(), e.getValue()));
		p.addProperty("InPortal", users.containsValue(user));
		String country = str(user, "CountryId");
		p.add("Country", named(find("countries", country)));
		p.add("Emirate", named(emirateOf(country, str(user, "Emirates"))));
		p.add("Gender", named(find("genders", str(user, "GenderId"))));
		p.add("Nationality", named(find("nationalities", str(user, "NationalityId"))));
		// The app parses DateOfBirth unchecked: a user registered without one gets .NET's unset date
		if (!p.has("DateOfBirth"))
			p.addProperty("DateOfBirth", ts(-62135596800000L));
		return p;
	}

	private JsonObject validateMobile(String mobile) {
		if (digits(mobile).length() < 9)
			return no("ValidateMobileNumberResult", "false", "badMobile");
		boolean known = userByMobile(mobile) != null || contactByMobile(mobile) != null;
		return ok("ValidateMobileNumberResult", known ? "true" : "false", known ? "mobileKnown" : "mobileUnknown");
	}

	private JsonObject sendOtp(String mobile) {
		JsonObject out = new JsonObject();
		boolean known = userByMobile(mobile) != null || contactByMobile(mobile) != null;
		if (known) {
			String code = String.format("%04d", random.nextInt(10000));
			sentOtps.put(digits(mobile), code);
			pendingOtps.put(digits(mobile), code);
			System.out.println("[SMS to " + trim(mobile) + "] " + msg("otpSms") + code);
		}
		out.addProperty("SendOTPResult", known ? "true" : "false");
		out.add("responseObject", status(known, msg(known ? "otpSent" : "mobileUnknown")));
		return out;
	}

	private JsonObject validateOtp(String mobile, String code) {
		String pending = pendingOtps.get(digits(mobile));
		if (pending == null || !pending.equals(trim(code)))
			return no("ValidateOTPResult", "false", "otpWrong");
		pendingOtps.remove(digits(mobile));
		return ok("ValidateOTPResult", "true", "otpValid");
	}

	private JsonObject userByName(String name) {
		String n = trim(name);
		synchronized (users) {
			return n.isEmpty() ? null : users.values().stream()
					.filter(u -> n.equalsIgnoreCase(str(u, "UserName")) || n.equalsIgnoreCase(str(u, "Email")))
					.findFirst().orElse(null);
		}
	}

	private JsonObject userByMobile(String mobile) {
		String d = digits(mobile);
		synchronized (users) {
			return d.isEmpty() ? null : users.values().stream().filter(u -> d.equals(digits(str(u, "MobileNumebr"))))
					.findFirst().orElse(null);
		}
	}

	/** A CRM contact with that mobile that has no portal account yet. */
	private JsonObject contactByMobile(String mobile) {
		for (JsonElement c : data.getAsJsonArray("contacts"))
			if (digits(mobile).equals(digits(str(c.getAsJsonObject(), "MobileNumebr")))
					&& !users.containsKey(str(c.getAsJsonObject(), "Id")))
				return c.getAsJsonObject();
		return null;
	}

	// ---- lookups and service centres

	private JsonObject lookupItems(String item) {
		JsonArray rows = new JsonArray();
		if ("et_department".equals(item)) {
			rows.add(named(data.getAsJsonObject("addNewDept")));
			data.getAsJsonArray("departments").forEach(d -> rows.add(named(d.getAsJsonObject())));
		} else if (LOOKUPS.containsKey(item)) {
			data.getAsJsonArray(LOOKUPS.get(item)).forEach(d -> rows.add(named(d.getAsJsonObject())));
		} else {
			return no("GetlookupItemsResult", rows, "notFound");
		}
		return ok("GetlookupItemsResult", rows, "found");
	}

	private JsonObject emiratesByCountry(String countryId) {
		JsonObject country = find("countries", countryId);
		return country == null ? no("GetEmiratesByCountryResult", new JsonArray(), "notFound")
				: list("GetEmiratesByCountryResult", namedAll(country.getAsJsonArray("emirates")), "found");
	}

	private JsonObject optionSetValues(String entity, String attribute) {
		if ("contact".equals(entity) && "gendercode".equals(attribute))
			return list("GetOptionsSetValuesResult", namedAll(data.getAsJsonArray("genders")), "found");
		if ("incident".equals(entity) && "et_category".equals(attribute))
			return list("GetOptionsSetValuesResult", namedAll(data.getAsJsonArray("categories")), "found");
		return no("GetOptionsSetValuesResult", new JsonArray(), "notFound");
	}

	private JsonObject subCategories(JsonObject in) {
		JsonObject category = find("categories", str(in, "optionID"));
		if (category == null || !"incident".equals(str(in, "entityName")) || !"et_category".equals(str(in, "parentField")))
			return no("RetrieveFilteredDropdownValuesResult", new JsonArray(), "notFound");
		return list("RetrieveFilteredDropdownValuesResult", namedAll(category.getAsJsonArray("sub")), "found");
	}

	/** The centres that serve the category; a plate colour, type or source must be one of the data's (or Z). */
	private JsonObject filteredCentres(JsonObject in) {
		String category = str(in, "categoryId");
		if (find("categories", category) == null || !known("plateColours", str(in, "plateColor"))
				|| !known("plateTypes", str(in, "platetype")) || !known("plateSources", str(in, "plateSourceNum")))
			return no("RetrieveFilteredServiceCenterResult", new JsonArray(), "badValue");
		return list("RetrieveFilteredServiceCenterResult", centres("categories", category), "found");
	}

	private JsonObject centresByDepartment(String departmentId) {
		if (isBlank(departmentId) || Z.equals(departmentId))
			return list("GetServiceCenterDetailsByDepartmentIdResult", centres(null, null), "found");
		if (find("departments", departmentId) == null)
			return no("GetServiceCenterDetailsByDepartmentIdResult", new JsonArray(), "notFound");
		return list("GetServiceCenterDetailsByDepartmentIdResult", centres("departments", departmentId), "found");
	}

	private JsonObject centresByService(String serviceId) {
		if (find("services", serviceId) == null)
			return no("RetrieveServiceCentersbyServiceIdResult", new JsonArray(), "notFound");
		JsonArray rows = new JsonArray();
		for (JsonElement c : data.getAsJsonArray("centres"))
			if (has(c.getAsJsonObject(), "services", serviceId))
				rows.add(named(c.getAsJsonObject()));
		return list("RetrieveServiceCentersbyServiceIdResult", rows, "found");
	}

	/** The centres (all, or those whose list holds the id) as ServiceCenter reads them. */
	private JsonArray centres(String listKey, String id) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("centres")) {
			JsonObject c = e.getAsJsonObject();
			if (listKey != null && !has(c, listKey, id))
				continue;
			JsonObject row = new JsonObject();
			row.addProperty("ServiceCenterID", str(c, "ID"));
			row.addProperty("Name", str(c, l));
			row.addProperty("EnglishName", str(c, "en"));
			row.addProperty("ArabicName", str(c, "ar"));
			row.addProperty("Address", str(c.getAsJsonObject("address"), l));
			for (String key : List.of("Telephone", "Latitude", "Longitude", "StartTime", "EndTime"))
				row.addProperty(key, str(c, key));
			rows.add(row);
		}
		return rows;
	}

	private JsonObject workingDetails(String centreId) {
		JsonObject c = find("centres", centreId);
		JsonArray rows = new JsonArray();
		if (c == null)
			return no("GetServiceCenterWorkingDetailsResult", rows, "notFound");
		for (String day : DAYS) {
			JsonObject row = new JsonObject(), pair = new JsonObject();
			row.addProperty("ServiceCenterID", str(c, "ID"));
			row.addProperty("StartTime", str(c, "StartTime"));
			row.addProperty("EndTime", str(c, "EndTime"));
			pair.addProperty("Key", day);
			pair.addProperty("Value", c.getAsJsonObject("days").get(day).getAsBoolean());
			row.add("WorkingDay", pair);
			rows.add(row);
		}
		return ok("GetServiceCenterWorkingDetailsResult", rows, "found");
	}

	private JsonObject departments() {
		JsonArray rows = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("departments")) {
			JsonObject d = e.getAsJsonObject(), row = new JsonObject();
			row.addProperty("Id", str(d, "ID"));
			row.addProperty("Name", str(d, l));
			row.addProperty("Description", str(d.getAsJsonObject("description"), l));
			row.addProperty("ImageUrl", baseUrl() + "image/" + str(d, "ID") + ".png");
			rows.add(row);
		}
		return list("GetDepartmentsResult", rows, "found");
	}

	// ---- cases

	private JsonObject submitCase(String type, JsonObject c, String resultKey) {
		String contact = str(obj(c, "Contact"), "ID"), emirate = str(c, "Emirate");
		if (contact == null || !users.containsKey(contact))
			return no(resultKey, null, "unknownUser");
		if (isBlank(str(c, "Subject")))
			return no(resultKey, null, "missing");
		JsonObject k = new JsonObject();
		for (String key : CASE_TEXTS)
			if (c.has(key) && !c.get(key).isJsonNull())
				k.addProperty(key, str(c, key));
		if (!"3".equals(type)) {
			if (emirateOf(null, emirate) == null)
				return no(resultKey, null, "badValue");
			k.addProperty("EmirateId", emirate);
		}
		if ("1".equals(type)) {
			JsonObject category = find("categories", str(obj(c, "ServiceCategory"), "ID"));
			String sub = str(obj(c, "SubCategory"), "ID"), centre = str(obj(c, "ServiceCenter"), "ID");
			if (category == null || (category.getAsJsonArray("sub").size() > 0 ? find(category.getAsJsonArray("sub"), sub) == null : sub != null)
					|| !known("centres", centre) || !known("plateColours", str(c, "PlateColor"))
					|| !known("plateTypes", str(c, "PlateType")) || !known("plateSources", str(c, "PlateSource")))
				return no(resultKey, null, "badValue");
			if (!isBlank(str(c, "ComplaintDateTime")) && ms(str(c, "ComplaintDateTime")) == null)
				return no(resultKey, null, "badDate");
			k.addProperty("CategoryId", str(category, "ID"));
			k.addProperty("SubCategoryId", sub);
			k.addProperty("CentreId", centre);
			k.addProperty("PlateColorId", str(c, "PlateColor"));
			k.addProperty("PlateTypeId", str(c, "PlateType"));
			k.addProperty("PlateSourceId", str(c, "PlateSource"));
			if (!isBlank(str(c, "ComplaintDateTime")))
				k.addProperty("ComplaintDateTime", ts(ms(str(c, "ComplaintDateTime"))));
		}
		if ("3".equals(type)) {
			String centre = str(c, "ThanksServiceCenter"), department = str(c, "ThanksDepartment");
			if (!known("centres", centre) || !known("departments", department))
				return no(resultKey, null, "badValue");
			k.addProperty("CentreId", centre);
			k.addProperty("DepartmentId", department);
		}
		JsonArray documents = new JsonArray();
		if (c.has("DocumentAndroid") && c.get("DocumentAndroid").isJsonArray())
			for (JsonElement d : c.getAsJsonArray("DocumentAndroid"))
				if (d.isJsonObject())
					documents.add(str(d.getAsJsonObject(), "name"));
		k.add("Documents", documents);
		Long created = ms(str(c, "CreatedOn"));
		String id = UUID.randomUUID().toString(), number = String.format("CAS-%05d", ++caseCount);
		k.addProperty("CaseId", id);
		k.addProperty("CaseNumber", number);
		k.addProperty("CaseTypeId", type);
		k.addProperty("ContactId", contact);
		k.addProperty("Status", "caseNew");
		k.addProperty("CreatedOn", ts(created == null ? System.currentTimeMillis() : created));
		cases.put(id, k);
		return ok(resultKey, number, "caseSent");
	}

	private JsonObject casesByUser(String userId) {
		if (userId == null || !users.containsKey(userId.trim()))
			return no("RetrieveCasesByUserResult", new JsonArray(), "unknownUser");
		JsonArray rows = new JsonArray();
		synchronized (cases) {
			for (JsonObject k : cases.values())
				if (userId.trim().equals(str(k, "ContactId"))) {
					JsonObject row = new JsonObject();
					for (String key : List.of("CaseId", "CaseNumber", "CreatedOn"))
						row.addProperty(key, str(k, key));
					row.add("CaseType", named(find("caseTypes", str(k, "CaseTypeId"))));
					row.add("StatusReason", statusReason(k));
					rows.add(row);
				}
		}
		return list("RetrieveCasesByUserResult", rows, "found");
	}

	private JsonObject caseById(String caseId) {
		JsonObject k = caseId == null ? null : cases.get(caseId.trim());
		if (k == null)
			return no("RetrieveCasesByIdResult", null, "notFound");
		JsonObject d = new JsonObject();
		for (String key : CASE_TEXTS)
			if (k.has(key))
				d.addProperty(key, str(k, key));
		d.addProperty("CaseNumber", str(k, "CaseNumber"));
		d.addProperty("AccountId", str(k, "ContactId"));
		d.add("CaseType", named(find("caseTypes", str(k, "CaseTypeId"))));
		d.add("StatusReason", statusReason(k));
		d.addProperty("EmirateName", name(emirateOf(null, str(k, "EmirateId"))));
		JsonObject category = find("categories", str(k, "CategoryId"));
		if (category != null) {
			d.add("ServiceCategory", named(category));
			d.add("SubCategory", named(find(category.getAsJsonArray("sub"), str(k, "SubCategoryId"))));
		}
		d.addProperty("PlateColor", name(find("plateColours", str(k, "PlateColorId"))));
		d.addProperty("PlateType", name(find("plateTypes", str(k, "PlateTypeId"))));
		d.addProperty("PlateSource", name(find("plateSources", str(k, "PlateSourceId"))));
		d.addProperty("ServiceCenter", str(k, "CentreId"));
		d.addProperty("3".equals(str(k, "CaseTypeId")) ? "ThanksServicCenter" : "ServiceCenterName",
				name(find("centres", str(k, "CentreId"))));
		d.addProperty("ThanksDepratment", name(find("departments", str(k, "DepartmentId"))));
		return ok("RetrieveCasesByIdResult", d, "found");
	}

	private JsonObject statusReason(JsonObject k) {
		JsonObject s = new JsonObject();
		s.addProperty("Name", text(str(k, "Status")));
		return s;
	}

	// ---- bookings

	private JsonObject submitRequest(JsonObject in) {
		String user = str(in, "crmid"), service = str(in, "serviceid"), centreId = str(in, "servicecenterid");
		if (user == null || !users.containsKey(user))
			return no("SubmitRequestResult", null, "unknownUser");
		JsonObject centre = find("centres", centreId);
		if (find("services", service) == null || centre == null || !has(centre, "services", service))
			return no("SubmitRequestResult", null, "badValue");
		Long when = ms(str(in, "servicedate"));
		String refusal = when == null ? "badDate" : checkSlot(centre, when);
		if (refusal != null)
			return no("SubmitRequestResult", null, refusal);
		String number = String.format("SR-%06d", ++bookingCount);
		JsonObject b = new JsonObject();
		b.addProperty("RequestId", number);
		b.addProperty("CrmId", user);
		b.addProperty("ServiceCenterId", centreId);
		b.addProperty("ServiceId", service);
		b.addProperty("ServiceDate", when);
		b.addProperty("Details", str(in, "details"));
		b.addProperty("Payment", str(in, "payment"));
		b.addProperty("Status", "open");
		b.addProperty("BudgetStatus", "");
		b.addProperty("Budget", "");
		b.addProperty("CreatedOn", System.currentTimeMillis());
		bookings.put(number, b);
		return ok("SubmitRequestResult", number, "bookingSent");
	}

	/** Why the centre can't take a booking at that time, or null: a past time, a day off, or outside its hours. */
	private String checkSlot(JsonObject centre, long when) {
		if (when < System.currentTimeMillis())
			return "pastDate";
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(when);
		if (!centre.getAsJsonObject("days").get(DAYS[cal.get(Calendar.DAY_OF_WEEK) - 1]).getAsBoolean())
			return "dayOff";
		int minute = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
		return minute < minutes(str(centre, "StartTime")) || minute > minutes(str(centre, "EndTime")) ? "outsideHours" : null;
	}

	/** Minutes after midnight of an "h:mm AM" text. */
	private static int minutes(String time) {
		int colon = time.indexOf(':'), hour = Integer.parseInt(time.substring(0, colon).trim()) % 12;
		return (time.trim().endsWith("PM") ? hour + 12 : hour) * 60 + Integer.parseInt(time.substring(colon + 1, colon + 3));
	}

	private JsonObject requestList(String crmId) {
		JsonArray rows = new JsonArray();
		boolean known = crmId != null && users.containsKey(crmId.trim());
		synchronized (bookings) {
			for (JsonObject b : bookings.values())
				if (known && crmId.trim().equals(str(b, "CrmId"))) {
					JsonObject row = new JsonObject();
					row.addProperty("RequestId", str(b, "RequestId"));
					row.addProperty("RequestDateStr", format("dd/MM/yyyy hh:mm a", b.get("ServiceDate").getAsLong()));
					row.addProperty("RequestStatus", text(str(b, "Status")));
					row.addProperty("ServiceCenterName", name(find("centres", str(b, "ServiceCenterId"))));
					row.addProperty("ServiceName", name(find("services", str(b, "ServiceId"))));
					row.addProperty("CreatedOn", ts(b.get("CreatedOn").getAsLong()));
					rows.add(row);
				}
		}
		JsonObject inner = new JsonObject();
		inner.add("SubmittedRequests", rows);
		return known ? ok("RetrieveUserRequestListResult", inner.toString(), "found")
				: no("RetrieveUserRequestListResult", inner.toString(), "unknownUser");
	}

	private JsonObject requestDetails(String number) {
		JsonObject b = number == null ? null : bookings.get(number.trim());
		JsonArray rows = new JsonArray();
		if (b != null) {
			JsonObject centre = find("centres", str(b, "ServiceCenterId")), d = new JsonObject();
			d.addProperty("ServiceRequestNumber", str(b, "RequestId"));
			d.addProperty("AccountId", str(b, "CrmId"));
			d.addProperty("ServiceCenter", str(b, "ServiceCenterId"));
			d.addProperty("ServiceCenterName", name(centre));
			d.addProperty("ServiceName", name(find("services", str(b, "ServiceId"))));
			d.addProperty("ServiceType", name(find("services", str(b, "ServiceId"))));
			d.addProperty("RequestDetails", str(b, "Details"));
			d.addProperty("Details", str(b, "Details"));
			d.addProperty("RequestStatus", text(str(b, "Status")));
			d.addProperty("ServiceDateStr", format("dd/MM/yyyy hh:mm a", b.get("ServiceDate").getAsLong()));
			d.addProperty("BugdetStatus", str(b, "BudgetStatus").isEmpty() ? "" : text(str(b, "BudgetStatus")));
			d.addProperty("Budget", str(b, "Budget"));
			if (b.has("ApprovedDate"))
				d.addProperty("ApprovedDateStr", format("dd/MM/yyyy hh:mm a", b.get("ApprovedDate").getAsLong()));
			if ("open".equals(str(b, "Status")))
				d.add("RecommenedDatesList", alternatives(centre, b.get("ServiceDate").getAsLong()));
			rows.add(d);
		}
		JsonObject inner = new JsonObject();
		inner.add("ListRetrieveRequestDetail", rows);
		return b == null ? no("GetRequestDetailsResult", inner.toString(), "notFound")
				: ok("GetRequestDetailsResult", inner.toString(), "found");
	}

	/** Three dates to propose instead: the centre's next working days from tomorrow, other than the booked day, at the booked time if the centre is open then, else at its opening time. */
	private JsonArray alternatives(JsonObject centre, long booked) {
		Calendar at = Calendar.getInstance(), day = Calendar.getInstance();
		at.setTimeInMillis(booked);
		int minute = at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE);
		if (minute < minutes(str(centre, "StartTime")) || minute > minutes(str(centre, "EndTime")))
			minute = minutes(str(centre, "StartTime"));
		String bookedDay = format("yyyyMMdd", booked);
		day.set(Calendar.HOUR_OF_DAY, minute / 60);
		day.set(Calendar.MINUTE, minute % 60);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		JsonArray dates = new JsonArray();
		while (dates.size() < 3) {
			day.add(Calendar.DAY_OF_MONTH, 1);
			long when = day.getTimeInMillis();
			if (checkSlot(centre, when) == null && !bookedDay.equals(format("yyyyMMdd", when)))
				dates.add(format("M/d/yyyy h:mm:ss a", when));
		}
		return dates;
	}

	private JsonObject updateRequestDates(JsonObject in) {
		JsonObject b = bookings.get(trim(str(in, "requestnumber")));
		if (b == null)
			return no("UpdateRequestDatesResult", "false", "notFound");
		if (!"open".equals(str(b, "Status")))
			return no("UpdateRequestDatesResult", "false", "notOpen");
		Long when = ms(str(in, "newservicedate"));
		String refusal = when == null ? "badDate" : checkSlot(find("centres", str(b, "ServiceCenterId")), when);
		if (refusal != null)
			return no("UpdateRequestDatesResult", "false", refusal);
		b.addProperty("ServiceDate", when);
		return ok("UpdateRequestDatesResult", "true", "dateMoved");
	}

	private JsonObject cancelRequest(String number) {
		JsonObject b = bookings.get(trim(number));
		if (b == null)
			return no("CancelServiceRequestResult", "false", "notFound");
		if (!"open".equals(str(b, "Status")))
			return no("CancelServiceRequestResult", "false", "notOpen");
		b.addProperty("Status", "cancelled");
		return ok("CancelServiceRequestResult", "true", "bookingCancelled");
	}

	private JsonObject budgetDecision(String number, String decision) {
		JsonObject b = bookings.get(trim(number));
		if (b == null)
			return no("SetBudgetDecisionResult", "false", "notFound");
		if (!"open".equals(str(b, "BudgetStatus")) || !"work_progress".equals(str(b, "Status")))
			return no("SetBudgetDecisionResult", "false", "noBudget");
		if (!"A".equals(decision) && !"R".equals(decision))
			return no("SetBudgetDecisionResult", "false", "badValue");
		b.addProperty("BudgetStatus", "A".equals(decision) ? "approved" : "rejected");
		if ("A".equals(decision))
			b.addProperty("ApprovedDate", System.currentTimeMillis());
		return ok("SetBudgetDecisionResult", "true", "A".equals(decision) ? "budgetApproved" : "budgetRejected");
	}

	/** The service centre's back office (not called by the app): a budget for an open booking puts it in progress with its budget open. */
	private JsonObject setRequestBudget(String number, String budget) {
		JsonObject b = bookings.get(trim(number));
		if (b == null)
			return no("SetRequestBudgetResult", "false", "notFound");
		if (!"open".equals(str(b, "Status")))
			return no("SetRequestBudgetResult", "false", "notOpen");
		try {
			if (!(Double.parseDouble(trim(budget)) > 0))
				return no("SetRequestBudgetResult", "false", "badValue");
		} catch (NumberFormatException e) {
			return no("SetRequestBudgetResult", "false", "badValue");
		}
		b.addProperty("Status", "work_progress");
		b.addProperty("BudgetStatus", "open");
		b.addProperty("Budget", trim(budget));
		return ok("SetRequestBudgetResult", "true", "budgetSet");
	}

	// ---- replies and data

	private JsonObject ok(String key, Object value, String message) {
		return reply(key, value, true, message);
	}

	private JsonObject no(String key, Object value, String message) {
		return reply(key, value, false, message);
	}

	/** A list result, refused as not found when empty. */
	private JsonObject list(String key, JsonArray rows, String message) {
		return rows.size() > 0 ? ok(key, rows, message) : no(key, rows, "notFound");
	}

	private JsonObject reply(String key, Object value, boolean ok, String message) {
		JsonObject out = new JsonObject();
		if (key != null)
			out.add(key, value == null ? JsonNull.INSTANCE
					: value instanceof JsonElement ? (JsonElement) value : new JsonPrimitive(value.toString()));
		out.add("response", status(ok, msg(message)));
		return out;
	}

	private static JsonObject status(boolean ok, String message) {
		JsonObject r = new JsonObject();
		r.addProperty("Message", message);
		r.addProperty("Status", ok ? "1" : "0");
		return r;
	}

	private String msg(String key) {
		return str(data.getAsJsonObject("messages").getAsJsonObject(key), l);
	}

	private String text(String key) {
		return str(data.getAsJsonObject("texts").getAsJsonObject(key), l);
	}

	/** A data row as {ID, Name} in the asked language, or null. */
	private JsonElement named(JsonObject row) {
		if (row == null)
			return JsonNull.INSTANCE;
		JsonObject o = new JsonObject();
		o.addProperty("ID", str(row, "ID"));
		o.addProperty("Name", str(row, l));
		return o;
	}

	private JsonArray namedAll(JsonArray rows) {
		JsonArray out = new JsonArray();
		rows.forEach(r -> out.add(named(r.getAsJsonObject())));
		return out;
	}

	/** A row's name in the asked language; "" for none and for the nothing-chosen (Z) row. */
	private String name(JsonObject row) {
		return row == null || Z.equals(str(row, "ID")) ? "" : str(row, l);
	}

	private JsonObject find(String list, String id) {
		return find(data.getAsJsonArray(list), id);
	}

	private static JsonObject find(JsonArray rows, String id) {
		for (JsonElement e : rows)
			if (id != null && id.trim().equals(str(e.getAsJsonObject(), "ID")))
				return e.getAsJsonObject();
		return null;
	}

	/** Nothing chosen (null, blank or Z), or a row of the list. */
	private boolean known(String list, String id) {
		return isBlank(id) || Z.equals(id.trim()) || find(list, id) != null;
	}

	/** An emirate of that country, or of any country when country is null. */
	private JsonObject emirateOf(String country, String id) {
		for (JsonElement c : data.getAsJsonArray("countries"))
			if (country == null || country.equals(str(c.getAsJsonObject(), "ID"))) {
				JsonObject e = find(c.getAsJsonObject().getAsJsonArray("emirates"), id);
				if (e != null)
					return e;
			}
		return null;
	}

	private static boolean has(JsonObject row, String listKey, String id) {
		return id != null && row.getAsJsonArray(listKey).contains(new JsonPrimitive(id.trim()));
	}

	private static JsonObject obj(JsonObject o, String key) {
		return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
	}

	private static String str(JsonObject o, String key) {
		if (o == null || !o.has(key) || o.get(key).isJsonNull())
			return null;
		JsonElement e = o.get(key);
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static String trim(String s) {
		return s == null ? "" : s.trim();
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String digits(String s) {
		return s == null ? "" : s.replaceAll("\\D", "");
	}

	/** The ms of a "/Date(ms)/" text (an offset after the ms is ignored), or null. */
	static Long ms(String ts) {
		Matcher m = ts == null ? null : TS.matcher(ts.trim());
		return m != null && m.matches() ? Long.valueOf(m.group(1)) : null;
	}

	static String ts(long ms) {
		return "/Date(" + ms + ")/";
	}

	static String format(String pattern, long ms) {
		return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(ms));
	}

	/** A small solid square PNG of that colour: a department's picture. */
	static byte[] png(int rgb) throws IOException {
		int size = 16;
		byte[] raw = new byte[size * (1 + 3 * size)];
		for (int y = 0, i = 0; y < size; y++) {
			raw[i++] = 0;
			for (int x = 0; x < size; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		ByteArrayOutputStream packed = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(packed)) {
			z.write(raw);
		}
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
		chunk(out, "IDAT", packed.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(content);
		d.writeInt(content.length);
		d.write(name);
		d.write(content);
		d.writeInt((int) crc.getValue());
	}
}
