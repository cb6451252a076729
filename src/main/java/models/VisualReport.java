/*
 * Pairs an execution unit with the test case it ran, which is loaded by test case id when the
 * report is built.
 */
package models;

import helper.datasources.ObjectFactory;

public class VisualReport {
	public ExecutionUnit executionUnit;
	
	public TestCase testCase;
	
	public VisualReport(ExecutionUnit executionUnit) throws Exception {
		this.executionUnit = executionUnit;
		
		// The lookup runs in the constructor, so a null test case id throws NullPointerException
		// here.
		testCase = ObjectFactory.getTestCase(executionUnit.getTestCaseId().toString());
	}
}
