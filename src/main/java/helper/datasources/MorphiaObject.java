/*
 * Holds the process-wide Mongo client, Morphia mapper and datastore as static fields, assigned
 * elsewhere before use.
 */
package helper.datasources;

import com.mongodb.MongoClient;

import org.mongodb.morphia.Datastore;
import org.mongodb.morphia.Morphia;

public class MorphiaObject {

    public static MongoClient mongo;
    public static Morphia morphia;
    public static Datastore datastore;


}
