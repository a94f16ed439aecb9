/*
 * Common handle for starting, cancelling and reading the result of a service call.
 */
package com.velronor.webservice;

public interface WebRequest {
	public void cancel();
	public boolean isRunning();
	public void execute();
	public ServiceType getServiceType();
	public String getResponse();
}
