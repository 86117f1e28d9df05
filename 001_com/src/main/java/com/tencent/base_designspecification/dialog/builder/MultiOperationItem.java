/*
 * Immutable pair of a button label and its TPColor; MultiOperationDialogBuilder reads each one to
 * create one footer button, in list order.
 */
package com.tencent.base_designspecification.dialog.builder;

import com.tencent.base_designspecification.color.TPColor;

public class MultiOperationItem {
    private String itemStr;
    private TPColor itemColor;

    public String getItemStr() {
        return this.itemStr;
    }

    public TPColor getItemColor() {
        return this.itemColor;
    }

    public MultiOperationItem(String itemStr, TPColor itemColor) {
        this.itemStr = itemStr;
        this.itemColor = itemColor;
    }

    /**
     * Prints both fields for logging, with the color given by TPColor's own toString.
     */
    @Override
    public String toString() {
        return "MultiOperationItem{" +
                "itemStr='" + itemStr + '\'' +
                ", itemColor=" + itemColor +
                '}';
    }
}
