/*
 * Checks Updater.process, which replaces {{name}} placeholders with values from a parameter map in
 * a request's endpoint, headers, form params, query params and body.
 */
package main;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import models.BasicRequest;

import org.junit.Test;

public class UpdaterTest {

	private BasicRequest request() {
		BasicRequest basicRequest = new BasicRequest();
		basicRequest.setEndPoint("http://h/users/{{id}}");
		basicRequest.setReqHeader(new HashMap<String, String>(Map.of("Authorization", "Bearer {{token}}")));
		basicRequest.setFormParams(new HashMap<String, String>(Map.of("f", "{{token}}")));
		// {{missing}} has no entry in the map, so it must survive unchanged beside the filled
		// {{id}}.
		basicRequest.getReqParams().put("q", "{{id}}-{{missing}}");
		basicRequest.setReqBody("{\"t\":\"{{token}}\"}");
		return basicRequest;
	}

	@Test
	public void fillsPlaceholdersEverywhereAndLeavesUnknownOnes() {
		BasicRequest basicRequest = request();
		// The token value a$1\b holds a dollar sign and a backslash, which String.replaceAll would
		// treat as special; the asserts require them copied as written.
		Updater.process(basicRequest, Map.of("id", "42", "token", "a$1\\b"));

		assertEquals("http://h/users/42", basicRequest.getEndPoint());
		assertEquals("Bearer a$1\\b", basicRequest.getReqHeader().get("Authorization"));
		assertEquals("a$1\\b", basicRequest.getFormParams().get("f"));
		assertEquals("42-{{missing}}", basicRequest.getReqParams().get("q"));
		assertEquals("{\"t\":\"a$1\\b\"}", basicRequest.getReqBody());
	}

	@Test
	public void nullParameterMapLeavesTheRequestAlone() {
		BasicRequest basicRequest = request();
		// A null map is accepted and changes nothing, not even the names that have values
		// elsewhere.
		Updater.process(basicRequest, null);

		assertEquals("http://h/users/{{id}}", basicRequest.getEndPoint());
		assertEquals("Bearer {{token}}", basicRequest.getReqHeader().get("Authorization"));
		assertEquals("{{id}}-{{missing}}", basicRequest.getReqParams().get("q"));
	}
}
