/*
 * Wraps the LocalDate handed to calendar listeners in a public, reassignable field.
 */
package com.tencent.portfolio.widget.calendar.entity;

import org.joda.time.LocalDate;

/**
 * 日历中的一天，回调给监听者
 */
public class NDate {

    public LocalDate localDate;

    public NDate(LocalDate localDate) {
        this.localDate = localDate;
    }
}
