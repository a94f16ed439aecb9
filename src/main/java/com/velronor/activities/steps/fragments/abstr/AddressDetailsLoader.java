package com.velronor.activities.steps.fragments.abstr;

import android.util.Log;

class AddressDetailsLoader implements Runnable {
    final AddressSuggestionClickListener suggestionListener;

    AddressDetailsLoader(AddressSuggestionClickListener suggestionListener) {
        this.suggestionListener = suggestionListener;
    }

    public void run() {
        // One loader at a time: a second tap waits, so it can neither clear the address under a
        // running location id request nor pass the pending check beside it.
        synchronized (suggestionListener.fragment) {
            // Resolve the selected suggestion to a full address off the UI thread
            suggestionListener.fragment.showLoading(true);
            // Cleared before fetching so a failed lookup leaves no address from an earlier selection.
            suggestionListener.fragment.address = null;
            suggestionListener.fragment.address =
                suggestionListener.fragment.fetchPlaceDetails(suggestionListener.fragment.addressQuery);
            if (suggestionListener.fragment.address != null) {
                Log.d("Address", suggestionListener.fragment.address.toString());
                // Map and timezone update only when the lookup returned an address.
                suggestionListener.fragment.updateMapLocation();
                suggestionListener.fragment.fetchTimezone(suggestionListener.fragment.address.latitude, suggestionListener.fragment.address
                    .longitude);
                // locationPending stops a second location id request from starting while one is
                // still outstanding.
                if (!suggestionListener.fragment.locationPending) {
                    suggestionListener.fragment.locationPending = true;
                    suggestionListener.fragment.fetchLocationId();
                }
            } else {
                // No address came back (a reply that does not parse included), so the spinner goes.
                suggestionListener.fragment.showLoading(false);
            }
        }
    }
}
