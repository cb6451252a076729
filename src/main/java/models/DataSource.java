/*
 * Holds a test case's name, priority, module, author, keywords and active flag, keyed by a Morphia
 * @Id ObjectId.
 */
package models;

import org.bson.types.ObjectId;
import org.mongodb.morphia.annotations.Id;

public class DataSource {
	@Id
	ObjectId id;
	String tcName;
	String tcPriority;
	String moduleName;
	String createdBy;
	String keywords;
	boolean isActive;
}
