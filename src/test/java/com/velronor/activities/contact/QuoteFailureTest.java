/*
 * Checks QuoteCallback's failure path on a real ContactDetailsActivity. With the activity's
 * progress dialog showing, a failure with a message must dismiss that dialog, show the message in
 * an alert, and leave the form open.
 */
package com.velronor.activities.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;

import com.velronor.AppTestRunner;
import com.velronor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Request a quote: a quote request that fails is not taken as sent. */
@RunWith(AppTestRunner.class)
public class QuoteFailureTest {

    @Test
    public void failedRequestKeepsTheFormOpenWithItsError() {
        final ContactDetailsActivity form = Robolectric.buildActivity(ContactDetailsActivity.class).setup().get();
        // The field is set directly, so the test can tell afterwards whether the callback
        // dismissed this very dialog.
        form.progressDialog = new ProgressDialog(form);
        form.progressDialog.show();
        // The request argument is null; the assertions depend only on the message passed with it.
        new QuoteCallback(form).onFailure(null, "Connection refused");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.progressDialog.isShowing());
        assertEquals("Connection refused", TestSupport.alertMessage());
        assertFalse(form.isFinishing());
    }
}
