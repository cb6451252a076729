/*
 * TestExecutor.test runs a unit directly and returns it with statuses filled in; the test checks
 * that, unlike Executor, it writes nothing to MongoDB. It reuses the token and closed-port units
 * from ExecutorTest.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import constants.Status;

import helper.datasources.MorphiaObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import models.ExecutionUnit;

import org.junit.Test;

import utils.LocalServers;

public class TestExecutorTest {

	@Test
	public void runsAUnitAndStoresNothing() throws Exception {
		// Connects so the datastore lookups at the end have a server.
		LocalServers.connectMongo();
		List<String> requests = new CopyOnWriteArrayList<String>();
		int port = LocalServers.respond("", "{\"token\":\"abc\",\"id\":42}", requests);

		ExecutionUnit done = TestExecutor.test(ExecutorTest.tokenUnit("test-executor-ok", Status.PENDING, port));
		assertEquals(Status.COMPLETED, done.getStatus());
		assertEquals(Status.COMPLETED, done.getSteps().get(1).getStatus());
		// Index 1 is the second step's request, after the login post.
		assertTrue(requests.get(1), requests.get(1).contains("Authorization: Bearer abc\n"));

		ExecutionUnit failed = TestExecutor.test(ExecutorTest.closedPortUnit("test-executor-failed", Status.PENDING));
		assertEquals(Status.FAILED, failed.getStatus());
		assertEquals("Connection refused", failed.getSteps().get(0).getExeceptionText());
		assertNull(failed.getSteps().get(1).getStatus());

		// A null from the datastore means neither unit id was ever saved.
		assertNull(MorphiaObject.datastore.get(ExecutionUnit.class, "test-executor-ok"));
		assertNull(MorphiaObject.datastore.get(ExecutionUnit.class, "test-executor-failed"));
	}
}
