/*
 * Click listener for the home button on the contact form; a tap returns RESULT_OK with an empty
 * intent and closes the form without sending anything.
 */
package com.velronor.activities.contact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class HomeClickListener implements View.OnClickListener
{
    final ContactDetailsActivity activity;

    HomeClickListener(ContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent resultIntent = new Intent();
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
