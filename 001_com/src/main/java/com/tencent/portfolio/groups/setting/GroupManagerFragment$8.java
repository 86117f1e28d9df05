/*
 * Shared listener for the name dialog, used both when creating and when renaming a group. The
 * style the dialog reports decides which presenter call is made, and either outcome then dismisses
 * whichever rename dialog the fragment holds at that moment.
 */
package com.tencent.portfolio.groups.setting;

import com.tencent.portfolio.groups.dialog.RenameGroupDialog;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

/**
 * 新建或修改分组名称
 **/
class GroupManagerFragment$8 implements RenameGroupDialog.IRenameGroupListener {
    final GroupManagerFragment fragment;

    GroupManagerFragment$8(GroupManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRenameConfirmed(String groupName, int style, PortfolioGroupData groupData) {
        // Style 0 comes from openRenameDialog and renames the given group; style 1 comes from
        // showCreateRenameDialog and adds a new group; any other value only dismisses.
        if (style == 0) {
            // 修改分组名称
            this.fragment.presenter.renameGroup(groupName, groupData);
        } else if (style == 1) {
            // 添加新分组
            this.fragment.presenter.addGroup(groupName);
        }
        if (this.fragment.renameGroupDialog != null) {
            this.fragment.renameGroupDialog.dismiss();
        }
    }

    @Override
    public void onRenameCancelled(int style) {
        if (this.fragment.renameGroupDialog != null) {
            this.fragment.renameGroupDialog.dismiss();
        }
    }
}
