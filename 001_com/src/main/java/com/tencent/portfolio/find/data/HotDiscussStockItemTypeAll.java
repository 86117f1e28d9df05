package com.tencent.portfolio.find.data;

/**
 * Item of type "all", with an extra description.
 */
public class HotDiscussStockItemTypeAll extends HotDiscussStockItemBase {
    public String description;

    @Override
    public String getTitle() {
        return this.title;
    }
}
