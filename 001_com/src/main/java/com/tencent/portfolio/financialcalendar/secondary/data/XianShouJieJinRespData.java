/*
 * Model for an event list whose entries carry a date, amount and percent. parseXianShouJieJinData
 * fills data.dataList from every list entry and fills newestInfo from the first "newest" entry.
 */
package com.tencent.portfolio.financialcalendar.secondary.data;

import com.tencent.portfolio.connect.TPJSONModelBase;
import com.tencent.portfolio.utils.CalendarReminderUtils;

import java.util.List;

public class XianShouJieJinRespData extends TPJSONModelBase {
    public DataBeanX data;
    public DataBeanX.DataBean newestInfo;

    public static class DataBeanX {
        public List<DataBean> dataList;

        public static class DataBean {
            public String symbol;
            public String date;
            public String desc;
            public String amount;
            public String percent;
            public String stockName;


            /**
             * These fields are transient, so Java serialization skips them. The parser never sets
             * them, leaving false and null.
             */
            public transient boolean reminded;
            public transient CalendarReminderUtils.EventBean eventBean;
        }
    }
}
