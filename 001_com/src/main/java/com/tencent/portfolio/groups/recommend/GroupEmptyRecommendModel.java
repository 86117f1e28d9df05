/*
 * Keeps the recommended stocks for one market: up to six current stocks, a history of shown stocks
 * and a list of selected flags keyed by symbol. updateRecommendStocks filters an incoming list
 * against the history before taking its first six. recordShownStocks adds the current stocks to
 * that history. Selection lookups search for a freshly built RecommendStockSelectedStatus holding
 * only the symbol, so matching follows that class's equals.
 */
package com.tencent.portfolio.groups.recommend;

import android.text.TextUtils;

import com.tencent.portfolio.groups.recommend.json.RecommendStock;
import com.tencent.portfolio.groups.stare.btest.RecommendStockSelectedStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GroupEmptyRecommendModel {

    private GroupEmptyRecommendManager manager;
    /**
     * One entry per symbol; setStockSelected updates an existing entry rather than adding a second
     * one.
     */
    private ArrayList<RecommendStockSelectedStatus> selectedStatuses = new ArrayList<>();
    private String market;
    private ArrayList<RecommendStock> recommendStocks = new ArrayList<>();
    private ArrayList<RecommendStock> shownStocks = new ArrayList<>();
    private Random random = new Random();

    public GroupEmptyRecommendModel(GroupEmptyRecommendManager manager, String market) {
        this.manager = manager;
        this.market = market;
    }

    public ArrayList<RecommendStock> getRecommendStocks() {
        return recommendStocks;
    }

    /**
     * The history is emptied only when it holds more than 30 entries, and each call adds at most
     * six, so it can reach 36. Example: at 30 entries it is kept and grows to 36, and the next
     * call clears it first.
     */
    public void recordShownStocks() {
        if (shownStocks.size() > 30) {
            shownStocks.clear();
        }
        for (RecommendStock stock : recommendStocks) {
            boolean isShown = false;
            for (RecommendStock shownStock : shownStocks) {
                // A history entry with an empty or null symbol never matches, so a current stock
                // with no symbol is added again on every call.
                if (!TextUtils.isEmpty(shownStock.symbol) && shownStock.symbol.equals(stock.symbol)) {
                    isShown = true;
                    break;
                }
            }
            if (!isShown) {
                shownStocks.add(stock);
            }
        }
    }

    /**
     * Removes entries from the caller's list in place, then copies at most its first six into
     * recommendStocks; a null list changes nothing.
     */
    protected void updateRecommendStocks(List<RecommendStock> stocks) {
        if (stocks == null)
            return;

        ArrayList<RecommendStock> shouldRemoveStocks = new ArrayList<>();

        random.nextInt(6);

        for (int i = 0; i < stocks.size(); i++) {
            RecommendStock stock = stocks.get(i);
            boolean shouldRemove = false;
            for (int k = shownStocks.size() - 1; k >= 0; k--) {
                RecommendStock shownStock = shownStocks.get(k);
                if (!TextUtils.isEmpty(shownStock.symbol) && shownStock.symbol.equals(stock.symbol)) {
                    shouldRemove = true;
                    break;
                }
            }
            if (shouldRemove) {
                shouldRemoveStocks.add(stock);
            }
        }

        // Trimming happens only when some incoming stock was already shown and more than six came
        // in; otherwise the list is used as it arrived.
        if (!shouldRemoveStocks.isEmpty() && stocks.size() > 6) {
            int count = stocks.size() - shouldRemoveStocks.size();
            // Example: 9 incoming with 2 already shown leaves 7 unseen, so both shown ones are
            // removed and the first six of the remaining 7 are used.
            if (count >= 6) {
                stocks.removeAll(shouldRemoveStocks);
            } else if (count > 0 && shouldRemoveStocks.size() + count - 6 > 0 && shouldRemoveStocks.size() + count - 6 < shouldRemoveStocks.size()) {
                stocks.removeAll(shouldRemoveStocks.subList(0, shouldRemoveStocks.size() + count - 6));
            } else {
                // When every incoming stock was already shown, nothing is removed and the history
                // is reset so that repeats are allowed again.
                shownStocks.clear();
            }
        }

        // An empty incoming list keeps the previous recommendations; otherwise they are replaced
        // by the first six.
        if (stocks.size() > 0) {
            if (recommendStocks.size() == 0) {
                recommendStocks.addAll(stocks.size() > 6 ? stocks.subList(0, 6) : stocks);
            } else {
                recommendStocks.clear();
                recommendStocks.addAll(stocks.size() > 6 ? stocks.subList(0, 6) : stocks);
            }
        }

    }

    /**
     * Builds a probe holding the symbol, then either appends it or updates the matching entry's
     * flag.
     */
    public void setStockSelected(RecommendStock stock, boolean isSelected) {
        RecommendStockSelectedStatus status = new RecommendStockSelectedStatus();
        status.symbol = stock.symbol;
        status.selected = isSelected;

        int index = selectedStatuses.indexOf(status);

        if (index < 0) {
            selectedStatuses.add(status);
        } else
            selectedStatuses.get(index).selected = isSelected;
    }

    /**
     * Returns false when no matching entry exists, and true only when a stored entry has been
     * marked selected.
     */
    public boolean isStockSelected(RecommendStock stock) {
        if (selectedStatuses.isEmpty())
            return false;
        RecommendStockSelectedStatus status = new RecommendStockSelectedStatus();
        status.symbol = stock.symbol;
        int index = selectedStatuses.indexOf(status);
        if (index < 0)
            return false;
        else
            return selectedStatuses.get(index).selected;
    }

    /**
     * Notifies the manager only when something was actually cleared.
     */
    public void clearAllSelections() {
        if (selectedStatuses.isEmpty())
            return;
        selectedStatuses.clear();
        if (manager != null) {
            manager.notifyStocksUpdated();
        }
    }

    /**
     * Clears without notifying anyone.
     */
    public void clearSelections() {
        if (selectedStatuses.isEmpty()) {
            return;
        }
        selectedStatuses.clear();
    }

    /**
     * Builds one probe per current recommended stock and keeps only stored entries equal to one of
     * them, so selections for stocks that have left the list are dropped.
     */
    public void syncSelectedStatus() {
        if (selectedStatuses.isEmpty()) {
            return;
        }
        ArrayList<RecommendStockSelectedStatus> mocks = new ArrayList<>();
        for (RecommendStock stock : recommendStocks) {
            RecommendStockSelectedStatus status = new RecommendStockSelectedStatus();
            status.symbol = stock.symbol;
            mocks.add(status);
        }

        selectedStatuses.retainAll(mocks);
    }
}
