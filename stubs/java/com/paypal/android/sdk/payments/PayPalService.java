// Stand-in for the PayPal payments SDK (com.paypal.android.sdk.payments), a billing service; it
// takes no money and answers unpaid unless a test sets the next answer to paid.
package com.paypal.android.sdk.payments;

import java.math.BigDecimal;

/**
 * Stand-in for the PayPal payments SDK (a billing service). It takes no money and answers unpaid:
 * pay returns null, unless a test has called answerPaid, and then the next pay answers paid with
 * that payment id.
 */
public class PayPalService {

    private static String paidId;

    /**
     * For tests only; nothing in the app calls it.
     */
    public static void answerPaid(final String paymentId) {
        paidId = paymentId;
    }

    /**
     * Returns the payment id when paid, or null when unpaid. A paid answer is given once.
     */
    public static String pay(final BigDecimal amount, final String currency) {
        final String paymentId = paidId;
        paidId = null;
        return paymentId;
    }
}
