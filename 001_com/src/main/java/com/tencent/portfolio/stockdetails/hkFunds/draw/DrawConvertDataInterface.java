/*
 * Callback that turns axis numbers, bar values and date strings into the text the chart displays.
 */
package com.tencent.portfolio.stockdetails.hkFunds.draw;

/**
 * 回调接口，把数字和日期格式化成string
 */
public interface DrawConvertDataInterface {

     String formatLeftValue(double value);

     String formatDate(String value);

     String formatRightValue(double value);

     String formatBarValue(double value);

}
