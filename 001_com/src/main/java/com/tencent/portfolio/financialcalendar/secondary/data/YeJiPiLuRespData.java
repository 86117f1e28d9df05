package com.tencent.portfolio.financialcalendar.secondary.data;

import com.tencent.portfolio.connect.TPJSONModelBase;
import com.tencent.portfolio.utils.CalendarReminderUtils;

import java.util.List;

/**
 * One page of the earnings-report calendar (per-share earnings mgsy, net assets per share mgjzc, return on equity jzcsyl, net profit jlr, revenue yye/yysr, dividend gx, ...).
 * GetBigEventByDateV2Request fills it: data.dataList from the response's "list", newestInfo from
 * the first entry of "newest".
 */
public class YeJiPiLuRespData extends TPJSONModelBase {
    public DataBeanX data;
    public DataBeanX.DataBean newestInfo;

    public static class DataBeanX {
        public List<DataBean> dataList;

        public static class DataBean {
            public String id;
            public String market;
            public String symbol;
            public String date;
            public String mgsy;
            public String mgjzc;
            public String jzcsyl;
            public String jlr;
            public String yye;
            public String gx;
            public String gsgdjlr;
            public String mgtbyl;
            public String yysr;
            public String mgxjl;
            public String type;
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
