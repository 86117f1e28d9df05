/*
 * The constructor assigns its arguments in order: l to label, v to value and t to type.
 */
package com.tencent.portfolio.market.data;

public class UpDownDetailItem {
    public String label;  // 显示的标签值
    public int value;     // 实际值
    public int type;

    public UpDownDetailItem(String l, int v, int t) {
        label = l; value = v; type = t;
    }
}
