/*
 * Wraps each remote service operation in one static method that builds a request, sends it through
 * HttpConnector.Connect and maps the JSON reply onto a data model with Gson. Lookups put their
 * arguments in a query string on the one-argument Connect. Submissions send a JSONObject body
 * through the two-argument form, built either key by key or by serializing a model object. Every
 * method appends an operation name to the shared URL field. When Connect returns null the method
 * returns null instead of throwing, and most list methods also turn an empty list into null, so
 * callers test for null. EditProfile, RetrieveRequestList and SubmitRequest read
 * ServiceStaticData.UserId, so it must hold the current user's id before they run.
 */
package com.app.helperClasses;

import com.app.dataModels.Case;
import com.app.dataModels.ChangePasswordResult;
import com.app.dataModels.ComplaintCase;
import com.app.dataModels.DeactivateUserResponse;
import com.app.dataModels.EditProfileResponse;
import com.app.dataModels.ForgetPasswordResult;
import com.app.dataModels.GetLookup;
import com.app.dataModels.GetLookupResponse;
import com.app.dataModels.GetUSerbyMobile;
import com.app.dataModels.Image;
import com.app.dataModels.LoginResponse;
import com.app.dataModels.OptionSetValues;
import com.app.dataModels.OptionsSetValueResponse;
import com.app.dataModels.RequestList;
import com.app.dataModels.RequestListDetails;
import com.app.dataModels.RequestListDetailsResponse;
import com.app.dataModels.RequestListResponse;
import com.app.dataModels.Response;
import com.app.dataModels.ServiceCenter;
import com.app.dataModels.ServiceCenterResponse;
import com.app.dataModels.ServiceCenterbyIDResponse;
import com.app.dataModels.ServiceDirectory;
import com.app.dataModels.ServiceDirectoryList;
import com.app.dataModels.SignoutResponse;
import com.app.dataModels.SubCatResponse;
import com.app.dataModels.SubmitAppreciationResult;
import com.app.dataModels.SubmitComplaintResult;
import com.app.dataModels.SubmitRequestResult;
import com.app.dataModels.SubmitSuggestionResult;
import com.app.dataModels.SuggestionCase;
import com.app.dataModels.UpdateRequestDates;
import com.app.dataModels.User;
import com.app.dataModels.UserProfile;
import com.app.dataModels.UserProfileResponse;
import com.app.dataModels.ValidateMobileResponse;
import com.app.dataModels.ValidateOTPResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance state: apart from the static URL it keeps nothing between calls, and a
 * fresh Gson is made on each call.
 */
public class ServiceConnector {


	/**
	 * Each operation name is appended to this value with no separator, so an override through the
	 * service.url system property must end with a slash as the default does. It is read once, when
	 * the class is initialised, so setting the property later has no effect.
	 */
	static String URL = System.getProperty("service.url", "https://api.service.example/mobileintegration/mobileintegration.svc/json/");

	/**
	 * Builds the user object key by key and nests it under "user", with language next to it. The
	 * reply is parsed directly into User. The key MobileNumebr is written as shown, and the same
	 * key is used in EditProfile.
	 */
	public static User Register(String username, String password,
			String Email, String Mobile, String NameAr, String NameEn,
			String SecretAns, String SecretQustion, String deviceToken,
			String language, String gender, String city, String country,String RegType,String financial)
			throws JSONException, IOException {
		User user = null;

		JSONObject usersaveObject = new JSONObject();

		usersaveObject.put("Password", password);
		usersaveObject.put("Email", Email);
		usersaveObject.put("MobileNumebr", Mobile);
		usersaveObject.put("ArabicName", NameAr);
		usersaveObject.put("EnglishName", NameEn);
		usersaveObject.put("SecretAnswer", SecretAns);
		usersaveObject.put("SecretQuestionId", SecretQustion);
		usersaveObject.put("DeviceToken", deviceToken);
		usersaveObject.put("Gender", gender);
		usersaveObject.put("City", city);
		usersaveObject.put("Country", country);
		usersaveObject.put("RegistrationType", RegType);
		usersaveObject.put("FinancialNumber", financial);

		JSONObject jsonobj = new JSONObject();
		jsonobj.put("user", usersaveObject);
		jsonobj.put("language", language);
		

		String response = HttpConnector.Connect(URL + "Register", jsonobj);

		// A null reply from Connect becomes a null User, so a caller cannot tell a failed
		// connection from a missing result.
		if (response == null) {
			return user;
		}
		Gson gson = new Gson();
		user = gson.fromJson(response, User.class);
		return user;
	}

