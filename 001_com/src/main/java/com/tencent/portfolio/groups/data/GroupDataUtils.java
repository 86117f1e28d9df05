/*
 * Lookups over the list of portfolio groups. Each no-argument method reads
 * GroupsDataModel.INSTANCE's original list and passes it to a sibling that takes the list as a
 * parameter and does the work. Methods that return a group return its clone() rather than the list
 * element itself.
 */
package com.tencent.portfolio.groups.data;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

/**
 * 分组相关信息（数据源为 {@link GroupsDataModel#getOriginalPortfolioGroupsList()}）
 */
public class GroupDataUtils {
    // region 查找默认展示的分组
    public static PortfolioGroupData getDefaultDisplayGroup() {
        return findDefaultDisplayGroup(GroupsDataModel.INSTANCE.getOriginalPortfolioGroupsList());
    }

    /**
     * Picks the first group with mGroupDisplay set, else the first element; a null or empty list
     * gives null. Example: [A hidden, B shown] gives B's clone, and [A hidden] gives A's clone.
     */
    public static PortfolioGroupData findDefaultDisplayGroup(ArrayList<PortfolioGroupData> groups) {
        if (groups != null && groups.size() > 0) {
            for (PortfolioGroupData group : groups) {
                if (group.mGroupDisplay) {
                    return group.clone();
                }
            }

            PortfolioGroupData data = groups.get(0);
            if (data != null) {
                return data.clone();
            }
        }
        return null;
    }
    // endregion

    // region 获得类型为 1 的分组的组 id
    public static String getNormalGroupId() {
        return findNormalGroupId(GroupsDataModel.INSTANCE.getOriginalPortfolioGroupsList());
    }

    public static String findNormalGroupId(ArrayList<PortfolioGroupData> groups) {
        // The list must not be null; null elements are skipped, and the id of the first type-1
        // group is returned.
        for (PortfolioGroupData group : groups) {
            if (group != null && group.mGroupType == 1) {
                return group.mGroupID;
            }
        }
        return null;
    }
    // endregion

    // region 获得展示的分组
    public static ArrayList<PortfolioGroupData> getDisplayedGroups() {
        return filterDisplayedGroups(GroupsDataModel.INSTANCE.getOriginalPortfolioGroupsList());
    }

    public static ArrayList<PortfolioGroupData> filterDisplayedGroups(ArrayList<PortfolioGroupData> groups) {
        // Always returns a new list, empty when nothing is displayed and in the input order; the
        // input list must not be null.
        ArrayList<PortfolioGroupData> displayedGroups = new ArrayList<>();
        for (PortfolioGroupData group : groups) {
            if (group != null && group.mGroupDisplay) {
                displayedGroups.add(group.clone());
            }
        }
        return displayedGroups;
    }
    // endregion

    // region 是否包含指定组 id
    public static boolean hasGroupId(String groupId) {
        return containsGroupId(groupId, GroupsDataModel.INSTANCE.getOriginalPortfolioGroupsList());
    }

    public static boolean containsGroupId(String groupId, ArrayList<PortfolioGroupData> groups) {
        if (groups != null) {
            for (int index = 0, size = groups.size(); index < size; index++) {
                // groupId is the argument of equals, so a null groupId gives false; each element
                // and its mGroupID must be non-null.
                if (groups.get(index).mGroupID.equals(groupId)) {
                    return true;
                }
            }
        }
        return false;
    }
    // endregion

    // region 寻找自选股票对应的组 id
    public static String getGroupIdForStock(BaseStockData stockData) {
        return findGroupIdForStock(stockData, GroupsDataModel.INSTANCE.getOriginalPortfolioGroupsList());
    }

    public static String findGroupIdForStock(BaseStockData stockData, ArrayList<PortfolioGroupData> groups) {
        // Only type-2 groups are checked, in list order, and the first whose mAutoTag matches the
        // stock's market wins. Example: an HS-market fund with isFtCN false fails the "hs" test
        // because of !isFund and matches a "jj" group instead, while an isFtCN stock matches "hs"
        // whatever its market.
        for (PortfolioGroupData group : groups) {
            if (group != null && group.mGroupType == 2) {
                if ("hk".equals(group.mAutoTag) && stockData.isHKMarket()) {
                    return group.mGroupID;
                } else if ("hs".equals(group.mAutoTag) && ((stockData.isHSMarket() && !stockData.isPT() && !stockData.isFund()) || stockData.isFtCN())) {
                    return group.mGroupID;
                } else if ("us".equals(group.mAutoTag) && stockData.isUSMarket()) {
                    return group.mGroupID;
                } else if ("jj".equals(group.mAutoTag) && stockData.isFund()) {
                    return group.mGroupID;
                }
            }
        }
        return null;
    }
    // endregion

    // region 获得类型为 1 的分组
    public static PortfolioGroupData getNormalGroup() {
        return findNormalGroup(GroupsDataModel.INSTANCE.getOriginalPortfolioGroupsList());
    }

    public static PortfolioGroupData findNormalGroup(ArrayList<PortfolioGroupData> groups) {
        // Unlike findNormalGroupId, null elements are not skipped here.
        for (PortfolioGroupData group : groups) {
            if (group.mGroupType == 1) {
                return group.clone();
            }
        }
        return null;
    }
    // endregion

    // region 获得类型为 1 的分组的自选内容数量
    public static int getNormalGroupItemCount() {
        return countNormalGroupItems(GroupsDataModel.INSTANCE.getOriginalPortfolioGroupsList());
    }

    public static int countNormalGroupItems(ArrayList<PortfolioGroupData> groups) {
        // Counts only the first type-1 group's items, giving 0 when no type-1 group exists; that
        // group's mGroupItems must be non-null.
        for (PortfolioGroupData group : groups) {
            if (group.mGroupType == 1) {
                return group.mGroupItems.size();
            }
        }
        return 0;
    }
    // endregion

    public static PortfolioGroupData createAllGroup() {
        // Builds a new group on every call and does not add it to GroupsDataModel.
        PortfolioGroupData localAllGroups = new PortfolioGroupData();
        localAllGroups.mGroupID = "10000";
        localAllGroups.mGroupName = "全部";
        localAllGroups.mGroupType = 1;
        localAllGroups.mGroupDisplay = true;
        return localAllGroups;
    }
}
