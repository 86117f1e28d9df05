/*
 * Person-type hot-discussion item whose title is the stored title field.
 */
package com.tencent.portfolio.find.data;

public class HotDiscussStockTypePerson extends HotDiscussStockItemBase {
    @Override
    public String getTitle() {
        return this.title;
    }
}