	/**
	 * Sends the credentials, language and device token as a flat JSON body to Login, then parses
	 * the whole reply into LoginResponse. It returns null only when Connect returns null.
	 */
	public static LoginResponse login(String username, String password,
			String language,String devicetoken) throws IOException, JSONException {
		LoginResponse result = null;
		JSONObject Request = new JSONObject();

		Request.put("username", username);
		Request.put("password", password);
		Request.put("language", language);
		Request.put("devicetoken", devicetoken);


		String response = HttpConnector.Connect(URL + "Login", Request);

		if (response == null)
			return result;

		Gson gson = new Gson();
		result = gson.fromJson(response, LoginResponse.class);

		return result;

	}

	/**
	 * The body keys are userName, oldpassword and newpassword in the casing shown. The reply maps
	 * straight onto ChangePasswordResult, and a null reply from Connect gives null.
	 */
	public static ChangePasswordResult ChangePAssword(String username,String oldPass,String newPass,String language) throws IOException, JSONException {
		ChangePasswordResult result = null;
		JSONObject Request = new JSONObject();

		Request.put("userName", username);
		Request.put("oldpassword", oldPass);
		Request.put("newpassword", newPass);
		Request.put("language", language);

		String response = HttpConnector.Connect(URL + "ChangePassword", Request);

		if (response == null)
			return result;

		Gson gson = new Gson();
		result = gson.fromJson(response, ChangePasswordResult.class);

		return result;
	}

	/**
	 * Only the email and language are sent. How the reset is carried out is left to the service,
	 * and this method just hands back the parsed ForgetPasswordResult.
	 */
	public static ForgetPasswordResult ForgotPassword(String email,String language) throws IOException, JSONException {
		ForgetPasswordResult result = null;
		JSONObject Request = new JSONObject();

		Request.put("email", email);
		Request.put("language", language);

		String response = HttpConnector.Connect(URL + "ForgetPassword", Request);

		if (response == null)
			return result;

		Gson gson = new Gson();
		result = gson.fromJson(response, ForgetPasswordResult.class);

		return result;
	}

	/**
	 * Identifies the session by device token rather than by user name, so the same token given to
	 * login should be passed here.
	 */
	public static SignoutResponse SignOut(String devicetoken,String language) throws IOException, JSONException {
		SignoutResponse result = null;
		JSONObject Request = new JSONObject();

		Request.put("devicetoken", devicetoken);
		Request.put("language", language);

		String response = HttpConnector.Connect(URL + "SignOut", Request);

		if (response == null)
			return result;

		Gson gson = new Gson();
		result = gson.fromJson(response, SignoutResponse.class);

		return result;
	}

	/**
	 * Puts the many profile arguments into one user object under "user", with language beside it.
	 * It returns the inner Response from EditProfileResponse rather than the wrapper.
	 */
	public static Response EditProfile(String mob, String Area,Boolean corp,String CountryId,
				String Email,String NameAr,String NameEn,String cityId,String GenderId,String NationalityId,
				String Street,String Passportnumber,String POnumber,String MobileNumebr,
				String language,String FinancialNumber,String dob,Boolean inportal,String fax,
				String username,String emirateId,String comments)
			throws JSONException, IOException {
		JSONObject profileObject = new JSONObject();
		profileObject.put("MobileNumebr", mob);
		profileObject.put("Arabicname", NameAr);
		profileObject.put("Area", Area);
		profileObject.put("CorporateEmployee", corp);
		profileObject.put("CountryId", CountryId);
		profileObject.put("Email", Email);
		profileObject.put("EmirateId", emirateId);
		profileObject.put("Emirates", cityId);
		profileObject.put("EnglishName", NameEn);
		profileObject.put("Fax", fax);
		profileObject.put("UserName", username);
		// The profile Id comes from ServiceStaticData.UserId.
		profileObject.put("Id", ServiceStaticData.UserId);
		profileObject.put("DateOfBirth", dob);
		profileObject.put("GenderId", GenderId);
		profileObject.put("NationalityId", NationalityId);
		profileObject.put("InPortal", inportal);

		profileObject.put("Street", Street);
		profileObject.put("Passportnumber", Passportnumber);
		profileObject.put("POnumber", POnumber);
		profileObject.put("Notes", comments);

		// JSONObject.put replaces an existing key, so the value sent under MobileNumebr is the
		// MobileNumebr argument, and the mob value put first is overwritten.
		profileObject.put("MobileNumebr", MobileNumebr);

		profileObject.put("FinancialNumber", FinancialNumber);



		// The wrapper shape of "user" plus "language" is the same one Register sends.
		JSONObject jsonobj = new JSONObject();
		jsonobj.put("user", profileObject);
		jsonobj.put("language", language);
	


		String response = HttpConnector.Connect(URL + "EditProfile", jsonobj);


		if (response == null)
			return null;
		Gson gson = new Gson();
		EditProfileResponse result = gson.fromJson(response, EditProfileResponse.class);
		// The reply is unwrapped through getResult, so the caller sees only the inner Response.
		return result.getResult();
	}

