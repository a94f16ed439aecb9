/*
 * Callbacks run on whichever thread performs the request, reporting success or failure.
 */
package com.velronor.webservice;

public interface ResponseListener {
	public void onResponse(WebRequest request);
	public void onFailure(WebRequest request, String errorMessage);
}
