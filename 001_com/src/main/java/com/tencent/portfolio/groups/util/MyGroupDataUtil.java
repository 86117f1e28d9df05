/*
 * Read-only helpers over portfolio group data, reached through the single enum constant INSTANCE.
 * The type tests compare mGroupType with fixed values and return false for a null group. The other
 * helpers walk a group's mGroupItems to count starred stocks, collect or count stock codes, or
 * test membership. One helper formats the current time with a pattern taken from resources.
 */
package com.tencent.portfolio.groups.util;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.tpwidget.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public enum MyGroupDataUtil {
    INSTANCE;

    // 以下用于辅助判断组合的类型
    // 方便使用
    public boolean isFollowGroup(PortfolioGroupData group) {
        // The type value is 4 here, 1 for isSysGroup, 2 for isAutoGroup and 3 for isUserGroup; any
        // other value fails all four tests.
        if (group != null && group.mGroupType == 4) {
            return true;
        }
        return false;
    }

    public boolean isSysGroup(PortfolioGroupData group) {
        if (group != null && group.mGroupType == 1) {
            return true;
        }

        return false;
    }

    public boolean isAutoGroup(PortfolioGroupData group) {
        if (group != null && group.mGroupType == 2) {
            return true;
        }

        return false;
    }

    public boolean isUserGroup(PortfolioGroupData group) {
        if (group != null && group.mGroupType == 3) {
            return true;
        }

        return false;
    }

    /* 生成关注的组合ID列表，以|分隔 */
    public String getMyFollowGroupIDs(ArrayList<PortfolioGroupData> groups) {

        // Collects the IDs of groups whose mIsFollowGroup flag is set, in list order. It appends a
        // "|" after each ID and then cuts off the last one. IDs "a" and "b" give "a|b", and no
        // follow groups give the empty string.
        ArrayList<String> tmp = new ArrayList<>();
        String groupsJson;
        if (groups == null) return "";
        for (PortfolioGroupData group : groups) {
            if (group.mIsFollowGroup) {
                tmp.add(group.mGroupID);
            }
        }
        StringBuffer json = new StringBuffer();

        int size = tmp.size();
        for (int i = 0; i < size; i++) {
            json.append(tmp.get(i));
            json.append("|");
        }

        groupsJson = json.length() > 0 ? json.toString().substring(0, json.length() - 1) : json.toString();

        return groupsJson;
    }

    public int getGroupStockStarCount(PortfolioGroupData group) {
        int count = 0;

        // A null group or a null item list counts 0, and null items are skipped.
        if (group == null || group.mGroupItems == null) {
            return count;
        }

        for (PortfolioGroupItem item : group.mGroupItems) {
            if (item == null) continue;
            if (item.mIsStar) {
                count++;
            }
        }
        return count;
    }

    public ArrayList<String> getHKStockCodeList(PortfolioGroupData group) {
        String code;
        int marketType;
        PortfolioStockData stock;
        ArrayList<String> codes = new ArrayList<>();

        // A null group gives an empty list. A non-null group must have a non-null item list, and
        // every item must carry a stock with a code. Only codes whose market type is 2 and whose
        // stock fails isZS are kept. getHKStockCnt uses the same filter, so its count equals this
        // list's size.
        if (group != null) {
            ArrayList<PortfolioGroupItem> items = group.mGroupItems;
            int size = items.size();

            for (int i = 0; i < size; i++) {
                stock = items.get(i).mStock;
                marketType = stock.mStockCode.getMarketType();
                code = stock.mStockCode.toString(12);

                if (marketType == 2 && !stock.isZS()) {
                    codes.add(code);
                }
            }
        }
        return codes;
    }

    public ArrayList<String> getStockCodeList(PortfolioGroupData group) {
        String code;
        ArrayList<PortfolioGroupItem> items;
        ArrayList<String> codes = new ArrayList<>();

        if (group != null) {
            items = group.mGroupItems;
            // Every item's code goes in, in item order, with duplicates kept.
            int size = items.size();

            for (int i = 0; i < size; i++) {
                code = items.get(i).mStock.mStockCode.toString(12);
                codes.add(code);
            }
        }

        return codes;
    }

    public String generateLocalDateTimeStr() {
        String pattern;
        SimpleDateFormat dateFormat = null;
        Date date = new Date();

        // The pattern comes from the pull_to_refresh_time_format string resource and is applied
        // with Locale.US.
        pattern = PConfigurationCore.sApplicationContext.getResources().getString(R.string.pull_to_refresh_time_format);

        try {
            dateFormat = new SimpleDateFormat(pattern, Locale.US);
        } catch (IllegalArgumentException e) {
        }

        // An invalid pattern makes the constructor throw, leaving dateFormat null, and the method
        // then returns the empty string.
        if (dateFormat == null) {
            return "";
        } else {
            return dateFormat.format(date);
        }
    }

    public boolean isStockInGroup(String code, PortfolioGroupData group) {
        // The group's item list must be non-null, and code must be non-null when the group has
        // items. The match is made against each stock's toString(12) form.
        if (group != null && group.mGroupItems.size() > 0) {
            for (PortfolioGroupItem item : group.mGroupItems) {
                if (code.equals(item.mStock.mStockCode.toString(12))) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isStockInGroup(BaseStockData stock, PortfolioGroupData group) {
        if (stock != null && group != null) {
            if (group.mGroupItems.size() > 0) {
                for (PortfolioGroupItem item : group.mGroupItems) {
                    // Both sides are compared in their toString(12) form; a null stock or a null
                    // group gives false.
                    if (stock.mStockCode.toString(12).equals(item.mStock.mStockCode.toString(12))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public int getHKStockCnt(PortfolioGroupData group) {
        int cnt = 0;
        if (group != null) {
            PortfolioStockData stock;
            ArrayList<PortfolioGroupItem> items = group.mGroupItems;
            int size = items.size();

            for (int i = 0; i < size; i++) {
                stock = items.get(i).mStock;

                if (stock.mStockCode.getMarketType() == 2 && !stock.isZS()) {
                    cnt++;
                }
            }
        }
        return cnt;
    }
}
