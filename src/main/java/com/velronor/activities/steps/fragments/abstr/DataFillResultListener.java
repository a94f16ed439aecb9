/*
 * Web request callback for a DataFillFragment: a non-null, non-empty response body is passed to
 * parseTimezoneOffset, while null or empty bodies and failures leave the fragment unchanged.
 */
package com.velronor.activities.steps.fragments.abstr;

import com.velronor.webservice.ResponseListener;
import com.velronor.webservice.WebRequest;

class DataFillResultListener implements ResponseListener{
    final DataFillFragment fragment;

    DataFillResultListener(DataFillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(WebRequest request) {
        if (request.getResponse() != null && !request.getResponse().isEmpty()) {
            fragment.parseTimezoneOffset(request.getResponse());
        }
    }

    @Override
    public void onFailure(WebRequest request, String error) {

    }
}
