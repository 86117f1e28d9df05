/*
 * Presenter for a group-management screen that turns row clicks, switch toggles and drag results
 * from the view into calls on MyGroupsLogic.INSTANCE, then pushes rebuilt lists back through
 * IGroupManagerView. It shares two pieces of state with the view. dataModel splits groups into a
 * select list (group types 1 to 3) and a follow list (type 4), and items is the flat row list the
 * view displays. Most click handlers only ask the view to open a dialog, while addGroup,
 * renameGroup, deleteGroup and unfollowGroup make the actual changes. After a successful change,
 * refreshGroups re-reads all groups, sorts them into dataModel and rebuilds items, in that order.
 */
package com.tencent.portfolio.groups.setting;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.logic.callback.IGroupOperationCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;
import java.util.List;

public class GroupSettingPresenterImpl implements IGroupSettingPresenter {

    /**
     * Cleared and refilled by both sortGroups and syncDataModelFromItems; the view is handed this
     * same object.
     */
    private GroupManagerDataModel dataModel = new GroupManagerDataModel();

    private IGroupManagerView view;

    /**
     * Holds header rows (item type 1001) and group rows (item type 1000); buildItems refills this
     * list in place, and onDragEnd replaces it with the list passed in.
     */
    private List<GroupManagerItemBean> items = new ArrayList<>();

    GroupSettingPresenterImpl(IGroupManagerView managerView) {
        this.view = managerView;
    }

    @Override
    public void start() {
        // Until refreshGroups runs, items is still the empty list created with this presenter.
        view.initGroupList(dataModel, items);
    }

    //点击item
    @Override
    public void onItemClick(int position) {
        // Out-of-range positions and rows without group data are ignored; any other row opens the
        // rename dialog through renameItem.
        if(position < 0 || position >= items.size()) {
            return;
        }
        GroupManagerItemBean itemBean = items.get(position);

        if(itemBean == null || itemBean.getGroupData() == null) {
            return;
        }
        QLog.de("GroupManagerPresenterIm", "点击item的位置为: " + position);

        PortfolioGroupData item = itemBean.getGroupData();
        renameItem(position, itemBean, item);
    }

    //点击 分组名称
    @Override
    public void onGroupNameClick(int position) {
        if(position < 0 || position >= items.size()) {
            return;
        }
        GroupManagerItemBean itemBean = items.get(position);

        if(itemBean == null || itemBean.getGroupData() == null) {
            return;
        }

        PortfolioGroupData item = itemBean.getGroupData();
        view.openGroupDetail(item);
    }

    /**
     * Icon taps act in only two cases: a row that takes part in sorting with group type 3 gets a
     * delete confirmation, and a row that does not take part with group type 4 gets an unfollow
     * confirmation. Every other combination does nothing.
     */
    @Override
    public void onIconClick(int position) {
        if(position < 0 || position >= items.size()) {
            return;
        }
        GroupManagerItemBean itemBean = items.get(position);

        if(itemBean == null || itemBean.getGroupData() == null) {
            return;
        }
        QLog.de("GroupManagerPresenterIm", "点击icon的位置为: " + position);
        //自选分组中的用户分组做删除操作，关注分组中的组合做取消关注操作


        if(itemBean.isParticipateSort()) {
            if(itemBean.getGroupData().mGroupType == 3) { //用户 真实分组
                confirmDeleteGroup(itemBean.getGroupData());  //删除操作
            }

        } else {
            if(itemBean.getGroupData().mGroupType == 4) { //被关注的组合
                confirmUnfollowGroup(itemBean.getGroupData());
            }
        }

    }

    //显示或隐藏自动分组
    @Override
    public void onDisplaySwitchChanged(int position, boolean check) {
        GroupManagerItemBean itemBean = items.get(position);
        if(itemBean == null ||itemBean.getGroupData() == null){
            return;
        }
        // A true switch value routes to showAutoGroup and false to hideAutoGroup; both then send
        // the full group order to MyGroupsLogic.
        if(check){
            showAutoGroup(position, itemBean, itemBean.getGroupData());
        }else {
            hideAutoGroup(position, itemBean, itemBean.getGroupData());
        }
    }

    //点击新建分组
    @Override
    public void onAddGroupClick() {
        createGroup();
    }

    @Override
    public void unfollowGroup(PortfolioGroupData item) { //取消关注操作
        // The false argument is the same flag that deleteGroup forwards as isSync; on failure the
        // view is asked to reset its item state instead of being refreshed.
        boolean flag = MyGroupsLogic.INSTANCE.deleteGroup(item, false);

        if(flag) {
            refreshGroups();
        } else {
            this.view.showToast("取消关注分组操作失败");
            this.view.resetItemState();
        }
    }

