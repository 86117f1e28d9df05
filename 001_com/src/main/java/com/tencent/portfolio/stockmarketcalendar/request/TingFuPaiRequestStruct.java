/*
 * Extends TPReqLoginStruct with a URL template holding a %d page slot and a %s date slot;
 * formatUrlWithPageAndDate must run after initRequest to fill them.
 */
package com.tencent.portfolio.stockmarketcalendar.request;

import com.tencent.domain.DomainManager;
import com.tencent.portfolio.connect.TPReqLoginStruct;

public class TingFuPaiRequestStruct extends TPReqLoginStruct {

    @Override
    protected void initRequest() {
        request.url = DomainManager.INSTANCE.getHangqingServer() + "/appstock/news/noticeList/getBigEventBydate?page=%d&n=300&type=71&date=%s";
    }

    public void formatUrlWithPageAndDate(int page, String date) {
        // With a null date or no request, the URL keeps its %d and %s slots unfilled.
        if (date != null && request != null && request.url != null) {
            // Formats in place, so the first call uses up both slots.
            request.url = String.format(request.url, page, date);
        }
    }

}
