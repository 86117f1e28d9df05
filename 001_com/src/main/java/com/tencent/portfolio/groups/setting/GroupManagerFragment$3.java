/*
 * Forwards a tap on an item's operation icon to the presenter's onItemIconClick with the tapped
 * position; the adapter argument is not used.
 */
package com.tencent.portfolio.groups.setting;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 操作按钮点击事件
 **/
class GroupManagerFragment$3 implements GroupManagerAdapter.GroupOperationIconClickListener {
    final GroupManagerFragment fragment;

    GroupManagerFragment$3(GroupManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIconClick(RecyclerView.Adapter adapter, int position) {
        this.fragment.presenter.onItemIconClick(position);
    }
}
