/*
 * Holds empty-group recommendation data keyed by a market string and routes each call by that key.
 * Type lists for "ALL", "hs" and "hk" are stored directly. Stocks and selections for "us" and "jj"
 * live in two GroupEmptyRecommendModel instances, each given this manager so it can call
 * notifyStocksUpdated back. Registered listeners hear of changes only through notifyStocksUpdated.
 * Keys outside each switch fall through: setters ignore them, getRecommendTypes returns null,
 * getRecommendStocks returns a new empty list and isStockSelected returns true.
 */
package com.tencent.portfolio.groups.recommend;

import com.tencent.portfolio.groups.recommend.json.RecommendStock;
import com.tencent.portfolio.groups.recommend.json.RecommendTypeV2;

import java.util.ArrayList;
import java.util.List;

public class GroupEmptyRecommendManager {

    /**
     * Start as empty lists; setRecommendTypes replaces the reference with the caller's list, so
     * later changes the caller makes to that list show here.
     */
    private List<RecommendTypeV2> allRecommendTypes = new ArrayList<>();
    private List<RecommendTypeV2> hsRecommendTypes = new ArrayList<>();
    private List<RecommendTypeV2> hkRecommendTypes = new ArrayList<>();
    /**
     * Created with the manager itself, so a model's clearAllSelections can notify this manager's
     * listeners.
     */
    private GroupEmptyRecommendModel usModel = new GroupEmptyRecommendModel(this, "us");
    private GroupEmptyRecommendModel jjModel = new GroupEmptyRecommendModel(this, "jj");

    private ArrayList<UpdateStocksListener> updateListeners = new ArrayList<>();

    /**
     * A switch on a String throws NullPointerException when groupID is null; keys other than
     * "ALL", "hs" and "hk" are ignored.
     */
    public void setRecommendTypes(String groupID, List<RecommendTypeV2> recommendTypes) {
        switch (groupID) {
            case "ALL":
                allRecommendTypes = recommendTypes;
                break;
            case "hs":
                hsRecommendTypes = recommendTypes;
                break;
            case "hk":
                hkRecommendTypes = recommendTypes;
                break;
        }
    }

    /**
     * Only "jj" and "us" are handled; the model filters the list against its shown history and may
     * remove entries from the list passed in.
     */
    public void updateRecommendStocks(String group, List<RecommendStock> recommendStocks) {
        switch (group) {
            case "jj":
                if (jjModel != null)
                    jjModel.updateRecommendStocks(recommendStocks);
                break;
            case "us":
                if (usModel != null)
                    usModel.updateRecommendStocks(recommendStocks);
                break;
        }
    }

    /**
     * Returns null for any key other than "ALL", "hs" and "hk", so callers must handle null.
     */
    public List<RecommendTypeV2> getRecommendTypes(String groupID) {
        List<RecommendTypeV2> recommendTypes = null;
        switch (groupID) {
            case "ALL":
                recommendTypes = allRecommendTypes;
                break;
            case "hs":
                recommendTypes = hsRecommendTypes;
                break;
            case "hk":
                recommendTypes = hkRecommendTypes;
                break;
        }
        return recommendTypes;
    }

    /**
     * Adds the group's current recommendations to that model's shown history, which later updates
     * use to filter repeats.
     */
    public void recordShownStocks(String group) {
        switch (group) {
            case "us":
                usModel.recordShownStocks();
                break;
            case "jj":
                jjModel.recordShownStocks();
                break;
        }
    }

    public void notifyStocksUpdated() {
        notifyListeners();
    }

    public void setStockSelected(String group, RecommendStock stock, boolean isSelected) {
        switch (group) {
            case "us":
                usModel.setStockSelected(stock, isSelected);
                break;
            case "jj":
                jjModel.setStockSelected(stock, isSelected);
                break;
        }
    }

    /**
     * For "us" and "jj" this is the model's own list, not a copy.
     */
    public ArrayList<RecommendStock> getRecommendStocks(String group) {
        switch (group) {
            case "us":
                return usModel.getRecommendStocks();
            case "jj":
                return jjModel.getRecommendStocks();
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Any group other than "us" and "jj" counts as selected.
     */
    public boolean isStockSelected(String group, RecommendStock stock) {
        switch (group) {
            case "us":
                return usModel.isStockSelected(stock);
            case "jj":
                return jjModel.isStockSelected(stock);
            default:
                return true;
        }
    }

    /**
     * Listeners can be notified up to three times. Example: if both models had selections, each
     * model notifies once and then this method notifies again, for three calls; if neither had
     * selections, only the final call here runs.
     */
    public void clearAllSelections() {
        usModel.clearAllSelections();
        jjModel.clearAllSelections();
        notifyStocksUpdated();
    }

    /**
     * Unlike clearAllSelections, this sends no notification.
     */
    public void clearSelections(String group) {
        switch (group) {
            case "us":
                usModel.clearSelections();
                break;
            case "jj":
                jjModel.clearSelections();
                break;
        }
    }

    /**
     * Drops the group's selection entries for stocks no longer among its current recommendations.
     */
    public void syncSelectedStatus(String group) {
        switch (group) {
            case "us":
                usModel.syncSelectedStatus();
                break;
            case "jj":
                jjModel.syncSelectedStatus();
                break;
        }
    }

    private void notifyListeners() {
        // Listeners must not add or remove listeners during onStocksUpdated, because changing the
        // ArrayList while the for-each loop runs throws ConcurrentModificationException.
        for (UpdateStocksListener listener : updateListeners) {
            listener.onStocksUpdated();
        }
    }

    /**
     * A listener already present, judged by equals, is not added again, so each listener is
     * notified at most once per notification.
     */
    public void addUpdateListener(UpdateStocksListener updateListener) {
        if (updateListeners.contains(updateListener)) {
            return;
        }
        updateListeners.add(updateListener);
    }

    public boolean removeUpdateListener(UpdateStocksListener updateListener) {
        return updateListeners.remove(updateListener);
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface UpdateStocksListener {
        void onStocksUpdated();
    }
}
