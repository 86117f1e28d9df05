/*
 * Drives splash ad requests whose behaviour depends on the round type given at construction. On a
 * parsed response it resets each order's show count and gathers the splash item for each channel.
 * In the SDK pre-load round it then stores the response in the splash cache and fetches its
 * materials. In the lview pre-load round it instead resolves the waiting loader's channel against
 * orders cached earlier, so setCacheData and setLoader must be called before that response
 * arrives.
 */
package com.tencent.tads.lview;

import android.text.TextUtils;

import com.tencent.tads.cache.TadCache;
import com.tencent.tads.cache.TadStat;
import com.tencent.tads.data.ChannelAdItem;
import com.tencent.tads.data.SplashAdLoader;
import com.tencent.tads.data.TadCacheSplash;
import com.tencent.tads.data.TadEmptyItem;
import com.tencent.tads.data.TadItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.fodder.TadH5Manager;
import com.tencent.tads.fodder.TadImageManager;
import com.tencent.tads.fodder.TadVideoManager;
import com.tencent.tads.http.TadParser;
import com.tencent.tads.main.SLog;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.report.Dp3FillItem;
import com.tencent.tads.utility.TadUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashLview extends RealTimeLview {

    private static final String TAG = "SplashLview";
    private TadCacheSplash mCacheData;
    private SplashAdLoader mLoader;
	
	public SplashLview(String reqId, int type) {
		// Today's date is passed where other subclasses pass a channel, and the ad type is 0.
		super(reqId, TadUtil.getTodayDate(), 0);
		reqType = 1;
		playRountType = type;
		
		if (playRountType == PLAY_ROUND_LVIEW_PRE_LOAD) {
		    setAdtyString("lv-sp");
		}
	}
	
	public void setCacheData(TadCacheSplash cacheData) {
        mCacheData = cacheData;
    }
	
	public void setLoader(SplashAdLoader loader) {
        mLoader = loader;
    }
	
    /**
     * Switches the adty string from "lv-sp" to "lv-spot", but only in the lview pre-load round and
     * once a loader is set and no longer waiting.
     */
    private void tryToResetSrc() {
        if (playRountType == PLAY_ROUND_LVIEW_PRE_LOAD && mLoader != null && !mLoader.isWaiting) {
            setAdtyString("lv-spot");
        }
	}

    @Override
    public void onFailed() {
        tryToResetSrc();
        super.onFailed();
    }

    @Override
    public void onReceived(String result) {
        TadParser.parseAdJson(result, this);
        // When parsing yields no orders or no channels, nothing is dispatched and no listener is
        // notified here; only the adty string may change.
        if (orderMap == null || TadUtil.isEmpty(channelMap)) {
            tryToResetSrc();
        } else {
            dispatchResponse();
            
            // Tags and received listeners are cleared before the time elapsed since startTag is
            // passed to the timing overload.
            mTags.clear();
            if (receivedListeners != null) {
                receivedListeners.clear();
            }
            
            onReceived(System.currentTimeMillis() - startTag);
            
        }
    }

    @Override
	public void dispatchResponse() {
	    SLog.d(TAG, "dispatchResponse");
	    
        // Snapshot of the parsed orders; in the SDK pre-load round it is also the list of
        // materials to fetch.
        ArrayList<TadOrder> orderList = new ArrayList<TadOrder>();
        orderList.addAll(orderMap.values());
        for (TadOrder order : orderList) {
            if (order != null && !TextUtils.isEmpty(order.oid)) {
                TadStat.getInstance().resetAdShowTimes(order.oid);
            }
        }
        
	    
        // Channels with an empty name or no splash ad are skipped, and a later entry for the same
        // channel replaces an earlier one.
        HashMap<String, TadItem> splashMap = new HashMap<String, TadItem>();
        for (ChannelAdItem item : channelMap.values()) {
            if (item != null && !TextUtils.isEmpty(item.getChannel()) && item.getSplashAd() != null) {
                splashMap.put(item.getChannel(), item.getSplashAd());
            }
        }

        if (playRountType == PLAY_ROUND_SDK_PRE_LOAD) {
            cacheAndDownload(splashMap, orderList);
            
        } else if (playRountType == PLAY_ROUND_LVIEW_PRE_LOAD) {
            onAdHit(splashMap);
            // Marked finished even when onAdHit returned early without resolving anything.
            mLoader.isLviewFinished = true;
            tryToResetSrc();
            
        }
	}
	
    /**
     * The steps run in a fixed order: prune expired orders, persist the new response, refresh the
     * image, video and H5 managers, then fetch materials for every order in this response.
     */
    private void cacheAndDownload(
            HashMap<String, TadItem> splashMap, ArrayList<TadOrder> loadingOrders) {
        SLog.d("cacheAndDownload");

        TadCacheSplash cacheSplash = new TadCacheSplash();
        cacheSplash.setSplashAdMap(splashMap);
        cacheSplash.setOrderMap(orderMap);

        // 删除过期数据
        TadManager.getInstance().removeExpiredSplashOrder(orderMap, splashMap);

        // 更新缓存
        TadCache.cacheSplashAd(cacheSplash);
        
        // 更新内存
        TadImageManager.get().updateCache();
        TadVideoManager.get().updateCache();
        TadH5Manager.get().updateCache();
        
        // 缓存新的素材
        if (!TadUtil.isEmpty(loadingOrders)) {
            SLog.d("try to load:" + loadingOrders);
            TadImageManager.get().loadResource(loadingOrders);
            TadVideoManager.get().loadResource(loadingOrders);
            TadH5Manager.get().loadResource(loadingOrders);
        }
    }
	
    private void onAdHit(HashMap<String, TadItem> splashMap) {
        SLog.d("onAdHit: " + splashMap);
        // There is nothing to resolve unless a loader is still waiting and both the new splash map
        // and the cached data exist.
        if (mLoader == null || !mLoader.isWaiting || TadUtil.isEmpty(splashMap) || mCacheData == null) {
            return;
        }
        // The waiting loader's channel selects the item. A missing item records fill code 900, and
        // an item with no orders records 901.
        TadItem item = splashMap.get(mLoader.channel);
        if (item == null) {
            mLoader.addDp3Item(new Dp3FillItem(0, mLoader.channel, "", "", mLoader.loadId, mLoader.loadId, 900));
        } else {
            String[] orderArray = item.getOrderArray();
            if (TadUtil.isEmpty(orderArray)) {
                mLoader.addDp3Item(new Dp3FillItem(0, mLoader.channel, "", "", mLoader.loadId, mLoader.loadId, 901));
            } else {
                String orderId = orderArray[0];
                // Only the first order id is looked up, and only in the orders cached earlier, not
                // in this response's orderMap.
                if (!TadUtil.isEmpty(mCacheData.getOrderMap())) {
                    TadOrder order = mCacheData.getOrderMap().get(orderId);
                    if (order != null) {
                        // The hit is built from the cached order and given this request's
                        // location, server data and ids. The return skips the empty-item fallback.
                        TadOrder hit = new TadOrder(order);
                        hit.channel = mLoader.channel;
                        hit.loc = item.getLoc();
                        hit.requestId = reqId;
                        hit.loadId = mLoader.loadId;
                        hit.loid = 0;
                        hit.serverData = item.getServerData(0);
                        mLoader.setOrder(hit, hit.subType);
                        return;
                    }
                }
                // Reached when the cache has no orders or lacks this id; unlike the hit path,
                // requestId here is the loader's loadId.
                TadEmptyItem emptyItem = new TadEmptyItem();
                emptyItem.oid = orderId;
                emptyItem.channel = mLoader.channel;
                emptyItem.serverData = item.getServerData(0);
                emptyItem.loid = 0;
                emptyItem.loc = item.getLoc();
                emptyItem.loadId = mLoader.loadId;
                emptyItem.requestId = mLoader.loadId;
                mLoader.emptyItem = emptyItem;
            }
        }
    }
	
	@Override
	public JSONArray createSlotJsonArray() {
        JSONArray slots = null;
        try {
            slots = new JSONArray();
            JSONObject slotJson = new JSONObject();
            slotJson.put("loid", String.valueOf(0));
            slotJson.put("posw", TadUtil.sWidth);
            slotJson.put("posh", TadUtil.sHeight);
            // Example: if the manager reports round 3, the SDK pre-load round sends "4" and the
            // other round types send "3".
            int playround = TadManager.getInstance().getPlayRound(0, null);
            if (playRountType == PLAY_ROUND_SDK_PRE_LOAD) {
                ++playround;
            }
            SLog.d("SplashLview", "splash: " + playround);
            slotJson.put("playround", String.valueOf(playround));
            
            // Only the lview pre-load round sends the date and the comma-joined ids of orders
            // cached for today, such as "a,b". When none are cached, the literal default is sent.
            if (playRountType == PLAY_ROUND_LVIEW_PRE_LOAD) {
                String today = TadUtil.getTodayDate();
                slotJson.put("date", today);
                String type = "55";
                SLog.d("SplashLview", "splash: " + today + "-" + type);
                if (mCacheData != null) {
                    ArrayList<String> orders = mCacheData.getCachedOrder(today);
                    SLog.d("SplashLview", "splash: " + orders);
                    if (!TadUtil.isEmpty(orders)) {
                        type = TextUtils.join(",", orders);
                    }
                }
                slotJson.put("rot", type);
            }
            slots.put(slotJson);
        } catch (Throwable e) {
            slots = null;
        }
        return slots;
	}

    @Override
    protected TadItem getTadItem() {
        return null;
    }
}
