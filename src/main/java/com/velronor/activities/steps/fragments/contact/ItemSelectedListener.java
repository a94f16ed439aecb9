/*
 * Spinner listener that records each position the user picks in the fragment's selectedIndex, and
 * leaves the last recorded index unchanged when the selection is cleared.
 */
package com.velronor.activities.steps.fragments.contact;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    
    final ContactDetailsFragment fragment;

    ItemSelectedListener(ContactDetailsFragment contactDetailsFragment) {
        fragment = contactDetailsFragment;
    }

    @Override public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
        fragment.selectedIndex = i;
    }

    @Override public void onNothingSelected(AdapterView adapterView) {
    }
}
