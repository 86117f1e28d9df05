/*
 * Holds the label and TPColor for one footer button; MultiOperationDialogBuilder reads both when
 * it creates that button, and toString prints both fields.
 */
package com.tencent.basedesignspecification.dialog.builder;

import com.tencent.basedesignspecification.color.TPColor;

/**
 * 底部 多操作按钮 item
 */
public class MultiOperationItem {
    private String itemStr;
    private TPColor itemColor;

    public MultiOperationItem(String itemStr, TPColor itemColor){
        this.itemStr = itemStr;
        this.itemColor = itemColor;
    }

    @Override
    public String toString() {
        return "MultiOperationItem{" +
                "itemStr='" + itemStr + '\'' +
                ", itemColor=" + itemColor +
                '}';
    }

    public String getItemStr() {
        return itemStr;
    }

    public TPColor getItemColor() {
        return itemColor;
    }
}