	/**
	 * The user id is URL-encoded and language is appended as given. For example, userID "a b" with
	 * language "en" produces GetUserById?userid=a+b&language=en, because URLEncoder turns a space
	 * into a plus sign.
	 */
	public static UserProfile getUserbyID(String language, String userID)
			throws IOException, JSONException {
		UserProfile profile = null;
		
		String response = HttpConnector.Connect(URL
				+ "GetUserById?userid="
				+ URLEncoder.encode(userID, "utf-8") + "&language="
				+ language);

		if (response == null)
			return profile;
		
		Gson gson = new Gson();
		UserProfileResponse result = gson.fromJson(response,
				UserProfileResponse.class);

		// Only the profile inside UserProfileResponse is returned, and the wrapper is discarded.
		profile = result.getProfile();
		
		return profile;

	}



	/**
	 * Uses the same ServiceCenterResponse type as the filtered and per-department lookups, but
	 * reads its getServiceCenterResult field, which is the one this operation fills.
	 */
	public static List<ServiceCenter> RetrieveServiceCenters(String language)
			throws JSONException, IOException {
		List<ServiceCenter> list = null;
		String response = HttpConnector.Connect(URL
				+ "RetrieveServiceCenters?language=" + language);
		if (response != null) {
			Gson gson = new Gson();
			ServiceCenterResponse result = gson.fromJson(response,
					ServiceCenterResponse.class);
			// An empty list is turned into null, so a reply with no centres looks the same to the
			// caller as a failed call.
			if (result.getServiceCenterResult().size() != 0)
				list = result.getServiceCenterResult();

		}
		return list;
	}

	/**
	 * Requests the department list for one language and unwraps getDept from ServiceDirectoryList.
	 * An empty list becomes null, as in RetrieveServiceCenters.
	 */
	public static List<ServiceDirectory> getServiceDirectory(String language)
			throws JSONException, IOException {
		List<ServiceDirectory> list = null;

		String response = HttpConnector.Connect(URL + "GetDepartments?language="+language);

		if (response != null) {

			Gson gson = new Gson();
			ServiceDirectoryList result = gson.fromJson(response,
					ServiceDirectoryList.class);
			if (result.getDept().size() != 0)
				list = result.getDept();
		}
		return list;
	}

	/**
	 * Builds a ComplaintCase model from the arguments, serializes it with Gson and posts the
	 * resulting JSON to SubmitComplaint. The names of the model fields become the keys in the
	 * request.
	 */
	public static SubmitComplaintResult SubmitComplaint(String ContactID,
			String ContactNAme, String catId, String CatNAme, String SubCatId,
			String SubCatNAme, String Subject, String complaintNo,
			String serviceReNum, String CasetypeId, String CaseName,
			String lang, String emirateID, String emiratename,
			Image file[], String platecolor, String PlateType, String plateNum,
			String plateSource, String details, String ServiceCenterName,String ServiceCenterID,String CreatedOn,
			String ShipNum,String SideNum,String complaintDate,String Other)
			throws IOException, JSONException {

		// Every nested OptionSetValues is created before any field is set, because the assignments
		// below write through these references and would throw NullPointerException on a missing
		// one.
		ComplaintCase complaintCase = new ComplaintCase();
		complaintCase.complaintCase = new Case();
		complaintCase.complaintCase.CaseType = new OptionSetValues();
		complaintCase.complaintCase.Contact = new OptionSetValues();
		complaintCase.complaintCase.DocumentAndroid = new Image[3];
		complaintCase.complaintCase.ServiceCategory = new OptionSetValues();
		complaintCase.complaintCase.ServiceCenter = new OptionSetValues();
		complaintCase.complaintCase.SubCategory = new OptionSetValues();

		complaintCase.complaintCase.CaseNumber = complaintNo;

		complaintCase.complaintCase.CaseType.ID = CasetypeId;
		complaintCase.complaintCase.CaseType.setName(CaseName);
		complaintCase.complaintCase.Contact.ID = ContactID;
		complaintCase.complaintCase.Contact.setName(ContactNAme);
		complaintCase.complaintCase.DocumentAndroid = file;

		complaintCase.complaintCase.ServiceRequestNumber = serviceReNum;

		complaintCase.complaintCase.Subject = Subject;
		complaintCase.complaintCase.Emirate = emirateID;

		complaintCase.language = lang;
		complaintCase.complaintCase.PlateColor = platecolor;

		complaintCase.complaintCase.PlateNumber = plateNum;
		complaintCase.complaintCase.PlateSource = plateSource;
		complaintCase.complaintCase.PlateType = PlateType;

		complaintCase.complaintCase.ServiceCategory.setId(catId);
		complaintCase.complaintCase.ServiceCategory.setName(CatNAme);

		complaintCase.complaintCase.ServiceCenter.ID = ServiceCenterID;
		complaintCase.complaintCase.CaseNumber = complaintNo;

		complaintCase.complaintCase.CreatedOn = CreatedOn;
		complaintCase.complaintCase.ShipmentNumber = ShipNum;
		complaintCase.complaintCase.OtherCategory = Other;
		complaintCase.complaintCase.SideNumber = SideNum;

		complaintCase.complaintCase.ComplaintDateTime = complaintDate;


		// "0" with "empty" means no sub category was chosen
		if (SubCatId.equals("0") && SubCatNAme.equals("empty")) {
			// A sub category id of "0" paired with the name "empty" drops the whole SubCategory
			// object. Gson leaves out null fields by default, so the request then has no
			// SubCategory key. SubCatId must not be null, because equals is called on it.
			complaintCase.complaintCase.SubCategory = null;

		} else {
			complaintCase.complaintCase.SubCategory.setId(SubCatId);
			complaintCase.complaintCase.SubCategory.setName(SubCatNAme);
		}

		complaintCase.complaintCase.EmirateName = emiratename;


		complaintCase.complaintCase.Details = details;

		
		Gson gson = new Gson();
		// The model is turned into a string by Gson and then parsed back into a JSONObject,
		// because Connect takes a JSONObject body.
		String object = gson.toJson(complaintCase);

		String response = HttpConnector.Connect(URL + "SubmitComplaint",
				new JSONObject(object));

		if (response == null) {
			return null;
		}
		// The same Gson instance that built the request also parses the reply into
		// SubmitComplaintResult.
		SubmitComplaintResult result = gson.fromJson(response,
				SubmitComplaintResult.class);
		return result;


	}

