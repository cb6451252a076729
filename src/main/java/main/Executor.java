/*
 * Runs forever as a polling worker: each pass connects to MongoDB, loads all execution units still
 * PENDING, and runs their request steps in order. A unit is saved as INPROGRESS before its first
 * step, so the next poll no longer picks it up. Values extracted from one step's JSON response
 * feed the placeholders of later steps through the unit's input-parameter map. A failing step
 * stops its unit, which is then saved as FAILED with the exception message.
 */
package main;

import constants.Constants;
import constants.Status;

import helper.datasources.MongoDB;
import helper.datasources.MorphiaObject;
import helper.datasources.ObjectFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logger.Logger;

import models.BasicRequest;
import models.ExecutionUnit;

import utils.HttpConnectionHellper;

public class Executor {

    public static void main(String[] args) {

        while (true){
            try {

                // The Mongo URI comes from the mongo.uri system property and falls back to a fixed
                // default; the connect call runs on every pass.
                MongoDB.connect(System.getProperty("mongo.uri", "mongodb://10.193.33.251:27017/logger"));
                Logger.info("polling PENDING Execution Units from data base...");
                List<ExecutionUnit> pendingUnits = MorphiaObject.datastore.find(ExecutionUnit.class, "status", Status.PENDING).asList();
                Logger.info("Size of batch: " + pendingUnits.size());
                for (ExecutionUnit executionUnit : pendingUnits) {

                    try {
                        executionUnit.setStatus(Status.INPROGRESS);
                        // Starts each run with an empty parameter map, so no values carry over
                        // from earlier runs.
                        executionUnit.setAllInputParams(new HashMap<String, String>());
                        ObjectFactory.pushExecution(executionUnit);
                        List<BasicRequest> steps = executionUnit.getSteps();
                        for (BasicRequest basicRequest : steps) {

                            try {
                                Updater.process(basicRequest, executionUnit.getAllInputParams());
                                basicRequest.setStatus(Status.INPROGRESS);
                                // Saves the unit so that the step's INPROGRESS state is stored
                                // before the request is sent.
                                ObjectFactory.pushExecution(executionUnit);
                                Map<String, Object> response = HttpConnectionHellper.doHit(basicRequest);
                                Updater.extractJsonParams(basicRequest, executionUnit);
                                basicRequest.setStatus(Status.COMPLETED);
                                Logger.info((String) response.get(Constants.RESPONSEBODY));

                            } catch (Exception e) {
                                basicRequest.setStatus(Status.FAILED);
                                basicRequest.setExeceptionText(e.getMessage());
                                e.printStackTrace();
                                // Rethrowing skips the unit's remaining steps and lands in the
                                // unit-level catch below.
                                throw e;
                            }

                        }

                        executionUnit.setStatus(Status.COMPLETED);
                        ObjectFactory.pushExecution(executionUnit);

                    } catch (NullPointerException e) {
                        executionUnit.setStatus(Status.FAILED);
                        executionUnit.setExeceptionText(e.getMessage());
                        ObjectFactory.pushExecution(executionUnit);
                    } catch (Exception e) {
                        executionUnit.setStatus(Status.FAILED);
                        executionUnit.setExeceptionText(e.getMessage());
                        ObjectFactory.pushExecution(executionUnit);
                    }
                }

                // Pauses two seconds between polls; any error in a pass is printed and the loop
                // continues.
                Thread.sleep(2000);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
