/*
 * Describes one stored HTTP request: URL, name, method, headers, body, description, keywords and
 * an active flag, keyed by a Morphia ObjectId.
 */
package models;

import java.util.Map;

import org.bson.types.ObjectId;
import org.mongodb.morphia.annotations.Id;

public class FlowController {

	private static final long serialVersionUID = 1L;

	@Id
	ObjectId id;
	String url;
	String reqName; // name of the request
	String reqType; // GET/POST/PUT/DELETE etc

	Map<String, String> reqHeader;
	String reqBody;
	String reqDescription;
	String keywords;

	boolean isActive;

}
