/*
 * Holds the list of calendar items found under the data field of the calendar response.
 */
package com.tencent.portfolio.financialcalendar;

import java.util.List;

public class FinancialCalendarBean {
    private List<FinancialCalendarItemData> data;

    public List<FinancialCalendarItemData> getData() {
        return data;
    }

    public void setData(List<FinancialCalendarItemData> data) {
        this.data = data;
    }
}
