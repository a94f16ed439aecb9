package com.velronor.predictions;

import java.util.ArrayList;

/**
 * Turns a predictions JSON payload into a raw list of suggestions.
 */
public interface PredictionParser {

    /**
     * Parses the given JSON string of place predictions into an ArrayList
     * of PlaceSuggestion items.
     */
    ArrayList parsePredictions(String googlePredictionsJson);
}
