/*
 * An empty class that declares no fields, methods or behavior.
 */
package com.velronor.webservice;

public class WebServiceHolder {

}
