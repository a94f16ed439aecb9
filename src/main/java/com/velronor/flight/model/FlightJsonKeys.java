/*
 * Key names that FlightInfo.parseJson uses to look up flight fields. The fields are public and not
 * final, so reassigning one changes what every later parse reads.
 */
package com.velronor.flight.model;

public class FlightJsonKeys
{
	public static String flightIdKey = "faFlightID";
	public static String identKey = "ident";
	public static String departureTimeKey = "filed_departuretime";
	public static String arrivalTimeKey = "estimatedarrivaltime";
	public static String originKey = "origin";
	public static String destinationKey = "destination";
	public static String originNameKey = "originName";
	public static String originCityKey = "originCity";
	public static String destinationNameKey = "destinationName";
	public static String destinationCityKey = "destinationCity";
	public static String flightsKey = "flights";
	public static String resultKey = "FlightInfoExResult";

}
