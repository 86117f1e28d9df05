/*
 * Serializable row for one reporting period of the performance trend chart: a date plus three
 * string variants per measure. PerformanceTrendGraphView parses the f-prefixed getters as numbers
 * for bar heights, shows the unprefixed ones as the value text, and takes the t-prefixed ones as
 * growth rates, appending "%". Every field is a plain string with a getter and setter that store
 * and return it unchecked.
 */
package com.tencent.portfolio.stockdetails.profiles;

import java.io.Serializable;

public class ProfilePerformanceTrendItem implements Serializable {

    private String date; //时间
    private String yysr; //营业收入
    private String yyzsr; //营业总收入
    private String jlr; //净利润
    private String mgsy; //每股收益
    /**
     * Read by the chart through Double.parseDouble; anything empty, null or non-numeric draws as
     * 0.
     */
    private String fYysr; //营业收入
    private String fYyzsr; //营业总收入
    private String fJlr; //净利润
    private String fMgsy; //每股收益
    /**
     * Given without the percent sign; null or "--" leaves the rate uncolored, a leading "-" marks
     * a fall and a "0.00" prefix shows in gray.
     */
    private String tYysr; //营业收入同比增长
    private String tYyzsr; //营业总收入同比增长
    private String tJlr; //净利润同比增长
    private String tMgsy; //每股收益同比增长

    /**
     * Shown as the label under each bar and as the start of the detail text.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getYysr() {
        return yysr;
    }

    public void setYysr(String yysr) {
        this.yysr = yysr;
    }

    public String getYyzsr() {
        return yyzsr;
    }

    public void setYyzsr(String yyzsr) {
        this.yyzsr = yyzsr;
    }

    public String getJlr() {
        return jlr;
    }

    public void setJlr(String jlr) {
        this.jlr = jlr;
    }

    public String getMgsy() {
        return mgsy;
    }

    public void setMgsy(String mgsy) {
        this.mgsy = mgsy;
    }

    public String getfYysr() {
        return fYysr;
    }

    public void setfYysr(String fYysr) {
        this.fYysr = fYysr;
    }

    public String getfYyzsr() {
        return fYyzsr;
    }

    public void setfYyzsr(String fYyzsr) {
        this.fYyzsr = fYyzsr;
    }

    public String getfJlr() {
        return fJlr;
    }

    public void setfJlr(String fJlr) {
        this.fJlr = fJlr;
    }

    public String getfMgsy() {
        return fMgsy;
    }

    public void setfMgsy(String fMgsy) {
        this.fMgsy = fMgsy;
    }

    public String gettYysr() {
        return tYysr;
    }

    public void settYysr(String tYysr) {
        this.tYysr = tYysr;
    }

    public String gettYyzsr() {
        return tYyzsr;
    }

    public void settYyzsr(String tYyzsr) {
        this.tYyzsr = tYyzsr;
    }

    public String gettJlr() {
        return tJlr;
    }

    public void settJlr(String tJlr) {
        this.tJlr = tJlr;
    }

    public String gettMgsy() {
        return tMgsy;
    }

    public void settMgsy(String tMgsy) {
        this.tMgsy = tMgsy;
    }

}
