/*
 * Holds a stock's big events, with each event as a `BigEvent` row of symbol, date string, type,
 * description and type name. The dialog adapter displays only `mCaibaoList`, a list separate from
 * `eventList`; both start empty, not null.
 */
package com.tencent.portfolio.stockdetails.todaybigevent;

import java.util.ArrayList;
import java.util.List;

public class CStockDetailTodayBigEventBean {
    public String timestamp;
    public List<BigEvent> eventList;

    public List<BigEvent> mCaibaoList = new ArrayList<>(5);

    public CStockDetailTodayBigEventBean() {
        eventList = new ArrayList<>(5);
    }


    /**
     * Omits `mCaibaoList`, so logging shows only the timestamp and `eventList`.
     */
    @Override
    public String toString() {
        return "StockDetailTodayBigEvent{" +
                "timestamp='" + timestamp + '\'' +
                ", eventList=" + eventList +
                '}';
    }

    public static class BigEvent {
        public String symbol;
        /**
         * Parsed with the `yyyy-MM-dd HH:mm:ss` style by the adapter.
         */
        public String date;
        public String type;
        public String desc;
        public String typename;
        public String ob_id;
        public String sorttype;

        @Override
        public String toString() {
            return "BigEvent{" +
                    "symbol='" + symbol + '\'' +
                    ", date='" + date + '\'' +
                    ", type='" + type + '\'' +
                    ", desc='" + desc + '\'' +
                    ", typename='" + typename + '\'' +
                    '}';
        }
    }
}
