/*
 * Keeps the list of portfolio groups, the group currently chosen for sorting, a saved sort
 * position for each group, and listeners that are told whenever the chosen group changes.
 * setGroups refills the list, optionally drops saved positions for groups that are gone, and may
 * fall back to the group named 全部 through setSortGroup, which notifies the listeners.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.profitloss2.v2.data.GroupData;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupSortManager {
    private GroupData sortGroup;
    private ArrayList<GroupData> groups = new ArrayList<>();
    private ArrayList<OnSortChangedListener> sortChangedListeners = new ArrayList<>();
    private HashMap<GroupData, Integer> groupPositions = new HashMap<>();
    private boolean keepSortOrder;

    public GroupData getSortGroup() {
        // If no group has been chosen, a default group with the system group id and the name 全部 is
        // created once and kept, and no listener is notified.
        if (sortGroup == null) {
            sortGroup = new GroupData();
            sortGroup.id = MyGroupsLogic.INSTANCE.getSystemtGroupId();
            sortGroup.name = "全部";
        }
        return sortGroup;
    }

    public void setSortGroup(GroupData sortGroup) {
        this.sortGroup = sortGroup;
        for (OnSortChangedListener sortChangedListener : sortChangedListeners) {
            sortChangedListener.onSortChanged();
        }
    }

    public void setSortGroupByIndex(int index) {
        // The index must be inside the current list; an out-of-range index throws before any
        // listener is notified.
        this.sortGroup = groups.get(index);
        for (OnSortChangedListener sortChangedListener : sortChangedListeners) {
            sortChangedListener.onSortChanged();
        }
    }

    /**
     * 记录组的排序位置
     */
    public void setGroupPosition(GroupData groupData, int position) {
        groupPositions.put(groupData, position);
    }

    public int getGroupPosition(GroupData groupData) {
        Integer position = groupPositions.get(groupData);
        // Unknown groups and negative saved positions both read as 0.
        return position == null || position < 0 ? 0 : position;
    }

    public void addOnSortChangedListener(OnSortChangedListener l) {
        // A listener that is already registered is not added a second time.
        if (!sortChangedListeners.contains(l)) {
            sortChangedListeners.add(l);
        }
    }

    public ArrayList<GroupData> getGroups() {
        // Returns the live list; setGroups refills this same object instead of replacing it.
        return groups;
    }

    /**
     * 设置组数据；当前选中组不在新列表中或组数不超过2个时，从备用列表中选中“全部”组
     *
     * @param groupsAppled   新的组数据
     * @param groupsFromFile 用于查找“全部”组的备用组数据
     */
    public void setGroups(ArrayList<GroupData> groupsAppled, ArrayList<GroupData> groupsFromFile) {
        groups.clear();
        groups.addAll(groupsAppled);

        // With keepSortOrder on, saved positions are kept only for groups still in the new list.
        if (keepSortOrder) {
            //更新groupPositions列表中的内容
            HashMap<GroupData, Integer> tempMap = new HashMap<>();
            for (GroupData tempGroup : groups) {
                if (groupPositions.containsKey(tempGroup)) {
                    tempMap.put(tempGroup, groupPositions.get(tempGroup));
                }
            }
            groupPositions.clear();
            groupPositions.putAll(tempMap);
        }

        // Falls back when the chosen group is missing or there are two or fewer groups, but only
        // if the backup list is not empty. The first group named 全部 in the backup list is chosen
        // and listeners are notified; if there is no such group, the choice stays unchanged.
        // groupsFromFile must not be null.
        if ((!groups.contains(sortGroup) || groups.size() <= 2) && !groupsFromFile.isEmpty()) {
            for (GroupData group : groupsFromFile) {
                if ("全部".equals(group.name)) {
                    setSortGroup(group);
                    break;
                }
            }
        }
    }

    public void setKeepSortOrder(boolean keepSortOrder) {
        this.keepSortOrder = keepSortOrder;
    }

    public interface OnSortChangedListener {
        void onSortChanged();
    }
}
