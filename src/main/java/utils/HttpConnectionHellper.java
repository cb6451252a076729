/*
 * Sends the HTTP request that a BasicRequest describes, using Commons HttpClient, and gathers the
 * status code, response headers and body into an insertion-ordered map. doHit picks the method
 * class from the request type. It then attaches query parameters for GET or a body for POST and
 * PUT, adds the headers and executes. Finally it fills the map through updateResponseMap and also
 * stores the map on the request.
 */
package utils;

import constants.Constants;
import constants.ReqType;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import logger.Logger;

import models.BasicRequest;
import models.BasicResponse;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.HeadMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpClientParams;

public class HttpConnectionHellper {

	BasicRequest basicRequest;

	public HttpConnectionHellper(BasicRequest basicRequest) {
		this.basicRequest = basicRequest;
	}

	/**
	 * Blocks until the response arrives, then returns the same map instance that it hands to
	 * basicRequest.setResponse.
	 */
	public static Map<String, Object> doHit(BasicRequest basicRequest) throws Exception {
		HttpClient httpClient = null;
		HttpMethodBase httpMethod = null;
		String url = basicRequest.getEndPoint();
		String reqType = basicRequest.getReqType().name();
		String requestBody = basicRequest.getReqBody();
		Map<String, String> reqHeader = basicRequest.getReqHeader();
		Map<String, String> reqParams = basicRequest.getReqParams();
		Logger.info("trying to hit the URL: " + url);

		HttpClientParams httpClientParams = new HttpClientParams();
		// Both limits are 30000 ms: one for obtaining a connection from the connection manager,
		// one for waiting on socket reads.
		httpClientParams.setParameter("http.connection-manager.timeout", new Long(30000));
		httpClientParams.setParameter("http.socket.timeout", new Integer(30000));
		httpClient = new HttpClient(httpClientParams);

		// GET and POST are matched on the enum constant; DELETE, PUT and HEAD are matched by name,
		// ignoring case.
		if (basicRequest.getReqType().compareTo(ReqType.GET) == 0) {
			httpMethod = new GetMethod(url);
			
			
			// Write position in params; entries are placed in the map's iteration order, which
			// sets the order of the query string.
			int i = 0;
			if (reqParams != null && reqParams.size() > 0) {
				Logger.info(">>>" + reqParams.size());
			
				NameValuePair[] params = new NameValuePair[reqParams.size()];
				for (Map.Entry<String, String> entry : reqParams.entrySet()) {
					params[i++] = new NameValuePair(entry.getKey(), entry.getValue());
					
					Logger.info("Added parameter : {}, {}" + entry.getKey() + entry.getValue());
				}
				httpMethod.setQueryString(params);
			}

		} else if (basicRequest.getReqType().compareTo(ReqType.POST) == 0) {
			PostMethod postMethod = new PostMethod(url);
			// The body is encoded as UTF-8 bytes.
			postMethod.setRequestEntity(new StringRequestEntity(requestBody, null, "UTF-8"));
			httpMethod = postMethod;
		} else if (reqType.equalsIgnoreCase("DELETE")) {
			httpMethod = new DeleteMethod(url);
		} else if (reqType.equalsIgnoreCase("PUT")) {
			PutMethod putMethod = new PutMethod(url);
			// Sent like the POST body; a PUT with no body stays empty.
			if (requestBody != null) {
				putMethod.setRequestEntity(new StringRequestEntity(requestBody, null, "UTF-8"));
			}
			httpMethod = putMethod;
		} else if (reqType.equalsIgnoreCase("HEAD")) {
			httpMethod = new HeadMethod(url);
		} 

		// Runs after the method object is chosen, so each branch's request gets the same headers.
		if (reqHeader != null && reqHeader.size() > 0) {
			for (Map.Entry<String, String> entry : reqHeader.entrySet()) {
				httpMethod.addRequestHeader(entry.getKey(), entry.getValue());
				Logger.info("Added header : {}, {}" + entry.getKey() + entry.getValue());
			}
		}

		// Runs synchronously; status, headers and body are then read back from httpMethod itself.
		httpClient.executeMethod(httpMethod);

		Map<String, Object> responseMap = new LinkedHashMap<String, Object>();

		updateResponseMap(httpMethod, responseMap);

		BasicResponse basicResponse = new BasicResponse();
		basicResponse.setHttpMethodBase(httpMethod);
		basicResponse.setReqId(basicRequest.getId());
		basicRequest.setResponse(responseMap);

		return responseMap;
	}

	/**
	 * Maps null and the empty string to "" and returns any other string unchanged, e.g.
	 * getString(null) gives "" and getString("a") gives "a".
	 */
	public static String getString(String s) {
		if (s != null && s.length() > 0) {
			return s;
		} else {
			return "";
		}
	}

	/**
	 * Uses the same rule for arrays: null or zero length gives a new empty array, otherwise the
	 * same array instance comes back.
	 */
	public static String[] getStringArray(String[] s) {
		if (s != null && s.length > 0) {
			return s;
		} else {
			return new String[0];
		}
	}

	/**
	 * Writes three entries under keys from Constants: the status code, the headers as converted by
	 * HttpServiceConnUtil.getHeaders, and the body.
	 */
	public static void updateResponseMap(HttpMethodBase httpMethodBase, Map<String, Object> responseMap)
			throws IOException {
		responseMap.put(Constants.STATUSCODE, httpMethodBase.getStatusCode());
		responseMap.put(Constants.RESPONSEHEADERS, HttpServiceConnUtil.getHeaders(httpMethodBase.getResponseHeaders()));

		// A null or empty body is replaced with a fixed one-key JSON object string.
		if (httpMethodBase.getResponseBodyAsString() == null || "".equals(httpMethodBase.getResponseBodyAsString())) {
			responseMap.put(Constants.RESPONSEBODY, "{\"empty\":\"\"}");
		} else {
			// For an application/javascript Content-Type, the body is cut from the first '{'
			// through the last '}' inclusive. For example, cb({"a":1}); gives indexOf 3 and
			// lastIndexOf 9, so substring(3, 10) yields {"a":1}.
			if (HttpServiceConnUtil.getHeaders(httpMethodBase.getResponseHeaders()).containsKey("Content-Type")
					&& HttpServiceConnUtil.getHeaders(httpMethodBase.getResponseHeaders()).get("Content-Type")
							.contains("application/javascript")) {

				Logger.info("httpMethodBase.getResponseHeader(\"Content-Type\").getValue(): "
						+ Common.getNotNull(httpMethodBase.getResponseHeader("Content-Type").getValue()));
				responseMap.put(Constants.RESPONSEBODY, httpMethodBase.getResponseBodyAsString().substring(
						httpMethodBase.getResponseBodyAsString().indexOf("{"), httpMethodBase.getResponseBodyAsString()
								.lastIndexOf("}") + 1));
			} else {
				// Any other body is stored exactly as received.
				responseMap.put(Constants.RESPONSEBODY, httpMethodBase.getResponseBodyAsString());
			}
		}
	}
}
