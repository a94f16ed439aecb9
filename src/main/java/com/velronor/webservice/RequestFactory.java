/*
 * Builds unstarted GET requests for three external lookups: the timezone at given coordinates,
 * flight information and airport information. Each method concatenates its query parameters into
 * the URL. The flight and airport methods also set a Basic Authorization value, which
 * HttpGetRequest sends as a header when it is non-null.
 */
package com.velronor.webservice;

import android.util.Base64;

import com.velronor.config.DimensionUtils;

public class RequestFactory {

    public static HttpGetRequest createTimezoneRequest(double lat, double lng, ResponseListener listener) {
        // The timestamp is in whole seconds, so 12,345 ms becomes 12. The coordinates print
        // through double-to-string, for example location=40.5,-73.25.
        String url = "https://maps.googleapis.com/maps/api/timezone/json?location=" + lat + "," + lng
                + "&timestamp=" + (System.currentTimeMillis()/1000) + "&key=YOUR_GOOGLE_API_KEY";
        HttpGetRequest webService = new HttpGetRequest(url, listener, ServiceType.WS_GoogleTimezone);

        return webService;
    }

    public static HttpGetRequest createFlightInfoRequest(String flightNumber, ResponseListener listener) {
        // The flight number is trimmed before URL-encoding, so surrounding spaces are never sent.
        String params = "?ident=" + DimensionUtils.urlEncode(flightNumber.trim(), "UTF-8");
        HttpGetRequest webService = new HttpGetRequest("https://flightxml.flightaware.com/json/FlightXML2/FlightInfoEx" + params + "&howMany=10&offset=0", listener, ServiceType.WS_FetchFlightNumber);
        // The Basic credentials are the Base64 encoding of user:key; NO_WRAP keeps the header
        // value on one line with no trailing newline.
        webService.setAuthorization("Basic " + Base64.encodeToString("YOUR_FLIGHTAWARE_USER:YOUR_FLIGHTAWARE_API_KEY".getBytes(), Base64.NO_WRAP));
        return webService;
    }

    public static HttpGetRequest createAirportInfoRequest(String code, ResponseListener listener) {
        String params = "?airportCode=" + code;
        HttpGetRequest webService = new HttpGetRequest("https://flightxml.flightaware.com/json/FlightXML2/AirportInfo" + params, listener, ServiceType.WS_GetFlightAwareAirportInfo);
        webService.setAuthorization("Basic " + Base64.encodeToString("YOUR_FLIGHTAWARE_USER:YOUR_FLIGHTAWARE_API_KEY".getBytes(), Base64.NO_WRAP));
        return webService;
    }
}
