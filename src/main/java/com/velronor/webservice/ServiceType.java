/*
 * Tags each request with the endpoint it calls; getServiceType() returns the tag so a listener can
 * tell responses apart.
 */
package com.velronor.webservice;

public enum ServiceType {
	WS_GetAbout, WS_GetContactUs, WS_GetTerms, WS_GetHelp, 
	WS_MakeReservation, WS_GetVIPOffers, WS_GetTransportationOffers,
	WS_GetLocationId, WS_GetAirportList, WS_FetchFlightNumber,WS_GetAirportByCode, WS_GetFreqFlierAirlines,
	WS_GetFlightAwareAirportInfo, WS_SendQuote,
	WS_GoogleTimezone, WS_CouponVerifiction;
}
