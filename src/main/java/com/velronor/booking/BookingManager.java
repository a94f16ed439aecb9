/*
 * Holds the current booking draft (a pickup item, a dropoff item, a price offer and contact
 * details) in one shared instance. It persists each part to its own private app file by Java
 * serialization and turns the parts into JSON for requests. Screens set the four fields through
 * the setters, and saveAll and loadAll move them to and from disk. buildRequestJson fills one
 * JSONObject through putPickupFields, putDropoffFields, putPaymentFields and putServiceFields in
 * that order, writing most absent values as the string "null" rather than JSON null. Summaries and
 * file I/O use SharedApplication.context, so it must be set first.
 */
package com.velronor.booking;

import android.content.Context;

import com.velronor.activities.parent.SharedApplication;
import com.velronor.booking.model.BookingRequest;
import com.velronor.booking.item.AsInstructedItem;
import com.velronor.booking.item.DropOffAddressItem;
import com.velronor.booking.item.DropOffItem;
import com.velronor.booking.item.PickUpAddressItem;
import com.velronor.booking.item.PickUpItem;
import com.velronor.booking.item.ServiceItem;
import com.velronor.booking.item.SummarizableItem;
import com.velronor.booking.item.TimedItem;
import com.velronor.pricing.model.PriceCalculator;
import com.velronor.pricing.model.ServiceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingManager {

    private static BookingManager instance = null;

    /**
     * Creates the instance lazily on the first call; every later call returns that same object, so
     * all callers share its four fields.
     */
    public static BookingManager getInstance() {
        if (instance == null) {
            instance = new BookingManager();
        }
        return instance;
    }

    private BookingManager() {
        // No member initialization in private constructor for the singleton
    }

    /**
     * The four booking parts; each is null until set or loaded, and reset clears all of them.
     */
    private TimedItem pickup;
    private ServiceItem dropoff;
    private PriceCalculator offer;
    private BookingRequest contactInfo;

    /**
     * Clears only the in-memory draft; the .dat files written by saveAll stay on disk, so a later
     * loadAll brings the old values back.
     */
    public void reset() {
        pickup = null;
        dropoff = null;
        offer = null;
        contactInfo = null;
    }

    /**
     * Casts pickup to SummarizableItem, so a stored pickup must also implement it or a
     * ClassCastException is thrown. A null pickup, a null summary or a whitespace-only one such as
     * "  " all give ""; any other summary is returned untrimmed.
     */
    public String getPickupSummary() {
        String name = pickup == null ? "" : ((SummarizableItem) pickup).getSummary(SharedApplication.context);
        return name == null || name.trim().length() <= 0 ? "" : name;
    }

    public String getDropoffSummary() {
        String name = dropoff == null ? "" : ((SummarizableItem) dropoff).getSummary(SharedApplication.context);
        return name == null || name.trim().length() <= 0 ? "" : name;
    }

    // File I/O functions

    public void saveAll() {
        // A null field is written as a serialized null, so loadAll restores it as null rather than
        // keeping an older value.
        saveObject(pickup, "pickup.dat");
        saveObject(dropoff, "serviceto.dat");
        saveObject(offer, "offerdetails.dat");
        saveObject(contactInfo, "contactinfo.dat");
    }

    public void loadAll() {
        // Each field takes whatever loadObject returns, so a missing or unreadable file sets it to
        // null; a file holding another type makes the cast throw ClassCastException, which is not
        // caught here.
        pickup = (TimedItem) loadObject("pickup.dat");
        dropoff = (ServiceItem) loadObject("serviceto.dat");
        offer = (PriceCalculator) loadObject("offerdetails.dat");
        contactInfo = (BookingRequest) loadObject("contactinfo.dat");
    }

    /**
     * Replaces the named file in the app's private files directory with the serialized object. Any
     * I/O failure is printed and swallowed, so callers get no signal and the file may be left
     * partial or empty.
     */
    private void saveObject(Object obj, String filename) {
        FileOutputStream outputFile = null;
        ObjectOutputStream outputObjectStream = null;

        try {
            outputFile = SharedApplication.context.openFileOutput(filename, Context.MODE_PRIVATE);
            outputObjectStream = new ObjectOutputStream(outputFile);
            outputObjectStream.writeObject(obj);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputFile != null) {
                    outputFile.close();
                }
                if (outputObjectStream != null) {
                    outputObjectStream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null both when the file does not exist and when opening or deserializing fails, with
     * errors only printed; the existence check skips opening files that were never saved.
     */
    private Object loadObject(String filename) {
        Object ret = null;
        File file = SharedApplication.context.getFilesDir();
        File filePath = new File(file, filename);

        if (filePath.exists()) {
            FileInputStream inputFile = null;
            ObjectInputStream inputObjectStream = null;

            try {
                inputFile = SharedApplication.context.openFileInput(filename);
                inputObjectStream = new ObjectInputStream(inputFile);
                ret = inputObjectStream.readObject();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputFile != null) {
                        inputFile.close();
                    }
                    if (inputObjectStream != null) {
                        inputObjectStream.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Missing values become the strings "null" or "false", while present ones are a Long or a
     * Boolean, so the same key can carry different JSON types depending on state.
     */
    public String toJsonString() {
        JSONObject request = new JSONObject();
        String location;
        Object pickupTime;
        Object asInstructed;
        try {
            location = pickup == null || pickup.getLabel() == null || pickup.getLabel().isEmpty() ? "null" : pickup.getLabel();
            request.put("pickupLocID", location);

            location = dropoff == null || dropoff.getLabel() == null || dropoff.getLabel().isEmpty() ? "null" : dropoff.getLabel();
            request.put("dropoffLocID", location);

            pickupTime = pickup == null ? "null" : Long.valueOf(pickup.getTime());
            request.put("pickupTimeStr", pickupTime);

            // The flag is true only when dropoff is neither a location nor an address, that is
            // when both isLocation and isAddress return false.
            asInstructed = dropoff == null ? "false" : Boolean.valueOf(!dropoff.isLocation() && !dropoff.isAddress());
            request.put("isAsInstructedStr", asInstructed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request.toString();
    }

    // Builds the contact's full name from the contact information saved in the file
    public String getContactName() {
        // Reads the saved file, not the contactInfo field, so the name reflects the last saveAll
        // rather than unsaved edits; a null first or last name appears as the text "null".
        BookingRequest info = (BookingRequest) loadObject("contactinfo.dat");
        return info != null ? info.firstName + " " + info.lastName : null;
    }

    public BookingRequest loadContactInfo() {
        return (BookingRequest) loadObject("contactinfo.dat");
    }

    /**
     * contactInfo must be non-null, since its fields are read before any check and only
     * JSONException is caught. On JSONException the whole result is null rather than a partial
     * object.
     */
    public JSONObject buildRequestJson() {
        JSONObject requestJson;
        try {
            requestJson = new JSONObject();
            requestJson.put("clientFirstName", contactInfo.firstName);
            requestJson.put("clientLastName", contactInfo.lastName);
            String phone, number;
            // clientPhone is composed from contactInfo.email as prefix and contactInfo.country as
            // number, while clientEmail takes contactInfo.phone. A prefix without "+" gets one,
            // e.g. "44" becomes "+44", and with country "0501" the result is "+440501" because
            // that prefix lacks "972".
            phone = contactInfo.email == null || contactInfo.email.isEmpty() ? "+972" : contactInfo.email;
            phone = phone.contains("+") ? phone : "+" + phone;
            number = contactInfo.country;
            // A leading '0' of country is dropped only when the prefix contains "972", e.g. "+972"
            // and "0501" give "+972501". country must be non-empty, since charAt(0) would throw
            // uncaught.
            phone = phone + (phone.contains("972") && number.charAt(0) == '0' ? number.substring(1) : number);
            requestJson.put("clientPhone", phone);
            requestJson.put("clientEmail", contactInfo.phone);

            putPickupFields(requestJson);

            putDropoffFields(requestJson);

            putPaymentFields(requestJson);

            putServiceFields(requestJson);


        } catch (JSONException e) {
            e.printStackTrace();
            requestJson = null;
        }
        return requestJson;
    }

    /**
     * With a pickup, timeOffset and pickupLocationID are always written, then isAddress is tested
     * before isLocation; an item that is neither gets no address, flight, airline or airport keys.
     * Without a pickup every key but timeOffset is written as "null".
     */
    private JSONObject putPickupFields(JSONObject requestJson) throws JSONException {
        if (hasPickup()) {
            requestJson.put("timeOffset", pickup.getHourCount());
            requestJson.put("pickupLocationID", pickup.getLabel() == null ? "null" : pickup.getLabel());
            if (pickup.isAddress()) {
                // getSuburb and getRegion must return non-null, since isEmpty is called on them;
                // an empty value is sent as "null".
                PickUpAddressItem pickupItem = (PickUpAddressItem) pickup;
                requestJson.put("pickupAddressString", "null");
                requestJson.put("pickupFlightNumber", pickupItem.getSuburb().isEmpty() ? "null" : pickupItem.getSuburb());
                requestJson.put("pickupAirline", "null");
                requestJson.put("pickupAirportName", pickupItem.getRegion().isEmpty() ? "null" : pickupItem.getRegion());
            } else if (pickup.isLocation()) {
                PickUpItem pickupItem = (PickUpItem) pickup;
                requestJson.put("pickupAddressString", pickupItem.getLocation().formattedAddress);
                requestJson.put("pickupFlightNumber", "null");
                requestJson.put("pickupAirline", "null");
                requestJson.put("pickupAirportName", "null");
            }
        } else {
            requestJson.put("pickupLocationID", "null");
            requestJson.put("pickupAddressString", "null");
            requestJson.put("pickupFlightNumber", "null");
            requestJson.put("pickupAirline", "null");
            requestJson.put("pickupAirportName", "null");
        }
        return requestJson;
    }

    /**
     * Tests isLocation first, then isAddress, and treats anything else as an AsInstructedItem,
     * whose cast throws if dropoff is another type. asInstructedHoursNumber is -1 except in that
     * last branch, where it carries the duration hours.
     */
    private JSONObject putDropoffFields(JSONObject requestJson) throws JSONException {
        if (hasDropoff()) {
            if (dropoff.isLocation()) {
                requestJson.put("dropoffLocationID", dropoff.getLabel() == null ? "null" : dropoff.getLabel());
                requestJson.put("dropoffAddressString", ((DropOffItem) dropoff).getLocation().formattedAddress);
                requestJson.put("dropoffFlightNumber", "null");
                requestJson.put("dropoffAirline", "null");
                requestJson.put("dropoffAirportName", "null");
                requestJson.put("asInstructedHoursNumber", -1);
            } else if (dropoff.isAddress()) {
                requestJson.put("dropoffLocationID", dropoff.getLabel() == null ? "null" : dropoff.getLabel());
                DropOffAddressItem dropOffItem = (DropOffAddressItem) dropoff;
                requestJson.put("dropoffAddressString", "null");
                requestJson.put("dropoffFlightNumber", dropOffItem.getSuburb().isEmpty() ? "null" : dropOffItem.getSuburb());
                requestJson.put("dropoffAirline", "null");
                requestJson.put("dropoffAirportName", dropOffItem.getRegion().isEmpty() ? "null" : dropOffItem.getRegion());
                requestJson.put("asInstructedHoursNumber", -1);
            } else {
                // This branch writes no dropoffLocationID key.
                AsInstructedItem asInstructedItem = (AsInstructedItem) dropoff;
                requestJson.put("dropoffAddressString", "null");
                requestJson.put("dropoffFlightNumber", "null");
                requestJson.put("dropoffAirline", "null");
                requestJson.put("dropoffAirportName", "null");
                requestJson.put("asInstructedHoursNumber", asInstructedItem.getDuration().hours);
            }
        } else {
            requestJson.put("dropoffLocationID", "null");
            requestJson.put("dropoffAddressString", "null");
            requestJson.put("dropoffFlightNumber", "null");
            requestJson.put("dropoffAirline", "null");
            requestJson.put("dropoffAirportName", "null");
            requestJson.put("asInstructedHoursNumber", -1);
        }
        return requestJson;
    }

    /**
     * hasOffer checks only offer, yet this branch also reads contactInfo, so both must be set.
     * Null or empty contact strings go out as "null", and coupon is written only when an offer
     * exists.
     */
    private JSONObject putPaymentFields(JSONObject requestJson) throws JSONException {
        if (hasOffer()) {
            requestJson.put("UserName", (contactInfo.remarks == null || contactInfo.remarks.isEmpty()) ? "null" : contactInfo.remarks);
            requestJson.put("password", (contactInfo.comments == null || contactInfo.comments.isEmpty()) ? "null" : contactInfo.comments);
            requestJson.put("paymentTotal", offer.totalPrice);
            requestJson.put("currency", offer.vehicle.currency == null ? "null" : offer.vehicle.currency);
            requestJson.put("paymentAgent", contactInfo.postalCode == null ? "null" : contactInfo.postalCode);
            requestJson.put("paymentID", contactInfo.getToken() == null ? "null" : contactInfo.getToken());
            requestJson.put("VIPNumberOfPassengers", offer.passengerCount);
            requestJson.put("FrequentFlierID", contactInfo.city == null ? "null" : contactInfo.city.id);
            requestJson.put("FrequentFlierAirline", (contactInfo.address == null || contactInfo.address.isEmpty()) ? "null" : contactInfo.address);
            requestJson.put("coupon", offer.priceNote);
        } else {
            // Payment Info
            requestJson.put("UserName", "null");
            requestJson.put("password", "null");
            requestJson.put("paymentTotal", 0);
            requestJson.put("currency", "null");
            requestJson.put("paymentAgent", "null");
            requestJson.put("paymentID", "null");
            requestJson.put("VIPNumberOfPassengers", 0);
            requestJson.put("FrequentFlierID", "null");
            requestJson.put("FrequentFlierAirline", "null");
        }
        return requestJson;
    }

    /**
     * With an offer, pickup must also be non-null because its time is read without a check.
     */
    private JSONObject putServiceFields(JSONObject requestJson) throws JSONException {
        JSONArray serviceList = new JSONArray();
        JSONObject serviceItem = new JSONObject();
        JSONArray childSeatList = new JSONArray();
        long dateTime;
        if (hasOffer()) {
            serviceItem.put("serviceType", "Transportation");
            serviceItem.put("serviceID", offer.vehicle.serviceId);
            // Subtracts hourCount hours in milliseconds from the pickup time, e.g. hourCount 2
            // gives 2 * 3600 * -1000 = -7,200,000, so a time of 10,000,000 becomes 2,800,000.
            dateTime = pickup.getTime() + (pickup.getHourCount() * 3600 * -1000);
            serviceItem.put("serviceDateTime", dateTime);
            serviceList.put(serviceItem);
            // Every extra service is tagged "VIP" and shares the main service's dateTime.
            if (offer.extraServicesEnabled) {
                JSONObject extraItem;
                // extraServices is cast without checking its element type, so an element that is
                // not a ServiceInfo throws when the loop reads it.
                for (ServiceInfo service : (List<ServiceInfo>) offer.extraServices) {
                    extraItem = new JSONObject();
                    extraItem.put("serviceType", "VIP");
                    extraItem.put("serviceID", service.serviceId);
                    extraItem.put("serviceDateTime", dateTime);
                    serviceList.put(extraItem);
                }
            }
            // childSeatCounts needs at least three entries, read as rear-facing, front-facing and
            // booster counts; zero or negative counts add no entry, so the list may stay empty.
            JSONObject seat;
            if (offer.childSeatCounts[0] > 0) {
                seat = new JSONObject();
                seat.put("numberSeats", offer.childSeatCounts[0]);
                seat.put("seatType", "rearfacing");
                childSeatList.put(seat);
            }
            if (offer.childSeatCounts[1] > 0) {
                seat = new JSONObject();
                seat.put("numberSeats", offer.childSeatCounts[1]);
                seat.put("seatType", "frontfacing");
                childSeatList.put(seat);
            }
            if (offer.childSeatCounts[2] > 0) {
                seat = new JSONObject();
                seat.put("numberSeats", offer.childSeatCounts[2]);
                seat.put("seatType", "booster");
                childSeatList.put(seat);
            }
        } else {
            // Without an offer, a single placeholder service with serviceID -1 is sent, dated by
            // the same pickup offset or, with no pickup, the current time, and childSeatList stays
            // an empty array.
            serviceItem.put("serviceType", "Transportation");
            serviceItem.put("serviceID", -1);
            if (pickup != null) {
                serviceItem.put("serviceDateTime", pickup.getTime() + (pickup.getHourCount() * 3600 * -1000));
            } else {
                serviceItem.put("serviceDateTime", System.currentTimeMillis());
            }
            serviceList.put(serviceItem);
        }
        requestJson.put("servicesList", serviceList);
        requestJson.put("childSeatList", childSeatList);
        return requestJson;
    }

    // Data check helpers
    public boolean hasPickup() {
        return pickup != null;
    }

    public boolean hasDropoff() {
        return dropoff != null;
    }

    /**
     * Unlike the other checks, this also requires contactInfo.isComplete to return true.
     */
    public boolean hasValidContact() {
        return contactInfo != null && contactInfo.isComplete();
    }

    public boolean hasOffer() {
        return offer != null;
    }

    public TimedItem getPickup() {
        return pickup;
    }

    public void setPickup(TimedItem pickup) {
        this.pickup = pickup;
    }

    public ServiceItem getDropoff() {
        return dropoff;
    }

    public void setDropoff(ServiceItem dropoff) {
        this.dropoff = dropoff;
    }

    public PriceCalculator getOffer() {
        return offer;
    }

    public void setOffer(PriceCalculator offer) {
        this.offer = offer;
    }

    public BookingRequest getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(BookingRequest contactInfo) {
        this.contactInfo = contactInfo;
    }
}