	/**
	 * Unlike the complaint and suggestion submissions, builds its body by hand. Contact holds only
	 * an ID, CaseType holds an ID and a Name, and the case is nested under the key
	 * appretitationCase, spelled as shown.
	 */
	public static SubmitAppreciationResult SubmitAppreciation(String ContactID,
			String ContactNAme, String Subject, String CasetypeId,
			String CaseName, String lang, String details, String date, String DepartmentId, String ServiceCenterId) throws IOException, JSONException {
		SubmitAppreciationResult result = null;
		JSONObject contact_object = new JSONObject();
		contact_object.put("ID", ContactID);
		JSONObject casetype = new JSONObject();
		casetype.put("ID", CasetypeId);
		casetype.put("Name", CaseName);
		JSONObject appreciationCase = new JSONObject();
		appreciationCase.put("Subject", Subject);
		appreciationCase.put("Details", details);
		appreciationCase.put("Contact", contact_object);
		appreciationCase.put("CaseType", casetype);
		appreciationCase.put("CreatedOn", date);

		// The service centre and department ids are stored under ThanksServiceCenter and
		// ThanksDepartment, taken as plain strings rather than nested objects.
		appreciationCase.put("ThanksServiceCenter", ServiceCenterId);
		appreciationCase.put("ThanksDepartment", DepartmentId);



		JSONObject jsonobj = new JSONObject();
		jsonobj.put("appretitationCase", appreciationCase);
		jsonobj.put("language", lang);
		String response = HttpConnector.Connect(URL + "SubmitAppreciation",
				jsonobj);
		if (response == null) {
			return result;
		}
		Gson gson = new Gson();
		result = gson.fromJson(response, SubmitAppreciationResult.class);
		return result;
	}

