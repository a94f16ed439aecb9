/*
 * Click listener for the request button; each tap hands off to the form's submitRequest, which
 * validates before sending.
 */
package com.velronor.activities.contact;

import android.view.View;

class RequestClickListener implements View.OnClickListener
{
    final ContactDetailsActivity activity;

    RequestClickListener(ContactDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.submitRequest();
    }
}
