/*
 * Round-trips each model through ObjectFactory against the in-memory MongoDB from LocalServers.
 * Push methods save and return the key as a String, get methods load by that key or by userEmail,
 * and remove methods delete and report true. All test classes share one server, so each test uses
 * its own ids and emails, and the team count of 1 holds only while no other test in the run saves
 * an AutomationTeam.
 */
package helper.datasources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mongodb.DBObject;

import constants.Status;

import java.util.List;

import models.AutomationTeam;
import models.BasicRequest;
import models.BasicResponse;
import models.ExecutionUnit;
import models.TestCase;
import models.User;

import org.apache.commons.httpclient.methods.GetMethod;
import org.bson.types.ObjectId;
import org.junit.BeforeClass;
import org.junit.Test;

import utils.LocalServers;

public class ObjectFactoryTest {

	@BeforeClass
	public static void connect() {
		// LocalServers starts the server only on its first call, so every test class can call this
		// in any order.
		LocalServers.connectMongo();
	}

	@Test
	public void storesAndFindsExecutionUnits() throws Exception {
		ExecutionUnit executionUnit = new ExecutionUnit();
		executionUnit.setId("factory-unit");
		executionUnit.setStatus(Status.PAUSED);
		BasicRequest step = new BasicRequest();
		step.setEndPoint("http://127.0.0.1/x");
		// getSteps is used without a setter, so a new ExecutionUnit already holds a list.
		executionUnit.getSteps().add(step);

		// The id set before pushing comes back unchanged as the key.
		assertEquals("factory-unit", ObjectFactory.pushExecution(executionUnit));
		ExecutionUnit found = ObjectFactory.getExecution("factory-unit");
		assertEquals(Status.PAUSED, found.getStatus());
		assertEquals("http://127.0.0.1/x", found.getSteps().get(0).getEndPoint());
	}

	@Test
	public void storesFindsAndRemovesBasicRequests() throws Exception {
		BasicRequest basicRequest = new BasicRequest();
		basicRequest.setUserEmail("requests@example.com");
		basicRequest.setDescription("first");
		String id = ObjectFactory.pushBasicRequest(basicRequest);
		basicRequest.setDescription("second");
		// A second push of the same object keeps its id and overwrites, so the stored description
		// becomes second.
		assertEquals(id, ObjectFactory.pushBasicRequest(basicRequest));
		BasicRequest other = new BasicRequest();
		other.setUserEmail("other@example.com");
		// A request from another user shows that the lookup filters by userEmail and that removal
		// deletes only one document.
		ObjectFactory.pushBasicRequest(other);

		assertEquals("second", ObjectFactory.getBasicRequest(id).getDescription());
		List<BasicRequest> byUser = ObjectFactory.getBasicRequestByUser("requests@example.com");
		assertEquals(1, byUser.size());
		assertEquals(id, byUser.get(0).getId());

		assertTrue(ObjectFactory.removeBasicRequest(id));
		assertTrue(ObjectFactory.getBasicRequestByUser("requests@example.com").isEmpty());
		assertEquals(1, ObjectFactory.getBasicRequestByUser("other@example.com").size());
	}

	@Test
	public void storesFindsAndRemovesTestCases() throws Exception {
		TestCase testCase = new TestCase();
		testCase.setId("factory-case");
		testCase.setUserEmail("cases@example.com");
		BasicRequest step = new BasicRequest();
		step.setDescription("step");
		// The step comes back nested inside the stored test case, first in getFlowList.
		testCase.addFlowReq(step);

		assertEquals("factory-case", ObjectFactory.pushTestCase(testCase));
		assertEquals("step", ObjectFactory.getTestCase("factory-case").getFlowList().get(0).getDescription());
		assertEquals(1, ObjectFactory.getTestCaseByUser("cases@example.com").size());

		assertTrue(ObjectFactory.removeTestCase("factory-case"));
		assertTrue(ObjectFactory.getTestCaseByUser("cases@example.com").isEmpty());
	}

	@Test
	public void storesUsersTeamsAndResponses() throws Exception {
		String userId = ObjectFactory.pushUser(new User());
		assertEquals(userId, ObjectFactory.getUser(userId).getId().toString());
		// getUsers with the same key returns the same user as getUser.
		assertEquals(userId, ObjectFactory.getUsers(userId).getId().toString());
		// A well-formed ObjectId with no document gives null, not an exception.
		assertNull(ObjectFactory.getUser(new ObjectId().toString()));

		ObjectFactory.pushTeam(new AutomationTeam());
		// Counts the raw collection, so any second team saved in the same run breaks this check.
		assertEquals(1, MorphiaObject.datastore.getCollection(AutomationTeam.class).count());

		BasicResponse basicResponse = new BasicResponse();
		basicResponse.setReqId("request-1");
		// A GetMethod is attached so the check below can show that the transient field is left out
		// of the document.
		basicResponse.setHttpMethodBase(new GetMethod("http://127.0.0.1/"));
		String responseId = ObjectFactory.pushBasicResponse(basicResponse);
		DBObject stored = MorphiaObject.datastore.getCollection(BasicResponse.class).findOne(new ObjectId(responseId));
		assertEquals("request-1", stored.get("reqId"));
		// The key set is the failure message, listing the stored fields if httpMethodBase shows
		// up.
		assertTrue(stored.keySet().toString(), !stored.containsField("httpMethodBase"));
	}
}
