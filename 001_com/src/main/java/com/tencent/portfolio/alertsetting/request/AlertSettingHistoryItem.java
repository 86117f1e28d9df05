/*
 * Holds the parsed alert history: the info rows, the price alert and the fund item.
 * AlertSettingAlertHistoryRequest sets each one only when the response carries that key, so any of
 * the three may be null. The class is Serializable with a fixed serialVersionUID.
 */
package com.tencent.portfolio.alertsetting.request;

import java.io.Serializable;
import java.util.ArrayList;

public class AlertSettingHistoryItem implements Serializable{


    private static final long serialVersionUID = -8224367258153711215L;
    private ArrayList<AlertSettingHistoryInfoItem> info;
    private AlertSettingHistoryPriceItem price;
    private AlertSettingHistoryFundjzItem fundjz;

    public ArrayList<AlertSettingHistoryInfoItem> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<AlertSettingHistoryInfoItem> info) {
        this.info = info;
    }

    public AlertSettingHistoryPriceItem getPrice() {
        return price;
    }

    public void setPrice(AlertSettingHistoryPriceItem price) {
        this.price = price;
    }

    public AlertSettingHistoryFundjzItem getFundjz() {
        return fundjz;
    }

    public void setFundjz(AlertSettingHistoryFundjzItem fundjz) {
        this.fundjz = fundjz;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
