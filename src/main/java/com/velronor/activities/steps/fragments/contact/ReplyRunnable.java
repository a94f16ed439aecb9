/*
 * Carries a web request and its reply text over to the UI thread. There, run hands both to
 * showReply, which uses the request's service type to tell a coupon reply from a reservation
 * reply.
 */
package com.velronor.activities.steps.fragments.contact;

import com.velronor.webservice.WebRequest;

/**
 * Posted to the UI thread with a coupon or reservation reply. response is null when the request
 * failed.
 */
class ReplyRunnable implements Runnable {
    
    final ContactDetailsFragment fragment;
    final WebRequest request;
    final String response;

    ReplyRunnable(ContactDetailsFragment contactDetailsFragment, WebRequest webRequest, String reply) {
        fragment = contactDetailsFragment;
        request = webRequest;
        response = reply;
    }

    @Override public void run() {
        fragment.showReply(request, response);
    }
}
