/*
 * Three running-fee rates whose sum is shown as one two-decimal percentage string.
 */
package com.tencent.portfolio.stockdetails.fj.data.profile;

import com.tencent.portfolio.common.data.TNumber;

import java.util.Locale;

public class FjProfileRunningInterval {

    public TNumber trust;
    public TNumber manage;
    public TNumber service;

    /**
     * Adds the three raw doubleValues and appends a literal percent sign, so 0.10 + 1.20 + 0.25
     * becomes "1.55%". All three fields must be set, and the decimal separator follows the default
     * locale.
     */
    public String getTotalPercent() {
        return String.format(Locale.getDefault(),"%.2f%%", (trust.doubleValue + manage.doubleValue + service.doubleValue));
    }
}
