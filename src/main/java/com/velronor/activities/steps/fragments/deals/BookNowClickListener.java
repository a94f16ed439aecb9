/*
 * Click handler for the book-now button that forwards to the deal fragment's onBookNowClicked,
 * which saves the booking and moves to contact details.
 */
package com.velronor.activities.steps.fragments.deals;

import android.view.View;

class BookNowClickListener implements View.OnClickListener {
    
    final DealDetailFragment fragment;

    BookNowClickListener(DealDetailFragment dealDetailFragment) {
        fragment = dealDetailFragment;
    }

    @Override public void onClick(View view) {
        fragment.onBookNowClicked();
    }
}
