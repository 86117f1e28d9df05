/*
 * Merges pushed deal batches into an existing deal list. The numeric dealId of the first and last
 * deal of each batch decides which batch goes first and whether overlapping deals are trimmed.
 * Missing or empty lists give an id of -1. The single shared instance is created by a nested
 * holder class on first use of getInstance.
 */
package com.tencent.portfolio.graphics.pankou;

import com.tencent.foundation.utility.TPInteger;

import java.util.ArrayList;

/// 港股的成交明细

public class PankouDataHKModel {
    public static PankouDataHKModel getInstance() {
        return PankouDataHKModelHolder.instance;
    }

    // 合并推送的数据
    public MingXiData mergeData(MingXiData oldData, MingXiData pushData) {
        MingXiData resultData;

        // Delegates wholly to mergeDeals, so the result can be one of the arguments themselves
        // rather than a new object.
        resultData = mergeDeals(oldData, pushData);

        return resultData;
    }

    /**
     * Returns true when old's first id is at most new's last id; it returns false when either side
     * or its deals list is null.
     */
    public boolean canMerge(MingXiData oldData, MingXiData newData) {
        if (oldData==null || oldData.deals==null || newData==null || newData.deals==null)
            return false;

        int firstDealIdForOld = getFirstDealId(oldData);
        int lastDealIdForNew = getLastDealId(newData);
        return firstDealIdForOld <= lastDealIdForNew;
    }

    /**
     * Returns -1 for a null or empty list or for a first deal with a null dealId.
     */
    private int getFirstDealId(MingXiData data) {
        if (data==null || data.deals==null || data.deals.size()==0)
            return -1;

        EachDeal deal = data.deals.get(0);
        if (deal==null || deal.dealId==null)
            return -1;

        return TPInteger.parseStrToInteger(deal.dealId);
    }

    public int getLastDealId(MingXiData data) {
        if (data==null || data.deals==null || data.deals.size()==0)
            return -1;

        EachDeal deal = data.deals.get(data.deals.size()-1);
        if (deal==null || deal.dealId==null)
            return -1;

        return TPInteger.parseStrToInteger(deal.dealId);
    }

    // 合并推送的数据
    private MingXiData mergeDeals(MingXiData oldData, MingXiData newData) {
        // When one side or its list is null, the other argument is returned as is, without
        // copying.
        if (oldData==null || oldData.deals==null) {

            return newData;
        }

        if (newData==null || newData.deals==null) {

            return oldData;
        }

        MingXiData resultData = new MingXiData();

        int firstDealIdForOld = this.getFirstDealId(oldData);
        int lastDealIdForOld = this.getLastDealId(oldData);
        int firstDealIdForNew = this.getFirstDealId(newData);
        int lastDealIdForNew = this.getLastDealId(newData);

        // For example, with old 10..6 and new 14..12, 10 < 12 puts new first. hasGap(new, old) is
        // 12-10=2, below 3, so old is appended, giving 14..12 followed by 10..6.
        if (firstDealIdForOld < lastDealIdForNew) {
            resultData.deals.addAll(newData.deals);
            if (!hasGap(newData, oldData))
                resultData.deals.addAll(oldData.deals);
        }
        else if (firstDealIdForNew < lastDealIdForOld) {
            resultData.deals.addAll(oldData.deals);
            if (!hasGap(oldData, newData))
                resultData.deals.addAll(newData.deals);
        }
        else if (firstDealIdForOld <= firstDealIdForNew) {
            // Reached when old's first id is at most new's first and neither earlier case applied;
            // if old's last id is also at least new's last, new replaces old entirely.
            if (lastDealIdForOld >= lastDealIdForNew) { // 以新的为准
                resultData.deals.addAll(newData.deals);
            }
            else {
                // Otherwise old's deals from its start through new's last id are removed in place
                // and the rest follow new. For example, old 12..8 and new 13..10 leave old as 9,8,
                // and the result is 13..8.
                EachDeal lastDeal = newData.deals.get(newData.deals.size()-1);
                MingXiData leftData = this.removeDealsUpTo(oldData, lastDeal);
                resultData.deals.addAll(newData.deals);
                resultData.deals.addAll(leftData.deals);
            }
        }
        else {
            // Old's first id exceeds new's here; if old's last id is below new's last, old is kept
            // alone and new is dropped.
            if (lastDealIdForOld < lastDealIdForNew) {
                resultData.deals.addAll(oldData.deals);
            } else {

                // When old's last id exceeds its first, new is appended after old unless hasGap
                // finds a jump of 3 or more. Otherwise new's leading deals down to old's last id
                // are removed in place, and the rest follow old.
                if (lastDealIdForOld > firstDealIdForOld) {
                    resultData.deals.addAll(oldData.deals);
                    if (!hasGap(oldData, newData))
                        resultData.deals.addAll(newData.deals);
                } else {
                    EachDeal lastDeal = oldData.deals.get(oldData.deals.size() - 1);
                    MingXiData leftData = this.removeDealsUpTo(newData, lastDeal);
                    resultData.deals.addAll(oldData.deals);
                    resultData.deals.addAll(leftData.deals);
                }
            }
        }

        return resultData;
    }

    /**
     * Returns true when the first argument's last id minus the second's first id is 3 or more,
     * e.g. 15 and 12 give a gap, while 14 and 12 do not. A null or empty list never counts as a
     * gap.
     */
    private boolean hasGap(MingXiData oldData, MingXiData newData) {

        if (oldData==null || oldData.deals==null || oldData.deals.size()==0 || newData==null || newData.deals==null || newData.deals.size()==0) {
            return false;
        }
        EachDeal left = oldData.deals.get(oldData.deals.size()-1);
        EachDeal fisrt = newData.deals.get(0);
        int firstId = TPInteger.parseStrToInteger(fisrt.dealId);
        int leftDealId = TPInteger.parseStrToInteger(left.dealId);
        int gap = 3;
        if (leftDealId - firstId >= gap) {
            return true;
        }
        return false;
    }

    // 移除前面的明细成交数据，返回剩余的
    private MingXiData removeDealsUpTo(MingXiData srcOldsData, EachDeal destDeal) {
        // Walks from the start, collecting deals with an id above endId plus the first one equal
        // to it, and stops at the first id below it. Those deals are removed from srcOldsData's
        // own list, which is also returned, so the caller's object changes.
        ArrayList<EachDeal> removeItems = new ArrayList<EachDeal>();

        int count = srcOldsData.deals.size();
        int endId = TPInteger.parseStrToInteger(destDeal.dealId);
        // 确定要移除的项
        for (int i=0;i<count;i++) {
            EachDeal item = srcOldsData.deals.get(i);
            int currentId = TPInteger.parseStrToInteger(item.dealId);
            if (endId > currentId)
                break;
            if (endId == currentId) {
                removeItems.add(item);
                break;
            }
            else {
                removeItems.add(item);
            }
        }
        if (removeItems.size()>0) { // 移除
            srcOldsData.deals.removeAll(removeItems);
        }

        return srcOldsData;
    }

    /**
     * The JVM loads this holder only when getInstance first reads it, which builds the instance
     * once without explicit locking.
     */
    private static class PankouDataHKModelHolder {
       private static PankouDataHKModel instance = new PankouDataHKModel();
    }
}