    @Override
    public void addGroup(String groupName) {
        //添加分组
        MyGroupsLogic.INSTANCE.addGroup(groupName, new IGroupOperationCallBack() {
            @Override
            public void onOperationSuccess() {
                //更新本地组合下所有的列表
                refreshGroups();
                view.showToast("创建分组成功");
                //更新视图
                view.onGroupAdded(dataModel.getSelectGroups().size());
                CBossReporter.reportEventName("portfolio_manage_add");
            }

            @Override
            public void onOperationError(String message) {
                view.showToast(message);
            }

        });
    }

    @Override
    public void renameGroup(String newGroupName, PortfolioGroupData item) {
        // An unchanged name returns before any lookup, while a null name skips this check and goes
        // on to the duplicate-name check.
        if(newGroupName != null && newGroupName.equals(item.mGroupName)) {
            //相同的名称无需进行重命名
            return;
        }
        if(MyGroupsLogic.INSTANCE.isGroupNameExits(newGroupName)) {
            view.showToast("命名重复，请重新输入");
            //重名名相同,弹出提示命名重复
            return;
        }
        //具体分组、重新命名
        boolean flag = MyGroupsLogic.INSTANCE.renameGroup(item, newGroupName);
        if(flag) {
            //刷新界面
            refreshGroups();
            CBossReporter.reportEventName("portfolio_manage_rename");
        } else {
            view.showToast("重命名操作失败");
        }

    }

    @Override
    public void onDragStart() {
        QLog.de("GroupManagerPresenterIm", "分组管理界面拖拽滑动事件开始");
    }

    @Override
    public void onDragEnd(List<GroupManagerItemBean> beanList) {
        QLog.de("GroupManagerPresenterIm", "分组管理界面拖拽滑动事件结束");
        // The order of steps matters: the reordered rows are adopted first, dataModel is rebuilt
        // from them, and only then is the combined order (select groups first, then follow groups)
        // sent. For example, rows [header, A(type 3), C(type 2), header, B(type 4)] send [A, C,
        // B].
        this.items = beanList;       //排序后的beanList
        this.view.resetItemState();
        syncDataModelFromItems(); //clear数据再赋值
        ArrayList<PortfolioGroupData> data = new ArrayList<>();
        data.addAll(dataModel.getSelectGroups());       //更新自选列表的分组顺序
        data.addAll(dataModel.getFollowGroups());     //更新关注列表的分组顺序
        MyGroupsLogic.INSTANCE.updateGroupOrder(data, true, false);

        CBossReporter.reportEventName("portfolio_manage_drag");
    }

    @Override
    public void deleteGroup(PortfolioGroupData item, boolean isSync) {
        // The report event is chosen before the delete is attempted, so it is sent even when the
        // deletion fails; isSync is then forwarded unchanged.
        if(isSync){
            CBossReporter.reportEventName("portfolio_manage_delete");
        }else {
            CBossReporter.reportEventName("portfolio_manage_keep");
        }
        QLog.de("GroupManagerPresenterIm", "当前分组无盈亏记录，可以直接删除该分组");
        boolean flag = MyGroupsLogic.INSTANCE.deleteGroup(item, isSync);
        if(flag) {
            refreshGroups();             //更新本地组合下所有的列表
            view.showToast("删除分组成功");
        } else {
            view.showToast("删除分组失败");
            this.view.resetItemState();
        }
    }

