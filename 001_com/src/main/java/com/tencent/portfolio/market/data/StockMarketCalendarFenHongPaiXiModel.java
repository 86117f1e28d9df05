/*
 * JSON model for one page of calendar results, built on TPJSONModelBase. Its data object carries
 * the page count, the total count, the row list and the extra summary entries.
 */
package com.tencent.portfolio.market.data;

import com.tencent.portfolio.connect.TPJSONModelBase;

import java.util.List;

public class StockMarketCalendarFenHongPaiXiModel extends TPJSONModelBase {

    public DataBeanX data;

    public static class DataBeanX {

        public int total_page;
        public int total_num;
        public List<DataBean> data;
        public List<StockMarketCalendarExtraDataBean> extra;

        /**
         * One row: the date, stockName, symbol and type found in every calendar model, plus
         * detail, dividend, equitydate and desc.
         */
        public static class DataBean {

            public String date;
            public String stockName;
            public String symbol;
            public String type;
            public String detail;
            public String dividend;
            public String equitydate;
            public String desc;
        }
    }
}
