package com.tencent.portfolio.tradehk.util;

/**
 * Date layouts the HK broker date helpers read and write: each value holds a SimpleDateFormat
 * pattern; a display-only layout is written for the user but never tried when a string's layout is
 * detected.
 */
public enum DateStyle {

    YYYY_MM_DD("yyyy-MM-dd", false),
    YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm", false),
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss", false),
    YYYYMMDD("yyyyMMdd", false),
    DDMMYYYY("ddMMyyyy", false),
    YYYY_MM_DD_CN("yyyy年MM月dd日", true);

    private final String value;
    private final boolean showOnly;

    DateStyle(String value, boolean showOnly) {
        this.value = value;
        this.showOnly = showOnly;
    }

    public String getValue() {
        return value;
    }

    public boolean isShowOnly() {
        return showOnly;
    }
}
