/*
 * Builds the JSON request body for a coupon from its code and currency. result starts as an empty
 * CouponResult, so it is non-null on a new request.
 */
package com.velronor.pricing.model;

import com.velronor.webservice.BodyProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponRequest implements BodyProvider {

    public CouponResult result = new CouponResult();
    public String couponCode;
    public String currency;

    @Override
    public String getBody()
    {
        // Both keys are always present. A null or empty value is sent as the text "null", so a
        // missing currency gives {"couponCode":"ABC","currency":"null"}.
        JSONObject object = new JSONObject();
        try
        {
            if(couponCode != null && !couponCode.isEmpty())
                object.put("couponCode", couponCode);
            else
                object.put("couponCode", "null");
            if(currency != null && !currency.isEmpty())
                object.put("currency", currency);
            else
                object.put("currency", "null");
            return  object.toString();

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return object.toString();
    }
}
