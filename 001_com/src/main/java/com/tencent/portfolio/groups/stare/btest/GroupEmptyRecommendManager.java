/*
 * Keeps one recommendation model per market tab tag ("ALL", "hs", "hk", "us", "jj") and decides
 * whether an empty stock group should show recommended stocks. Each per-tag method routes the call
 * to the matching model with a switch. requestRecommend first checks shouldShowRecommend, which
 * reads and writes close-state preferences, then fetches recommendations from the quote server. It
 * merges the result into the model for that tag and asks the fragment to refresh. Models call back
 * through notifyRecommendChanged, so the fragment redraws from one place.
 */
package com.tencent.portfolio.groups.stare.btest;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.groups.MyGroupsNewFragment;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.recommend.json.NewUserRecommendJson;
import com.tencent.portfolio.groups.recommend.json.RecommendStock;
import com.tencent.portfolio.groups.util.MyGroupDataUtil;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.utils.TPUtilsConfig;

import java.util.ArrayList;
import java.util.List;

public class GroupEmptyRecommendManager {

    /**
     * Refresh target for models and request callbacks; it may be null, so every use is guarded.
     */
    private MyGroupsNewFragment fragment;

    /**
     * Only the five tag strings used in the switches below reach a model; any other tag falls
     * through to each switch's default or to no branch.
     */
    private GroupEmptyRecommendModel allModel = new GroupEmptyRecommendModel(this);
    private GroupEmptyRecommendModel hsModel = new GroupEmptyRecommendModel(this);
    private GroupEmptyRecommendModel hkModel = new GroupEmptyRecommendModel(this);
    private GroupEmptyRecommendModel usModel = new GroupEmptyRecommendModel(this);
    private GroupEmptyRecommendModel jjModel = new GroupEmptyRecommendModel(this);

    /**
     * Holds only the most recent request, so starting a new one can cancel the earlier one.
     */
    private TPAsyncCommonRequest request;

