/*
 * Sends requests through HttpConnectionHellper.doHit to a local responder and checks the raw
 * request text it received and the response map returned. The map holds the status code, headers
 * and body under Constants keys and is also kept on the request. Bodies are normalised: an empty
 * body becomes a JSON object with key empty, and a JavaScript body is cut down to the JSON object
 * it wraps.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import constants.Constants;
import constants.ReqType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import models.BasicRequest;

import org.junit.Test;

public class HttpConnectionHellperTest {

	/**
	 * JUnit builds a new instance for each test method, so each test's requests start at index 0.
	 */
	private final List<String> requests = new CopyOnWriteArrayList<String>();

	private BasicRequest request(ReqType reqType, int port) {
		BasicRequest basicRequest = new BasicRequest();
		basicRequest.setReqType(reqType);
		basicRequest.setEndPoint("http://127.0.0.1:" + port + "/items");
		// Every request carries X-Trace, so each test can check that headers go out for every
		// method.
		basicRequest.setReqHeader(new HashMap<String, String>(Map.of("X-Trace", "t1")));
		return basicRequest;
	}

	@Test
	public void sendsQueryBodyAndHeadersAndReturnsTheResponse() throws Exception {
		int port = LocalServers.respond("X-Reply: yes\r\n", "{\"ok\":true}", requests);

		BasicRequest get = request(ReqType.GET, port);
		// The space must arrive form-encoded as a plus sign in the query string.
		get.getReqParams().put("q", "a b");
		Map<String, Object> response = HttpConnectionHellper.doHit(get);
		assertTrue(requests.get(0), requests.get(0).startsWith("GET /items?q=a+b HTTP/1.1\n"));
		assertTrue(requests.get(0).contains("X-Trace: t1\n"));
		assertEquals(200, response.get(Constants.STATUSCODE));
		// Response headers come back as a map from name to value, so the responder's X-Reply line
		// can be read by name.
		assertEquals("yes", ((Map<?, ?>) response.get(Constants.RESPONSEHEADERS)).get("X-Reply"));
		assertEquals("{\"ok\":true}", response.get(Constants.RESPONSEBODY));
		// The very map returned is the one kept on the request, not a copy.
		assertSame(response, get.getResponse());

		BasicRequest post = request(ReqType.POST, port);
		post.setReqBody("{\"name\":\"n\"}");
		HttpConnectionHellper.doHit(post);
		assertTrue(requests.get(1), requests.get(1).startsWith("POST /items HTTP/1.1\n"));
		assertTrue(requests.get(1).contains("X-Trace: t1\n"));
		// The body is the last thing in the raw text, after the blank line that ends the head.
		assertTrue(requests.get(1).endsWith("\n{\"name\":\"n\"}"));

		HttpConnectionHellper.doHit(request(ReqType.DELETE, port));
		assertTrue(requests.get(2), requests.get(2).startsWith("DELETE /items HTTP/1.1\n"));
		assertTrue(requests.get(2).contains("X-Trace: t1\n"));

		BasicRequest put = request(ReqType.PUT, port);
		put.setReqBody("{\"name\":\"m\"}");
		HttpConnectionHellper.doHit(put);
		assertTrue(requests.get(3), requests.get(3).startsWith("PUT /items HTTP/1.1\n"));
		assertTrue(requests.get(3).endsWith("\n{\"name\":\"m\"}"));

		BasicRequest noParams = request(ReqType.GET, port);
		// A null reqParams must give a bare path with no question mark.
		noParams.setReqParams(null);
		HttpConnectionHellper.doHit(noParams);
		assertTrue(requests.get(4), requests.get(4).startsWith("GET /items HTTP/1.1\n"));
	}

	@Test
	public void emptyBodyBecomesAnEmptyJsonObject() throws Exception {
		int port = LocalServers.respond("", "", requests);
		assertEquals("{\"empty\":\"\"}", HttpConnectionHellper.doHit(request(ReqType.GET, port)).get(Constants.RESPONSEBODY));
	}

	@Test
	public void javascriptBodyIsCutToItsJsonObject() throws Exception {
		// cb( and ); are stripped around the outer braces, with the nested braces kept.
		int port = LocalServers.respond("Content-Type: application/javascript\r\n", "cb({\"a\":{\"b\":1}});", requests);
		assertEquals("{\"a\":{\"b\":1}}", HttpConnectionHellper.doHit(request(ReqType.GET, port)).get(Constants.RESPONSEBODY));
	}
}
