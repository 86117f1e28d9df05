/*
 * Forwards a tap on the create-group cell to the presenter's onAddGroupClick with that cell's
 * position; the adapter argument is not used.
 */
package com.tencent.portfolio.groups.setting;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 创建分组点击事件
 **/
class GroupManagerFragment$4 implements GroupManagerAdapter.GroupOperationCreateGroupClickListener {
    final GroupManagerFragment fragment;

    GroupManagerFragment$4(GroupManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateGroupClick(RecyclerView.Adapter adapter, int position) {
        this.fragment.presenter.onAddGroupClick(position);
    }
}
