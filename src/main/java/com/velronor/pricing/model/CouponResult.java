/*
 * A coupon's discount: its kind and its amount.
 */
package com.velronor.pricing.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponResult {


    public DiscountType type;
    public double amount;

    /**
     * True only when both type and amount are present and non-null, and an unknown type text still
     * succeeds as INVALID. If type is present but amount is missing, type is already set, yet the
     * method returns false.
     */
    public boolean parseJson(String json) {

        try {
            JSONObject jsonObject =  new JSONObject(json);

            if(!jsonObject.isNull("type"))
            {
                type = DiscountType.fromValue(jsonObject.getString("type"));
                if(!jsonObject.isNull("amount"))
                {
                    amount = jsonObject.getDouble("amount");
                    return true;
                }
            }
            return  false;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return  false;
        }
    }
}
