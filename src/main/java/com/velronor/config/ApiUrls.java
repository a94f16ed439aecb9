/*
 * Fixed endpoint URLs: the static pages and the External.svc service methods on one host, plus the
 * card-payment page on a separate host.
 */
package com.velronor.config;

public class ApiUrls {

    public static String getAboutUrl() {
        return "https://www.orders.example/OrderPortal/About.html";
    }

    public static String getContactUrl() {
        return "https://www.orders.example/OrderPortal/Contact.html";
    }

    /**
     * TermsActivity loads this page on its terms screen.
     */
    public static String getPrivacyUrl() {
        return "https://www.orders.example/OrderPortal/Privacy.html";
    }

    /**
     * The service methods share the External.svc base path; only the last path segment names the
     * operation.
     */
    public static String getMakeReservationUrl() {
        return "https://www.orders.example/OrderPortal/External.svc/MakeReservation";
    }
    public static String getVipOffersUrl() {
        return "https://www.orders.example/OrderPortal/External.svc/GetVIPOffers";
    }

    public static String getTransportationOffersUrl() {
        return "https://www.orders.example/OrderPortal/External.svc/GetTransportationOffers";
    }

    public static String getLocationIdUrl() {
        return "https://www.orders.example/OrderPortal/External.svc/GetLocationID";
    }

    public static String getAirportByCodeUrl() {
        return "https://www.orders.example/OrderPortal/External.svc/GetAirportByCode";
    }

    public static String getFreqFlierAirlinesUrl() {
        return "https://www.orders.example/OrderPortal/External.svc/GetFreqFlierAirlines";
    }

    /**
     * Ends with '?' so callers can append query parameters directly, as setupWebView does with
     * sum, currency and lang.
     */
    public static String getPaymentUrl() {
        return "https://direct.tranzila.com/merchant1/mobile.php?";
    }

    public static String getCheckCouponUrl() {
        return "https://www.orders.example/OrderPortal/External.svc/CheckCoupon";
    }
}
