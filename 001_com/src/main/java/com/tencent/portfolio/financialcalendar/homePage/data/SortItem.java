/*
 * One selectable filter option: a display title, the value sent to the server, and a checked flag.
 * The constructor's type argument is not kept.
 */
package com.tencent.portfolio.financialcalendar.homePage.data;

public class SortItem {

    public String title; //显示的文字
    public String value; //对应的服务器的值
    public boolean isCheck; //是否为选中状态

    public SortItem(String title, String value, String type, boolean isCheck) {
        this.title = title;
        this.value = value;
        this.isCheck = isCheck;
    }
}