	/**
	 * Follows the same path as SubmitComplaint, serializing a SuggestionCase model with Gson. It
	 * carries the current and suggested situation texts and no category or plate data.
	 */
	public static SubmitSuggestionResult SubmitSuggestion(String ContactID,
			String ContactNAme, String CasetypeId, String CaseName,
			String serviceReNum, String Subject, String complaintNo,
			Image[] file, String currectsituation, String suggestionSit,
			String language, String emirateID, String emirateName,String date) throws IOException,
			JSONException {

		SuggestionCase suggestionCase = new SuggestionCase();
		suggestionCase.suggestionCase = new Case();
		suggestionCase.suggestionCase.CaseType = new OptionSetValues();
		suggestionCase.suggestionCase.Contact = new OptionSetValues();
		suggestionCase.suggestionCase.DocumentAndroid = new Image[3];
		suggestionCase.suggestionCase.CaseNumber = complaintNo;
		suggestionCase.suggestionCase.CaseType.ID = CasetypeId;
		suggestionCase.suggestionCase.CaseType.setName(CaseName);
		suggestionCase.suggestionCase.Contact.ID = ContactID;
		suggestionCase.suggestionCase.Contact.setName(ContactNAme);
		suggestionCase.suggestionCase.CurrentSituation = currectsituation;
		suggestionCase.suggestionCase.DocumentAndroid = file;
		suggestionCase.suggestionCase.ServiceRequestNumber = serviceReNum;
		suggestionCase.suggestionCase.Subject = Subject;
		suggestionCase.suggestionCase.SuggestionSituation = suggestionSit;

		suggestionCase.suggestionCase.Emirate = emirateID;

		suggestionCase.suggestionCase.CreatedOn = date;

		suggestionCase.language = language;

		Gson gson = new Gson();
		// The Gson string is turned back into a JSONObject only to match the parameter type of
		// Connect.
		String object = gson.toJson(suggestionCase);
		String response = HttpConnector.Connect(URL + "SubmitSuggestion",
				new JSONObject(object));

		if (response == null) {
			return null;
		}
		SubmitSuggestionResult result = gson.fromJson(response,
				SubmitSuggestionResult.class);

		
		return result;
	}

	/**
	 * caseID and language go into the query without encoding, so they must already be safe for a
	 * query string. The whole reply is returned as RequestListDetailsResponse without unwrapping.
	 */
	public static RequestListDetailsResponse getRequestListDetails(String caseID,
			String language) throws JSONException, IOException {
		RequestListDetailsResponse result = null;
		String response = HttpConnector.Connect(URL
				+ "RetrieveCasesById?caseid=" + caseID + "&language="
				+ language);
		if (response == null) {
			return result;
		}
		Gson gson = new Gson();
		result = gson.fromJson(response,
				RequestListDetailsResponse.class);
		
		return result;
	}
	
	/**
	 * The user id is URL-encoded, as in getUserbyID, before it is appended to the query.
	 */
	public static List<RequestList> getRequestList(String userID,
			String language) throws JSONException, IOException {
		List<RequestList> reqList = null;
		String response = HttpConnector.Connect(URL
				+ "RetrieveCasesByUser?userId="
				+ URLEncoder.encode(userID, "utf-8") + "&language="
				+ language);

		if (response != null) {
			Gson gson = new Gson();
			RequestListResponse resList = gson.fromJson(response,
					RequestListResponse.class);

			// An empty request list is turned into null, so callers check only for null.
			if (resList.getRequests().size() != 0)
				reqList = resList.getRequests();
		}
		return reqList;
	}

	/**
	 * Unlike most list lookups this one has no empty check, so an empty emirate list is returned
	 * as it stands rather than as null. countryid is appended without encoding.
	 */
	public static List<GetLookup> getEmiratesByCountry(String countryid,
			String language) throws IOException {
		List<GetLookup> list = null;
		String response = HttpConnector.Connect(URL
				+ "getEmiratesByCountry?countryid=" + countryid + "&language="
				+ language);
		if (response == null)
			return list;
		Gson gson = new Gson();
		GetLookupResponse result = gson
				.fromJson(response, GetLookupResponse.class);

		list = result.getEmirate();

		return list;
	}
	
	/**
	 * Filters service centres by category and by plate details, all sent in the query string, and
	 * returns the centres that the reply holds under getServiceCenterbyCat.
	 */
	public static List<ServiceCenter> getServiceCenterByCategoryID_PlateDetails(
			String language, String categoryId, String plateColor,
			String plateType, String plateNum, String plateSourceNum)
			throws JSONException, IOException {
		List<ServiceCenter> list = null;
		// The typed plate number is encoded; the category and plate values are the service's ids.
		String response = HttpConnector.Connect(URL
				+ "RetrieveFilteredServiceCenter?categoryId=" + categoryId
				+ "&plateColor=" + plateColor + "&plateNum=" + URLEncoder.encode(plateNum, "utf-8")
				+ "&plateSourceNum=" + plateSourceNum + "&platetype=" + plateType + "&language="
				+ language);
		if (response == null)
			return list;

		Gson gson = new Gson();
		ServiceCenterResponse result = gson.fromJson(response,
				ServiceCenterResponse.class);

		// No empty check is made here, so an empty list comes back as it is, while a null reply
		// from Connect gives null.
		list = result.getServiceCenterbyCat();
		return list;
	}

