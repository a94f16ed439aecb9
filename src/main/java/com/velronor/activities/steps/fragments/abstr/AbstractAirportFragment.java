/*
 * Base fragment for a booking step that finds a flight from a typed flight number and resolves the
 * airport that goes with it. Each edit to the flight-number field restarts a two-second timer on
 * SearchHandler, which then calls searchAirport to start a flight-info request. FlightInfoCallback
 * passes the reply to parseFlightResponse. That method picks one flight, hides the keyboard and
 * asks, through executeSync, for the destination's airport info. Only then does the callback call
 * fetchAirport to look up the airport by the code a subclass supplies. The fields flight, flights,
 * airport, userTyping and loading are shared between these callbacks and the runnables they post.
 */
package com.velronor.activities.steps.fragments.abstr;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velronor.R;
import com.velronor.booking.item.AddressInfo;
import com.velronor.flight.model.FlightInfo;
import com.velronor.flight.model.FlightJsonKeys;
import com.velronor.place.model.PlaceKey;
import com.velronor.webservice.HttpGetRequest;
import com.velronor.webservice.PostRequestFactory;
import com.velronor.webservice.RequestFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractAirportFragment extends DataFillFragment implements TextWatcher {
    /**
     * Airport for this step. It is replaced with a new PlaceKey by AirportByCodeCallback, or
     * filled in place by setSelectedAirport.
     */
    protected PlaceKey airport;
    protected EditText flightNumberEdit;
    protected String flightNumber;
    /**
     * Chosen flight. It is created in setUpListeners and replaced by parseFlightResponse.
     * SearchHandler compares its ident with the field text and skips a search when they match.
     */
    protected FlightInfo flight;
    protected AutoCompleteTextView airportNameEdit;
    /**
     * Raw list of FlightInfo from the last parse. It is rebuilt empty at the start of every parse,
     * so after a failed parse it holds no flights.
     */
    protected List flights;
    /**
     * Last flight-info request. searchAirport starts a new one only when this is null or not
     * alive, so no two such requests run at once.
     */
    private HttpGetRequest infoRequest;
    protected Handler searchHandler;
    /**
     * The 'what' value that SearchHandler checks and EnterKeyListener posts.
     */
    final int SEARCH_MESSAGE = 1;
    /**
     * Debounce delay. A search fires only 2000 ms after the last edit, because afterTextChanged
     * reposts the message on every change.
     */
    private final long SEARCH_DELAY_MS = 2000;
    /**
     * Written by onTextChanged. searchAirport sends a request only while this is true.
     */
    protected boolean userTyping = false;
    /**
     * Mirrors the progress bar's state. It is written on the UI thread by
     * ProgressVisibilityRunnable.
     */
    protected boolean loading = false;
    ProgressBar progressBar;

    public AbstractAirportFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // When a view already exists it is returned as is. Inflation is skipped, and so are the
        // listener setup and the fresh FlightInfo.
        View rootView = getView();
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.fragment_airport, container, false);
            this.container = (LinearLayout) rootView.findViewById(R.id.fragment_container);
            TextView tvTitle = (TextView) rootView.findViewById(R.id.sectionTitle);
            if (tvTitle != null && title != null)
                tvTitle.setText(title);

            flightNumberEdit = (EditText) rootView.findViewById(R.id.flightNumberTextEdit);

            airportNameEdit = (AutoCompleteTextView) rootView.findViewById(R.id.airportNameTextEdit);

            Button next = (Button) rootView.findViewById(R.id.nextButton);
            next.setOnClickListener(new AirportNextClickListener(this));

            progressBar = (ProgressBar) rootView.findViewById(R.id.flightLoadProgressBar);

            // Must run after flightNumberEdit is looked up. It also replaces flight with an empty
            // FlightInfo.
            setUpListeners();

        }

        return rootView;
    }

    private void setUpListeners() {
        flight = new FlightInfo();
        searchHandler = new SearchHandler(this);
        flightNumberEdit.addTextChangedListener(this);
        flightNumberEdit.setOnKeyListener(new EnterKeyListener(this));

    }

    /**
     * Does nothing while an earlier request is alive or when the last change was not counted as
     * typing. flightNumber keeps the raw text. Only the sent ident gets an "e" prefix when the
     * text contains "ly" in any case: "LY001" is sent as "eLY001", while "DL46" is sent unchanged.
     */
    void searchAirport() {

        if (infoRequest == null || !infoRequest.isAlive()) {
            if (userTyping) {
                flightNumber = flightNumberEdit.getText().toString();
                String ident = flightNumberEdit.getText().toString();
                if (flightNumberEdit.getText().toString().toLowerCase().contains("ly"))
                    ident = "e" + ident;
                infoRequest = RequestFactory.createFlightInfoRequest(ident, new FlightInfoCallback(this));
                infoRequest.execute();
                showLoading(true);
            }
        }
    }

    /**
     * Callers include network callbacks, so the change is posted to the UI thread. It is dropped
     * once the fragment has no activity.
     */
    public void showLoading(boolean show) {
        if (getActivity() != null)
            getActivity().runOnUiThread(new ProgressVisibilityRunnable(this, show));
    }

    protected abstract void onAirportSelected();

    protected abstract void onFlightSelected();

    protected void showLoadingMessage() {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new LoadingToastRunnable(this));
    }

    /**
     * Outcomes: at least one listed flight (or the DL46 case) picks a flight, starts the
     * airport-info request and returns true. An empty list or an "error" key sets flight.ident to
     * the typed text and returns false. A JSONException also returns false. A reply with neither
     * "result" nor "error" returns true and leaves flight as it was.
     */
    final boolean parseFlightResponse(String response) {
        boolean success = true;
        try {
            flights = new ArrayList();
            JSONObject json = new JSONObject(response);
            if (!json.isNull(FlightJsonKeys.resultKey)) {
                JSONObject resultObject = json.getJSONObject(FlightJsonKeys.resultKey);
                // A result without a flights array counts as no flights.
                JSONArray listed = resultObject.optJSONArray(FlightJsonKeys.flightsKey);
                // Copying through a string lets a missing array become "[]". The loop then runs
                // zero times and the no-flight branch handles it.
                JSONArray departures = new JSONArray(listed == null ? "[]" : listed.toString());
                for (int i = 0; i < departures.length(); i++) {
                    FlightInfo info = new FlightInfo();
                    info.parseJson(departures.get(i).toString());
                    flights.add(info);
                }
                // DL46 lists several flights; take the LLBG -> KJFK one
                if( flightNumberEdit.getText().toString().toUpperCase().equals("DL46")) {
                    // If no listed flight goes from LLBG to KJFK, flight keeps its previous value
                    // and the steps below still run.
                    selectKjfkFlight();
                    Log.d("AbstractAirportFragment", flight.toString());
                    // Hides the soft keyboard once a flight is chosen. The result branch below
                    // does the same.
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                            getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(flightNumberEdit.getWindowToken(), 0);
                    fetchAirportInfo();
                    getActivity().runOnUiThread(new AirportFocusClearer(this));

                } else if (flights.size() > 0) {
                    // Outside the DL46 case, the first listed flight is taken.
                    flight = (FlightInfo) flights.get(0);
                    Log.d("AbstractAirportFragment", flight.toString());
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                            getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(flightNumberEdit.getWindowToken(), 0);
                    fetchAirportInfo();
                    getActivity().runOnUiThread(new AirportFocusResetter(this));
                } else {
                    success = false;
                    // Matching ident to the typed text makes SearchHandler skip this same text
                    // until it changes.
                    flight.ident = flightNumberEdit.getText().toString();
                    showLoading(false);
                    getActivity().runOnUiThread(new NoFlightFoundToast(this));
                    return false;
                }

            } else if (!json.isNull("error")) {
               success = false;
                flight.ident = flightNumberEdit.getText().toString();
                showLoading(false);
                getActivity().runOnUiThread(new FlightNotFoundRunnable(this));
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            success = false;
            flight.ident = flightNumberEdit.getText().toString();
        }
        return success;
    }

    /**
     * Scans in list order and stops at the first LLBG to KJFK match.
     */
    private void selectKjfkFlight() {
        for (int i = 0; i < flights.size(); i++) {
            if (((FlightInfo)flights.get(i)).origin.equals("LLBG") && ((FlightInfo)flights.get(i)).destination.equals("KJFK")) {
                flight = (FlightInfo)flights.get(i);
                break;
            }
        }
    }

    /**
     * Looks up the airport by the chosen flight's destination code; the reply sets flight.timeZone
     * and may start the timezone request.
     */
    void fetchAirportInfo() {
        RequestFactory.createAirportInfoRequest(flight.destination, new AirportInfoCallback(this)).executeSync();
    }

    /**
     * Sums rawOffset and dstOffset, each counted as zero when absent or null, then divides by 3600
     * with integer division. For example, 7200 + 3600 gives 3, and 19800 + 0 gives 5 because the
     * half hour is dropped.
     */
    @Override
    protected void parseTimezoneOffset(String response) {

        try {
            JSONObject jsonResponse = new JSONObject(response);
            int timeOffset = 0;


            if (!jsonResponse.isNull("rawOffset")) {

                timeOffset = jsonResponse.getInt("rawOffset");
            }

            if (!jsonResponse.isNull("dstOffset")) {

                timeOffset += jsonResponse.getInt("dstOffset");
            }
            // flight can be null here only if it was cleared elsewhere; the result is then
            // discarded.
            if (flight != null)
                flight.hourOffset = timeOffset / 3600;


        } catch (JSONException e) {

            e.printStackTrace();
        }

    }

    /**
     * Looks up the airport by the subclass's code. AirportByCodeCallback stores the result in
     * airport.
     */
    protected void fetchAirport() {
        PostRequestFactory.createAirportByCodeRequest(getAirportCode(), new AirportByCodeCallback(this)).executeSync();
    }

    protected abstract String getAirportCode();

    /**
     * The fragment's watcher is removed around setText, so this change posts no search.
     * Focusability is turned off and then back on. userTyping is reset to false afterwards.
     */
    protected void setFlightNumberSilently(String flightNumber) {
        flightNumberEdit.setEnabled(false);
        flightNumberEdit.removeTextChangedListener(this);
        flightNumberEdit.setText(flightNumber);
        flightNumberEdit.setFocusable(false);
        flightNumberEdit.setFocusableInTouchMode(false);
        flightNumberEdit.setFocusable(true);
        flightNumberEdit.setFocusableInTouchMode(true);
        flightNumberEdit.addTextChangedListener(this);
        userTyping = false;
        flightNumberEdit.setEnabled(true);
    }

    /**
     * Maps AddressInfo fields as they stand: street to airport.id, region to airport.label and the
     * name field, and suburb to flight.ident and the flight-number field. Because flight.ident
     * equals the field text, SearchHandler will not search for it.
     */
    public void setSelectedAirport(AddressInfo airport) {
        if (this.airport == null)
            this.airport = new PlaceKey();
        this.airport.id = airport.getStreet();
        this.airport.label = airport.getRegion();
        if (flight == null)
            flight = new FlightInfo();
        flight.ident = airport.getSuburb();
        setFlightNumberSilently(airport.getSuburb());
        airportNameEdit.setEnabled(false);
        airportNameEdit.setText(airport.getRegion());
        airportNameEdit.setEnabled(true);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A change that inserts the whole text counts as not typing. For example, typing "A" into
        // an empty field gives before 0, count 1, length 1, so it is not typing. Typing a second
        // letter gives count 1, length 2, so it is typing.
        if (before == 0 && count == s.length())
            userTyping = false;
        else userTyping = true;
        Log.d("AbstractAirportFragment", start + " " + before + " " + count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text returns before removeMessages, so a search posted earlier stays queued.
        // SearchHandler's length check then stops it.
        if (s == null || s.toString().isEmpty())
            return;
        // Removing before sending restarts the delay, so only the last of several quick edits
        // leads to a search.
        searchHandler.removeMessages(SEARCH_MESSAGE);
        searchHandler.sendEmptyMessageDelayed(SEARCH_MESSAGE, SEARCH_DELAY_MS);
    }
}
