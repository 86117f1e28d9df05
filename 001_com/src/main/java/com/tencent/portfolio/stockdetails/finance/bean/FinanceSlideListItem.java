package com.tencent.portfolio.stockdetails.finance.bean;

/**
 * One entry of the US finance slide list: title, link of the slide file, date and mark.
 */
public class FinanceSlideListItem {
    private String titleName;
    private String slider;
    private String datetime;
    private int mark;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getSlider() {
        return slider;
    }

    public void setSlider(String slider) {
        this.slider = slider;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }
}
