/*
 * One row of the column-manager list: optional NewsSubClassData, the layout resource id the
 * adapter uses as view type, a span size, a removable flag and a type code. The no-arg constructor
 * leaves the data null and the type at the sortable default, 1000.
 */
package com.tencent.portfolio.widget.column;

import com.tencent.portfolio.news2.data.NewsSubClassData;

public class ColumnManagerItemBean {

    //可排序的条目类型
    public static final int GROUP_MANAGER_ITEM_SORT_TYPE = 1000;
    //自选分组, 固定的标题类型
    public static final int GROUP_MANAGER_ITEM_TITLE_TYPE = 1001;
    //加号新增分组
    public static final int GROUP_MANAGER_ITEM_NEW_GROUP_TYPE = 1002;

    //展现组的业务数据
    private NewsSubClassData mNewsSubClassData;
    //列表项紧邻占位的个数
    private int itemSpanSize;
    //列表项展现的资源Layout ID
    private int itemLayoutId;
    //是否可移除
    private boolean itemCanRemove = false;
    //列表类型,默认为可拖动排序的类型
    private int itemType = GROUP_MANAGER_ITEM_SORT_TYPE;

    public ColumnManagerItemBean() {
    }

    /**
     * itemLayoutId must be a layout resource, because the adapter inflates the view type directly.
     */
    public ColumnManagerItemBean(NewsSubClassData newsSubClassData, int spanSize, int itemLayoutId, boolean canRemove, int type) {
        this.mNewsSubClassData = newsSubClassData;
        this.itemSpanSize = spanSize;
        this.itemLayoutId = itemLayoutId;
        this.itemCanRemove = canRemove;
        this.itemType = type;
    }


    public int getItemLayoutId() {
        return itemLayoutId;
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public int getItemSpanSize() {
        return itemSpanSize;
    }

    public void setItemSpanSize(int itemSpanSize) {
        this.itemSpanSize = itemSpanSize;
    }

    public NewsSubClassData getNewsSubClassData() {
        return mNewsSubClassData;
    }

    /**
     * The adapter hides the operation icon when this is false.
     */
    public boolean isItemCanRemove() {
        return itemCanRemove;
    }

    public int getItemType() {
        return itemType;
    }

    void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
