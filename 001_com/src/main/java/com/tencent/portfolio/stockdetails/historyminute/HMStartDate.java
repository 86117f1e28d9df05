package com.tencent.portfolio.stockdetails.historyminute;

/**
 * The earliest date ("yyyyMMdd") that has history minute data for a stock, kept with its year,
 * month and day.
 */
public class HMStartDate {
    private final String dateString;
    private final int year;
    private final int month;
    private final int day;

    public HMStartDate(String dateString, int year, int month, int day) {
        this.dateString = dateString;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public String getDateString() {
        return dateString;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
