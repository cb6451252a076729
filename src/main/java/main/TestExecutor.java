/*
 * Runs one execution unit's steps in memory, the same way the polling executor does but without
 * saving anything to the database. Each step gets placeholder substitution, its HTTP call, and
 * JSON extraction into the unit's parameters for later steps. The passed unit is updated in place
 * and returned. It is marked COMPLETED, or FAILED with the message of the first failure.
 */
package main;

import constants.Constants;
import constants.Status;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logger.Logger;

import models.BasicRequest;
import models.ExecutionUnit;

import utils.HttpConnectionHellper;

public class TestExecutor {

    public static ExecutionUnit test(ExecutionUnit executionUnit) {
        try {

            executionUnit.setStatus(Status.INPROGRESS);
            executionUnit.setAllInputParams(new HashMap<String, String>());
            List<BasicRequest> steps = executionUnit.getSteps();
            for (BasicRequest basicRequest : steps) {

                try {
                    Updater.process(basicRequest, executionUnit.getAllInputParams());
                    basicRequest.setStatus(Status.INPROGRESS);
                    Map<String, Object> response = HttpConnectionHellper.doHit(basicRequest);
                    Updater.extractJsonParams(basicRequest, executionUnit);
                    basicRequest.setStatus(Status.COMPLETED);
                    Logger.info((String) response.get(Constants.RESPONSEBODY));

                } catch (Exception e) {
                    basicRequest.setStatus(Status.FAILED);
                    basicRequest.setExeceptionText(e.getMessage());
                    e.printStackTrace();
                    // The rethrow stops the loop, so steps after a failure keep their earlier
                    // status.
                    throw e;
                }

            }

            executionUnit.setStatus(Status.COMPLETED);
            return executionUnit;

        } catch (NullPointerException e) {
            executionUnit.setStatus(Status.FAILED);
            executionUnit.setExeceptionText(e.getMessage());
        } catch (Exception e) {
            executionUnit.setStatus(Status.FAILED);
            executionUnit.setExeceptionText(e.getMessage());
        }
        return executionUnit;
    }

}
