/*
 * Top-level calendar response model: a TPJSONModelBase carrying a FinancialCalendarBean in its
 * data field.
 */
package com.tencent.portfolio.financialcalendar;

import com.tencent.portfolio.connect.TPJSONModelBase;

class FinancialCalendarData extends TPJSONModelBase {
    private FinancialCalendarBean data;

    public FinancialCalendarBean getData() {
        return data;
    }

    public void setData(FinancialCalendarBean data) {
        this.data = data;
    }
}
