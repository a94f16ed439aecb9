/*
 * Base fragment for a step where the user picks a ground address, shown on a map. The address
 * field autocompletes through PlacesAutocompleteAdapter against the Places autocomplete endpoint,
 * with its own click and text listeners. fetchPlaceDetails turns a suggestion into PlaceDetails,
 * and setAddress stores them and queues a marker update. fetchLocationId posts the address to the
 * location-id service, and this fragment's onResponse and onFailure store the returned id in
 * address.photoReference and clear locationPending. Timezone replies write a whole-hour offset
 * into address.rating.
 */
package com.velronor.activities.steps.fragments.abstr;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velronor.R;
import com.velronor.data.places.PlacesAutocompleteAdapter;
import com.velronor.data.places.PlacesListener;
import com.velronor.place.model.PlaceDetails;
import com.velronor.place.model.PlaceSuggestion;
import com.velronor.predictions.JsonPredictionParser;
import com.velronor.predictions.PredictionParser;
import com.velronor.webservice.ResponseListener;
import com.velronor.webservice.ServiceType;
import com.velronor.webservice.WebRequest;
import com.velronor.webservice.PostRequestFactory;
import com.google.android.gms.maps.SupportMapFragment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractGroundAddressFragment extends DataFillFragment
        implements
        ResponseListener{
    protected AutoCompleteTextView addressEdit;
    /**
     * Suggestion picked from the autocomplete list.
     */
    protected PlaceSuggestion addressQuery;
    /**
     * Details of the chosen address. The timezone offset and the location id are written onto this
     * same object.
     */
    protected PlaceDetails address;
    protected SupportMapFragment mapFragment;
    protected com.google.android.gms.maps.c map;
    protected com.google.android.gms.maps.model.d marker;
    protected PlacesAutocompleteAdapter placesAdapter;
    /**
     * Built when the field is initialised, so it exists before setUpAutocomplete hands it to the
     * adapter.
     */
    protected PlacesListener placesListener = new PlacesQueryBuilder(this);
    protected PredictionParser predictionParser = new JsonPredictionParser();
    ProgressBar progressBar;
    protected boolean searching = false;
    /**
     * Cleared by both location-id callbacks.
     */
    protected boolean locationPending = false;

    public AbstractGroundAddressFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only a first inflate adds the child map fragment. A view made again (back from a later
        // step, or after the activity is recreated) keeps the map the child manager still holds.
        View rootView = getView();
        if (getView() == null) {
            rootView = inflater.inflate(
                    R.layout.fragment_ground_address, container, false);
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_container);
            // The map fragment is created only when the child manager has none in map_container.
            // This keeps one map per container.
            if (mapFragment == null)
                setUpMap();
            this.container = (LinearLayout) rootView.findViewById(R.id.fragment_container);
            Button nextButton = (Button) rootView.findViewById(R.id.nextButton);
            nextButton.setOnClickListener(new GroundAddressClickListener(this));
            TextView tvTitle = (TextView) rootView.findViewById(R.id.sectionTitle);
            if (tvTitle != null && title != null)
                tvTitle.setText(title);
            addressEdit = (AutoCompleteTextView) rootView.findViewById(R.id.addressName);
            // Must follow the addressEdit lookup, since setUpAutocomplete does nothing when the
            // field is null.
            setUpAutocomplete();
            progressBar = (ProgressBar) rootView.findViewById(R.id.addressLoadProgressBar);
        }

        return rootView;
    }

    /**
     * The commit is queued, so the child fragment is attached later by the child manager, not
     * before this method returns.
     */
    private void setUpMap () {
        mapFragment = SupportMapFragment.a();
        getChildFragmentManager().beginTransaction()
                .add(R.id.map_container, mapFragment).commit();
    }

    /**
     * Wires the adapter to the field with the autocomplete endpoint, the query builder and the
     * JSON prediction parser. It then adds listeners for suggestion clicks and text edits.
     */
    private void setUpAutocomplete() {
        if (addressEdit != null) {
            placesAdapter = new PlacesAutocompleteAdapter
                    (getActivity(),
                            addressEdit,
                            "https://maps.googleapis.com/maps/api/place/autocomplete/json",
                              placesListener,
                            predictionParser);

            addressEdit.setOnItemClickListener(new AddressSuggestionClickListener(this));
            addressEdit.addTextChangedListener(new AddressTextWatcher(this));
        }
    }


    /**
     * Same sum as the airport step: rawOffset plus dstOffset, then integer division by 3600. For
     * example, -18000 + 3600 gives -4. The result goes into address.rating, so address must be set
     * before a timezone reply arrives.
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
            address.rating = timeOffset / 3600;
        } catch (JSONException e) {

            e.printStackTrace();
        }

    }

    /**
     * Posts the current address. onResponse and onFailure below handle the reply, matched by
     * service type.
     */
    void fetchLocationId() {
        PostRequestFactory.createLocationIdRequest(address, this).executeSync();
    }

    /**
     * Stores the details, shows their formatted address with the field disabled during setText,
     * and queues a marker update. address must be non-null.
     */
    protected void setAddress(PlaceDetails address) {
        this.address = address;
        addressEdit.setEnabled(false);
        addressEdit.setText(address.formattedAddress);
        addressEdit.setEnabled(true);
        updateMapLocation();

    }

    /**
     * Marker work is posted to the UI thread. It is skipped once the fragment has no activity.
     */
    void updateMapLocation() {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new MapMarkerUpdater(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map reference is fetched again on every resume, and mapFragment must already be set
        // by onCreateView. A known address gets its marker placed again below.
        map = mapFragment.c();
        if (map != null) {
            map.c().a(false);
            map.c().b(true);
        }
        if (address != null) {
            updateMapLocation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Builds the details URL with the key, English language and the suggestion's place id, then
     * reads the whole body in 1024-char chunks on the calling thread. It returns null, after
     * hiding the loader, on a URL or I/O error. It also returns null when PlaceDetails.parseJson
     * rejects the body.
     */
    protected PlaceDetails fetchPlaceDetails(PlaceSuggestion suggestion) {
        HttpURLConnection urlConnection = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            StringBuilder url = new StringBuilder(
                    "https://maps.googleapis.com/maps/api/place/details/json");
            url.append("?key=YOUR_PLACES_API_KEY");
            url.append("&language=en");
            url.append("&placeid=" + suggestion.placeId);
            Log.d("AbstractAddressFragment", url.toString());
            URL placeUrl = new URL(url.toString());
            urlConnection = (HttpURLConnection) placeUrl.openConnection();
            InputStreamReader in = new InputStreamReader(
                    urlConnection.getInputStream());

            int read;
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            showLoading(false);
            return null;
        } catch (IOException e) {
            showLoading(false);
            return null;
        } finally {
            // Runs on success and on both error returns, so the connection is always disconnected.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        PlaceDetails detResult = new PlaceDetails();
        if (!detResult.parseJson(jsonResults.toString())) {

            detResult = null;

        }
        return detResult;
    }

    /**
     * Posted to the UI thread because callers include network callbacks.
     */
    public void showLoading(boolean show) {
        if (getActivity() != null)
            getActivity().runOnUiThread(new LoadingVisibilityUpdater(this, show));
    }

    protected void showLoadingMessage() {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new LoadingToastTask(this));
    }

    /**
     * Only location-id replies are handled. photoReference becomes the "id" of the first
     * GetLocationIDResult element. A null body, a missing or empty array, a null id or bad JSON
     * sets it to null instead.
     */
    @Override
    public void onResponse(final WebRequest request) {
        if (request.getServiceType() == ServiceType.WS_GetLocationId) {
            showLoading(false);
            locationPending = false;
            final String response = request.getResponse();
            if (response != null) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);

                    if (!jsonResponse.isNull("GetLocationIDResult")) {

                        JSONArray responseResult = jsonResponse
                                .getJSONArray("GetLocationIDResult");
                        if (responseResult.length() > 0) {
                            JSONObject locObj = responseResult.getJSONObject(0);
                            if (!locObj.isNull("id")) {
                                address.photoReference = locObj
                                        .getString("id");
                            } else
                                address.photoReference = null;
                        } else
                            address.photoReference = null;
                    } else
                        address.photoReference = null;
                } catch (JSONException e) {
                    e.printStackTrace();
                    address.photoReference = null;
                }
            } else
                address.photoReference = null;
            Log.d("AbstractAddressFragment", String.valueOf(response));
        }
    }

    /**
     * Clears the pending flag and the id for location-id failures. Any exception raised inside is
     * swallowed.
     */
    @Override
    public void onFailure(final WebRequest request, final String error) {
        if (request.getServiceType() == ServiceType.WS_GetLocationId) {
            showLoading(false);
            try {
                locationPending = false;

                address.photoReference = null;
                Log.d("AbstractAddressFragment", error);
            } catch (Exception e) {
            }
        }

    }
}
