/*
 * Formats fund amounts in units of ten thousand and shortens long names, using "--" for missing or
 * bad input.
 */
package com.tencent.portfolio.market.util;

import java.text.DecimalFormat;

public class BlockFundUtil {
    public static String formatTenThousands(String money){
        String temp = "--";
        try {
            // Example: "12345" becomes 1.2345 and is formatted as "1.23". A null or non-numeric
            // input throws here and ends up as "--".
            double number = Double.valueOf(money) / 10000;
            DecimalFormat df = new DecimalFormat("#0.00");

            temp = df.format(number);
        } catch (Exception e) {
            e.toString();
            temp = "--";
        }

        return temp;
    }

    public static String abbreviateName(String name) {
        if (name != null) {
            // A name of six or more characters keeps only its first four plus "..."; a name of
            // exactly five characters is returned whole.
            if (name.length() > 5) {
                return name.substring(0, 4) + "...";
            }
            return name;
        }
        return "--";
    }
}
