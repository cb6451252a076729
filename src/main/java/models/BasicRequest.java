/*
 * A Morphia-stored HTTP step. The endpoint, headers, form params, query params and body may hold
 * {{name}} placeholders that Updater fills in before sending, and status, execeptionText and
 * response record the outcome of the last run. Getters and setters pass the live maps and never
 * copy them, so editing a returned map changes the request itself.
 */
package models;

import constants.ReqType;
import constants.Status;

import java.util.HashMap;
import java.util.Map;

import org.bson.types.ObjectId;
import org.mongodb.morphia.annotations.Id;

/**
 * One HTTP step of a test case or an execution unit, with the response of its last run.
 */
public class BasicRequest {

	String description;
	String endPoint;
	/**
	 * Set together with status FAILED when a run fails; the executor tests expect Connection
	 * refused here for a closed port.
	 */
	String execeptionText;
	/**
	 * Starts null, unlike reqParams, so readers must allow for a missing map.
	 */
	Map<String, String> formParams;
	/**
	 * Set when the object is built, so a stored request can be found by the String id.
	 */
	@Id
	String id = new ObjectId().toString();
	/**
	 * Response key -> parameter name. Starts empty, as Updater reads it without a null check.
	 */
	Map<String, String> jsonExtractorParams = new HashMap<String, String>();
	String reqBody;
	/**
	 * Null by default; values may hold placeholders such as Bearer {{token}}.
	 */
	Map<String, String> reqHeader;
	/**
	 * Starts empty; the tests expect a null map to send no query string and an entry q set to a b
	 * to go out as ?q=a+b.
	 */
	Map<String, String> reqParams = new HashMap<String, String>();
	ReqType reqType;
	/**
	 * The map that HttpConnectionHellper.doHit builds: STATUSCODE, RESPONSEHEADERS and
	 * RESPONSEBODY.
	 */
	Map<String, Object> response;
	/**
	 * Stays null for a step that never ran, such as the step after a failed one.
	 */
	Status status;
	/**
	 * The key used to list one user's stored requests.
	 */
	String userEmail;

	public String getDescription() {
		return description;
	}

	public String getEndPoint() {
		return endPoint;
	}

	public String getExeceptionText() {
		return execeptionText;
	}

	public Map<String, String> getFormParams() {
		return formParams;
	}

	public String getId() {
		return id;
	}

	public Map<String, String> getJsonExtractorParams() {
		return jsonExtractorParams;
	}

	public String getReqBody() {
		return reqBody;
	}

	public Map<String, String> getReqHeader() {
		return reqHeader;
	}

	public Map<String, String> getReqParams() {
		return reqParams;
	}

	public ReqType getReqType() {
		return reqType;
	}

	public Map<String, Object> getResponse() {
		return response;
	}

	public Status getStatus() {
		return status;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	public void setExeceptionText(String execeptionText) {
		this.execeptionText = execeptionText;
	}

	public void setFormParams(Map<String, String> formParams) {
		this.formParams = formParams;
	}

	/**
	 * Saving twice under one id overwrites the stored document, as ObjectFactoryTest shows with a
	 * second push.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setJsonExtractorParams(Map<String, String> jsonExtractorParams) {
		this.jsonExtractorParams = jsonExtractorParams;
	}

	public void setReqBody(String reqBody) {
		this.reqBody = reqBody;
	}

	public void setReqHeader(Map<String, String> reqHeader) {
		this.reqHeader = reqHeader;
	}

	public void setReqParams(Map<String, String> reqParams) {
		this.reqParams = reqParams;
	}

	public void setReqType(ReqType reqType) {
		this.reqType = reqType;
	}

	public void setResponse(Map<String, Object> response) {
		this.response = response;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

}