	/**
	 * lookupitem selects which lookup table the service returns and is appended without encoding.
	 * An empty list becomes null.
	 */
	public static List<GetLookup> getLookup(String language,
			String lookupitem) throws JSONException, IOException {
		List<GetLookup> list = null;
	
		String response = HttpConnector.Connect(URL
				+ "GetlookupItems?lookupItem=" + lookupitem + "&language="
				+ language);

		if (response != null) {
			Gson gson = new Gson();
			GetLookupResponse result = gson.fromJson(response,
					GetLookupResponse.class);
			if (result.getLookupItems().size() != 0)
				list = result.getLookupItems();
		}
		return list;
	}

	/**
	 * Reads the department-filtered field getServiceCenterDEtailsbyDept of the shared
	 * ServiceCenterResponse. An empty list is returned unchanged.
	 */
	public static List<ServiceCenter> getServiceCenterByDeptid(String language,String deptId) throws JSONException, IOException {
		List<ServiceCenter> list = null;
		String response = HttpConnector.Connect(URL
				+ "GetServiceCenterDetailsByDepartmentId?departmentid=" + deptId + "&language="
				+ language);
		if (response == null)
			return list;

		Gson gson = new Gson();
		ServiceCenterResponse result = gson.fromJson(response,
				ServiceCenterResponse.class);

		list = result.getServiceCenterDEtailsbyDept();
		return list;
	}

	/**
	 * Reads the values of a choice field from the service. subCat must not be null, because the if
	 * statement unboxes it.
	 */
	public static List<OptionSetValues> getOptionsetValues(String language,
			String schemaname, Boolean subCat) throws JsonSyntaxException, JSONException, IOException {
		List<OptionSetValues> list = null;

		String response;
		// With subCat true the schemaname argument is ignored and the incident et_category values
		// are fetched. With subCat false the contact attribute named by schemaname is queried
		// instead.
		if(subCat){
			 response = HttpConnector.Connect(URL+"GetOptionsSetValues?&language="+language+"&entitySchemaName=incident&attributeSchemaName=et_category");
		}else{
			 response = HttpConnector.Connect(URL+"GetOptionsSetValues?&language="+language+"&entitySchemaName=contact&attributeSchemaName="+schemaname);
		}

		if (response != null) {
			
			Gson gson = new Gson();
			OptionsSetValueResponse result =gson.fromJson(response, OptionsSetValueResponse.class);
			if (result.getResponse().size() != 0)
				list = result.getResponse();
		} 
		return list;
	}

	/**
	 * Asks for the incident values whose parent field et_category equals optionID, which is the
	 * same field getOptionsetValues reads when subCat is true. An empty list becomes null.
	 */
	public static List<OptionSetValues> getSubCat(String language,
			String optionID) throws IOException {
		List<OptionSetValues> list = null;

		String response = HttpConnector.Connect(URL+"RetrieveFilteredDropdownValues?language="+language+"&entityName=incident&parentField=et_category&optionID="+ optionID);

		if (response != null) {
			
			Gson gson = new Gson();
			SubCatResponse result =gson.fromJson(response, SubCatResponse.class);
			if (result.getSubCat().size() != 0)
				list = result.getSubCat();

		} 
		return list;
	}

	/**
	 * The service centres for a service are mapped onto GetLookup items through
	 * ServiceCenterbyIDResponse, not onto ServiceCenter. serviceID is appended without encoding.
	 */
	public static List<GetLookup> RetrieveServiceCenterbyID(String language,
			String serviceID) throws JSONException, IOException {
		List<GetLookup> list = null;

		String response = HttpConnector
				.Connect(URL + "RetrieveServiceCentersbyServiceId?serviceid="
						+ serviceID + "&language=" + language);

		if (response != null) {
			
			Gson gson = new Gson();
			ServiceCenterbyIDResponse result = gson.fromJson(response,
					ServiceCenterbyIDResponse.class);
			if (result.getServiceCenter().size() != 0)
				list = result.getServiceCenter();
		}
		return list;
	}

	/**
	 * Returns only the first entry of the details list. It returns null when Connect returns null,
	 * when the inner result is null or when the list is empty.
	 */
	public static RequestListDetails GetRequestDetails(String language,
			String requestID) throws JSONException, IOException {


		RequestListDetails details = null;

		String response = HttpConnector.Connect(URL
				+ "GetRequestDetails?requestidnumber=" + requestID + "&language="
				+ language);

		if (response == null) {

			return details;

		}
		Gson gson = new Gson();
		// The reply holds GetRequestDetailsResult as a string that itself contains JSON, so it is
		// read with getString and parsed a second time with Gson. getString throws JSONException
		// if the key is missing or is not a string.
		JSONObject object = new JSONObject(response);
		String string = object.getString("GetRequestDetailsResult");
		RequestListDetailsResponse result = gson.fromJson(string, RequestListDetailsResponse.class);
		if(result!=null && !result.GetRequestDetailsResult().isEmpty()){
			details = result.GetRequestDetailsResult().get(0);
		}

		return details;
	}

