/*
 * Discount kinds matched from text case-insensitively; any other text maps to INVALID.
 */
package com.velronor.pricing.model;

public enum DiscountType {

    PERCENT("percent"),
    ABSOLUTE("absolute"),
    INVALID("invalid");

    private String value;

    DiscountType(String type) {
        value = type;
    }

    public String getValue() {
        return value;
    }

    /**
     * A null text throws NullPointerException, because equalsIgnoreCase is called on it. For
     * example, "Percent" gives PERCENT.
     */
    public static DiscountType fromValue(String text) {

        if(text.equalsIgnoreCase(PERCENT.getValue()))
            return PERCENT;
        else if(text.equalsIgnoreCase(ABSOLUTE.getValue()))
            return ABSOLUTE;
        else
            return  INVALID;

    }
}
