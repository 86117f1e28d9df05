/*
 * Color helpers that forward a color string, and a target view for the two setters, to trade;
 * getColor returns trade's int result, while both setters return nothing.
 */
package com.tencent.portfolio.tradex.safecontainer.util;

import android.view.View;
import android.widget.TextView;

import yaq.trade;

public class QSSCColor {
    public static int getColor(String color) {
        return trade.getIresult(413, 1, color);
    }

    public static void setBackgroundColor(View v, String color) {
        trade.getVresult(414, 1, v, color);
    }

    public static void setTextColor(TextView tv, String color) {
        trade.getVresult(415, 1, tv, color);
    }
}
