/*
 * Maps a currency name, ignoring case, to the numeric code sent in the payment URL; unknown names
 * give -1, and null throws.
 */
package com.velronor.config;

public class CurrencyCodes {

    public static int toCurrencyCode (String value){
        value = value.toLowerCase();
        if(value.equals("nis"))
            return 1;
        else if(value.equals("usd"))
            return 2;
        else if(value.equals("eur"))
            return 978;
        else if (value.equals("gbp"))
            return 826;

        return -1;
    }

}
