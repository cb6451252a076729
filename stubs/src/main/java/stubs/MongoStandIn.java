/*
 * Main joins its own thread, so it runs until the process ends.
 */
package stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Stand-in for the MongoDB server, which these machines can't install: mongo-java-server's
 * in-memory backend on 127.0.0.1:27017 until stopped. What is stored is lost when it stops.
 */
public class MongoStandIn {

	public static void main(String[] args) throws InterruptedException {
		MongoServer server = new MongoServer(new MemoryBackend());
		server.bind("127.0.0.1", 27017);
		System.out.println("MongoDB stand-in listening on 127.0.0.1:27017");
		Thread.currentThread().join();
	}
}
