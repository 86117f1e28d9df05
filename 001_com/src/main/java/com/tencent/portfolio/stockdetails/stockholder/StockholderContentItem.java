/*
 * Mutable bean for one shareholder row: all ten values are strings kept exactly as set, with
 * numbers and dates unparsed, and each getter returns its field unchanged. It implements
 * Serializable, so a whole row can be written and read back with Java serialization.
 */
package com.tencent.portfolio.stockdetails.stockholder;

import java.io.Serializable;

/**
 * One shareholder row of a report period: name, type, held number, share and change.
 */
public class StockholderContentItem implements Serializable {
    /**
     * Fixed at 1, so rows serialized before a field was added or removed still read back; a field
     * missing from the old data reads back as null.
     */
    private static final long serialVersionUID = 1L;
    private String symbol;
    private String id;
    private String company_code;
    /**
     * Rank is text, so sorting on it compares characters: "10" comes before "2" unless the caller
     * parses it first.
     */
    private String rank;
    private String shareholder_name;
    private String shareholder_type;
    private String shareholder_num;
    /**
     * Share held, kept as set; any percent sign or decimals are left untouched, and nothing here
     * turns it into a number.
     */
    private String shareholder_percent;
    private String report_date;
    /**
     * Change in holding for the period, text as set; null means it was never set.
     */
    private String shareholder_change;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany_code() {
        return company_code;
    }

    public void setCompany_code(String company_code) {
        this.company_code = company_code;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getShareholder_name() {
        return shareholder_name;
    }

    public void setShareholder_name(String shareholder_name) {
        this.shareholder_name = shareholder_name;
    }

    public String getShareholder_type() {
        return shareholder_type;
    }

    public void setShareholder_type(String shareholder_type) {
        this.shareholder_type = shareholder_type;
    }

    public String getShareholder_num() {
        return shareholder_num;
    }

    public void setShareholder_num(String shareholder_num) {
        this.shareholder_num = shareholder_num;
    }

    public String getShareholder_percent() {
        return shareholder_percent;
    }

    public void setShareholder_percent(String shareholder_percent) {
        this.shareholder_percent = shareholder_percent;
    }

    public String getReport_date() {
        return report_date;
    }

    public void setReport_date(String report_date) {
        this.report_date = report_date;
    }

    public String getShareholder_change() {
        return shareholder_change;
    }

    public void setShareholder_change(String shareholder_change) {
        this.shareholder_change = shareholder_change;
    }
}
