/*
 * Holds one axis label: its text, data index, drawing offset and visibility.
 */
package com.tencent.portfolio.graphics.commonobj.data;

public class LabelUnit {
    public String label;                   // 标签内容
    public int index;                        // 标签对应的数据索引
    public float offsetX, offsetY;
    public boolean visible;
}
