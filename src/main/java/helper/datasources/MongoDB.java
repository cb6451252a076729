/*
 * Builds one MongoClient, a Morphia instance and a datastore from a connection URI and stores all
 * three in MorphiaObject's static fields, which the tests then read.
 */
package helper.datasources;

import com.mongodb.MongoClient;
import com.mongodb.MongoClientURI;

import org.mongodb.morphia.Morphia;

/**
 * Opens the shared handles in MorphiaObject on the URI's database. A later call keeps the client
 * that the first one opened.
 */
public class MongoDB {

    public static void connect(String uri) {

        if (MorphiaObject.mongo != null) {
            return;
        }
        MongoClientURI mongoClientURI = new MongoClientURI(uri);
        MorphiaObject.mongo = new MongoClient(mongoClientURI);
        MorphiaObject.morphia = new Morphia();
        // The database is the path part of the URI, so the tests' URI ending in /logger opens
        // database logger.
        MorphiaObject.datastore = MorphiaObject.morphia.createDatastore(MorphiaObject.mongo, mongoClientURI.getDatabase());
    }
}
