/*
 * Model for the event list whose entries carry a meeting date and name.
 * GetBigEventByDateV2Request.parseHuiYiData fills data.dataList with every parsed list entry and
 * fills newestInfo from the first "newest" entry.
 */
package com.tencent.portfolio.financialcalendar.secondary.data;

import com.tencent.portfolio.connect.TPJSONModelBase;
import com.tencent.portfolio.utils.CalendarReminderUtils;

import java.util.List;

public class HuiYiRespData extends TPJSONModelBase {
    public DataBeanX data;
    public DataBeanX.DataBean newestInfo;

    public static class DataBeanX {
        public List<DataBean> dataList;

        public static class DataBean {
            public String id;
            public String symbol;
            public String meetingDate;
            public String meetingName;    //会议名称
            public String desc;
            public String stockName;

            /**
             * These two fields are transient, so Java serialization skips them. The parsers shown
             * never set them, so they start as false and null.
             */
            public transient boolean reminded;
            public transient CalendarReminderUtils.EventBean eventBean;
        }
    }
}
