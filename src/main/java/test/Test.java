package test;

import helper.datasources.MongoDB;
import helper.datasources.ObjectFactory;

import logger.Logger;

import models.BasicRequest;

import utils.Common;

/**
 * This is the main class. Application starts from here.
 */
public class Test {

	/**
	 * Connects to MongoDB, stores a BasicRequest and reads it back by its id.
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		// Stores a request with only a description and reads it back by the returned id.
		Logger.info("Application started!");

		// Connecting to Mongo DB
		String mongoUri = System.getProperty("mongo.uri", "mongodb://10.193.33.251:27017/logger");

		// Must run before any ObjectFactory call reaches the database.
		MongoDB.connect(mongoUri);
		Logger.info("Connected to Database!");

		BasicRequest basic = new BasicRequest();
		basic.setDescription("somethiing");
		// The returned id is the key that getBasicRequest uses.
		String ref_id = ObjectFactory.pushBasicRequest(basic);
		System.out.println(ref_id);

		BasicRequest basics = ObjectFactory.getBasicRequest(ref_id);
		System.out.println(Common.toJson(basics));

	}
}
