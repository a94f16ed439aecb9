/*
 * Clears a fragment's resolved address whenever the address field's text changes. It reads and
 * writes fields of AbstractGroundAddressFragment directly, so it must be attached to that
 * fragment's addressEdit.
 */
package com.velronor.activities.steps.fragments.abstr;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text the user changes drops the resolved address. setAddress disables the field while it writes
 * the text itself, so that change keeps it.
 */
class AddressTextWatcher implements TextWatcher {
    final AbstractGroundAddressFragment fragment;

    AddressTextWatcher(AbstractGroundAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The enabled state is read at the moment of the change, so it must be restored only after
        // setAddress has written the text.
        if (fragment.addressEdit.isEnabled()) {
            fragment.address = null;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
