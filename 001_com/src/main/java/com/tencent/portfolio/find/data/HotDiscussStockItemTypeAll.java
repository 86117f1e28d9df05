package com.tencent.portfolio.find.data;

/**
 * Item of type "all", with an extra description.
 */
public class HotDiscussStockItemTypeAll extends HotDiscussStockItemBase {
    public String description;
    /** "up" when the stock rose; the find page's adapter picks its icon by it. */
    public String trend;

    @Override
    public String getTitle() {
        return this.title;
    }
}
