/*
 * Relays the adapter's drag-sort events to the presenter: the drag start goes through unchanged,
 * and the drag end carries the item list the adapter passes at that moment.
 */
package com.tencent.portfolio.groups.setting;

import java.util.List;

/**
 * 拖动排序事件
 **/
class GroupManagerFragment$5 implements GroupManagerAdapter.DragSortListEventListener {
    final GroupManagerFragment fragment;

    GroupManagerFragment$5(GroupManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDragBegin() {
        this.fragment.presenter.onDragStart();
    }

    @Override
    public void onDragEnd(List<GroupManagerItemBean> itemBeans) {
        this.fragment.presenter.onDragEnd(itemBeans);
    }
}
