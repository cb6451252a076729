/*
 * Checks that a VisualReport built from an execution unit loads the stored test case named by the
 * unit's testCaseId.
 */
package models;

import static org.junit.Assert.assertEquals;

import helper.datasources.ObjectFactory;

import org.junit.BeforeClass;
import org.junit.Test;

import utils.LocalServers;

public class VisualReportTest {

	@BeforeClass
	public static void connect() {
		LocalServers.connectMongo();
	}

	@Test
	public void holdsTheUnitsTestCase() throws Exception {
		TestCase testCase = new TestCase();
		testCase.setId("report-case");
		testCase.setTcName("login");
		ObjectFactory.pushTestCase(testCase);
		ExecutionUnit executionUnit = new ExecutionUnit();
		executionUnit.setTestCaseId("report-case");

		VisualReport visualReport = new VisualReport(executionUnit);
		// Reads the field directly, which works here because the test is in package models.
		assertEquals("login", visualReport.testCase.getTcName());
	}
}
