/*
 * Forwards a tap on a grid item to the fragment's presenter, passing only the position; the
 * adapter argument is not used.
 */
package com.tencent.portfolio.groups.setting;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item 点击事件
 */
class GroupManagerFragment$2 implements GroupManagerAdapter.GroupManagerItemClickListener {
    final GroupManagerFragment fragment;

    GroupManagerFragment$2(GroupManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position) {
        this.fragment.presenter.onItemClick(position);
    }
}
