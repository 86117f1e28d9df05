/*
 * Builds the request URL for the financial-calendar list. prepareRequestData picks the release
 * host when PConfiguration says so, and otherwise a fixed IP address. The URL keeps a %s date
 * placeholder. So prepareRequestData must run before formatUrlWithDate, which fills that
 * placeholder once.
 */
package com.tencent.portfolio.financialcalendar.requeststruct;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.common.utils.TPReqLoginStruct;

public class FinancialCalendarListRequestStruct extends TPReqLoginStruct {
    @Override
    protected void prepareRequestData() {
        String str = "http://quote.example//appstock/news/calendar/getList?app=3G&date=%s";
        if (!PConfiguration.__env_use_release_server_urls) {
            str = "http://203.0.113.10/quote.example//appstock/news/calendar/getList?app=3G&date=%s";
        }
        this.mRequestStruct.url = str;
    }

    // Fills the date placeholder of the prepared url.
    public void formatUrlWithDate(String date) {
        // Returns without change if the date, the request struct or its URL is absent. A second
        // call finds no %s left, so String.format ignores the extra argument and the URL stays the
        // same.
        if (date == null || this.mRequestStruct == null || this.mRequestStruct.url == null) {
            return;
        }
        this.mRequestStruct.url = String.format(this.mRequestStruct.url, date);
    }
}
