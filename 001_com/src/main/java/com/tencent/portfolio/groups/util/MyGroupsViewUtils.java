/*
 * Static helpers for the group page. They compare group lists before and after an edit, find the
 * default group, start the free-add operation task and create the open-account view helper. Both
 * comparisons walk the two lists in parallel by index and need matching id and name at each
 * position; no state is shared between calls.
 */
package com.tencent.portfolio.groups.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent;
import com.tencent.portfolio.awardtask.OperationTaskManager;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.operation.openaccount.GroupOpenAccount;

import java.util.ArrayList;

/**
 * 刷新自选股页面自选股列表的工具类
 */

public class MyGroupsViewUtils {

    /**
     * @param groupsdataSource 分组数据
     * @return 返回Default组的数据
     */
    public static PortfolioGroupData findDefaultGroup(ArrayList<PortfolioGroupData> groupsdataSource) {
        // Null or empty input returns null, as does a list with no group of type 1; if several
        // match, the first one wins.
        if (groupsdataSource != null && !groupsdataSource.isEmpty()) {
            for (PortfolioGroupData groupData : groupsdataSource) {
                // 组类型1为默认分组
                if (groupData.mGroupType == 1) {
                    return groupData;
                }
            }
        }
        return null;
    }

    /**
     * @param temp 修改前的组数据
     * @param dest 修改后的组数据
     * @return 返回自选有添加过股票分组id list
     */
    public static ArrayList<String> getGroupIdsWithAddedItem(ArrayList<PortfolioGroupData> temp, ArrayList<PortfolioGroupData> dest) {
        // A null old list, a size mismatch, a null entry, or an id or name mismatch yields null
        // rather than an empty list, so callers must tell "not comparable" apart from "nothing
        // added".
        if (temp == null) {
            return null;
        }
        if (temp.size() != dest.size()) {
            return null;
        }
        ArrayList<String> addedItemGroupIdList = new ArrayList<>();
        for (int i = 0, size = temp.size(); i < size; i++) {
            PortfolioGroupData destGroup = dest.get(i);
            PortfolioGroupData tempGroup = temp.get(i);
            if (destGroup == null || tempGroup == null) {
                return null;
            }

            if (!destGroup.mGroupID.equals(tempGroup.mGroupID)) {
                return null;
            }

            if (!destGroup.mGroupName.equals(tempGroup.mGroupName)) {
                return null;
            }

            // Counts only growth by exactly one item: a group going from 4 to 5 items is listed,
            // but 4 to 6 or 5 to 4 is not.
            if (destGroup.mGroupItems.size() == tempGroup.mGroupItems.size() + 1) {
                addedItemGroupIdList.add(destGroup.mGroupID);
            }
        }
        return addedItemGroupIdList;
    }


    /**
     * @param temp 修改前的数据
     * @param dest 修改后的数据
     * @return 自选分组信息是否有发生变化
     */
    public static boolean hasGroupChanges(ArrayList<PortfolioGroupData> temp, ArrayList<PortfolioGroupData> dest) {
        // A null old list reports no change, while any difference in group count, id, name or item
        // count at the same index reports one.
        if (temp == null) {
            return false;
        }
        if (temp.size() != dest.size()) {
            return true;
        }

        for (int i = 0, size = temp.size(); i < size; i++) {
            PortfolioGroupData destGroup = dest.get(i);
            PortfolioGroupData tempGroup = temp.get(i);
            if (destGroup == null || tempGroup == null) {
                // A null entry stops the scan, so the result is false unless an earlier index
                // already differed.
                break;
            }

            if (!destGroup.mGroupID.equals(tempGroup.mGroupID)) {
                return true;
            }

            if (!destGroup.mGroupName.equals(tempGroup.mGroupName)) {
                return true;
            }

            if (destGroup.mGroupItems.size() != tempGroup.mGroupItems.size()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过跳转activity的intent来处理免费添加股票的任务
     * @param activity
     * @param intent
     * @param viewGroup
     */
    public static void triggerFreeAddTask(Activity activity, Intent intent, ViewGroup viewGroup) {
        // intent is read before the other null checks, so it must not be null.
        Bundle bundle = intent.getExtras();
        if (activity != null && viewGroup != null && bundle != null && bundle.getString("act_tid") != null
                && "46".equals(bundle.getString("act_tid"))) {
            GroupsInfoComponent groupsInfoComponent = MDMG.getComponent(GroupsInfoComponent.class);
            // The task refresh runs only when act_tid equals "46" and getSystemGroupSize is above
            // zero.
            if (groupsInfoComponent.getSystemGroupSize() > 0) {
                OperationTaskManager.getInstance().refreshTask("selfStockFreeAdd", activity, viewGroup);
            }
        }
    }

    public static GroupOpenAccount createGroupOpenAccount(ViewGroup parentView) {
        if (parentView == null) {
            return null;
        }
        GroupOpenAccount mGroupOpenAccount = new GroupOpenAccount();
        mGroupOpenAccount.setContainer(parentView);
        mGroupOpenAccount.attachListener();
        return mGroupOpenAccount;
    }
}