	/**
	 * The user is taken from ServiceStaticData.UserId and is not a parameter, and it is appended
	 * without encoding. The reply is parsed twice, as in GetRequestDetails.
	 */
	public static List<RequestList> RetrieveRequestList(String language) throws JSONException, IOException {

		List<RequestList> list = null;

		String response = HttpConnector.Connect(URL+"RetrieveUserRequestList?crmid="+ServiceStaticData.UserId+"&language="+language);

		if(response != null){
			
			Gson gson = new Gson();
			JSONObject jsonObject = new JSONObject(response);
			// RetrieveUserRequestListResult is another string that contains JSON, and it is
			// unwrapped before Gson parses it.
			String string = jsonObject.getString("RetrieveUserRequestListResult");
			RequestListResponse result = gson.fromJson(string, RequestListResponse.class);

			if(result!=null){
				// The list is taken from getRequestsBooking, not from getRequests, which
				// getRequestList uses. An empty list becomes null.
				if (result.getRequestsBooking().size() !=0) {
					list = result.getRequestsBooking();
				}
			}

		} 
		return list;
	}

	/**
	 * Sends a budget decision for one request. The reply maps onto SubmitRequestResult, the same
	 * type that CancelRequest and SubmitRequest return.
	 */
	public static SubmitRequestResult setBudgetDecision(String language,
														String budgetDecision, String requestID) throws JSONException, IOException {
		SubmitRequestResult result = null;

		JSONObject jsonobj = new JSONObject();
		jsonobj.put("requestIdNumber", requestID);
		jsonobj.put("budgetDecision", budgetDecision);
		// requestIdNumberInSpecified is always sent as true, next to requestIdNumber.
		jsonobj.put("requestIdNumberInSpecified", true);
		jsonobj.put("language", language);

		String response = HttpConnector.Connect(URL + "SetBudgetDecision",
				jsonobj);
		if (response == null) {
			return result;
		}
		Gson gson = new Gson();
		result = gson.fromJson(response, SubmitRequestResult.class);
		
		return result;
	}

	/**
	 * Has the same body shape as setBudgetDecision without the decision field, and is posted to
	 * CancelServiceRequest.
	 */
	public static SubmitRequestResult CancelRequest(String language, String requestID) throws JSONException, IOException {

		SubmitRequestResult result = null;

		JSONObject jsonobj = new JSONObject();
		jsonobj.put("requestIdNumber", requestID);
		jsonobj.put("requestIdNumberInSpecified", true);
		jsonobj.put("language", language);

		String response = HttpConnector.Connect(URL + "CancelServiceRequest",
				jsonobj);
		if (response == null) {
			return result;
		}
		Gson gson = new Gson();
		result = gson.fromJson(response, SubmitRequestResult.class);
		
		return result;
	}

	/**
	 * Books a service at a centre for the user stored in ServiceStaticData.UserId. That field must
	 * be set first, or the id sent is whatever it currently holds.
	 */
	public static SubmitRequestResult SubmitRequest(String language,
			String serviceCenterId, String serviceid, String servicedate,
			String details) throws JSONException, IOException {
		SubmitRequestResult result = null;

		JSONObject jsonobj = new JSONObject();
		jsonobj.put("crmid", ServiceStaticData.UserId);
		jsonobj.put("servicecenterid", serviceCenterId);
		jsonobj.put("servicedate", servicedate);
		jsonobj.put("serviceid", serviceid);
		// Payment is always sent as "cash" and datetimespicified as true, so callers cannot choose
		// another payment value through this method.
		jsonobj.put("payment", "cash");
		jsonobj.put("datetimespicified", true);
		jsonobj.put("details", details);
		jsonobj.put("language", language);

		String response = HttpConnector.Connect(URL + "SubmitRequest", jsonobj);
		if (response == null) {
			return result;
		}
		Gson gson = new Gson();
		result = gson.fromJson(response, SubmitRequestResult.class);
		
		return result;
	}

	/**
	 * Sends a new date for an existing request, with newservicedatespecified always true. The
	 * whole reply is parsed into UpdateRequestDates.
	 */
	public static UpdateRequestDates UpdateRequestsDates(String servicedate,
			String requestnumber, String language) throws JSONException, IOException {
		
		UpdateRequestDates reqDates = null;

		JSONObject jsonobj = new JSONObject();
		jsonobj.put("newservicedate", servicedate);
		jsonobj.put("newservicedatespecified", true);
		jsonobj.put("requestnumber", requestnumber);
		jsonobj.put("language", language);

		String response = HttpConnector.Connect(URL + "UpdateRequestDates", jsonobj);
	
		if (response == null) {
			return reqDates;
		}
	
		Gson gson = new Gson();
		reqDates = gson.fromJson(response, UpdateRequestDates.class);
	
		return reqDates;
	
	}

