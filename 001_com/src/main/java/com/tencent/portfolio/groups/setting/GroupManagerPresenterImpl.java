/*
 * Sorts the flat list of portfolio groups from MyGroupsLogic into three lists held in a
 * GroupManagerDataModel: shown groups, followed groups and hidden auto groups. It also builds a
 * matching row list of GroupManagerItemBean for a grid view. Click handlers map a row position
 * back to its group through the fixed row layout that buildItemList creates, so dataModel and
 * itemList must stay in step: each local edit changes both, or both are rebuilt by refreshList.
 * Edits go to MyGroupsLogic, and then the view is told to refresh, show a toast or open a dialog.
 * Order changes are saved by joining the shown, followed and hidden lists in that order and
 * passing them to updateGroupOrder.
 */
package com.tencent.portfolio.groups.setting;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.logic.callback.IGroupOperationCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.profitloss2.data.ProfitLossDetailsCalculationCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class GroupManagerPresenterImpl
        implements IGroupManagerPresenter {

    /**
     * Set once in the constructor; every UI result of this presenter goes through it.
     */
    IGroupManagerView view;

    private GroupManagerDataModel dataModel = new GroupManagerDataModel();
    /**
     * Rows in display order. Positions that come from the view index into this list, and
     * getGroupAt assumes the section layout built by buildItemList.
     */
    private List<GroupManagerItemBean> itemList = new ArrayList<>();

    GroupManagerPresenterImpl(IGroupManagerView view) {
        this.view = view;
    }

    @Override
    public void loadGroups() {
        classifyGroups(MyGroupsLogic.INSTANCE.getAllGroupsList());    // 第一步，从其他模块获取到组合列表，并且将其分类
        buildItemList();    // 第二步，从分类后的数据，构造RecyclerView组件需要的数据列表
        // The first load uses showGroups; later reloads go through refreshList, which calls
        // refreshGroups instead.
        view.showGroups(dataModel, itemList);
    }

    /*
     * item的点击事件
     * position 触发点击事件的item的位置
     */
    @Override
    public void onItemClick(int position) {
        // Clicks outside the current row list are ignored.
        if (position < 0 || position >= itemList.size()) {
            return;
        }
        PortfolioGroupData group = getGroupAt(position);
        GroupManagerItemBean item = itemList.get(position);
        // Title rows and the add tile have no group, so getGroupAt returns null for them and the
        // click is dropped.
        if (group == null || item == null) {
            return;
        }

        QLog.de("GroupManagerPresenterIm", "点击item的位置为: " + position);

        // A plain row click only ever leads to rename handling, and the outcome depends on the
        // group type.
        handleRename(position, item, group);
    }

    /*
     * item下icon的点击事件
     * position 要触发操作的item的位置
     */
    @Override
    public void onItemIconClick(int position) {
        if (position < 0 || position >= itemList.size()) {
            return;
        }
        PortfolioGroupData group = getGroupAt(position);
        GroupManagerItemBean item = itemList.get(position);
        if (group == null || item == null) {
            return;
        }
        QLog.de("GroupManagerPresenterIm", "点击icon的位置为: " + position);

        if (item.isParticipateSort()) {    // 这一块的item，目前是“用户分组”和“自动分组”两个种类的记录
            if (group.mGroupType == 3) {    // “用户分组”
                confirmDeleteUserGroup(group);
            } else if (group.mGroupType == 2) {    // “自动分组”
                // Shown rows sit at positions 1 to S, where S is the number of shown groups. A
                // position at or below S therefore means the auto group is currently shown and the
                // tap hides it; a higher position is in the hidden block and the tap shows it.
                if (position <= dataModel.getSelectGroups().size()) {
                    hideAutoGroupItem(position, item, group);
                } else {
                    showAutoGroupItem(position, item, group);
                }
            }
        } else {    // “关注的分组”
            if (group.mGroupType == 4) {
                confirmUnfollow(group);
            }
        }
    }

    /*
     * 为“新建分组”按钮添加点击事件
     * position 要实现新建的item的位置
     */
    @Override
    public void onAddGroupClick(int position) {
        showAddGroupAction(position);
    }

    /*
     * 取消关注的分组
     * group 要取消关注的分组
     */
    @Override
    public void unfollowGroup(PortfolioGroupData group) {
        // Unfollowing reuses deleteGroup with deleteStocks set to false; on success the whole list
        // is rebuilt from MyGroupsLogic.
        if (MyGroupsLogic.INSTANCE.deleteGroup(group, false)) {
            refreshList();
        } else {
            view.showToast("取消关注分组操作失败");
        }
    }

    /*
     * 新增分组，设置分组名称后“完成”的点击事件
     * moduleName 输入框中输入的分组的名称
     */
    @Override
    public void addGroup(String moduleName) {
        // The result arrives through the callback, so the refresh, toast and report happen only
        // after MyGroupsLogic reports success.
        MyGroupsLogic.INSTANCE.addGroup(moduleName, new IGroupOperationCallBack() {
            @Override
            public void onOperationSuccess() {
                refreshList();
                view.showToast("创建分组成功");
                CBossReporter.reportTickInfo("portfolio_manage_add");
            }

            @Override
            public void onOperationError(String errtips) {
                view.showToast(errtips);
            }
        });
    }

    /*
     * 分组重命名
     * newGroupName 分组命名的新的名称
     * group 当前重新命名的分组
     */
    @Override
    public void renameGroup(String newGroupName, PortfolioGroupData group) {
        // The duplicate-name check runs before the rename, so a clash shows a toast and nothing
        // changes.
        if (MyGroupsLogic.INSTANCE.isGroupNameExits(newGroupName)) {
            view.showToast("命名重复，请重新输入");
        } else {
            if (MyGroupsLogic.INSTANCE.renameGroup(group, newGroupName)) {
                refreshList();
            } else {
                view.showToast("重命名操作失败");
            }
        }

    }

    /*
     * 分组管理界面拖拽滑动事件开始
     */
    @Override
    public void onDragStart() {
        QLog.de("GroupManagerPresenterIm", "分组管理界面拖拽滑动事件开始");
    }

    /*
     * 分组管理界面拖拽滑动事件结束
     * currentItemList 当前的列表，以List<GroupManagerItemBean>方式传入
     */
    @Override
    public void onDragEnd(List<GroupManagerItemBean> currentItemList) {
        QLog.de("GroupManagerPresenterIm", "分组管理界面拖拽滑动事件结束");
        // The view hands over its list in dragged order, and it replaces itemList so that later
        // position lookups match the screen.
        itemList = currentItemList;    // 拖拽结束后，更新数据列表
        view.hideDragState();
        // dataModel is refilled from the new row order, so the shown list now reflects the drag.
        rebuildGroupsFromItems();    // 重组分类组合数据
        ArrayList<PortfolioGroupData> resultList = new ArrayList<>();
        resultList.addAll(dataModel.getSelectGroups());
        resultList.addAll(dataModel.getFollowGroups());
        resultList.addAll(dataModel.getHiddenAutoGroups());
        // The saved order is shown, then followed, then hidden groups, the same as in the hide and
        // show paths.
        MyGroupsLogic.INSTANCE.updateGroupOrder(resultList, true, false);
        CBossReporter.reportTickInfo("portfolio_manage_drag");
    }

    /*
     * 删除当前的分组(deleteStocks为是否同时删除分组中的全部组合)
     */
    @Override
    public void deleteGroup(PortfolioGroupData group, boolean deleteStocks) {
        // The report is sent before deciding whether a second confirmation is needed, so it goes
        // out even when the user later cancels.
        if (deleteStocks) {
            CBossReporter.reportTickInfo("portfolio_manage_delete");
        } else {
            CBossReporter.reportTickInfo("portfolio_manage_keep");
        }
        // Groups with profit-loss records go to showDeleteConfirm with a warning text and are not
        // deleted here; all other groups are deleted at once.
        if (group.mHasYingkui) {
            QLog.de("GroupManagerPresenterIm", "当前分组存在盈亏记录，需要弹窗二次确认");
            String tips = buildProfitLossWarning(group);
            view.showDeleteConfirm(group, tips, deleteStocks);
        } else {
            QLog.de("GroupManagerPresenterIm", "当前分组无盈亏记录，可以直接删除该分组");
            if (MyGroupsLogic.INSTANCE.deleteGroup(group, deleteStocks)) {
                refreshList();
                view.showToast("删除分组成功");
            } else {
                view.showToast("删除分组失败");
            }
        }
    }

    /*
     * 如果当前分组下有收益，则需要二次确认
     */
    @Override
    public void confirmDeleteGroup(PortfolioGroupData group, boolean deleteStocks) {
        CBossReporter.reportTickInfo("portfolio_manage_delete_success");
        // No profit-loss check is made here; the delete runs straight away with the deleteStocks
        // choice passed in.
        if (MyGroupsLogic.INSTANCE.deleteGroup(group, deleteStocks)) {
            refreshList();
            view.showToast("删除分组成功");
        } else {
            view.showToast("删除分组失败");
        }
    }

    private void classifyGroups(ArrayList<PortfolioGroupData> list) {
        // A null or empty source list leaves dataModel unchanged, so the previous classification
        // stays in place.
        if (list != null && list.size() > 0) {
            dataModel.clear();
            for (PortfolioGroupData group : list) {
                // Null entries and negative types are skipped.
                if (group == null || group.mGroupType < 0) {
                    continue;
                }
                // Types 1 and 3 always go to the shown list. Type 2 follows its mGroupDisplay
                // flag, type 4 goes to the followed list, and any other type is dropped.
                switch (group.mGroupType) {
                    case 1:
                    case 3:
                        dataModel.getSelectGroups().add(group);
                        break;
                    case 2:
                        if (group.mGroupDisplay) {
                            dataModel.getSelectGroups().add(group);
                        } else {
                            dataModel.getHiddenAutoGroups().add(group);
                        }
                        break;
                    case 4:
                        dataModel.getFollowGroups().add(group);
                        break;
                    default:
                        break;
                }
            }
            // Only hidden auto groups are sorted, ascending by mAutoOrder; the other two lists
            // keep the source order.
            Collections.sort(dataModel.getHiddenAutoGroups(), new AutoListComparator());
        }
    }

    /**
     * Row layout, with S shown and F followed groups: 0 is the header, 1 to S are the shown
     * groups, S+1 is the add tile, S+2 is the followed title, S+3 to S+2+F are the followed
     * groups, S+3+F is the auto title, and the hidden auto groups come after it. getGroupAt,
     * hideAutoGroupItem and showAutoGroupItem all rely on these offsets.
     */
    private void buildItemList() {
        itemList.clear();
        GroupManagerItemBean header = new GroupManagerItemBean();
        header.setItemLayoutId(R.layout.layout_group_management_title_item);
        // Title rows take span 3 and type 1001. Group rows take type 1000, the only type that
        // rebuildGroupsFromItems reads back.
        header.setItemSpanSize(3);
        header.setItemType(1001);
        itemList.add(header);

        for (PortfolioGroupData group : dataModel.getSelectGroups()) {
            GroupManagerItemBean item = new GroupManagerItemBean(group, 1,
                    R.layout.layout_group_manager_normal_item, true, 1000);
            itemList.add(item);
        }

        GroupManagerItemBean newGroup = new GroupManagerItemBean();
        newGroup.setItemLayoutId(R.layout.layout_group_manager_normal_item_add_group);
        newGroup.setItemSpanSize(1);
        newGroup.setItemType(1002);
        itemList.add(newGroup);

        GroupManagerItemBean guanzhuGroup = new GroupManagerItemBean();
        guanzhuGroup.setItemLayoutId(R.layout.layout_group_manager_normal_item_title_myfollow);
        guanzhuGroup.setItemSpanSize(3);
        guanzhuGroup.setItemType(1001);
        itemList.add(guanzhuGroup);

        List<GroupManagerItemBean> guanzhuList = new ArrayList<>();
        for (PortfolioGroupData group : dataModel.getFollowGroups()) {
            // Followed rows pass false as the fourth argument, where shown and hidden rows pass
            // true.
            GroupManagerItemBean item = new GroupManagerItemBean(group, 1,
                    R.layout.layout_group_manager_normal_item, false, 1000);
            guanzhuList.add(item);
        }
        itemList.addAll(guanzhuList);

        GroupManagerItemBean autoGroup = new GroupManagerItemBean();
        autoGroup.setItemLayoutId(R.layout.layout_group_manager_setting_title_auto);
        autoGroup.setItemSpanSize(3);
        autoGroup.setItemType(1001);
        itemList.add(autoGroup);

        List<GroupManagerItemBean> autoList = new ArrayList<>();
        for (PortfolioGroupData group : dataModel.getHiddenAutoGroups()) {
            GroupManagerItemBean item = new GroupManagerItemBean(group, 1,
                    R.layout.layout_group_manager_normal_item, true, 1000);
            autoList.add(item);
        }
        itemList.addAll(autoList);

    }

    /**
     * Inverts the buildItemList layout. Example with S=2 and F=1: insertEnd=3, autoStart=4 and
     * autoEnd=6. Position 5 maps to followed index 5-4-1=0 and position 7 to hidden index 7-6-1=0,
     * while positions 0, 3, 4 and 6 return null.
     */
    private PortfolioGroupData getGroupAt(int position) {
        int insertStart = 1;
        int insertEnd = dataModel.getSelectGroups().size() + insertStart;
        int autoStart = insertEnd + 1;
        int autoEnd = autoStart + 1 + dataModel.getFollowGroups().size();

        PortfolioGroupData group = null;
        // An index past the end of a list is caught and yields null, the same as a row with no
        // group.
        try {
            if (position > 0 && position < insertEnd) {
                group = dataModel.getSelectGroups().get(position + 0 - 1);
            } else if (position > autoStart && position < autoEnd) {
                group = dataModel.getFollowGroups().get(position - autoStart - 1);
            } else if (position > autoEnd) {
                group = dataModel.getHiddenAutoGroups().get(position - autoEnd - 1);
            }
        } catch (IndexOutOfBoundsException ignored) {
        }
        return group;
    }

    /**
     * Only user groups (type 3) open the rename dialog. A hidden auto group is shown instead, and
     * the other types only get a toast.
     */
    private void handleRename(int position, GroupManagerItemBean item, PortfolioGroupData group) {
        switch (group.mGroupType) {
            case 1:
                QLog.de("GroupManagerPresenterIm", "系统分组不可以重命名");
                view.showToast("系统分组不可以重命名");
                break;
            case 3:// 当前分组为用户分组，则响应点击重命名的逻辑
                QLog.de("GroupManagerPresenterIm", "对分组" + group.mGroupName + "进行分组重命名");
                view.showRenameDialog(group);
                break;
            case 2:// 当前分组为自动分组
                if (dataModel.getHiddenAutoGroups().contains(group)) {
                    QLog.de("GroupManagerPresenterIm", "自动分组" + group.mGroupName + "处于隐藏状态，不可以重命名，触发显示的逻辑");
                    showAutoGroupItem(position, item, group);
                } else {
                    QLog.de("GroupManagerPresenterIm", "对分组" + group.mGroupName + "进行分组重命名");
                    view.showToast("自动分组不可以重命名");
                }
                break;
            case 4:// 关注的分组不可以重命名
                QLog.de("GroupManagerPresenterIm", "点击分组" + group.mGroupName + "，属于关注分组，toast提示不可以重命名");
                view.showToast("关注的分组不可以重命名");
                break;
            default:
                break;
        }
    }

    private void showAddGroupAction(int position) {
        QLog.de("GroupManagerPresenterIm", "点击分组" + position + "，触发新建分组的操作");
        view.showNewGroupDialog();
    }

    private void confirmDeleteUserGroup(PortfolioGroupData group) {
        QLog.de("GroupManagerPresenterIm", "点击的是“用户分组”，触发删除的操作逻辑 ");
        String tips = "确认删除该分组及分组内所有股票？";
        // A share group id longer than two characters selects the shared-group wording.
        if (group.mGroupShareGroupId != null && group.mGroupShareGroupId.length() > 2) {
            tips = "确认删除该共享分组及分组内所有股票？";
        }
        view.showDeleteGroupConfirm(group, tips);
    }

    /**
     * The view gets the old and new positions and the row count before itemList changes, so it
     * sees the state before the move.
     */
    private void hideAutoGroupItem(int position, GroupManagerItemBean item, PortfolioGroupData group) {
        QLog.de("GroupManagerPresenterIm", "点击的是“自动分组”，触发的隐藏分组的逻辑");
        int targetIndex = findHiddenInsertIndex(group);
        // Computed before the row is removed. Removing a shown row shifts the hidden block left by
        // one, so F+3+S+targetIndex is the new slot. Example with S=2, F=1 and no hidden groups:
        // the target is 6, which is the end of the list once one of its seven rows is removed.
        int toLayerPosition = dataModel.getFollowGroups().size() + 3 + dataModel.getSelectGroups().size() + targetIndex;
        int count = itemList != null ? itemList.size() : 0;
        view.notifyAutoGroupHidden(position, toLayerPosition, count);

        itemList.remove(item);
        itemList.add(toLayerPosition, item);
        // The flag must change so that a later rebuildGroupsFromItems or classifyGroups puts the
        // group in the hidden list.
        group.mGroupDisplay = false;
        dataModel.getHiddenAutoGroups().add(targetIndex, group);
        dataModel.getSelectGroups().remove(group);

        MyGroupsLogic.INSTANCE.hideAutoGroup(group);

        ArrayList<PortfolioGroupData> allGroups = new ArrayList<>();
        allGroups.addAll(dataModel.getSelectGroups());
        allGroups.addAll(dataModel.getFollowGroups());
        allGroups.addAll(dataModel.getHiddenAutoGroups());

        MyGroupsLogic.INSTANCE.updateGroupOrder(allGroups, true, false);
    }

    /**
     * Returns the index of the first hidden group whose mAutoOrder is not below this group's,
     * which keeps the hidden list in the order that AutoListComparator gives. Example: hidden
     * orders 1, 4 and 7 with a group of order 5 give 2.
     */
    private int findHiddenInsertIndex(PortfolioGroupData group) {
        int result = 0;
        for (PortfolioGroupData hiddenGroup : dataModel.getHiddenAutoGroups()) {
            if (group.mAutoOrder <= hiddenGroup.mAutoOrder)
                break;
            result++;
        }
        return result;
    }

    private void showAutoGroupItem(int position, GroupManagerItemBean item, PortfolioGroupData group) {
        QLog.de("GroupManagerPresenterIm", "点击的是“自动分组”，触发的显示分组的逻辑");
        // The shown block ends at row S, so inserting at S+1 puts the group last among the shown
        // rows, just before the add tile. The row came from after that tile, so removing it first
        // does not shift S+1.
        int toLayerPosition = dataModel.getSelectGroups().size();
        int count = itemList != null ? itemList.size() : 0;
        view.notifyAutoGroupMoved(position, count);

        itemList.remove(item);
        itemList.add(toLayerPosition + 1, item);
        group.mGroupDisplay = true;
        dataModel.getHiddenAutoGroups().remove(group);
        // Added at index S, which matches its new row.
        dataModel.getSelectGroups().add(toLayerPosition, group);

        MyGroupsLogic.INSTANCE.showAutoGroup(group);

        ArrayList<PortfolioGroupData> allGroups = new ArrayList<>();
        allGroups.addAll(dataModel.getSelectGroups());
        allGroups.addAll(dataModel.getFollowGroups());
        allGroups.addAll(dataModel.getHiddenAutoGroups());

        MyGroupsLogic.INSTANCE.updateGroupOrder(allGroups, true, false);
    }

    private void confirmUnfollow(PortfolioGroupData group) {
        QLog.de("GroupManagerPresenterIm", "点击的是关注组合:" + group.mGroupName + ",可以进行取消关注操作");
        String msg = "确定取消关注？";
        view.showUnfollowConfirm(group, msg);
    }

    /**
     * Throws away local list edits and rebuilds both lists from MyGroupsLogic, then calls
     * refreshGroups rather than showGroups.
     */
    final void refreshList() {
        classifyGroups(MyGroupsLogic.INSTANCE.getAllGroupsList());
        buildItemList();
        view.refreshGroups(dataModel, itemList);
    }

    /**
     * Refills the three lists from itemList in its current order, using the same type rules as
     * classifyGroups. Only rows of type 1000 are read, and each one must carry group data. Hidden
     * auto groups are not re-sorted, so they keep the row order.
     */
    private void rebuildGroupsFromItems() {
        dataModel.clear();

        for (GroupManagerItemBean item : itemList) {
            switch (item.getItemType()) {
                case 1000:
                    PortfolioGroupData group = item.getGroupData();
                    switch (group.mGroupType) {
                        case 1:
                        case 3:
                            dataModel.getSelectGroups().add(group);
                            break;
                        case 2:
                            if (group.mGroupDisplay) {
                                dataModel.getSelectGroups().add(group);
                            } else {
                                dataModel.getHiddenAutoGroups().add(group);
                            }
                            break;
                        case 4:
                            dataModel.getFollowGroups().add(group);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the text for the second confirmation. It uses the generic text when no stock names
     * come back and a single-stock text for one name. For two or more names it shows the first two
     * and the total, so names A, B and C give "A,B" with a count of 3.
     */
    private String buildProfitLossWarning(PortfolioGroupData group) {
        String warning = "存在盈亏笔记，继续删除会同步删除盈亏数据";
        ArrayList<String> stocks = ProfitLossDetailsCalculationCenter.getInstance().getGroupStockNames(group);
        if (stocks == null || stocks.size() == 0) {
        } else if (stocks.size() == 1) {
            warning = "股票存在盈亏笔记，继续删除会同步删除盈亏数据";
        } else {
            int count = stocks.size();
            try {
                warning = stocks.get(0) + "," + stocks.get(1) + "等" + count + "只股票存在盈亏笔记，继续删除会同步删除盈亏数据";
            } catch (IndexOutOfBoundsException ignored) {
            }
        }
        return warning;
    }

    /*
     * 对自动分组进行排序
     */
    private static class AutoListComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            // This is a raw Comparator, so both arguments are cast, and any element that is not
            // PortfolioGroupData throws ClassCastException.
            PortfolioGroupData data1 = (PortfolioGroupData) o1;
            PortfolioGroupData data2 = (PortfolioGroupData) o2;
            return compareByAutoOrder(data1, data2);
        }

        /**
         * Sorts ascending by mAutoOrder. Equal orders return 0, and Collections.sort is stable, so
         * ties keep their source order.
         */
        public int compareByAutoOrder(PortfolioGroupData data1, PortfolioGroupData data2) {
            if (data1.mAutoOrder > data2.mAutoOrder) {
                return 1;
            } else if (data1.mAutoOrder < data2.mAutoOrder) {
                return -1;
            }
            return 0;
        }
    }

}
