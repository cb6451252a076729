/*
 * Carries values between the steps of an execution unit. After a step's call, extractJsonParams
 * copies chosen keys from its JSON response into the unit's parameter map. Before the next call,
 * process rewrites that step's headers, form params, request params, body and endpoint by
 * replacing {{name}} placeholders with those values.
 */
package main;

import constants.Constants;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logger.Logger;

import models.BasicRequest;
import models.ExecutionUnit;

import utils.JsonUtil;

public class Updater {

    static void extractJsonParams(BasicRequest basicRequest, ExecutionUnit executionUnit) throws Exception {

        // Parses the body held in the request's response map; each extractor entry maps a response
        // key to the parameter name it is saved under.
        JsonUtil jsonUtil = new JsonUtil((String) basicRequest.getResponse().get(Constants.RESPONSEBODY));
        Map<String, Object> keysRepo = jsonUtil.getKeysRepo();
        Map<String,String> jsonExtractorParams = basicRequest.getJsonExtractorParams();
        for (Map.Entry<String, String> entry : jsonExtractorParams.entrySet()) {

            Logger.info("searching key : " + entry.getKey() + " > " + entry.getValue());
            if (keysRepo.containsKey(entry.getKey())) {
                Logger.info("found key in keys repo : " + entry.getKey());
                // Example: extractor {token: authToken} with a repo holding token=abc123 stores
                // authToken="abc123"; keys absent from the response are skipped.
                executionUnit.getAllInputParams().put(entry.getValue(), String.valueOf(keysRepo.get(entry.getKey())));
            }
        }
    }

    public static void process(BasicRequest basicRequest, Map<String, String> allInputParams) {

        // With a null map nothing is rewritten; each non-null field goes to the replace overload
        // for its type and is set back.
        if (allInputParams != null){

            if (basicRequest.getReqHeader() != null)
                basicRequest.setReqHeader(replace(basicRequest.getReqHeader(), allInputParams));

            if (basicRequest.getFormParams() != null)
                basicRequest.setFormParams(replace(basicRequest.getFormParams(), allInputParams));

            if (basicRequest.getReqParams() != null)
                basicRequest.setReqParams(replace(basicRequest.getReqParams(), allInputParams));

            if (basicRequest.getReqBody() != null)
                basicRequest.setReqBody(replace(basicRequest.getReqBody(), allInputParams));

            if (basicRequest.getEndPoint() != null)
                basicRequest.setEndPoint(replace(basicRequest.getEndPoint(), allInputParams));
        }
    }

    // Substitutes every {{key}} placeholder in the map values with the matching parameter value
    static Map<String, String> replace(Map<String,String> input , Map<String, String> allInputParams){

        // Updates values in place and returns the same map; put only overwrites existing keys, so
        // iterating the entries stays valid. Values in both maps must be non-null.
        for (Map.Entry<String, String> entry : allInputParams.entrySet()) {

            for (Map.Entry<String, String> inputEntry : input.entrySet()){

                Logger.info("before>> " + inputEntry.getValue());
                // Pattern.quote makes the key match literally, and quoteReplacement keeps any $ or
                // backslash in the value literal.
                input.put(inputEntry.getKey(), inputEntry.getValue().replaceAll("\\{\\{" + Pattern.quote(entry.getKey()) + "\\}\\}", Matcher.quoteReplacement(entry.getValue())));
                Logger.info("after>> " + inputEntry.getValue());
            }
        }

        return input;

    }

    static String replace(String input , Map<String, String> allInputParams){

        for (Map.Entry<String, String> entry : allInputParams.entrySet()) {

            Logger.info("before>> " + input);
            // Example: "/users/{{id}}" with id=42 becomes "/users/42"; placeholders with no
            // matching parameter are left unchanged.
            input = input.replaceAll("\\{\\{" + Pattern.quote(entry.getKey()) + "\\}\\}", Matcher.quoteReplacement(entry.getValue()));
            Logger.info("after>> " + input);

        }

        return input;

    }
}
