/*
 * Connects the coupon button to checkCoupon, which sends the typed code with the offer's currency
 * for verification. The reply arrives later through the fragment's onResponse.
 */
package com.velronor.activities.steps.fragments.contact;

import android.view.View;

/**
 * Forwards a click to the fragment's coupon check. It keeps no state of its own.
 */
class CouponClickListener implements View.OnClickListener {
    
    final ContactDetailsFragment fragment;

    CouponClickListener(ContactDetailsFragment contactDetailsFragment) {
        fragment = contactDetailsFragment;
    }

    @Override public void onClick(View view) {
        fragment.checkCoupon();
    }
}
