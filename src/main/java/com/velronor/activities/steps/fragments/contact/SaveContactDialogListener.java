/*
 * Dialog button handler that copies the username and password fields into the fragment and hides
 * the keyboard for each. It then saves the form and finishes the reservation as an agent booking.
 */
package com.velronor.activities.steps.fragments.contact;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.velronor.booking.BookingManager;

class SaveContactDialogListener implements DialogInterface.OnClickListener {
    
    final ContactDetailsFragment fragment;

    SaveContactDialogListener(ContactDetailsFragment contactDetailsFragment) {
        fragment = contactDetailsFragment;
    }

    /**
     * A null field is skipped, keeping its earlier saved value. The texts are read before the
     * dialog is dismissed. saveFormData runs before the shared contact info gets its payment
     * method and AGENT user type, and finishReservation comes last.
     */
    @Override public void onClick(DialogInterface dialogInterface, int i) {
        InputMethodManager systemService = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (fragment.usernameEdit != null) {
            fragment.savedUsername = fragment.usernameEdit.getText().toString();
            systemService.hideSoftInputFromWindow(fragment.usernameEdit.getWindowToken(), 0);
        }
        if (fragment.passwordEdit != null) {
            fragment.savedPassword = fragment.passwordEdit.getText().toString();
            systemService.hideSoftInputFromWindow(fragment.passwordEdit.getWindowToken(), 0);
        }
        dialogInterface.dismiss();
        fragment.saveFormData();
        BookingManager.getInstance().getContactInfo().setPaymentMethod("null");
        BookingManager.getInstance().getContactInfo().userType = "AGENT";
        fragment.finishReservation();
    }
}
