/*
 * Holds a test case definition: its name, description, keywords, owner email, creation and
 * modification dates, and the ordered BasicRequest steps that make up its flow. Steps are appended
 * one by one through addFlowReq, or the whole list is replaced through setFlowList. Morphia keys
 * the record on the string id.
 */
package models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.mongodb.morphia.annotations.Id;

/**
 * This Java file contains all the details of the Test Case along with Basic Request elements.
 *
 *
 */
public class TestCase {

	private static final long serialVersionUID = 1L;
	/**
	 * Set to construction time, while lastModified has no default and stays null until
	 * setLastModified is called.
	 */
	Date createdOn=new Date();
	String description;
	/**
	 * Starts empty so addFlowReq works on a new instance; after setFlowList(null), addFlowReq
	 * throws NullPointerException.
	 */
	List<BasicRequest> flowList=new ArrayList<BasicRequest>();
	@Id
	String id;
	String keywords;
	Date lastModified;
	String tcName;
	String userEmail;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * Keep on adding new details of Basic Request block to TestCase
	 * @param basicRequest
	 */
	public void addFlowReq(BasicRequest basicRequest){
		// Appends at the end, so steps keep the order in which they were added, and duplicates are
		// kept.
		flowList.add(basicRequest);
	}

	public Date getCreatedOn() {
		return createdOn;
	}

	public String getDescription() {
		return description;
	}

	public List<BasicRequest> getFlowList() {
		return flowList;
	}

	public String getId() {
		return id;
	}

	public String getKeywords() {
		return keywords;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public String getTcName() {
		return tcName;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFlowList(List<BasicRequest> flowList) {
		this.flowList = flowList;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public void setTcName(String tcName) {
		this.tcName = tcName;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}


}
