/*
 * Holds one entry of a stock-pick list, and its itemType decides which of its text fields is
 * shown. Each field is set through its own setter, and the fields are independent: nothing here
 * checks that the fields set match the type. getDisplayText is the only method with logic. It
 * switches on the type and returns lyric, description or researchSummary when that field is
 * non-empty, and an empty string otherwise. The tags and funds lists start out empty, so a fresh
 * item never returns null from their getters unless a setter replaces them.
 */
package com.tencent.portfolio.searchbox.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/*
选股数据列表里的单个数据对象
 */
public class SearchStockPickItemData {
    /**
     * Must be set before getDisplayText is called: a switch on a null enum throws
     * NullPointerException.
     */
    private SearchStockPickItemType itemType;   // 单个Item的类型
    private String lyric;               // LYRIC_ITEM 显示的内容
    /**
     * Starts as an empty list so callers can iterate without a null check; setTags replaces the
     * whole list.
     */
    private List<String> tags = new ArrayList<>();    // 标签列表
    private String name;                // 名称
    private String subtitle;            // 副标题
    private String market;              // 市场
    private String price;               // 价格
    private String changeRate;          // 涨跌幅
    private String volume;              // 交易量
    private String turnover;            // 换手率
    private int sortOrder;              // 排序
    private String peRatio;             // 市盈率
    private String description;         // FORM_PICK_STOCK_ITEM、STRATEGY_ITEM、SELF_STRATEGY_ITEM 显示的内容
    private String reason;              // 选股逻辑
    private String detail;              // 详情
    private String label;               // 标签
    private String unit;                // 单位
    private String extraInfo;           // 额外信息
    private String tradeDate;           // 交易日期
    private String updateTime;          // 更新时间
    /**
     * Starts empty for the same reason as tags; setFunds swaps in the caller's list, not a copy.
     */
    private List<SearchStockPickFundItemData> funds = new ArrayList<>();  // 基金列表
    private String source;              // 来源
    private int rank;                   // 排名
    private String url;                 // 跳转链接
    private String imageUrl;            // 图片链接
    private String researchSummary;     // RESEARCH_ITEM 显示的内容
    private String researchUrl;         // 研究观点跳转链接

    public SearchStockPickItemType getItemType() {
        return itemType;
    }

    public void setItemType(SearchStockPickItemType itemType) {
        this.itemType = itemType;
    }

    /**
     * Returns the stored list itself, so adding to it changes this item's tags.
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * Stores the given reference as is; passing null makes getTags return null afterwards.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setMarket(String str) {
        this.market = str;
    }
    /**
     * Lyric has no getter; getDisplayText is the only place in this class that reads it.
     */
    public void setLyric(String str) {
        this.lyric = str;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getChangeRate() {
        return changeRate;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getPeRatio() {
        return peRatio;
    }

    public void setPeRatio(String peRatio) {
        this.peRatio = peRatio;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getLabel() { return label; }

    public void setLabel(String label) { this.label = label; }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this item.
     */
    public List<SearchStockPickFundItemData> getFunds() {
        return funds;
    }

    /**
     * Stores the given reference; passing null makes getFunds return null afterwards.
     */
    public void setFunds(List<SearchStockPickFundItemData> funds) {
        this.funds = funds;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public String getResearchSummary() {
        return researchSummary;
    }

    public void setResearchSummary(String researchSummary) {
        this.researchSummary = researchSummary;
    }

    public String getResearchUrl() {
        return researchUrl;
    }

    public void setResearchUrl(String researchUrl) {
        this.researchUrl = researchUrl;
    }

    /**
     * Maps the item type to the one text field shown for it, and never returns null: str starts as
     * "" and is replaced only by a non-empty value. For example, a STRATEGY_ITEM with description
     * "低估值" returns "低估值", and one with description null or "" returns "".
     */
    public String getDisplayText() {
        String str = "";
        switch (itemType) {
            // A null or empty lyric leaves the default empty string.
            case LYRIC_ITEM:
                if (!TextUtils.isEmpty(lyric)) {
                    str = lyric;
                }
                break;
            // These three types share the description field, so they fall through to one branch.
            case SELF_STRATEGY_ITEM:
            case STRATEGY_ITEM:
            case FORM_PICK_STOCK_ITEM:
                if (!TextUtils.isEmpty(description)) {
                    str = description;
                }
                break;
            // Research items show their summary text rather than the description.
            case RESEARCH_ITEM:
                if (!TextUtils.isEmpty(researchSummary)) {
                    str = researchSummary;
                }
                break;
            // These types have no single text field here and always return "". Every enum constant
            // is listed, so no type reaches the end of the switch unhandled.
            case STRATEGY_STOCK_ITEM:
            case FUND_ITEM:
            case FUNCTION_ITEM:
            case POPULAR_THEMES_ITEM:
                break;
        }
        return str;
    }
}
