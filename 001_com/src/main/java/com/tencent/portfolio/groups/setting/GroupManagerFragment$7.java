/*
 * Button handler for the continue-delete dialog. It keeps the group and the checkbox flag captured
 * when the dialog was shown, and on the right button passes both unchanged to the presenter's
 * confirmDeleteGroup.
 */
package com.tencent.portfolio.groups.setting;

import com.tencent.portfolio.groups.dialog.GroupCommonAlertDialog;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

/**
 * 删除自选分组 弹窗点击事件
 */
class GroupManagerFragment$7 implements GroupCommonAlertDialog.OnDialogClickListener {
    final GroupManagerFragment fragment;
    final boolean hasCheckBox;
    final PortfolioGroupData portfolioGroupData;

    GroupManagerFragment$7(GroupManagerFragment fragment, PortfolioGroupData portfolioGroupData, boolean hasCheckBox) {
        this.fragment = fragment;
        this.portfolioGroupData = portfolioGroupData;
        this.hasCheckBox = hasCheckBox;
    }

    @Override
    public void onLeftClick() {
        // The left button makes no presenter call; it only clears the fragment's reference to the
        // dialog.
        this.fragment.commonAlertDialog = null;
    }

    @Override
    public void onRightClick() {
        this.fragment.presenter.confirmDeleteGroup(this.portfolioGroupData, this.hasCheckBox);
    }
}
