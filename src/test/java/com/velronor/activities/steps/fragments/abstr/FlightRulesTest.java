/*
 * Calls the airport pickup fragment's parsing and selection methods directly and reads the fields,
 * toasts and dialogs they change. The inputs are hand-built flight lists, a fixed arrival instant
 * and a WebRequest proxy. Only flightChoice goes through the network lookup, by typing a number.
 */
package com.velronor.activities.steps.fragments.abstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.velronor.AppTestRunner;
import com.velronor.R;
import com.velronor.TestSupport;
import com.velronor.activities.steps.StepsActivity;
import com.velronor.flight.model.FlightInfo;
import com.velronor.webservice.WebRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;

/** The flight choice, the default pickup time and the parsers' error paths of the airport steps. */
@RunWith(AppTestRunner.class)
public class FlightRulesTest {
    /**
     * A new airport pickup step for each test, built while the test instance is created.
     */
    private final AbstractAirportFragment f = airportPickup();

    private static AbstractAirportFragment airportPickup() {
        final StepsActivity steps = TestSupport.openSteps();
        TestSupport.<Fragment>step(steps).getView().findViewById(R.id.fromAirportButton).performClick();
        return TestSupport.step(steps);
    }

    /**
     * Builds a FlightInfoEx reply with one flight from EGLL per code: flights("LLBG") gives
     * {"FlightInfoExResult":{"flights":[{"origin":"EGLL","destination":"LLBG","destinationName":"LLBG
     * airport"}]}}, and no codes give an empty array.
     */
    private static String flights(final String... destinations) {
        final StringBuilder list = new StringBuilder();
        for (final String code : destinations) {
            // A comma goes only before the second and later entries.
            list.append(list.length() == 0 ? "" : ",").append("{\"origin\":\"EGLL\",\"destination\":\"").append(code)
                    .append("\",\"destinationName\":\"").append(code).append(" airport\"}");
        }
        return "{\"FlightInfoExResult\":{\"flights\":[" + list + "]}}";
    }

    @Test
    public void flightChoice() {
        // text set from code into an empty field starts no search
        f.flightNumberEdit.setText("XY12");
        // With two flights, the first one's destination name is shown.
        assertTrue(f.parseFlightResponse(flights("LLBG", "KJFK")));
        assertEquals("LLBG airport", f.airportNameEdit.getText().toString());
        // An empty list returns false and toasts the not-found error.
        assertFalse(f.parseFlightResponse(flights()));
        assertEquals(f.getString(R.string.no_Flight_number_found_error), ShadowToast.getTextOfLatestToast());
        // "LY001" is looked up as "eLY001"
        f.flightNumberEdit.setText("");
        TestSupport.type(f.flightNumberEdit, "LY001");
        TestSupport.idleUntil(() -> "John F. Kennedy International Airport".equals(f.airportNameEdit.getText().toString()));
        // The field keeps the number as typed.
        assertEquals("LY001", f.flightNumberEdit.getText().toString());
    }

    @Test
    public void defaultPickupTimeIsArrivalPlus20MinutesInTheAirportZone() {
        final EditText time = (EditText) f.getView().findViewById(R.id.timeTextEdit);
        // 04:30 UTC plus 20 minutes is 04:50 UTC, which New York in January (UTC-5) shows as 23:50
        // the day before.
        f.flight.arrivalTime = Instant.parse("2030-01-15T04:30:00Z").toEpochMilli();
        f.flight.timeZone = "America/New_York";
        f.onAirportSelected();
        assertEquals("23:50", time.getText().toString());
        assertEquals(f.getString(R.string.flight_info_fetched_message), TestSupport.alertMessage());
        // without a zone, the device's
        f.flight.timeZone = null;
        f.onAirportSelected();
        // LocalTime's text is HH:mm when the seconds are zero, which matches the field's format.
        assertEquals(LocalTime.ofInstant(Instant.parse("2030-01-15T04:50:00Z"), ZoneId.systemDefault()).toString(), time.getText().toString());
    }

    @Test
    public void parserErrorPaths() {
        f.flightNumberEdit.setText("XY12");
        // Text that is not JSON returns false without a toast, and the flight's ident still holds
        // the typed number.
        assertFalse(f.parseFlightResponse("<html>"));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("XY12", f.flight.ident);
        // a result without a flights array is no flight, and a parsed flight reports success
        assertFalse(f.parseFlightResponse("{\"FlightInfoExResult\":{}}"));
        assertEquals(f.getString(R.string.no_Flight_number_found_error), ShadowToast.getTextOfLatestToast());
        assertTrue(new FlightInfo().parseJson("{\"ident\":\"DL46\"}"));
        // Every method of the proxy returns "<html>", so a call to any WebRequest method whose
        // return type is neither String nor Object would throw ClassCastException.
        final WebRequest badReply = (WebRequest) Proxy.newProxyInstance(WebRequest.class.getClassLoader(),
                new Class<?>[] {WebRequest.class}, (proxy, method, args) -> "<html>");
        // A reply the callback cannot parse offers a quote and leaves an invalid airport.
        new AirportByCodeCallback(f).onResponse(badReply);
        assertEquals(f.getString(R.string.request_quote_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(f.airport.isValid());
    }
}
