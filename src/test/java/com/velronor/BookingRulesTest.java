/*
 * Checks the JSON that the shared booking builds for a reservation, and the price rules of
 * PriceCalculator, without any screen. Every test starts from a reset singleton, sets contact,
 * pickup, drop-off and offer as the steps would, and then reads buildRequestJson. Fixed values
 * such as the time T and the van offer let each expected number be traced by hand.
 */
package com.velronor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.velronor.activities.steps.fragments.serviceto.HourItem;
import com.velronor.booking.BookingManager;
import com.velronor.booking.item.AsInstructedItem;
import com.velronor.booking.item.DropOffAddressItem;
import com.velronor.booking.item.DropOffItem;
import com.velronor.booking.item.PickUpAddressItem;
import com.velronor.booking.item.PickUpItem;
import com.velronor.booking.model.BookingRequest;
import com.velronor.place.model.PlaceDetails;
import com.velronor.place.model.PlaceKey;
import com.velronor.pricing.model.DiscountType;
import com.velronor.pricing.model.PriceCalculator;
import com.velronor.pricing.model.ServiceInfo;
import com.velronor.pricing.model.VehicleInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(AppTestRunner.class)
public class BookingRulesTest {

    /**
     * Pickup time in milliseconds; the expected service times are derived from it.
     */
    private static final long T = 1_900_000_000_000L;

    private final BookingManager booking = BookingManager.getInstance();

    @Before
    public void reset() {
        // The manager is a process-wide singleton, so state from an earlier test would otherwise
        // leak into the next.
        booking.reset();
    }

    /** The contact as the contact step stores it: email holds the country code, country the phone. */
    private static BookingRequest contact(final String code, final String phone) {
        final BookingRequest contact = new BookingRequest();
        contact.firstName = "Dana";
        contact.lastName = "Levi";
        contact.phone = "dana@example.com";
        contact.email = code;
        contact.country = phone;
        return contact;
    }

    private static PlaceDetails place(final String locationId, final String address, final int hours) {
        final PlaceDetails place = new PlaceDetails();
        // The location id travels through photoReference and the time offset through rating;
        // requestPlacesWithoutOffer shows them coming back as pickupLocationID and timeOffset.
        place.photoReference = locationId;
        place.formattedAddress = address;
        place.rating = hours;
        return place;
    }

    private static PickUpAddressItem airport() {
        final PickUpAddressItem airport = new PickUpAddressItem("101", "DL46", "Ben Gurion Airport", T);
        // Two hours of offset; the request later shows it as timeOffset 2 and as a service time
        // two hours before T.
        airport.setHours(2);
        return airport;
    }

    /** The van with LLBG's VIP service (80 for each started group of 4), two seats and five passengers. */
    private static PriceCalculator van() {
        final VehicleInfo van = new VehicleInfo();
        van.serviceId = "302";
        van.clientPrice = 86;
        van.childSeatPrice = 12;
        van.currency = "USD";
        final ServiceInfo vip = new ServiceInfo();
        vip.serviceId = "401";
        vip.maxClients = 4;
        vip.clientPrice = 80;
        final PriceCalculator offer = new PriceCalculator(van);
        offer.childSeatsEnabled = true;
        // Counts per seat type: one seat of the first type and one of the third, so 2 × 12 = 24 in
        // seat price.
        offer.childSeatCounts = new int[] {1, 0, 1};
        offer.extraServicesEnabled = true;
        offer.extraServices = Collections.singletonList(vip);
        offer.passengerCount = 5;
        return offer;
    }

    @Test
    public void requestPhone() throws Exception {
        // Each row holds code, phone and expected result. With no code the phone loses its leading
        // zero and gets +972. A given code keeps the zero and gains a plus if it has none, so 44
        // and 2079 give +442079.
        final String[][] cases = {{"", "0501234567", "+972501234567"}, {"+1", "0212555", "+10212555"}, {"44", "2079", "+442079"}};
        for (String[] c : cases) {
            booking.setContactInfo(contact(c[0], c[1]));
            // The code doubles as the assertion message, telling which row failed.
            assertEquals(c[0], c[2], booking.buildRequestJson().getString("clientPhone"));
        }
    }

