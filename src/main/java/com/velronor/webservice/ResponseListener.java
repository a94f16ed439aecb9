package com.velronor.webservice;

/**
 * Called on whichever thread ran the request: the worker thread after execute, or the caller's
 * thread after executeSync.
 */
public interface ResponseListener {
	public void onResponse(WebRequest webServiceThread);
	public void onFailure(WebRequest thread, String errorMessage);
}
