/*
 * Shared base for one-shot HTTP calls that each run as their own Thread. Subclasses perform the
 * request, fill response or errorMessage, and then call back through listener. The fields are
 * plain, unsynchronized state that the worker thread writes and callers read through getResponse()
 * and isRunning(). cancel() has an effect only while the thread is alive.
 */
package com.velronor.webservice;

public abstract class WebServiceThread extends Thread implements WebRequest {
	protected static String TAG = "WebService";
	
	protected ResponseListener listener;
	protected ServiceType serviceType;
	protected String url;
	/**
	 * Holds an empty string, not null, until a request succeeds.
	 */
	protected String response = "";
	protected String errorMessage = "";
	protected boolean active = true;
	/**
	 * Starts false; subclasses set it while a request is in flight.
	 */
	protected boolean running;
	
	/**
	 * HttpGetRequest sends this value as the Authorization header when it is non-null.
	 */
	protected String authorization;

	protected WebServiceThread(String url, ResponseListener listener,ServiceType serviceType) {
		this.url = url;
		this.listener = listener;
		this.serviceType = serviceType;
		running = false;
	}

    @Override
    public void cancel() {
        if (this.isAlive()) {
            running = false;
            // With the listener dropped, callbacks are skipped if performRequest reaches its null
            // check after cancel.
            listener = null;
            this.interrupt();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public ServiceType getServiceType() {
        return serviceType;
    }


	@Override
	public String getResponse() {
		return response;
	}

    public void setAuthorization(String authorization) {
    	this.authorization = authorization;
	}
}
