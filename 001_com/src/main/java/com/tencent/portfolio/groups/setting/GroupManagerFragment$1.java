/*
 * Span-size lookup for the group grid: for each adapter position it takes the matching item from
 * the list it was built with and returns that item's own span size.
 */
package com.tencent.portfolio.groups.setting;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

/**
 * 适配器合并单元格
 */
class GroupManagerFragment$1 extends GridLayoutManager.SpanSizeLookup {
    final GroupManagerFragment fragment;
    final List itemBeans;

    GroupManagerFragment$1(GroupManagerFragment fragment, List itemBeans) {
        this.fragment = fragment;
        this.itemBeans = itemBeans;
    }

    @Override
    public int getSpanSize(int position) {
        // The position must be a valid index into itemBeans; in the three-column grid a span of 3
        // fills a whole row, and a span of 1 takes a third of it.
        GroupManagerItemBean itemBean = (GroupManagerItemBean) this.itemBeans.get(position);
        return itemBean.getItemSpanSize();
    }
}
