/*
 * Contract between the group-management screen and its presenter. The outer interface lists what
 * the view forwards: clicks, switch changes, the start and end of a drag, and results of the
 * create, rename, delete and unfollow actions. The nested IGroupManagerView lists what the
 * presenter asks of the view in return, such as dialogs, toasts, state resets and list refreshes.
 */
package com.tencent.portfolio.groups.setting;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.List;

interface IGroupSettingPresenter {

    void start();
    //点击新建分组
    void onAddGroupClick();
    void onDragStart();
    void onItemClick(int position);
    //显示或隐藏自动分组
    void onDisplaySwitchChanged(int adapterPosition, boolean isSlection);
    void onIconClick(int position);
    void onGroupNameClick(int position);
    void addGroup(String groupName);

    void unfollowGroup(PortfolioGroupData item);

    void deleteGroup(PortfolioGroupData item, boolean disable);
    void renameGroup(String newName, PortfolioGroupData item);
    void onDragEnd(List<GroupManagerItemBean> beanList);
    void refreshGroups();

    /**
     * Calls from the presenter back into the view. In GroupSettingPresenterImpl, onGroupAdded
     * receives the select-list size after the reload, and the delete and unfollow dialogs receive
     * a ready-made message.
     */
    interface IGroupManagerView {
        void showCreateGroupDialog();

        void resetItemState();
        void showToast(String str);
        void initGroupList(GroupManagerDataModel dataModel, List<GroupManagerItemBean> beanList);
        void refreshGroupList(GroupManagerDataModel dataModel, List<GroupManagerItemBean> items);

        void showUnfollowDialog(PortfolioGroupData item, String title);
        void showDeleteDialog(PortfolioGroupData item, String title);
        void openGroupDetail(PortfolioGroupData item);
        void showRenameDialog(PortfolioGroupData item);
        void onGroupAdded(int index);
    }
}
