package com.tencent.portfolio.financialcalendar.secondary.data;

import com.tencent.portfolio.connect.TPJSONModelBase;
import com.tencent.portfolio.utils.CalendarReminderUtils;

import java.util.List;

/**
 * One page of the dividend calendar (market, code, date, the record/ex-rights/ex-dividend/payment/distribution dates djr/cqr/cjr/pxr/ffr, title, description).
 * GetBigEventByDateV2Request fills it: data.dataList from the response's "list", newestInfo from
 * the first entry of "newest".
 */
public class FenHongRespData extends TPJSONModelBase {
    public DataBeanX data;
    public DataBeanX.DataBean newestInfo;

    public static class DataBeanX {
        public List<DataBean> dataList;

        public static class DataBean {
            public String market;
            public String symbol;
            public String date;
            public String djr;
            public String cqr;
            public String cjr;
            public String pxr;
            public String ffr;
            public String title;
            public String desc;
            public String stockName;

            /**
             * Transient reminder state is set after parsing and is not part of the response.
             */
            public transient boolean reminderSet;
            public transient CalendarReminderUtils.EventBean calendarEvent;
        }
    }
}
