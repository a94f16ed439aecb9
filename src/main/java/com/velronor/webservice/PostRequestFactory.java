/*
 * Builds POST requests, without starting them, for the service's endpoints. Each method takes the
 * endpoint URL from ApiUrls, tags the request with its ServiceType, and usually attaches a UTF-8
 * string body built from JSON, a BodyProvider or the BookingManager singleton. The caller then
 * runs the request with execute() or executeSync() and reads the result through the listener. If
 * the StringEntity constructor throws UnsupportedCharsetException, the error is only printed, the
 * entity stays unset, and HttpPostRequest falls back to its multipart body.
 */
package com.velronor.webservice;

import android.util.Log;

import com.velronor.config.ApiUrls;
import com.velronor.booking.BookingManager;
import com.velronor.booking.item.ServiceItem;
import com.velronor.booking.item.TimedItem;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class PostRequestFactory {
    public static HttpPostRequest createLocationIdRequest(BodyProvider provider, ResponseListener listener){
        String url = ApiUrls.getLocationIdUrl();
        HttpPostRequest webService = new HttpPostRequest(url, listener, ServiceType.WS_GetLocationId);

        try {
            // The provider's body is read once, at the moment the request is built.
            webService.setEntity(new StringEntity(provider.getBody(), "UTF8"));

        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        // An empty HeaderMap, so no extra headers are added when the request runs.
        HeaderMap headers = new HeaderMap();
        webService.setHeaders(headers);
        return webService;
    }

    public static HttpPostRequest createAirportByCodeRequest(String code,
                                                             ResponseListener listener) {
        String url = ApiUrls.getAirportByCodeUrl();
        JSONObject jsonObj = new JSONObject();
        try {
            // The body becomes {"code":"<code>"}, for example {"code":"ABC"}; with a null code,
            // org.json's put removes the key and the body is {}.
            jsonObj.put("code", code);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        HttpPostRequest webService = new HttpPostRequest(url, listener, ServiceType.WS_GetAirportByCode);

        try {
            webService.setEntity(new StringEntity(jsonObj.toString(), "UTF8"));

        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        return webService;
    }

    public static HttpPostRequest createTransportationOffersRequest(ResponseListener listener) {
        String url = ApiUrls.getTransportationOffersUrl();
        HttpPostRequest webService = new HttpPostRequest(url, listener, ServiceType.WS_GetTransportationOffers);

        try {
            // The booking state is serialized now, so changes made between this call and execute()
            // are not sent.
            webService.setEntity(new StringEntity(BookingManager.getInstance().toJsonString(), "UTF8"));
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        return webService;
    }

    public static HttpPostRequest createReservationRequest(ResponseListener listener) {
        JSONObject jsonObject = BookingManager.getInstance().buildRequestJson();
        // Logs the full request JSON under the Web Service tag before the request is built.
        Log.d("Web Service", jsonObject.toString());

        // An empty header map, so the reservation POST adds no headers of its own.
        ReservationParams headers = new ReservationParams();
        String url = ApiUrls.getMakeReservationUrl();
        HttpPostRequest webService = new HttpPostRequest(url, listener, ServiceType.WS_MakeReservation);

        try {
            webService.setEntity(new StringEntity(jsonObject.toString(), "UTF8"));

        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        webService.setHeaders(headers);
        return webService;
    }

    public static HttpPostRequest createVipOffersRequest(TimedItem timedItem, ServiceItem serviceItem, ResponseListener listener) {
        String url = ApiUrls.getVipOffersUrl();
        HttpPostRequest webService;

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("PickupID", timedItem.getLabel());
            // Moves the time back by getHourCount() hours in milliseconds: with hourCount 2, it
            // adds 2 × 3600 × -1000 = -7,200,000 to getTime().
            jsonObj.put("PickupTimeTicks", timedItem.getTime() + timedItem.getHourCount() * 3600 * -1000);
            jsonObj.put("DropoffID", serviceItem.getLabel());
            // Sent as the four-character string, not as a JSON null.
            jsonObj.put("DropoffTimeTicks", "null");

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        webService = new HttpPostRequest(url, listener, ServiceType.WS_GetVIPOffers);

        try {
            webService.setEntity(new StringEntity(jsonObj.toString(), "UTF8"));

        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        return webService;
    }

    public static HttpPostRequest createFreqFlierAirlinesRequest(ResponseListener listener) {
        String url = ApiUrls.getFreqFlierAirlinesUrl();
        // No entity is set, so performRequest sends the builder's multipart body, which has no
        // parts added.
        HttpPostRequest webService = new HttpPostRequest(url, listener, ServiceType.WS_GetFreqFlierAirlines);
        return webService;
    }

    public static HttpPostRequest createCouponVerificationRequest(BodyProvider provider, ResponseListener listener) {
        String url = ApiUrls.getCheckCouponUrl();
        HttpPostRequest webService = new HttpPostRequest(url, listener, ServiceType.WS_CouponVerifiction);

        try {
            // The coupon body comes straight from the provider, unmodified.
            webService.setEntity(new StringEntity(provider.getBody(), "UTF8"));

        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        return webService;
    }
}