    public GroupEmptyRecommendManager(MyGroupsNewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * autoTag must be non-null, because a switch on a null String throws NullPointerException; an
     * unknown tag does nothing.
     */
    public void cacheRecommendStocks(String autoTag) {
        switch (autoTag) {
            case "ALL":
                allModel.cacheRecommendStocks();
                break;
            case "hs":
                hsModel.cacheRecommendStocks();
                break;
            case "hk":
                hkModel.cacheRecommendStocks();
                break;
            case "us":
                usModel.cacheRecommendStocks();
                break;
            case "jj":
                jjModel.cacheRecommendStocks();
                break;
        }
    }

    /**
     * Model resets and request results both redraw the list through this method.
     */
    public void notifyRecommendChanged() {
        if (fragment != null) {
            fragment.refreshCurrentGroupData();
        }
    }

    /**
     * Reloads the selected group in the fragment, so that stocks just added from the
     * recommendation show.
     */
    public void reloadCurrentGroup() {
        if (fragment != null) {
            fragment.refreshSelectedGroup();
        }
    }

    public void setStockSelected(String autoTag, RecommendStock recommendStock, boolean isSelected) {
        switch (autoTag) {
            case "ALL":
                allModel.setStockSelected(recommendStock, isSelected);
                break;
            case "hs":
                hsModel.setStockSelected(recommendStock, isSelected);
                break;
            case "hk":
                hkModel.setStockSelected(recommendStock, isSelected);
                break;
            case "us":
                usModel.setStockSelected(recommendStock, isSelected);
                break;
            case "jj":
                jjModel.setStockSelected(recommendStock, isSelected);
                break;
        }

    }

    /**
     * Known tags return the model's live list, so changes by the caller reach the model; unknown
     * tags get a fresh empty list tied to no model.
     */
    public ArrayList<RecommendStock> getRecommendStocks(String autoTag) {
        switch (autoTag) {
            case "ALL":
                return allModel.getRecommendStocks();
            case "hs":
                return hsModel.getRecommendStocks();
            case "hk":
                return hkModel.getRecommendStocks();
            case "us":
                return usModel.getRecommendStocks();
            case "jj":
                return jjModel.getRecommendStocks();
            default:
                return new ArrayList<>();
        }
    }

    /**
     * The default of true matches the model's rule that a stock with no recorded choice counts as
     * selected.
     */
    public boolean isStockSelected(String autoTag, RecommendStock recommendStock) {
        switch (autoTag) {
            case "ALL":
                return allModel.isStockSelected(recommendStock);
            case "hs":
                return hsModel.isStockSelected(recommendStock);
            case "hk":
                return hkModel.isStockSelected(recommendStock);
            case "us":
                return usModel.isStockSelected(recommendStock);
            case "jj":
                return jjModel.isStockSelected(recommendStock);
            default:
                return true;
        }
    }

    /**
     * Each model that had recorded choices triggers its own refresh, so one call can refresh the
     * fragment up to five times.
     */
    public void resetAllSelectedStatus() {
        allModel.resetSelectedStatus();
        hsModel.resetSelectedStatus();
        hkModel.resetSelectedStatus();
        usModel.resetSelectedStatus();
        jjModel.resetSelectedStatus();
    }


    /**
     * Unlike resetAllSelectedStatus, this clears one tag's choices without refreshing the
     * fragment.
     */
    public void clearSelectedStatus(String autoTag) {
        switch (autoTag) {
            case "ALL":
                allModel.clearSelectedStatus();
                break;
            case "hs":
                hsModel.clearSelectedStatus();
                break;
            case "hk":
                hkModel.clearSelectedStatus();
                break;
            case "us":
                usModel.clearSelectedStatus();
                break;
            case "jj":
                jjModel.clearSelectedStatus();
                break;
        }
    }

    /**
     * Drops choices for stocks that are no longer among that tag's shown recommendations.
     */
    public void retainShownSelectedStatus(String autoTag) {
        switch (autoTag) {
            case "ALL":
                allModel.retainShownSelectedStatus();
                break;
            case "hs":
                hsModel.retainShownSelectedStatus();
                break;
            case "hk":
                hkModel.retainShownSelectedStatus();
                break;
            case "us":
                usModel.retainShownSelectedStatus();
                break;
            case "jj":
                jjModel.retainShownSelectedStatus();
                break;
        }
    }

    // A closed recommendation shows again once the group had stocks and the close period has passed.
    public boolean shouldShowRecommend(PortfolioGroupData groupData, String autoTag) {
        if (groupData == null || groupData.mGroupItems == null) {
            return false;
        }
        // The tag becomes a preference key suffix, e.g. "hk" gives
        // "stock_list_recommend_closedhk"; "ALL" and an empty or null tag share the unsuffixed
        // keys.
        String isId = ("ALL".equals(autoTag) || TextUtils.isEmpty(autoTag)) ? "" : autoTag;
        boolean isEmpty = groupData.mGroupItems.isEmpty();
        // Once a group is seen with stocks, the flag is set; nothing in this class clears it, and
        // a close can only expire after it is set.
        if (!isEmpty) {
            TPPreferenceUtil.commitBoolean("stock_list_recommend_added_stock" + isId, true);
        }
        // The closed flag and close time are written elsewhere; the time is compared in seconds
        // against currentTimeMillis / 1000.
        boolean closed = TPPreferenceUtil.getBoolean("stock_list_recommend_closed" + isId, false);
        if (closed) {
            boolean addStockIn24Hours = TPPreferenceUtil.getBoolean("stock_list_recommend_added_stock" + isId, false);
            if (addStockIn24Hours) {
                long closedTime = TPPreferenceUtil.getLong("stock_list_recommend_closed_time" + isId, 0L);
                int closeCacheTime;
                // The close lasts 300 seconds in test or pre-release environments and 86400
                // seconds, one day, otherwise.
                if(DomainManager.INSTANCE.isTestEnvironment() || DomainManager.INSTANCE.isPreStoreEnvironment()) {
                    closeCacheTime = 300;
                } else{
                    closeCacheTime = 86400;
                }
                // Example: with a close time of 1000 and a current time of 87401, the elapsed
                // 86401 exceeds 86400, so the close expires.
                if ((System.currentTimeMillis() / 1000) - closedTime > closeCacheTime) {
                    TPPreferenceUtil.commitBoolean("stock_list_recommend_closed" + isId,false);
                    // Listeners receive the tag as the "type" extra. Returning isEmpty means a
                    // group that still has stocks stays hidden even though the closed flag is now
                    // cleared.
                    LocalBroadcastManager.getInstance(TPUtilsConfig.appContext).sendBroadcast(new Intent("EMPTY_RECOMMEND_CLOSE").putExtra("type",autoTag));
                    return isEmpty;
                }else {
                    // The close period is still running, so the recommendation stays hidden.
                    return false;
                }
            }else {
                // The group was never seen with stocks, so a closed recommendation stays closed.
                return false;
            }
        } else {
            // With no close in effect, only an empty group shows recommendations.
            return isEmpty;
        }
    }

    /**
     * If the lookup returns null, the guard in requestRecommend ends the call.
     */
    public void requestRecommendForSelectedGroup() {
        PortfolioGroupData currentGroupData = MyGroupsLogic.INSTANCE.getPortfolioGroupData(MyGroupsLogic.INSTANCE.getSelectGroupId());
        requestRecommend(currentGroupData);
    }

    /**
     * Runs the visibility check, cancels any pending request, fetches by market type and merges
     * the result into the model for that tag.
     */
    public void requestRecommend(PortfolioGroupData groupData) {
        if (groupData == null || groupData.mGroupItems == null) {
            return;
        }
        String autoTag = "ALL";
        boolean shouldRequest = true;
        if (groupData != null) {
            MyGroupDataUtil.INSTANCE.isSysGroup(groupData);
            // Auto groups use their own tag, so their results go to that tag's model; every other
            // group uses "ALL".
            if (MyGroupDataUtil.INSTANCE.isAutoGroup(groupData)) {
                autoTag = groupData.mAutoTag;
            } else {
                autoTag = "ALL";
            }
        }

        // This check can also write preferences and send the close-expired broadcast, even when no
        // request follows.
        if (!shouldShowRecommend(groupData, autoTag)) {
            shouldRequest = false;
        }
        if(!shouldRequest) return;

        // At most one request is held at a time; the older one is cancelled before it is replaced.
        if (request != null) {
            request.cancelRequest();
            request = null;
        }
        // Maps the tag to the server's type parameter, with "jj" sent as "fund"; an unknown tag
        // keeps "all", but its result then merges into no model.
        String newTyp = "all";
        switch (autoTag) {
            case "ALL":
                newTyp = "all";
                break;
            case "hs":
                newTyp = "hs";
                break;
            case "hk":
                newTyp = "hk";
                break;
            case "us":
                newTyp = "us";
                break;
            case "jj":
                newTyp = "fund";
                break;
        }
        String connectModuleUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/Newuser/recommend?type=" + newTyp;
        TPReqBaseStruct tpReqBaseStruct = new TPReqBaseStruct(connectModuleUrl);
        // The anonymous callback can only capture an effectively final copy of the tag, which is
        // reassigned above.
        String finalAutoTag = autoTag;
        request = new TPAsyncCommonRequest();
        request.requestData(tpReqBaseStruct, NewUserRecommendJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object obj, TPAsyncRequest.AsyncRequestStruct param) {
                onListLoaded((NewUserRecommendJson) obj, param);
            }

            // Only a non-empty list is merged, yet the fragment refreshes either way, so an empty
            // response still redraws with the previous stocks.
            public void onListLoaded(NewUserRecommendJson recommendJson, TPAsyncRequest.AsyncRequestStruct param) {
                List<RecommendStock> list = extractRecommendList(recommendJson);
                if (list != null) {
                    switch (finalAutoTag) {
                        case "ALL":
                            allModel.mergeRecommendStocks(list);
                            break;
                        case "hs":
                            hsModel.mergeRecommendStocks(list);
                            break;
                        case "hk":
                            hkModel.mergeRecommendStocks(list);
                            break;
                        case "us":
                            usModel.mergeRecommendStocks(list);
                            break;
                        case "jj":
                            jjModel.mergeRecommendStocks(list);
                            break;
                    }
                }
                if (fragment != null) {
                    fragment.refreshCurrentGroupData();
                }
            }

            @Override
            public void commonRequestFail(int code, int netCode, String msg, TPAsyncRequest.AsyncRequestStruct param) {
                if (fragment != null) {
                    fragment.refreshCurrentGroupData();
                }
            }
        });
    }

    /**
     * Returns null for a missing or empty list, so an empty response never replaces the stocks
     * already shown.
     */
    private List<RecommendStock> extractRecommendList(NewUserRecommendJson response) {
        if (response != null && response.data != null && response.data.rmgp != null && response.data.rmgp.size() > 0) {
            return response.data.rmgp;
        }
        return null;
    }

}
