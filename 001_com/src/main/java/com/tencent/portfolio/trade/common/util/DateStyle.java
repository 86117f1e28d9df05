/*
 * Declaration order matters, because DateUtil.add tries the values in this order and keeps the
 * first one that parses the whole string.
 */
package com.tencent.portfolio.trade.common.util;

/**
 * 日期格式：每个值对应一个 SimpleDateFormat 模式
 */
public enum DateStyle {

    YYYY_MM_DD_EN("yyyy-MM-dd"),
    YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"),
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss");

    private final String value;

    DateStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
