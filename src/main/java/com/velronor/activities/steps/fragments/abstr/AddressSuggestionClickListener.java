/*
 * When a place suggestion is tapped, stores it as the fragment's address query, puts its
 * description in the address field, hides the keyboard, then starts a background
 * AddressDetailsLoader to look up the full address.
 */
package com.velronor.activities.steps.fragments.abstr;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.velronor.place.model.PlaceSuggestion;

class AddressSuggestionClickListener implements AdapterView.OnItemClickListener {
    final AbstractGroundAddressFragment fragment;

    AddressSuggestionClickListener(AbstractGroundAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        fragment.addressQuery = (PlaceSuggestion) parent.getItemAtPosition(position);
        fragment.addressEdit.setText(fragment.addressQuery.description);
        ((InputMethodManager) fragment.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(fragment.addressEdit.getWindowToken(), 0);
        // addressQuery must be set before this thread starts, because the loader reads it from the
        // fragment; each tap gets its own thread so the lookup stays off the UI thread.
        new Thread(new AddressDetailsLoader(this)).start();
    }
}
