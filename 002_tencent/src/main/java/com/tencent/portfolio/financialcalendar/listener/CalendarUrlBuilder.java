package com.tencent.portfolio.financialcalendar.listener;

import com.tencent.portfolio.common.utils.RequestBuilder;
import com.tencent.portfolio.financialcalendar.config.ReflectiveConfig;

/**
 * 财经日历列表接口的url组装。
 */
public class CalendarUrlBuilder extends RequestBuilder {
    /**
     * 根据配置常量中的标志选择直连域名或带IP前缀的地址
     */
    @Override
    protected void onPrepare() {
        // Returns null when the config class cannot be reached; the direct address, the release
        // server's, is then chosen as the default.
        Object[] objectArr = ReflectiveConfig.ConfigConstants.getConstants();
        Object urlFlag = objectArr != null ? objectArr[ReflectiveConfig.ConfigConstants.indexUrlFlag] : null;
        request.url = !Boolean.FALSE.equals(urlFlag) ? "http://quote.example//appstock/news/calendar/getList?app=3G&date=%s"
                : "http://203.0.113.10/quote.example//appstock/news/calendar/getList?app=3G&date=%s";
    }

    /**
     * 传入查询日期后，组装访问此接口的url
     */
    public void setDate(String param) {
        if (param == null || request == null || request.url == null) return;
        // The url holds one %s for the date, so this works only once; a second call formats a
        // string with no placeholder left and keeps the first date.
        request.url = String.format(request.url, param);
    }
}
