package com.tencent.portfolio.groups.setting;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.List;

interface IGroupManagerPresenter {
    void loadGroups();

    void onItemClick(int position);

    void onItemIconClick(int position);

    void onAddGroupClick(int position);

    void unfollowGroup(PortfolioGroupData group);

    void addGroup(String groupName);

    void renameGroup(String newName, PortfolioGroupData group);

    void onDragStart();

    void onDragEnd(List<GroupManagerItemBean> currentItemList);

    void deleteGroup(PortfolioGroupData group, boolean deleteStocks);

    void confirmDeleteGroup(PortfolioGroupData group, boolean deleteStocks);

    /**
     * View callbacks the presenter drives; dataModel and itemList passed here are the presenter's
     * own live objects.
     */
    public interface IGroupManagerView {

        /*
         * 隐藏自动分组，将自动分组移动到目标位置
         * position 自动分组当前的位置
         * targetPosition 自动分组要插入的位置
         * count 分组总条目的数量
         */
        void notifyAutoGroupHidden(int position, int targetPosition, int count);

        /*
         * 展示自动分组，将自动分组插入到固定位置
         * position 自动分组要显示的位置
         * count 分组总条目的数量
         */
        void notifyAutoGroupMoved(int position, int count);

        /*
         * 展示界面，将分组列表的数据跟界面的处理绑定
         * dataModel groupDataModel
         * itemList PortfolioGroupData 对应显示的Item类
         */
        void showGroups(GroupManagerDataModel dataModel, List<GroupManagerItemBean> itemList);

        /*
         * 刷新界面，将分组列表的数据跟界面的处理绑定
         * dataModel groupDataModel
         * itemList PortfolioGroupData 对应显示的Item类
         */
        void refreshGroups(GroupManagerDataModel dataModel, List<GroupManagerItemBean> itemList);

        /*
         * 显示重命名的操作框
         * groupData 待重命名的分组类
         */
        void showRenameDialog(PortfolioGroupData groupData);

        /*
         * 关注组合取消关注的确认框
         * groupData 待取消关注的分组类
         * warningText 提示信息
         */
        void showUnfollowConfirm(PortfolioGroupData groupData, String warningText);

        /*
         * 分组内如果存在盈亏记录，收益删除时的确认提示框
         * groupData 待删除条目的分组
         * warningText 提示信息
         * deleteStocks 是否删除分组内所有股票
         */
        void showDeleteConfirm(PortfolioGroupData groupData, String warningText, boolean deleteStocks);

        /*
         * 使用toast展示提示信息
         * msg 提示信息
         */
        void showToast(String msg);

        /*
         * 新建分组的输入框
         */
        void showNewGroupDialog();

        /*
         * 删除分组的警告框
         * groupData 待删除条目的分组
         * warningText 提示信息
         */
        void showDeleteGroupConfirm(PortfolioGroupData groupData, String warningText);

        /*
         * 隐藏拖动时的状态
         */
        void hideDragState();

    }
}
