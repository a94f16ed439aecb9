/*
 * Base for the data-entry booking steps. It declares onNextPressed for subclasses and posts the
 * quote-request dialog to the UI thread. It starts timezone requests answered by
 * DataFillResultListener and opens contact details for a result. When contact details returns
 * RESULT_OK, the hosting activity finishes with a slide-down transition.
 */
package com.velronor.activities.steps.fragments.abstr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.velronor.R;
import com.velronor.activities.contact.ContactDetailsActivity;
import com.velronor.activities.steps.parent.ParentFragment;
import com.velronor.webservice.RequestFactory;

public abstract class DataFillFragment extends ParentFragment {
    /**
     * Request code matched in onActivityResult. Other request codes or results are ignored there.
     */
    public static int CONTACT_REQUEST_CODE = 101;
    protected abstract void onNextPressed();

    public static int PAYMENT_REQUEST_CODE = 102;
    protected LinearLayout container;
    public String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void showQuoteRequestDialog() {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new QuoteRequestDialogTask(this));
    }

    protected void fetchTimezone(double latitude, double longitude) {
        RequestFactory.createTimezoneRequest(latitude, longitude, new DataFillResultListener(this)).
                execute();
    }

    /**
     * Does nothing by default. The airport and ground-address fragments override it to store a
     * whole-hour offset.
     */
    protected void parseTimezoneOffset(String response) {}

    protected void openContactDetails() {
        Intent intent = new Intent(getActivity(), ContactDetailsActivity.class);
        startActivityForResult(intent, CONTACT_REQUEST_CODE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CONTACT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
            // overridePendingTransition applies to the transition started by the finish call just
            // before it, so the two stay in this order.
            getActivity().overridePendingTransition(R.anim.top_slide_down, R.anim.bottom_slide_down);
        }
    }
}
