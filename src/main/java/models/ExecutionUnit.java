/*
 * Records one run of a test case: the id of the test case it belongs to, the input parameters, the
 * executed BasicRequest steps, the step now running, its Status and any exception text. Morphia
 * uses the string id as the key and stores the steps embedded in the same document. The getters
 * return the stored list and map directly, so changes made through them change this object.
 */
package models;

import constants.Status;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.mongodb.morphia.annotations.Embedded;
import org.mongodb.morphia.annotations.Id;

/**
 * 
 * This Object contains All the Executed request details along Test Case Id
 *
 *
 */
public class ExecutionUnit {
	Map<String,String> allInputParams;
	String currentStepName;
	String execeptionText;
	@Id
	String id;
	/**
	 * Set when the object is constructed; setStartTime replaces it.
	 */
	Date startTime = new Date();
	/**
	 * Starts as an empty list, so steps can be appended at once; setSteps can replace it with any
	 * list, null included.
	 */
	@Embedded
	List<BasicRequest> steps= new ArrayList<BasicRequest>();
	String testCaseId;
	Status status;
	
	public Map<String, String> getAllInputParams() {
		return allInputParams;
	}
	public String getCurrentStepName() {
		return currentStepName;
	}

	public String getId() {
		return id;
	}

	public Date getStartTime() {
		return startTime;
	}

	public List<BasicRequest> getSteps() {
		return steps;
	}

	public String getTestCaseId() {
		return testCaseId;
	}

	public void setAllInputParams(Map<String, String> allInputParams) {
		this.allInputParams = allInputParams;
	}


	public void setCurrentStepName(String currentStepName) {
		this.currentStepName = currentStepName;
	}

	

	public void setId(String id) {
		this.id = id;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setSteps(List<BasicRequest> steps) {
		this.steps = steps;
	}

	public void setTestCaseId(String testCaseId) {
		this.testCaseId = testCaseId;
	}


	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getExeceptionText() {
		return execeptionText;
	}

	public void setExeceptionText(String execeptionText) {
		this.execeptionText = execeptionText;
	}

}
