/*
 * Runs Executor.main on a daemon thread against three stored units and polls MongoDB until each
 * reaches the expected status. A PENDING unit whose first step's JSON reply feeds the second step
 * should end COMPLETED. A PENDING unit whose first step hits a closed port should end FAILED with
 * its later step left unrun, and a PAUSED unit should be left alone. The static helpers build
 * these units and are reused by TestExecutorTest.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import constants.ReqType;
import constants.Status;

import helper.datasources.ObjectFactory;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import models.BasicRequest;
import models.ExecutionUnit;

import org.junit.Test;

import utils.LocalServers;

public class ExecutorTest {

	static ExecutionUnit unit(String id, Status status, BasicRequest... steps) {
		ExecutionUnit executionUnit = new ExecutionUnit();
		executionUnit.setId(id);
		executionUnit.setStatus(status);
		// List.of rejects null elements, so every step passed in must be non-null.
		executionUnit.getSteps().addAll(List.of(steps));
		return executionUnit;
	}

	/**
	 * Step 1 posts and extracts token and id from the JSON reply; step 2 carries both.
	 */
	static ExecutionUnit tokenUnit(String id, Status status, int port) {
		BasicRequest login = new BasicRequest();
		login.setReqType(ReqType.POST);
		login.setEndPoint("http://127.0.0.1:" + port + "/login");
		login.setReqBody("{\"user\":\"u\"}");
		// Reply key token maps to parameter authToken and id to userId; with the reply token abc
		// and id 42, step 2 should go to /users/42 with header Bearer abc.
		login.getJsonExtractorParams().put("token", "authToken");
		login.getJsonExtractorParams().put("id", "userId");
		BasicRequest items = new BasicRequest();
		items.setReqType(ReqType.GET);
		items.setEndPoint("http://127.0.0.1:" + port + "/users/{{userId}}");
		// A HashMap copy of the immutable Map.of result, so the header map stays changeable.
		items.setReqHeader(new HashMap<String, String>(Map.of("Authorization", "Bearer {{authToken}}")));
		return unit(id, status, login, items);
	}

	/**
	 * A step against a port that nothing listens on, then one that must not run.
	 */
	static ExecutionUnit closedPortUnit(String id, Status status) throws Exception {
		int closedPort;
		// Port 0 picks a free port, and closing the socket at once leaves nothing listening there,
		// so connecting is refused.
		try (ServerSocket serverSocket = new ServerSocket(0)) {
			closedPort = serverSocket.getLocalPort();
		}
		BasicRequest closed = new BasicRequest();
		closed.setReqType(ReqType.GET);
		closed.setEndPoint("http://127.0.0.1:" + closedPort + "/");
		BasicRequest unrun = new BasicRequest();
		unrun.setReqType(ReqType.GET);
		unrun.setEndPoint("http://127.0.0.1:" + closedPort + "/later");
		return unit(id, status, closed, unrun);
	}

	static ExecutionUnit waitFor(String id, Status status) throws Exception {
		// Allows 20 seconds, polled every 100 ms, so at most about 200 reads before the assert
		// fails with the last status seen.
		long deadline = System.currentTimeMillis() + 20000;
		ExecutionUnit executionUnit = ObjectFactory.getExecution(id);
		// Each pass reloads from the database, so the status checked is the stored one.
		while (executionUnit.getStatus() != status && System.currentTimeMillis() < deadline) {
			Thread.sleep(100);
			executionUnit = ObjectFactory.getExecution(id);
		}
		assertEquals(status, executionUnit.getStatus());
		return executionUnit;
	}

	@Test
	public void runsPendingUnitsAndStoresTheirStatus() throws Exception {
		LocalServers.connectMongo();
		List<String> requests = new CopyOnWriteArrayList<String>();
		// One responder gives the same JSON to both the login and the follow-up request.
		int port = LocalServers.respond("", "{\"token\":\"abc\",\"id\":42}", requests);
		ObjectFactory.pushExecution(tokenUnit("executor-ok", Status.PENDING, port));
		ObjectFactory.pushExecution(closedPortUnit("executor-failed", Status.PENDING));
		ObjectFactory.pushExecution(tokenUnit("executor-paused", Status.PAUSED, port));

		// A daemon thread does not keep the JVM alive, so the test run can end while Executor.main
		// is still running.
		Thread executor = new Thread(() -> Executor.main(new String[0]));
		executor.setDaemon(true);
		executor.start();

		ExecutionUnit done = waitFor("executor-ok", Status.COMPLETED);
		assertEquals(Status.COMPLETED, done.getSteps().get(0).getStatus());
		assertEquals(Status.COMPLETED, done.getSteps().get(1).getStatus());
		// Only two requests: the failing unit points at another port, and the paused unit, on this
		// same port, must not have sent any.
		assertEquals(2, requests.size());
		// The responder stores lines ending in a bare newline, hence the match on newline, not
		// CRLF; the path 42 and token abc show both placeholders were filled from the login reply.
		assertTrue(requests.get(1), requests.get(1).startsWith("GET /users/42 HTTP/1.1\n"));
		assertTrue(requests.get(1), requests.get(1).contains("Authorization: Bearer abc\n"));

		ExecutionUnit failed = waitFor("executor-failed", Status.FAILED);
		// The unit and its first step both carry the connection error message.
		assertEquals("Connection refused", failed.getExeceptionText());
		assertEquals(Status.FAILED, failed.getSteps().get(0).getStatus());
		assertEquals("Connection refused", failed.getSteps().get(0).getExeceptionText());
		assertNull(failed.getSteps().get(1).getStatus());

		// Read once without waiting, since the other units are already handled and a PAUSED unit
		// must not have changed.
		assertEquals(Status.PAUSED, ObjectFactory.getExecution("executor-paused").getStatus());
	}
}
