/*
 * Holds one tab's recommended stocks, the stocks already shown, and the user's per-symbol
 * selection choices. The manager feeds server results into mergeRecommendStocks, which uses the
 * cache to prefer unseen stocks and keeps at most six. cacheRecommendStocks records the current
 * six into that cache. The selection methods store explicit choices, and unrecorded stocks count
 * as selected.
 */
package com.tencent.portfolio.groups.stare.btest;

import android.text.TextUtils;

import com.tencent.portfolio.groups.recommend.json.RecommendStock;

import java.util.ArrayList;
import java.util.List;

public class GroupEmptyRecommendModel {

    private GroupEmptyRecommendManager manager;

    /**
     * Explicit per-symbol choices; lookups use indexOf, so matching depends on
     * RecommendStockSelectedStatus.equals.
     */
    private ArrayList<RecommendStockSelectedStatus> selectedStatuses = new ArrayList<>();

    /**
     * The currently shown stocks, at most six after a merge.
     */
    private ArrayList<RecommendStock> recommendStocks = new ArrayList<>();

    /**
     * Stocks shown before, matched by symbol; merges use it to push already seen stocks out.
     */
    private ArrayList<RecommendStock> cachedStocks = new ArrayList<>();

    public GroupEmptyRecommendModel(GroupEmptyRecommendManager manager) {
        this.manager = manager;
    }

    public ArrayList<RecommendStock> getRecommendStocks() {
        return recommendStocks;
    }

    // Remembers the stocks already shown so later results can prefer new ones.
    public void cacheRecommendStocks() {
        // Once the cache holds more than 30 entries it is emptied before adding, e.g. 31 cached
        // entries become just the current shown stocks.
        if (cachedStocks.size() > 30) {
            cachedStocks.clear();
        }
        for (RecommendStock recommendStock : recommendStocks) {
            boolean find = false;
            for (RecommendStock cache : cachedStocks) {
                // Cache entries with an empty symbol never match, so the same stock is never added
                // twice by symbol.
                if (!TextUtils.isEmpty(cache.symbol) && cache.symbol.equals(recommendStock.symbol)) {
                    find = true;
                }
            }
            if (!find) {
                cachedStocks.add(recommendStock);
            }
        }
    }

    // Drops already shown stocks as far as six remain, then keeps at most six.
    protected void mergeRecommendStocks(List<RecommendStock> list) {

        // temp collects incoming stocks whose symbol was already shown, in the order of the list.
        List<RecommendStock> temp = new ArrayList<>();
        for (RecommendStock recommendStock : list) {
            boolean find = false;
            for (int j = cachedStocks.size() - 1; j >= 0; j--) {
                RecommendStock cache = cachedStocks.get(j);
                if (!TextUtils.isEmpty(cache.symbol) && cache.symbol.equals(recommendStock.symbol)) {
                    find = true;
                }
            }
            if (find) {
                temp.add(recommendStock);
            }
        }
        // Example: with 10 incoming and 7 cached, 3 are fresh; 10 - 6 = 4 is below 7, so the first
        // 4 cached stocks are removed, leaving 3 fresh and 3 cached stocks.
        if (!temp.isEmpty() && list.size() > 6) {
            if (list.size() - temp.size() >= 6) {
                // These removals change the caller's list itself, not a copy.
                list.removeAll(temp);
            } else if (list.size() - temp.size() > 0
                    && list.size() - temp.size() + temp.size() - 6 > 0 && list.size() - temp.size() + temp.size() - 6 < temp.size()) {
                list.removeAll(temp.subList(0, list.size() - temp.size() + temp.size() - 6));
            } else {
                // This branch is reached when every incoming stock was already shown; the cache
                // resets and the list is kept as is.
                cachedStocks.clear();
            }

        }

        // An empty list keeps the previously shown stocks.
        if (list.size() > 0) {
            if (recommendStocks.size() == 0) {
                recommendStocks.addAll(list.size() > 6 ? list.subList(0, 6) : list);
            } else {
                recommendStocks.clear();
                recommendStocks.addAll(list.size() > 6 ? list.subList(0, 6) : list);
            }
        }
    }

    public void setStockSelected(RecommendStock recommendStock, boolean isSelected) {
        RecommendStockSelectedStatus selectedStatus = new RecommendStockSelectedStatus();
        selectedStatus.symbol = recommendStock.symbol;
        selectedStatus.selected = isSelected;
        int index = selectedStatuses.indexOf(selectedStatus);
        if (index < 0) {
            selectedStatuses.add(selectedStatus);
        } else {
            selectedStatuses.get(index).selected = isSelected;
        }
    }

    public boolean isStockSelected(RecommendStock recommendStock) {
        if (selectedStatuses.isEmpty()) {
            return true;
        }
        RecommendStockSelectedStatus selectedStatus = new RecommendStockSelectedStatus();
        selectedStatus.symbol = recommendStock.symbol;
        int index = selectedStatuses.indexOf(selectedStatus);
        if (index < 0) {
            return true;
        }
        RecommendStockSelectedStatus status = selectedStatuses.get(index);
        return status.selected;
    }

    /**
     * The manager refreshes the fragment only when something was actually cleared.
     */
    public void resetSelectedStatus() {
        if (selectedStatuses.isEmpty()) {
            return;
        }
        selectedStatuses.clear();
        if (manager != null)
            manager.notifyRecommendChanged();
    }

    public void clearSelectedStatus() {
        if (selectedStatuses.isEmpty()) {
            return;
        }
        selectedStatuses.clear();
    }

    /**
     * Keeps only the choices whose status equals one built from a shown stock's symbol, so choices
     * for stocks no longer shown are dropped.
     */
    public void retainShownSelectedStatus() {
        if (selectedStatuses.isEmpty()) {
            return;
        }
        List<RecommendStockSelectedStatus> selectedStatusList = new ArrayList<>();
        for (RecommendStock recommendStock : recommendStocks) {
            RecommendStockSelectedStatus selectedStatus = new RecommendStockSelectedStatus();
            selectedStatus.symbol = recommendStock.symbol;
            selectedStatusList.add(selectedStatus);
        }
        selectedStatuses.retainAll(selectedStatusList);
    }

}
