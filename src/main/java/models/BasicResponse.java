/*
 * Links a live HTTP method object to a stored request.
 */
package models;

import org.apache.commons.httpclient.HttpMethodBase;
import org.bson.types.ObjectId;
import org.mongodb.morphia.annotations.Id;

/**
 * The HTTP call behind a request. The method object is transient: it is not stored.
 */
public class BasicResponse {

	transient HttpMethodBase httpMethodBase;
	@Id
	ObjectId id;
	/**
	 * The String id of the BasicRequest this belongs to; nothing here checks that such a request
	 * exists.
	 */
	String reqId;

	public ObjectId getId() {
		return id;
	}

	public void setHttpMethodBase(HttpMethodBase httpMethodBase) {
		this.httpMethodBase = httpMethodBase;
	}

	public void setReqId(String reqId) {
		this.reqId = reqId;
	}

}
