/*
 * Holds one trade identity option with its name, code, sort order, selection flag and typed
 * remark.
 */
package com.tencent.portfolio.trade.dialog;

/*
* 交易身份item
* */
public class TradeIdentityItem {
    public String name;
    public String code;
    public int order;

    public boolean selected;
    public String remark;//备注信息，存储输入的内容
    public TradeIdentityItem(String name1, String code1, int order1) {
        this.name = name1;
        this.code = code1;
        this.order = order1;
        // New items start unselected, and remark stays null until set.
        this.selected = false;
    }
}
