/*
 * Static persistence helpers that save, load and delete model entities in MongoDB through the
 * shared MorphiaObject datastore and mapper. Every method reads MorphiaObject's static fields, so
 * those fields must be assigned before any call here. Lookups by String id query the "id" field,
 * and user lookups use an ObjectId key. Each call logs its outcome.
 */
package helper.datasources;

import com.mongodb.DBObject;

import java.util.List;

import logger.Logger;

import models.AutomationTeam;
import models.BasicRequest;
import models.BasicResponse;
import models.ExecutionUnit;
import models.TestCase;
import models.User;

import org.bson.types.ObjectId;

public class ObjectFactory {

    /**
     * Saves the unit, inserting it or overwriting it by id, and returns its id; Executor calls
     * this after each status change so that progress shows in the database.
     */
    public static String pushExecution(ExecutionUnit executionUnit) throws Exception {

        MorphiaObject.datastore.save(executionUnit);
        Logger.info("ExecutionUnit is stored in Mongo");
        return executionUnit.getId();
    }

    public static ExecutionUnit getExecution(String executionId) throws Exception {

        // get() yields the first match or null, so an unknown id makes the log line below throw
        // NullPointerException.
        ExecutionUnit executionUnit = MorphiaObject.datastore.find(ExecutionUnit.class, "id", executionId).get();
        Logger.info("BasicRequest found, id:" + executionUnit.getId());
        return executionUnit;
    }

    public static String pushBasicRequest(BasicRequest basicRequest) throws Exception {

        // Removes any stored copy of this entity before saving it again, so the stored document is
        // replaced as a whole.
        MorphiaObject.datastore.delete(basicRequest);
        MorphiaObject.datastore.save(basicRequest);
        Logger.info("BasicRequest is stored in Mongo");
        return basicRequest.getId();
    }

    public static BasicRequest getBasicRequest(String basicRequestId) throws Exception {

        BasicRequest basicRequest = MorphiaObject.datastore.find(BasicRequest.class, "id", basicRequestId).get();
        Logger.info("BasicRequest found, id:" + basicRequest.getId());
        return basicRequest;
    }

    public static List<BasicRequest> getBasicRequestByUser(String userEmail) throws Exception {

        // asList returns an empty list when the user has none, which gives a logged size of 0.
        List<BasicRequest> list = MorphiaObject.datastore.find(BasicRequest.class, "userEmail", userEmail).asList();
        Logger.info("BasicRequest found, size:" + list.size());
        return list;
    }

    public static boolean removeBasicRequest(String basicRequestId) throws Exception {

        // Deletes by the String id, the key BasicRequest is stored under. Always returns true.
        MorphiaObject.datastore.delete(BasicRequest.class, basicRequestId);
        Logger.info("BasicRequest removed, id:");
        return true;
    }

    public static String pushTestCase(TestCase testCase) throws Exception {

        MorphiaObject.datastore.save(testCase);
        Logger.info("Stored in Mongo");
        return testCase.getId().toString();

    }

    public static boolean removeTestCase(String testCaseId) throws Exception {

        // Loads the entity first and then deletes that instance; an unknown id fails inside
        // getTestCase before any delete.
        MorphiaObject.datastore.delete(getTestCase(testCaseId));
        Logger.info("BasicRequest removed, id:");
        return true;
    }

    public static TestCase getTestCase(String testCaseId) throws Exception {

        TestCase testCase = MorphiaObject.datastore.find(TestCase.class, "id", testCaseId).get();
        Logger.info("TestCase found, id:" + testCase.getId());
        return testCase;
    }

    public static List<TestCase> getTestCaseByUser(String userEmail) throws Exception {

        List<TestCase> list = MorphiaObject.datastore.find(TestCase.class, "userEmail", userEmail).asList();
        Logger.info("TestCase found, size: " + list.size());
        return list;
    }

    public static void pushTeam(AutomationTeam automationTeam) throws Exception {

        // Maps the team to a raw DBObject with Morphia and saves it through the collection
        // directly, so no id is returned.
        DBObject teamDbObject = MorphiaObject.morphia.toDBObject(automationTeam);
        MorphiaObject.datastore.getCollection(AutomationTeam.class).save(teamDbObject);
        Logger.info("Stored in Mongo");
    }
    public static String pushBasicResponse (BasicResponse basicResponse) throws Exception{
        MorphiaObject.datastore.save(basicResponse);
        Logger.info("BasicRequest is stored in Mongo");
        return basicResponse.getId().toString();
    }

    public static String pushUser (User user) throws Exception{
        MorphiaObject.datastore.save(user);
        Logger.info("BasicRequest is stored in Mongo");
        return user.getId().toString();
    }

    public static User getUser (String userId) throws Exception{
        // new ObjectId rejects any string that is not 24 hex characters with
        // IllegalArgumentException; an absent user comes back as null, since the log line does not
        // dereference it.
        User user = MorphiaObject.datastore.get(User.class, new ObjectId(userId));
        Logger.info("User found, id:"+userId);
        return user;
    }


    public static User getUsers (String userId) throws Exception{
        // Same ObjectId key lookup as getUser, returning one user or null.
        User user = MorphiaObject.datastore.get(User.class, new ObjectId(userId));
        Logger.info("User found, id:"+userId);
        return user;
    }
}
