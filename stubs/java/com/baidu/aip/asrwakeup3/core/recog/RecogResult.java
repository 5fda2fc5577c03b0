/*
 * Stand-in for the Baidu recognition sample's RecogResult (not served by any registry here): reads
 * the recognised texts out of an asr.partial event's JSON.
 */
package com.baidu.aip.asrwakeup3.core.recog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecogResult {
    private String[] resultsRecognition = new String[0];

    public static RecogResult parseJson(String json) {
        RecogResult result = new RecogResult();
        try {
            JSONArray array = new JSONObject(json).optJSONArray("results_recognition");
            if (array != null) {
                result.resultsRecognition = new String[array.length()];
                for (int i = 0; i < array.length(); i++) result.resultsRecognition[i] = array.getString(i);
            }
        } catch (JSONException e) {
            result.resultsRecognition = new String[0];
        }
        return result;
    }

    public String[] getResultsRecognition() {
        return resultsRecognition;
    }
}