    //按分组类型把分组分别放入自选列表和关注列表
    private void sortGroups(ArrayList<PortfolioGroupData> groups) {
        // A null or empty list leaves dataModel with its previous contents, and groups with
        // negative or unlisted types are dropped. For example, types [3, 4, 2, 7] put the first
        // and third groups in the select list, put the second in the follow list and drop the
        // fourth.
        if(groups != null && groups.size() > 0) {
            //清空数组
            dataModel.clear();
            for (PortfolioGroupData group : groups) {
                if (group != null && group.mGroupType >= 0) {
                    switch (group.mGroupType) {
                        case 1:
                        case 2:
                        case 3:
                            //分为：本地分组、自动分组、用户分组
                            dataModel.getSelectGroups().add(group);
                            break;
                        case 4:
                            //分组被关注的组合的
                            dataModel.getFollowGroups().add(group);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * The select header and one row per select group are always added; the follow header and its
     * rows are added only when at least one follow group exists. For example, two select groups
     * and one follow group give five rows: header, group, group, header, group. Header rows use
     * span size 3 and item type 1001.
     */
    private void buildItems() {
        items.clear();

        GroupManagerItemBean ZXBean = new GroupManagerItemBean();
        ZXBean.setItemLayoutId(R.layout.my_groups_management_group_title_one);
        ZXBean.setItemSpanSize(3);
        ZXBean.setItemType(1001);
        items.add(ZXBean);

        for(PortfolioGroupData data: dataModel.getSelectGroups()) {
            // The boolean argument is true for select-list rows here and false for follow-list
            // rows below; the item type 1000 is what syncDataModelFromItems uses to skip headers.
            items.add(new GroupManagerItemBean(data, 1, R.layout.my_groups_manage_list_item, true, 1000));
        }

        if(dataModel.getFollowGroups().size() > 0) {
            GroupManagerItemBean GZBean = new GroupManagerItemBean();
            GZBean.setItemLayoutId(R.layout.my_groups_follow_group_title_two);
            GZBean.setItemSpanSize(3);
            GZBean.setItemType(1001);
            items.add(GZBean);

            List<GroupManagerItemBean> attentionItemsData = new ArrayList<>();
            for (PortfolioGroupData data : dataModel.getFollowGroups()) {
                GroupManagerItemBean item = new GroupManagerItemBean(data, 1, R.layout.my_groups_manage_list_item, false, 1000);
                attentionItemsData.add(item);
            }
            items.addAll(attentionItemsData);
        }
    }

    /**
     * 条目重命名操作
     */
    private void renameItem(int position, GroupManagerItemBean itemBean, PortfolioGroupData item) {
        QLog.de("GroupManagerPresenterIm", "对分组" + item.mGroupName + "进行分组重命名");
        this.view.showRenameDialog(item);
    }

    private void createGroup() {
        QLog.de("GroupManagerPresenterIm", "点击分组，触发新建分组的操作");
        this.view.showCreateGroupDialog();
    }

    /**
     * 点击：“分组数据”  的操作逻辑 方法
     **/
    private void confirmDeleteGroup(PortfolioGroupData item) {
        QLog.de("GroupManagerPresenterIm", "点击的是“用户分组”，触发删除的操作逻辑 ");

        String message;
        // Only a shared-group ID longer than two characters gets the shared-group wording. An ID
        // of "ab" gets the plain message and "abc" the shared one, and a null ID also gets the
        // plain message.
        if (item.mGroupShareGroupId != null && item.mGroupShareGroupId.length() > 2) { //共享分组ID长度大于2
            message = "确认删除该共享分组及分组内所有股票？";
        } else {
            message = "确认删除该分组及分组内所有股票？";
        }
        this.view.showDeleteDialog(item, message);
    }

    //隐藏自动分组
    private void hideAutoGroup(int position, GroupManagerItemBean itemBean, PortfolioGroupData item) {
        QLog.de("GroupManagerPresenterIm", "点击的是“自动分组”，触发的隐藏分组的逻辑");
        // The display flag is set on the group object before it is passed to MyGroupsLogic, and
        // then the whole order of both lists is sent, select groups first.
        item.mGroupDisplay = false;
        MyGroupsLogic.INSTANCE.hideAutoGroup(item);
        //更新【自选分组】和【关注分组】排序
        ArrayList<PortfolioGroupData> data = new ArrayList<>();
        data.addAll(dataModel.getSelectGroups());
        data.addAll(dataModel.getFollowGroups());
        //发送排序
        MyGroupsLogic.INSTANCE.updateGroupOrder(data, true, false);
    }

    private void showAutoGroup(int position, GroupManagerItemBean data, PortfolioGroupData item) {
        QLog.de("GroupManagerPresenterIm", "点击的是“自动分组”，触发的显示分组的逻辑");
        // Mirrors hideAutoGroup with the flag set to true before the order of both lists is sent
        // again.
        item.mGroupDisplay = true;
        MyGroupsLogic.INSTANCE.showAutoGroup(item);

        //更新【自选分组】和【关注分组】排序
        ArrayList<PortfolioGroupData> groups = new ArrayList<>();
        groups.addAll(dataModel.getSelectGroups());
        groups.addAll(dataModel.getFollowGroups());
        MyGroupsLogic.INSTANCE.updateGroupOrder(groups, true, false);
    }

    private void confirmUnfollowGroup(PortfolioGroupData item) {
        QLog.de("GroupManagerPresenterIm", "点击的是关注组合:" + item.mGroupName + ",可以进行取消关注操作");
        this.view.showUnfollowDialog(item, "确定取消关注？");
    }

    //重新读取所有分组并刷新界面
    @Override
    public void refreshGroups() {
        // sortGroups must fill dataModel before buildItems reads it, and the view is refreshed
        // last with both.
        ArrayList<PortfolioGroupData> groups = MyGroupsLogic.INSTANCE.getAllGroupsList();
        sortGroups(groups);
        buildItems(); //创建分组，具体的数据排序显示逻辑
        view.refreshGroupList(dataModel, items);
    }

    private void syncDataModelFromItems() {
        //清空所有，再赋值
        dataModel.clear();
        for (GroupManagerItemBean item : items) {
            // Only group rows are read, so header rows have no effect on the rebuilt lists; group
            // types are split between the two lists as in sortGroups.
            if (item.getItemType() != 1000) {
                continue;
            }
            PortfolioGroupData groupData = item.getGroupData();
            switch (groupData.mGroupType) {
                case 1:
                case 2:
                case 3:
                    dataModel.getSelectGroups().add(groupData);
                    break;
                case 4:
                    dataModel.getFollowGroups().add(groupData);
                    break;
                default:
                    break;
            }
        }
    }
}
