/*
 * Turns a place-predictions JSON string into a list of PlaceSuggestion objects, one per entry of
 * its "predictions" array. Returns null when the text is not a JSON object or lacks that array.
 */
package com.velronor.predictions;

import java.util.ArrayList;

import com.velronor.place.model.PlaceSuggestion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPredictionParser implements PredictionParser {

    @Override
    public ArrayList parsePredictions(String googlePredictionsJson) {
        ArrayList resultList;
        JSONArray predsJsonArray;

        try {
            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(googlePredictionsJson);
            predsJsonArray = jsonObj.getJSONArray("predictions");
            resultList = new ArrayList(predsJsonArray.length());
        } catch (JSONException e) {
            return null;
        }

        try {
            // Parse each prediction into a suggestion
            for (int i = 0; i < predsJsonArray.length(); i++) {
                PlaceSuggestion suggestion = new PlaceSuggestion();
                // Entries for which parseJson returns false are dropped, so the list can be
                // shorter than the array or empty.
                if (suggestion.parseJson(predsJsonArray.getJSONObject(i).toString())) {
                    resultList.add(suggestion);
                }
            }
        } catch (JSONException e) {
            // Keep the suggestions parsed so far
        }
        return resultList;
    }
}