	/**
	 * Posts the mobile number in a JSON body. The reply is parsed into ValidateOTPResponse, the
	 * same type ValidateOTP returns, so both steps of the OTP exchange share one result model.
	 */
	public static ValidateOTPResponse SendOTP(String language, String mobile) throws JSONException, IOException{
		
		ValidateOTPResponse result = null;

		JSONObject jsonobj = new JSONObject();
		jsonobj.put("mobilenumber", mobile);
		jsonobj.put("language", language);

		String response = HttpConnector.Connect(URL + "SendOTP", jsonobj);
		if (response == null) {
			return result;
		}
		
		Gson gson = new Gson();
		result = gson.fromJson(response, ValidateOTPResponse.class);

		
		return result;
	}
	
	/**
	 * Meant to follow SendOTP for the same mobile number. For example, mobile "+12" is encoded as
	 * "%2B12", because URLEncoder escapes the plus sign, which would otherwise be read as a space.
	 */
	public static ValidateOTPResponse ValidateOTP(String language,
			String mobile, String otp) throws JSONException, IOException {
	
		ValidateOTPResponse result = null;

		// The mobile number and OTP are sent in the query string of a GET, encoded.
		String response = HttpConnector.Connect(URL + "ValidateOTP?mobilenumber="+URLEncoder.encode(mobile, "utf-8")+"&userOTP="+URLEncoder.encode(otp, "utf-8")+"&language="+language);
		if (response == null) {
			return result;
		}
	
		Gson gson = new Gson(); 
		result = gson.fromJson(response, ValidateOTPResponse.class);
	
	
		return result;
	}
	
	/**
	 * Only the mobile number is URL-encoded. The whole reply is returned as
	 * ValidateMobileResponse, and null comes back only when Connect returns null.
	 */
	public static ValidateMobileResponse ValidateMobile(String language,String mobile) throws JSONException, IOException {
		ValidateMobileResponse result = null;
		String response = HttpConnector
				.Connect(URL
						+ "ValidateMobileNumber?mobilenumber="
						+ URLEncoder.encode(mobile, "utf-8") + "&language="
						+ language);
		if (response == null) {
			return result;
		}
		
		Gson gson = new Gson();
		result = gson.fromJson(response, ValidateMobileResponse.class);

		
		return result;
	}

	/**
	 * Identifies the account by user name alone in a JSON body sent to Deactivateuser, and returns
	 * the parsed DeactivateUserResponse.
	 */
	public static DeactivateUserResponse deactivateUser(String userName,
			String language) throws JSONException, IOException {

		DeactivateUserResponse result = null;

		JSONObject jsonobj = new JSONObject();
		jsonobj.put("username",userName);
		jsonobj.put("language", language);

		String response = HttpConnector.Connect(URL + "Deactivateuser",jsonobj);
		
		if (response == null) {
			return result;
		}
		Gson gson = new Gson();
		result = gson.fromJson(response, DeactivateUserResponse.class);
		
		return result;
	}

	/**
	 * The mobile number is URL-encoded, and the user is taken out of the GetUSerbyMobile wrapper,
	 * so the caller gets a UserProfile just as from getUserbyID.
	 */
	public static UserProfile GetuserbyMobile(String language, String mobileNO) throws IOException {
		UserProfile user = null;
		
		String response = HttpConnector.Connect(URL
				+ "GetUserByMobileNo?mobilenumber="
				+ URLEncoder.encode(mobileNO, "utf-8")+"&language="
				+ language);

		if (response == null)
			return user;
		
		Gson gson = new Gson();
		GetUSerbyMobile result = gson.fromJson(response,
				GetUSerbyMobile.class);

		user = result.getUser();
		
		return user;
	}

	/**
	 * Takes no language and returns the whole ServiceCenterResponse instead of one of its lists,
	 * so the caller picks the fields it needs. serviceCenterID is appended without encoding.
	 */
	public static ServiceCenterResponse GetServiceCenterWorkinghrs(String serviceCenterID) throws IOException, JsonSyntaxException, JSONException {

		ServiceCenterResponse result = null;

		String response= HttpConnector.Connect(URL + "GetServiceCenterWorkingDetails?servicecenterid="+serviceCenterID);
		
		if (response == null) {
			return result;
		}
		
		Gson gson = new Gson();
		result = gson.fromJson(response, ServiceCenterResponse.class);
		
		
		return result;
	}






}
