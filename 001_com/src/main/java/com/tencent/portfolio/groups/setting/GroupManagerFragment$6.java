/*
 * Button handler for the unfollow-confirm dialog, bound when the dialog is built to the one group
 * it asks about. The right button asks the presenter to unfollow that group, and the left button
 * only drops the fragment's reference to the dialog.
 */
package com.tencent.portfolio.groups.setting;

import com.tencent.portfolio.groups.dialog.GroupCommonAlertDialog;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

/**
 * 取消关注分组 弹窗点击事件
 */
class GroupManagerFragment$6 implements GroupCommonAlertDialog.OnDialogClickListener {
    final GroupManagerFragment fragment;
    final PortfolioGroupData portfolioGroupData;

    GroupManagerFragment$6(GroupManagerFragment fragment, PortfolioGroupData portfolioGroupData) {
        this.fragment = fragment;
        this.portfolioGroupData = portfolioGroupData;
    }

    @Override
    public void onLeftClick() {
        // With the field cleared, dismissDialogs will not try to close this dialog later.
        this.fragment.commonAlertDialog = null;
    }

    @Override
    public void onRightClick() {
        // unfollow portfolioGroupData
        this.fragment.presenter.unfollowGroup(this.portfolioGroupData);
    }
}
