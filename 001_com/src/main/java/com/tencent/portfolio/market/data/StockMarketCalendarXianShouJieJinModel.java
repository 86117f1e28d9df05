/*
 * JSON model for one page of calendar results, built on TPJSONModelBase. Its data object carries
 * the page count, the total count, the row list and the extra entries.
 */
package com.tencent.portfolio.market.data;

import com.tencent.portfolio.connect.TPJSONModelBase;

import java.util.List;

public class StockMarketCalendarXianShouJieJinModel extends TPJSONModelBase {

    public DataBeanX data;

    public static class DataBeanX {

        public int total_page;
        public int total_num;
        public List<DataBean> data;
        public List<StockMarketCalendarExtraDataBean> extra;

        /**
         * One row: the shared date, stockName, symbol and type fields, plus lifted, scale and
         * desc.
         */
        public static class DataBean {

            public String date;
            public String stockName;
            public String symbol;
            public String type;
            public String lifted;
            public String scale;
            public String desc;
        }
    }
}