    @Test
    public void requestPlacesWithoutOffer() throws Exception {
        booking.setContactInfo(contact("", "050"));
        JSONObject json = booking.buildRequestJson();
        // Without places or an offer, missing ids are sent as the string null, the single service
        // id is -1 and the total is 0.
        assertEquals("null", json.getString("pickupLocationID"));
        assertEquals("null", json.getString("dropoffLocationID"));
        assertEquals(-1, json.getJSONArray("servicesList").getJSONObject(0).getInt("serviceID"));
        assertEquals(0, json.getInt("paymentTotal"));

        booking.setPickup(airport());
        booking.setDropoff(new DropOffAddressItem("102", "", "JFK"));
        json = booking.buildRequestJson();
        assertEquals(2, json.getInt("timeOffset"));
        assertEquals("101", json.getString("pickupLocationID"));
        assertEquals("DL46", json.getString("pickupFlightNumber"));
        assertEquals("Ben Gurion Airport", json.getString("pickupAirportName"));
        assertEquals("102", json.getString("dropoffLocationID"));
        // An address drop-off has no flight, so its flight number is the string null; without
        // hours, asInstructedHoursNumber is -1.
        assertEquals("null", json.getString("dropoffFlightNumber"));
        assertEquals(-1, json.getInt("asInstructedHoursNumber"));
        // The service time is the pickup time less the offset: T − 2 × 3,600,000 ms.
        assertEquals(T - 7_200_000L, json.getJSONArray("servicesList").getJSONObject(0).getLong("serviceDateTime"));

        booking.setPickup(new PickUpItem(place("201", "Dizengoff Center, Tel Aviv-Yafo", 3), T));
        booking.setDropoff(new DropOffItem(place("202", "Times Square, New York", 0)));
        json = booking.buildRequestJson();
        // For a place pickup the offset comes from the place itself, 3 here.
        assertEquals(3, json.getInt("timeOffset"));
        assertEquals("201", json.getString("pickupLocationID"));
        assertEquals("Dizengoff Center, Tel Aviv-Yafo", json.getString("pickupAddressString"));
        assertEquals("202", json.getString("dropoffLocationID"));
        assertEquals("Times Square, New York", json.getString("dropoffAddressString"));

        booking.setDropoff(new AsInstructedItem(new HourItem(6)));
        json = booking.buildRequestJson();
        assertEquals(6, json.getInt("asInstructedHoursNumber"));
        // An as-instructed drop-off replaces the drop-off location with an hour count; the
        // location key is absent, not null.
        assertFalse(json.has("dropoffLocationID"));
    }

    @Test
    public void requestWithOffer() throws Exception {
        booking.setContactInfo(contact("", "050"));
        booking.setPickup(airport());
        final PriceCalculator offer = van();
        // The seat counts are changed so that only the two nonzero entries appear in the seat
        // list; the zero first entry is left out.
        offer.childSeatCounts = new int[] {0, 2, 1};
        booking.setOffer(offer);
        final JSONObject json = booking.buildRequestJson();
        assertEquals(5, json.getInt("VIPNumberOfPassengers"));
        final JSONArray services = json.getJSONArray("servicesList");
        assertEquals(2, services.length());
        assertEquals("302", services.getJSONObject(0).getString("serviceID"));
        assertEquals("401", services.getJSONObject(1).getString("serviceID"));
        // The extra service uses the same offset-adjusted time as the trip.
        assertEquals(T - 7_200_000L, services.getJSONObject(1).getLong("serviceDateTime"));
        assertEquals("[{\"numberSeats\":2,\"seatType\":\"frontfacing\"},{\"numberSeats\":1,\"seatType\":\"booster\"}]",
                json.getJSONArray("childSeatList").toString());
    }

    /** Keys are equal by id alone and hash alike; null, another type or a key without an id is never equal to one with an id. */
    @Test
    public void placeKeysCompareById() {
        final PlaceKey key = new PlaceKey();
        key.id = "101";
        final PlaceKey same = new PlaceKey();
        same.id = "101";
        same.label = "Ben Gurion Airport";
        // Differing labels do not matter: both keys fall into one set entry.
        assertEquals(1, new HashSet<>(Arrays.asList(key, same)).size());
        assertFalse(key.equals(new PlaceKey()) || key.equals(null) || key.equals("101"));
    }

    /** Only the trip price is discounted; seats and VIP units (rounded up) stay, and calls don't stack. */
    @Test
    public void couponRecalculation() {
        final PriceCalculator offer = van();
        // Percent: 86 × 0.9 = 77.4, plus 24 for two seats and 2 × 80 = 160, because 5 passengers
        // need two groups of 4.
        assertEquals(77.4 + 24 + 160, offer.calculatePrice(true, 10, DiscountType.PERCENT), 1e-9);
        // Absolute: 86 − 15 = 71. An INVALID type leaves the trip price at 86.
        assertEquals(71 + 24 + 160, offer.calculatePrice(true, 15, DiscountType.ABSOLUTE), 1e-9);
        assertEquals(86 + 24 + 160, offer.calculatePrice(true, 15, DiscountType.INVALID), 1e-9);
        // After three calls, totalPrice holds the last result, 270, not a chain of discounts.
        assertEquals(86 + 24 + 160, offer.totalPrice, 1e-9);
        offer.childSeatsEnabled = false;
        offer.extraServicesEnabled = false;
        // The calculator reads the hour count from the shared booking's drop-off, so 5 hours
        // multiply the trip price: 5 × 86 × 0.9 = 387, with seats and extras switched off.
        booking.setDropoff(new AsInstructedItem(new HourItem(5)));
        assertEquals(5 * 86 * 0.9, offer.calculatePrice(true, 10, DiscountType.PERCENT), 1e-9);
    }
}
