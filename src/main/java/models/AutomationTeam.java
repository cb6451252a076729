/*
 * Carries only its key; the tests save new instances with id left null.
 */
package models;

import org.bson.types.ObjectId;
import org.mongodb.morphia.annotations.Id;

/**
 * Stored by Morphia under an ObjectId key; fields have no accessors here.
 */
public class AutomationTeam {

	@Id
	ObjectId id;

}
