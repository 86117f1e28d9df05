/*
 * Fields shared by the hot-discussion stock item kinds; subclasses supply the title.
 */
package com.tencent.portfolio.find.data;

public abstract class HotDiscussStockItemBase {
    public String stockId;
    public String title;
    public String type;
    public String summary;

    /**
     * "all" maps to 0; any other type, including null, maps to 1.
     */
    public int getTypeCode() {
        return "all".equals(this.type) ? 0 : 1;
    }

    public abstract String getTitle();

    public String getSummary() {
        return this.summary;
    }
}
