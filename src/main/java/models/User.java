/*
 * Carries only its ObjectId key, which is null on a new instance.
 */
package models;

import org.bson.types.ObjectId;
import org.mongodb.morphia.annotations.Id;

public class User {

	@Id
	ObjectId id;

	public ObjectId getId() {
		return id;
	}

}
