/*
 * Describes one row of the group management list: the group it shows and how to lay it out.
 * GroupSettingAdapter uses the layout id both as the RecyclerView view type and as the layout
 * resource it inflates, and it reads the group's type to choose the row's controls. The span size,
 * sort flag and item type are only stored and returned here.
 */
package com.tencent.portfolio.groups.setting;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

class GroupManagerItemBean {
    private int itemSpanSize;
    private int itemLayoutId;
    private boolean participateSort = false;
    private int itemType = 1000;
    private PortfolioGroupData portfolioGroupData;

    /**
     * Leaves the group null and the layout id and span at 0, so the layout id must be set before
     * the bean is bound.
     */
    GroupManagerItemBean() {
    }

    GroupManagerItemBean(PortfolioGroupData portfolioGroupData, int spanSize, int layoutId, boolean canSort, int itemType) {
        this.portfolioGroupData = portfolioGroupData;
        this.itemSpanSize = spanSize;
        this.itemLayoutId = layoutId;
        this.participateSort = canSort;
        this.itemType = itemType;
    }

    int getItemLayoutId() {
        return this.itemLayoutId;
    }

    void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    int getItemSpanSize() {
        return this.itemSpanSize;
    }

    void setItemSpanSize(int itemSpanSize) {
        this.itemSpanSize = itemSpanSize;
    }

    PortfolioGroupData getGroupData() {
        return this.portfolioGroupData;
    }

    boolean isParticipateSort() {
        return this.participateSort;
    }

    int getItemType() {
        return this.itemType;
    }

    void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public String toString() {
        return "GroupManagerItemBean{itemSpanSize=" + this.itemSpanSize + ", itemLayoutId=" + this.itemLayoutId + ", participateSort=" + this.participateSort + ", itemType=" + this.itemType + ", mPortfolioGroupData=" + this.portfolioGroupData + '}';
    }
}
