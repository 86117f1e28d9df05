package com.tencent.portfolio.financialcalendar.secondary.data;

import com.tencent.portfolio.connect.TPJSONModelBase;
import com.tencent.portfolio.utils.CalendarReminderUtils;

import java.util.List;

/**
 * One page of the additional-issue calendar (code, date, description, amount, issue price).
 * GetBigEventByDateV2Request fills it: data.dataList from the response's "list", newestInfo from
 * the first entry of "newest".
 */
public class ZengFaRespData extends TPJSONModelBase {
    public DataBeanX data;
    public DataBeanX.DataBean newestInfo;

    public static class DataBeanX {
        public List<DataBean> dataList;

        public static class DataBean {
            public String id;
            public String symbol;
            public String date;
            public String desc;
            public String amount;
            public String price;
            public String stockName;

            /**
             * Transient reminder state is set after parsing and is not part of the response.
             */
            public transient boolean reminderSet;
            public transient CalendarReminderUtils.EventBean calendarEvent;
        }
    }
}
