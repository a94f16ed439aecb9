/*
 * Supplies a request body string, which factories wrap as a UTF-8 entity.
 */
package com.velronor.webservice;

public interface BodyProvider {

	String getBody();

}
