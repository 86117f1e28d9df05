/*
 * Keeps the process-wide splash and channel (stream and focus) ad state in one instance and picks
 * which cached order to show. start copies the on-disk splash cache into channelLocMap and
 * orderMap through tasks on the shared executor and waits on a two-count latch; a repeat start
 * queues a splash update instead. Splash selection runs getNextOrderInCache into getNextOrder,
 * which rotates through a channel's uoid list from splashRound and filters orders by price mode,
 * network, time ranges and show limits. getCacheSplashAd then checks the creative files before
 * handing the order to the loader. Channel ads merge into channelAdMap and streamOrderMap and are
 * copied slot by slot into a ChannelAdLoader, with requests throttled through requestTimeMap.
 */
package com.tencent.tads.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.adcore.utility.AdCoreSystemUtil;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.ThreadManager;
import com.tencent.tads.cache.AdShowCounter;
import com.tencent.tads.cache2.ImageCacheManager;
import com.tencent.tads.cache2.TadH5Manager;
import com.tencent.tads.cache2.VideoCacheManager;
import com.tencent.tads.data.AdBase;
import com.tencent.tads.data.ChannelAdItem;
import com.tencent.tads.data.ChannelAdLoader;
import com.tencent.tads.data.ImageInfo;
import com.tencent.tads.data.SplashAdLoader;
import com.tencent.tads.data.TadCacheSplash;
import com.tencent.tads.data.TadEmptyItem;
import com.tencent.tads.data.TadItem;
import com.tencent.tads.data.TadLocItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.parser.SplashPreloadTask;
import com.tencent.tads.report.SplashReporter;
import com.tencent.tads.base.AppSwitchObserver;
import com.tencent.tads.service.AdConfig;
import com.tencent.tads.service.SplashConfig;
import com.tencent.tads.utility.AppInfo;
import com.tencent.tads.utility.SplashCostAnalysis;
import com.tencent.tads.utility.SplashHighSpeedFileUtils;
import com.tencent.tads.utility.SplashPrefsManager;
import com.tencent.tads.utility.TadUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class TadManager {
    /**
     * Assigned in start from the application context and null before that, which is why
     * removeStreamAd falls back to AppInfo.getApplicationContext().
     */
    protected Context mContext;
    /**
     * Date string from TadUtil.getTodayDate; isRequestedToday compares it with the current one and
     * shouldRequest refreshes it when the day changes.
     */
    protected String todayDate;
    /**
     * Splash placements keyed by channel, filled from the disk cache by readSplashCache and
     * emptied by clearCache; getNextOrder reads each placement's uoid, oid, series and time-range
     * lists.
     */
    Hashtable<String, TadLocItem> channelLocMap = new Hashtable<String, TadLocItem>();
    /**
     * key: uoid
     */
    Hashtable<String, TadOrder> orderMap = new Hashtable<String, TadOrder>();
    /**
     * 频道（信息流、焦点图）广告位，key: channel
     */
    Hashtable<String, ChannelAdItem> channelAdMap = new Hashtable<String, ChannelAdItem>();
    /**
     * 频道广告订单，key: oid
     */
    Hashtable<String, TadOrder> streamOrderMap = new Hashtable<String, TadOrder>();
    /**
     * Creative cids the user disliked; every read and write synchronizes on the list itself, in
     * dislikeCid and fillChannelLoader.
     */
    private final ArrayList<String> dislikeCids = new ArrayList<String>();
    /**
     * Guarded by the instance monitor because start and stop are both synchronized; set true only
     * after the latch wait in start completes without throwing.
     */
    private boolean started = false;
    /**
     * Rotation counter for splash orders, starting at -1; addPlayRound advances it and persists
     * each new value through SplashHighSpeedFileUtils, and getRoundForChannel returns it as the
     * starting slot.
     */
    int splashRound = -1;
    /**
     * Last request time in milliseconds per key ("splash" or a channel name); shouldRequest reads
     * it and clearCache empties it.
     */
    private Hashtable<String, Long> requestTimeMap = new Hashtable<String, Long>();
    /**
     * Created in the constructor, registered by registerNetListener and unregistered only when
     * stop runs with isExit true.
     */
    AppSwitchObserver.IFrontBackgroundSwitchListener netListener;
    /**
     * Registered for connectivity changes by registerConnectivityReceiver and unregistered in
     * stop; both callbacks hold a reference to this instance.
     */
    BroadcastReceiver connectivityReceiver;

    /**
     * Protected so the single instance comes from getInstance; both listeners receive this
     * instance as their owner.
     */
    protected TadManager() {
        this.netListener = new ForegroundBackgroundListener(this);
        this.connectivityReceiver = new ConnectivityReceiver(this);
    }

    /**
     * The nested holder class is initialised on first use, so the instance is built lazily and
     * once per class loader.
     */
    public static TadManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Plain string equality, so the check turns false as soon as TadUtil.getTodayDate returns a
     * different day string.
     */
    protected boolean isRequestedToday() {
        return TadUtil.getTodayDate().equals(this.todayDate);
    }

    protected void updateTodayDate() {
        this.todayDate = TadUtil.getTodayDate();
    }

    /**
     * Because the method is synchronized, a second caller blocks until the first finishes; when
     * already started it returns at once. With isFirst true the caller waits until the latch
     * passed to CacheReadTask and StartupTask reaches zero. A throw anywhere, including an
     * interrupted wait, is logged and leaves started false, so a later call tries again.
     */
    public synchronized void start(boolean isFirst) {
        long totalStartTime = SplashCostAnalysis.currentTimeMillis();
        long diff;

        try {
            if (started) {
                return;
            }

            mContext = AppInfo.getApplicationContext();
            // Two counts, one for each task queued in the isFirst branch; the other branch
            // releases both itself so the shared await below does not block.
            CountDownLatch latch = new CountDownLatch(2);

            SLog.d("TadManager", "TadManager start, mContext: " + mContext);

            if (isFirst) {
                long cacheStartTime = SplashCostAnalysis.currentTimeMillis();
                ThreadManager.getInstance().getExecutor().execute(
                        new CacheReadTask(this,
                                cacheStartTime, latch));

                long async = SplashCostAnalysis.currentTimeMillis();
                ThreadManager.getInstance().getExecutor()
                        .execute(
                                new StartupTask(this, async, latch));
            } else {
                // When the splash is marked closed, no update task is queued, but the latch is
                // still released below.
                if (!SplashHighSpeedFileUtils.isSplashClose()) {
                    ThreadManager.getInstance().getExecutor().execute(new SplashUpdateTask(this));
                }
                // Two countDown calls match the latch's initial count of 2; with fewer, the await
                // would block this synchronized method indefinitely.
                latch.countDown();
                latch.countDown();
            }

            // Set before the wait so isRequestedToday holds for today while the startup tasks run.
            todayDate = TadUtil.getTodayDate();
            long timeInAwait = SplashCostAnalysis.currentTimeMillis();
            latch.await();
            diff = SplashCostAnalysis.currentTimeMillis() - timeInAwait;
            SplashCostAnalysis.logCost("[TadManager.start] await", diff);

            // Reached only after await returns normally.
            started = true;
        } catch (Throwable e) {
            SLog.d("TadManager", "start failed: " + Log.getStackTraceString(e));
        }

        // Logged after the catch, so failed starts are timed too; the early return for an already
        // started instance skips it.
        diff = SplashCostAnalysis.currentTimeMillis() - totalStartTime;
        SplashCostAnalysis.logCost("[TadManager.start] TOTAL", diff);
    }

    public void updateSplashAd() {
        // The preload interval is in seconds, since shouldRequest multiplies by 1000.
        boolean shouldUpdate = shouldRequest("splash", SplashConfig.getInstance()
                .getSplashPreloadInterval());
        SLog.d("TadManager", "updateSplashAd, shouldRequestPreload: " + shouldUpdate);

        if (shouldUpdate) {
            // The time is recorded before the request is sent, so another call inside the interval
            // is suppressed even if this request fails.
            recordRequestTime("splash");
            TadSplashExecutor.requestSplashAd();
        }
    }

    public void removeRequestTime(String requestItem) {
        // Dropping the key makes the next shouldRequest for it return true straight away.
        requestTimeMap.remove(requestItem);
    }

    public void recordRequestTime(String key) {
        requestTimeMap.put(key, System.currentTimeMillis());
    }

    /**
     * Returns true when the key was never recorded, when the clock has moved back, or when
     * strictly more than interval seconds have passed. Example: interval 600 becomes 600000 ms; a
     * request recorded 300000 ms ago gives false, one 660000 ms ago gives true, exactly 600000
     * gives false. An empty key gives false. The day check updates todayDate but leaves recorded
     * times in place.
     */
    public boolean shouldRequest(String key, long interval) {
        /* 跨天时更新日期 */
        if (!isRequestedToday()) {
            SLog.d("TadManager", "shouldRequest, is not today.");
            updateTodayDate();
        }
        if (TextUtils.isEmpty(key)) {
            SLog.d("TadManager", "shouldRequest = false, tag is empty.");
            return false;
        }
        boolean containsKey = requestTimeMap.containsKey(key);

        /* 没有请求过 */
        if (!containsKey) {
            SLog.d("TadManager", "shouldRequest = true, !requestMap.containsKey(tag).");
            return true;
        }

        interval = interval * 1000;
        // Safe to unbox here because containsKey just returned true and the map holds no null
        // values.
        long duration = System.currentTimeMillis() - requestTimeMap.get(key);
        SLog.d("TadManager", "shouldRequest, duration: " + duration + ", interval: "
                + interval);
        // 时间回退时也重新请求
        if (duration < 0) {
            return true;
        }
        if (duration > interval) {
            return true;
        } else {
            return false;
        }
    }

    // 频道广告请求返回：合入各频道的广告位
    public void addChannelAd(HashMap<String, ChannelAdItem> channelMap) {
        // Merges a channel response into channelAdMap: a channel seen for the first time is stored
        // as given, an existing entry is merged in place through merge. Null items and items
        // without a channel are skipped. The lock on channelAdMap keeps the get-then-put for one
        // channel atomic against concurrent merges.
        if (TadUtil.isEmpty(channelMap)) {
            return;
        }
        synchronized (channelAdMap) {
            for (ChannelAdItem item : channelMap.values()) {
                if (item == null || item.getChannel() == null) {
                    continue;
                }
                ChannelAdItem old = channelAdMap.get(item.getChannel());
                if (old == null) {
                    channelAdMap.put(item.getChannel(), item);
                } else {
                    old.merge(item);
                }
            }
        }
    }

    public void addOrder(HashMap<String, TadOrder> orders) {
        // Keyed by oid, so a later order with the same oid replaces the earlier one; null orders
        // and null oids are skipped.
        if (TadUtil.isEmpty(orders)) {
            return;
        }
        for (TadOrder order : orders.values()) {
            if (order != null && order.oid != null) {
                streamOrderMap.put(order.oid, order);
            }
        }
    }

    /**
     * 把频道已有的信息流、焦点图广告填入 loader；频道还没有广告位时发起频道请求。
     */
    public void getStreamAd(ChannelAdLoader loader) {
        // Without a ChannelAdItem for the channel, this only starts a throttled channel request
        // and leaves the loader empty; the ads reach a loader on a later call, after addChannelAd
        // has stored the response. With an item, stream slots are added with loid 1 and focus
        // slots with loid 4.
        if (loader == null || TextUtils.isEmpty(loader.channel)) {
            return;
        }
        String channel = loader.channel;
        ChannelAdItem item = channelAdMap.get(channel);
        if (item == null) {
            if (shouldRequest(channel, AdConfig.getInstance().getChannelInterval())) {
                recordRequestTime(channel);
                TadExecutor.requestChannelAd(channel, null);
            }
            return;
        }
        fillChannelLoader(loader, item.getStreamAd(), 1);
        fillChannelLoader(loader, item.getFocusAd(), 4);
    }

    /**
     * Walks the item's oid and seq arrays by the same index, so seqs must be at least as long as
     * oids; index is stored 1-based. Example: oids ["a","55","b"] gives order a at index 1, an
     * empty item at index 2 and order b at index 3, provided a and b are in streamOrderMap and not
     * disliked.
     */
    private void fillChannelLoader(ChannelAdLoader loader, TadItem adItem, int loid) {
        if (adItem == null || !adItem.isValidStream()) {
            return;
        }
        String[] oids = adItem.getOrderArray();
        int[] seqs = adItem.getSeqArray();
        for (int i = 0; i < oids.length; i++) {
            String oid = oids[i];
            // The oid "55" becomes a TadEmptyItem with an empty uoid instead of an order lookup;
            // it carries the slot's server data and request id like a real order.
            if ("55".equals(oid)) {
                TadEmptyItem emptyItem = new TadEmptyItem();
                fillEmptyItem(emptyItem, oid, "", loader.channel, loid, adItem.getLoc(), loader.loadId,
                        adItem.getServerData(i), adItem.getReqId());
                emptyItem.seq = seqs[i];
                emptyItem.index = i + 1;
                loader.addEmpty(emptyItem);
                continue;
            }
            TadOrder order = streamOrderMap.get(oid);
            // An oid without a stored order is dropped for this slot; the loader gets neither an
            // order nor an empty item.
            if (order == null) {
                SLog.d("TadManager", "getStreamAd, no order for oid: " + oid);
                continue;
            }
            // Orders whose cid the user disliked are left out of every later fill, on any channel.
            synchronized (dislikeCids) {
                if (order.cid != null && dislikeCids.contains(order.cid)) {
                    continue;
                }
            }
            // Per-slot fields are set on the object returned by clone(), not on the map entry that
            // other channels and loaders read.
            TadOrder orderCopy = order.clone();
            orderCopy.channel = loader.channel;
            orderCopy.loid = loid;
            orderCopy.seq = seqs[i];
            orderCopy.index = i + 1;
            orderCopy.loc = adItem.getLoc();
            orderCopy.loadId = loader.loadId;
            orderCopy.requestId = adItem.getReqId();
            orderCopy.serverData = adItem.getServerData(i);
            loader.addOrder(orderCopy);
        }
    }

    public void dislikeCid(String cid) {
        // Empty cids are ignored and duplicates are not added twice; the list affects only later
        // fillChannelLoader calls, not orders already handed to loaders.
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        synchronized (dislikeCids) {
            if (!dislikeCids.contains(cid)) {
                dislikeCids.add(cid);
            }
        }
    }

    // 把订单从频道广告中撤下，并通知列表页移除（remove: 撤下原因）
    public void removeStreamAd(TadOrder order, String reason) {
        // Removes the order from streamOrderMap first, so the removal holds even when no context
        // is available for the broadcast. The broadcast carries the channel, oid and reason under
        // the extras "channel", "oid" and "remove"; send failures are logged and not rethrown.
        if (order == null || order.oid == null) {
            return;
        }
        streamOrderMap.remove(order.oid);
        Context context = mContext != null ? mContext : AppInfo.getApplicationContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent("com.tencent.stock.stream.ad.remove");
        intent.putExtra("channel", order.channel);
        intent.putExtra("oid", order.oid);
        intent.putExtra("remove", reason);
        try {
            context.sendBroadcast(intent);
        } catch (Throwable t) {
            SLog.e("TadManager", "removeStreamAd, sendBroadcast error.", t);
        }
    }

    public TadOrder getSplashOrder(String selectId) {
        // Looks in orderMap first and falls back to the cached splash's own order map; returns
        // null for an empty id or when neither has it.
        if (TextUtils.isEmpty(selectId)) {
            return null;
        }
        TadOrder order = getOrderById(selectId);
        if (order == null && TadCacheSplash.getCachedSplash() != null
                && TadCacheSplash.getCachedSplash().getOrderMap() != null) {
            order = TadCacheSplash.getCachedSplash().getOrderMap().get(selectId);
        }
        return order;
    }

    /**
     * Wraps at 10000 so the counter stays within 0..9999. Example: 9999 becomes 10000 and wraps to
     * 0; the first call from the initial -1 yields 0.
     */
    public void addPlayRound() {
        splashRound++;
        if (splashRound >= 10000) {
            splashRound = splashRound - 10000;
        }

        SplashHighSpeedFileUtils.setSplashRound(splashRound);

        SLog.d("TadManager", "addPlayRound, splashRound added, splashRound: " + splashRound);
    }

    public int getSplashRound() {
        return splashRound;
    }

    /**
     * Builds a SplashPreloadTask for the loader's loadId with 3 and the selectId, attaches the
     * loader as spot data and sends it; cpmRequestStartTime is stamped just before sending so
     * request cost can be measured.
     */
    public void getRealTimeSplashAd(SplashAdLoader splashAd,
                                    String selectId) {
        SLog.d("getRealTimeSplashAd, selectId: " + selectId);
        if (splashAd == null) {
            SLog.w("TadManager", "getRealTimeSplashAd, param splashAd is null.");
            return;
        }
        String loadId = splashAd.loadId;
        SplashPreloadTask task = new SplashPreloadTask(loadId,
                3, selectId);
        task.setSpotData(splashAd);
        SplashCostAnalysis.cpmRequestStartTime = SplashCostAnalysis
                .currentTimeMillis();
        task.sendRequest();
    }

    /**
     * Looks up the splash placement for the loader's channel and asks getNextOrder with type 0.
     * The result holds the chosen order, an empty item only when one with oid "55" was filled, and
     * whether a real-time request is needed. An empty channelLocMap is reported as 1101 and yields
     * a result with no order or empty item.
     */
    public CacheResult getNextOrderInCache(final SplashAdLoader ad, String selectId) {
        SLog.d("TadManager", "getNextOrderInCache, selectId: " + selectId);
        TadOrder getOrder = null;
        // Created up front so getNextOrder can fill it in place; it is discarded below unless its
        // oid became "55".
        TadEmptyItem emptyItem = new TadEmptyItem();
        TadLocItem location = null;
        boolean isIndexMapEmpty = TadUtil.isEmpty(channelLocMap);

        if (isIndexMapEmpty) {
            SLog.d("TadManager", "splashIndexMap is empty.");
            SplashReporter.getInstance().fill(1101, new String[]{"channel"},
                    new String[]{ad.channel}, selectId);
        } else if (ad != null && ad.channel != null) {
            try {
                // channel is non-null in this branch, and the catch makes a failed lookup behave
                // like a missing placement.
                location = channelLocMap.get(ad.channel);
            } catch (Throwable t) {
            }
            getOrder = getNextOrder(0, location, ad, emptyItem, selectId);
        } else {
            SplashReporter.getInstance().fillCustom(25,
                    "SplashAd or SplashAd.channel is null in getNextOrderInCache.", selectId);
        }

        SLog.d("TadManager", "getNextOrderInCache, order: " + getOrder + ", emptyItem: "
                + emptyItem);

        // The item made above has no oid unless getNextOrder filled it, so this keeps it only for
        // a real empty-slot outcome.
        if (!"55".equalsIgnoreCase(emptyItem.oid)) {
            SLog.d("TadManager", "getNextOrderInCache, set emptyItem = null.");
            emptyItem = null;
        }

        CacheResult result = new CacheResult();
        result.order = getOrder;
        result.emptyItem = emptyItem;
        result.needRealTime = needRealTimeRequest(location, emptyItem, getOrder);

        return result;
    }

    /**
     * With an order in hand, returns true only for priceMode 0. Without one, needs both the empty
     * item and the placement, and returns true when any oid in the placement is non-empty and not
     * "55". Example: ["55","","x"] gives true, ["55",""] gives false, a null oid array gives
     * false. The do-while(false) lets each break skip to the final log.
     */
    private boolean needRealTimeRequest(TadLocItem tadLocItem,
                                        TadEmptyItem emptyItem, TadOrder tadOrder) {
        boolean isCpm = false;
        // 1. 取到了 order，只有 cpm 订单需要实时请求
        if (tadOrder != null) {
            if (tadOrder.priceMode == 0) {
                isCpm = true;
            }
        }
        // 2. 在缓存中未取到 cpd 订单，oid 数组中有 cpm 订单，真正需要进行实时请求
        else {
            do {
                if (emptyItem == null) {
                    SLog.e("TadManager",
                            "needRealTimeRequest, tadOrder == null && emptyItem == null.");
                    break;
                }
                if (tadLocItem == null) {
                    SLog.e("TadManager", "needRealTimeRequest, tadLocItem == null.");
                    break;
                }
                // 判断 oidArray 中是否有非空订单
                String[] oidArray = tadLocItem.getOidArray();
                if (oidArray != null) {
                    for (String oid : oidArray) {
                        SLog.d("TadManager", "needRealTimeRequest, order array, oid = "
                                + oid);
                        // The first qualifying oid ends the scan; later entries do not change the
                        // result.
                        if (!"55".equalsIgnoreCase(oid) && oid != null
                                && oid.length() > 0) {
                            isCpm = true;
                            break;
                        }
                    }
                } else {
                    SLog.e("TadManager", "needRealTimeRequest, oidArray == null.");
                }
            } while (false);
        }

        SLog.d("TadManager", "needRealTimeRequest, isCpm: " + isCpm);
        return isCpm;
    }

    /**
     * With no precomputed result it runs getNextOrderInCache itself. A result that carries a
     * two-row reportParams is reported as 1103 and leaves the loader untouched. A found order is
     * then validated, by MD5 when SplashHighSpeedFileUtils asks for it and otherwise by file
     * presence; with no order, an empty item with an oid is handed to the loader instead.
     */
    public void getCacheSplashAd(SplashAdLoader splashAd, CacheResult result, String selectId) {
        SLog.d("getCacheSplashAd, selectId: " + selectId);
        if (splashAd == null) {
            return;
        }
        TadOrder getOrder = null;
        TadEmptyItem emptyItem = null;
        if (result == null) {
            CacheResult cacheResult = getNextOrderInCache(splashAd, selectId);
            getOrder = cacheResult.order;
            emptyItem = cacheResult.emptyItem;
        } else {
            if (result.reportParams != null && result.reportParams.length == 2) {
                // Row 0 and row 1 of reportParams are passed to fill as its two array arguments,
                // the key and value lists.
                SplashReporter.getInstance().fill(1103, result.reportParams[0], result.reportParams[1], selectId);
                return;
            }
            getOrder = result.order;
            emptyItem = result.emptyItem;
        }

        if (getOrder != null) {
            if (SplashHighSpeedFileUtils.needCheckSplashMd5()) {
                validateSplashOrderMd5(splashAd, getOrder, selectId);
            } else {
                validateSplashOrderExists(splashAd, getOrder, selectId);
            }
        } else if (emptyItem != null && !TextUtils.isEmpty(emptyItem.oid)) {
            splashAd.emptyItem = emptyItem;
        }
    }

    /**
     * Chooses the cached file for the order's image. When SharpP is enabled and the order has an
     * http SharpP URL, the SharpP URL is used with type 2 and sharpPToJpeg true under the JPEG
     * option, or type 1 and false without it. Otherwise resourceUrl0 is used with type 2. Share
     * mode picks the external path in every case; each branch returns, so the do-while(false)
     * never loops.
     */
    public ImageInfo getImgPath(TadOrder order, boolean isInShareMode) {
        SLog.d("TadManager", "getImgPath, isInShareMode: " + isInShareMode + ", order: " + order);
        if (order == null) {
            return null;
        }
        do {
            if (SplashHighSpeedFileUtils.isUseSharpP() && TadUtil.isHttpUrl(order.sharpPUrl)) {
                boolean useSharpPToJpeg = SplashHighSpeedFileUtils.isUseSharpPToJpeg();
                SLog.d("TadManager", "getImgPath, useSharpPToJpeg: " + useSharpPToJpeg);
                if (useSharpPToJpeg) {
                    if (isInShareMode) {
                        return new ImageInfo(order.sharpPUrl, ImageCacheManager.getInstance()
                                .getExternalImageFilePath(order.sharpPUrl, 2), 2, true);
                    }
                    return new ImageInfo(order.sharpPUrl, ImageCacheManager.getInstance()
                            .getImageFilePath(order.sharpPUrl, 2), 2, true);
                } else {
                    if (isInShareMode) {
                        return new ImageInfo(order.sharpPUrl, ImageCacheManager.getInstance()
                                .getExternalImageFilePath(order.sharpPUrl, 1), 1, false);
                    }
                    return new ImageInfo(order.sharpPUrl, ImageCacheManager.getInstance()
                            .getImageFilePath(order.sharpPUrl, 1), 1, false);
                }
            }

            if (isInShareMode) {
                return new ImageInfo(order.resourceUrl0, ImageCacheManager.getInstance()
                        .getExternalImageFilePath(order.resourceUrl0, 2), 2, false);
            }
            return new ImageInfo(order.resourceUrl0, ImageCacheManager.getInstance()
                    .getImageFilePath(order.resourceUrl0, 2), 2, false);
        } while (false);

    }

    /**
     * The three one-element arrays are mutable results shared with the video and image tasks; the
     * latch of 2 blocks the caller until both count down. hasFodder decides whether the order is
     * set with splashType or invalidated; an invalidated order is reported as 1200 unless a task
     * set md5CheckRet to false. If the wait is interrupted, the arrays are read as they stand at
     * that moment.
     */
    public void validateSplashOrderMd5(final SplashAdLoader splashAd, final TadOrder order,
                                       final String selectId) {
        SLog.d("TadManager", "validateSplashOrderMd5, order: " + order + ", selectId: " + selectId);
        final int[] splashType = {
                0
        };
        final boolean[] hasFodder = {
                false
        };
        final boolean[] md5CheckRet = {
                true
        };
        CountDownLatch latch = new CountDownLatch(2);
        ThreadManager.getInstance().getExecutor().execute(new VideoSplashCheckTask(this, order, selectId, splashType,
                hasFodder, splashAd, md5CheckRet, latch));
        ThreadManager.getInstance().getExecutor().execute(new ImageSplashValidateTask(this, order, md5CheckRet,
                selectId, hasFodder, splashAd, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        SLog.d("TadManager", "hasFodder: " + hasFodder[0] + ", md5CheckRet: " + md5CheckRet[0]
                + ", splashType: " + splashType[0]);
        if (hasFodder[0]) {
            splashAd.setOrder(order, splashType[0]);
        } else {
            splashAd.invalidateOrder();
            if (md5CheckRet[0]) {
                SplashReporter.getInstance().fillResourceCheck(1200, order, selectId);
            }
        }
    }

    /**
     * Lookup order is by subType: 1 checks video, 2 checks H5, 0 checks the image; within each,
     * the shared directory is tried before the private one when share mode is on. A video or H5
     * order with no file found falls through to the image lookup. Each hit sets the loader's path,
     * queues a background check task and marks end; end decides between setOrder with splashType
     * and invalidateOrder plus a 1200 report.
     */
    public void validateSplashOrderExists(SplashAdLoader splashAd, final TadOrder order,
                                          String selectId) {
        boolean isShareOk = false;
        boolean end = false;
        int splashType = 0;
        boolean shareMode = TadUtil.isInShareMode();
        SLog.d("TadManager", "validateSplashOrderExists, oid: " + order.oid + ", shareMode: "
                + shareMode + ", selectId: " + selectId);

        // apk_video
        if (1 == order.subType) {
            if (shareMode) {
                // 先共享再私有 判断实际文件
                if (VideoCacheManager.getInstance().deleteExternalVideoFile(order.playVid)) {
                    isShareOk = true;
                    end = true;
                    splashType = 1;
                    String filePath = VideoCacheManager.getInstance().getExternalVideoFilePath(order.playVid);
                    splashAd.videoUrl = filePath;
                    ThreadManager.getInstance().getExecutor()
                            .execute(new VideoSplashMd5CheckTask(this, order, splashAd, selectId));
                } else {
                    SplashReporter.getInstance().fillCustom(39,
                            "share creative mod, runtime video file not exist.", selectId);
                }
            }

            SLog.d("TadManager", "validateSplashOrderExists, video, isShareOk: " + isShareOk);

            // The private directory is tried only when the shared lookup did not hit, including
            // whenever share mode is off; a miss there is reported as 1250.
            if (!isShareOk) {
                if (VideoCacheManager.getInstance().deleteVideoFile(order.playVid)) {
                    end = true;
                    splashType = 1;
                    String filePath = VideoCacheManager.getInstance().getVideoFilePath(order.playVid);
                    splashAd.videoUrl = filePath;
                    ThreadManager.getInstance().getExecutor()
                            .execute(new SplashOrderValidator(this, order, selectId));
                } else {
                    SplashReporter.getInstance().fillResourceCheck(1250, order, selectId);
                }
            }
        }
        // webapp
        else if (2 == order.subType) {
            if (shareMode) {
                // 先共享再私有 判断实际文件
                if (TadH5Manager.getInstance().hasExternalCacheFile(order.resourceUrl1)) {
                    isShareOk = true;
                    end = true;
                    splashType = 2;
                    String filePath = TadH5Manager.getInstance().getExternalCachePath(TadUtil.toMd5(order.resourceUrl1));
                    splashAd.h5Url = filePath;
                    ThreadManager.getInstance().getExecutor()
                            .execute(new SharedH5SplashCheckTask(this, order, splashAd, selectId));
                } else {
                    SplashReporter.getInstance().fillCustom(38,
                            "share creative mod, runtime H5 file not exist.", selectId);
                }
            }

            SLog.d("TadManager", "validateSplashOrderExists, h5, isShareOk: " + isShareOk);

            // Private H5 fallback, mirroring the video branch; a miss is reported as 1253.
            if (!isShareOk) {
                if (TadH5Manager.getInstance().hasCacheFile(order.resourceUrl1)) {
                    end = true;
                    splashType = 2;
                    String filePath = TadH5Manager.getInstance().getCachePath(TadUtil.toMd5(order.resourceUrl1));
                    splashAd.h5Url = filePath;
                    ThreadManager.getInstance().getExecutor()
                            .execute(new H5SplashCheckTask(this, order, selectId));
                } else {
                    SplashReporter.getInstance().fillResourceCheck(1253, order, selectId);
                }
            }
        }

        // 1. 图片订单
        // 2. 是 apk_video 或 webapp，但是先后在共享、私有路径下没有找到资源
        if (0 == order.subType || !end) {

            // 先共享目录，再回到私有目录找
            if (shareMode) {
                // getImgPath returns null only for a null order, so imageBean is non-null whenever
                // order is.
                ImageInfo imageBean = getImgPath(order, true);
                SLog.d("TadManager", "validateSplashOrderExists, shareMode: " + shareMode
                        + ", imageBean: " + imageBean);
                if (imageBean != null) {
                    if (ImageCacheManager.getInstance().deleteExternalImageFile(imageBean.url, imageBean.imgType)) {
                        isShareOk = true;
                        end = true;
                        splashType = 0;
                        splashAd.imageBean = imageBean;
                        ThreadManager.getInstance().getExecutor().execute(
                                new SharedImageSplashCheckTask(this, imageBean, selectId));
                    }

                    // 降级到sharpP
                    else {
                        boolean orderHasSharpP = TadUtil.isHttpUrl(order.sharpPUrl);
                        SLog.d("TadManager",
                                "validateSplashOrderExists, back to sharpP, imageBean.isSharpPToJpeg: "
                                        + imageBean.sharpPToJpeg + ", orderHasSharpP: "
                                        + orderHasSharpP);

                        // When the JPEG-converted file is missing but the order has an http SharpP
                        // URL, the same ImageInfo is rewritten to the raw SharpP file, type 1, and
                        // checked again before giving up.
                        if (imageBean.sharpPToJpeg && orderHasSharpP) {
                            // 仍然走了jpeg的缓存逻辑，降级到sharpP
                            imageBean.sharpPToJpeg = false;
                            imageBean.imgType = 1;
                            imageBean.url = order.sharpPUrl;
                            imageBean.filePath = ImageCacheManager.getInstance().getExternalImageFilePath(
                                    imageBean.url, imageBean.imgType);

                            // sharpP的图片存在
                            if (ImageCacheManager
                                    .getInstance()
                                    .deleteExternalImageFile(imageBean.url,
                                            imageBean.imgType)) {
                                isShareOk = true;
                                end = true;
                                splashType = 0;
                                splashAd.imageBean = imageBean;
                                ThreadManager
                                        .getInstance()
                                        .getExecutor()
                                        .execute(
                                                new SharedImageBackupCheckTask(
                                                        this, imageBean,
                                                        selectId));
                            }
                            // sharpP的图片不存在
                            else {
                                SplashReporter.getInstance().fillCustom(43,
                                        "share creative mod, runtime sharpPToJpeg sharpP image file not exist.",
                                        selectId);
                            }
                        } else {
                            SplashReporter.getInstance().fillCustom(37,
                                    "share creative mod, runtime image file not exist.", selectId);
                        }
                    }
                } else {
                    SplashReporter.getInstance().fillCustom(37,
                            "share creative mod, runtime image file not exist.", selectId);
                }
            }

            SLog.d("TadManager", "validateSplashOrderExists, image, isShareOk: " + isShareOk);

            if (!isShareOk) {
                // Private lookup with the same two steps as the shared one: the preferred image
                // file first, then the raw SharpP fallback; a miss here adds no report of its own,
                // the 1200 report below covers it.
                ImageInfo imageBean = getImgPath(order, false);
                SLog.d("TadManager", "validateSplashOrderExists, isShareOk: false, imageBean: "
                        + imageBean);
                if (imageBean != null) {
                    if (ImageCacheManager.getInstance().deleteImageFile(imageBean.url, imageBean.imgType)) {
                        end = true;
                        splashAd.imageBean = imageBean;
                        ThreadManager.getInstance().getExecutor().execute(
                                new ImageSplashCheckTask(this, imageBean, selectId));
                    }

                    // 降级到sharpP
                    else {
                        boolean orderHasSharpP = TadUtil.isHttpUrl(order.sharpPUrl);
                        SLog.d("TadManager",
                                "validateSplashOrderExists, back to sharpP, imageBean.isSharpPToJpeg: "
                                        + imageBean.sharpPToJpeg + ", orderHasSharpP: "
                                        + orderHasSharpP);

                        // Only a JPEG-converted path can fall back; a raw SharpP path or a
                        // resourceUrl0 path that is missing leaves end false.
                        if (imageBean.sharpPToJpeg && orderHasSharpP) {
                            // 仍然走了jpeg的缓存逻辑，降级到sharpP
                            imageBean.sharpPToJpeg = false;
                            imageBean.imgType = 1;
                            imageBean.url = order.sharpPUrl;
                            imageBean.filePath = ImageCacheManager.getInstance().getImageFilePath(
                                    imageBean.url, imageBean.imgType);

                            // sharpP的图片存在
                            if (ImageCacheManager
                                    .getInstance()
                                    .deleteImageFile(imageBean.url,
                                            imageBean.imgType)) {
                                end = true;
                                splashType = 0;
                                splashAd.imageBean = imageBean;
                                ThreadManager
                                        .getInstance()
                                        .getExecutor()
                                        .execute(
                                                new ImageUrlCheckTask(
                                                        this, imageBean, selectId));
                            }
                        }
                    }
                }
            }
        }

        SLog.d("TadManager", "validateSplashOrderExists, ret: " + end
                + ", oder.subType: " + order.subType + ", splashType: " + splashType);

        // setOrder is timed separately because it runs on the caller's thread while the check
        // tasks run on the executor.
        if (end) {
            long diff;
            long time = SplashCostAnalysis.currentTimeMillis();
            splashAd.setOrder(order, splashType);
            diff = SplashCostAnalysis.currentTimeMillis() - time;
            SplashCostAnalysis.logCost("[validateSplashOrderExists] splashAd.setOrder", diff);
        } else {
            splashAd.invalidateOrder();
            SplashReporter.getInstance().fillResourceCheck(1200, order, selectId);
        }
    }

    /**
     * Tries the placement's uoids in rotation starting at splashRound modulo the list length, for
     * at most one pass. Example: 3 uoids and splashRound 4 try slots 1, 2 and 0. A null order in
     * the first round ends the search: oid "55" fills the empty item, any other oid is reported as
     * 1103 with isfirst 0. Unplayable orders in later rounds move on to the next slot. If every
     * slot fails, the empty item gets oid "55" with empty server data and 1156 is reported.
     */
    protected TadOrder getNextOrder(int type, TadLocItem location, AdBase base, TadEmptyItem emptyItem, String selectId) {
        SLog.d("TadManager", "getNextOrder, adType: " + type + ", adItem: " + location
                + ", loadItem: " + base + ", emptyItem: " + emptyItem + ", selectId: "
                + selectId);
        if (base == null) {
            return null;
        }
        String channel = base.channel;

        if (null == location) {
            SplashReporter.getInstance().fill(1100, new String[]{"channel"},
                    new String[]{channel}, selectId);
            return null;
        }
        String[] uoids = location.getUoidArray();
        if (uoids == null || uoids.length == 0) {
            SplashReporter.getInstance().fill(1100, new String[]{"channel"},
                    new String[]{channel}, selectId);
            return null;
        }

        int len = uoids.length;
        int round = 0;
        int roundIndex = -1;
        while (round < len) {
            round++;
            // The start slot is fetched once and afterwards only advanced by one per skipped
            // order; a negative value from getRoundForChannel would be fetched again on the next
            // pass.
            if (roundIndex < 0) {
                roundIndex = getRoundForChannel(type, channel);
            }

            int adRound = getRoundIndex(roundIndex, len);

            final String uoid = uoids[adRound];
            SLog.d("TadManager", "getNextOrder, pick uoid: " + uoid + ", adRound: " + adRound
                    + ", len: " + len);

            TadOrder order = getOrderById(uoid);
            SLog.d("TadManager", "getNextOrder, pick order, order: " + order + ", channel: "
                    + channel + " adType: " + type);

            // 按本轮的下标从 oid 列表中取对应的 oid
            String[] arrOids = location.getOidArray();
            String finalOid = null;
            // A missing oid array, or one shorter than the uoid array, gives an empty oid for this
            // slot rather than an index error.
            if (arrOids == null || adRound >= arrOids.length) {
                finalOid = "";
            } else {
                finalOid = arrOids[adRound];
            }
            SLog.d("TadManager", "getNextOrder, pick oid: " + finalOid + " times: " + round);

            // 第一轮就取不到 order 时不再继续轮询
            if (order == null && round == 1) {
                if (!"55".equals(finalOid)) {
                    // 未返回空单填充 只针对第一次轮询
                    SplashReporter.getInstance().fill(1103, new String[]{"channel", "uoid", "isfirst"}, new String[]{channel, uoid, "0"},
                            selectId);
                } else {
                    fillEmptyItem(emptyItem, finalOid, uoid, channel, type, location.getLoc(), base.loadId,
                            location.getSeriesAt(adRound), location.getRequestId());
                    SLog.d("TadManager", "getNextOrder channel:" + channel + " adType:" + type
                            + " oid:" + finalOid);
                }

                return null;
            }


            // 设置单个订单的投放时段
            // 用于判断单个订单是否能在当前投放
            if (order != null) {
                // The time ranges for this slot are written onto the order held in orderMap before
                // cloning, so canOrderBePlayed and the copy see the slot's ranges.
                List timeRangeList = location.getOrderEffectTimeArrayList();
                SLog.d("TadManager", "getNextOrder, orderEffectTimeArrayList: " + timeRangeList);

                // 设置位置实效时间
                if (timeRangeList != null && adRound < timeRangeList.size()) {
                    order.effectTimeArrayList = (List<String>) timeRangeList.get(adRound);
                    SLog.d("TadManager",
                            "getNextOrder, effectTimeArrayList: " + order.effectTimeArrayList);
                } else {
                    SLog.d("TadManager",
                            "getNextOrder, orderEffectTimeArrayList == null || adRound >= orderEffectTimeArrayList.size()");
                }
            }

            // 判断order是否可以播放
            boolean canPlay = canOrderBePlayed(order, round);

            // Skipped orders advance roundIndex, so the next pass moves to the following slot.
            if (!canPlay) {
                // 当前订单无法播放，执行下一轮
                roundIndex++;
                continue;
            }

            // The copy carries the slot's oid, uoid, channel, load id, loc, request id and series
            // data; the order in orderMap keeps its own values for these fields.
            TadOrder orderCopy = order.clone();
            orderCopy.oid = finalOid;
            orderCopy.uoid = uoid;
            orderCopy.channel = channel;
            orderCopy.loid = type;
            orderCopy.loadId = base.loadId;
            orderCopy.loc = location.getLoc();
            orderCopy.requestId = location.getRequestId();
            // 服务器透传回来的数据
            orderCopy.serverData = location.getSeriesAt(adRound);
            SLog.d("TadManager", "getNextOrder channel:" + channel + " adType:" + type
                    + " order:" + orderCopy.describe());
            return orderCopy;
        }

        // 轮询完依然没有可播订单，填充空单
        fillEmptyItem(emptyItem, "55", "", channel, type, location.getLoc(), base.loadId, "",
                location.getRequestId());
        SplashReporter.getInstance().fill(1156, new String[]{"channel"},
                new String[]{channel}, selectId);
        return null;
    }

    /**
     * A null emptyItem is ignored, so callers that need no empty-slot result can pass null.
     */
    private void fillEmptyItem(TadEmptyItem emptyItem, String oid, String uoid, String channel, int loid,
                               String loc, String loadId, String serverData, String requestId) {
        if (emptyItem != null) {
            emptyItem.oid = oid;
            emptyItem.uoid = uoid;
            emptyItem.channel = channel;
            emptyItem.loid = loid;
            emptyItem.loc = loc;
            emptyItem.loadId = loadId;
            emptyItem.serverData = serverData;
            emptyItem.requestId = requestId;
        }
    }

    /**
     * Plain modulo, so round must not be negative; for example round 7 and len 3 give slot 1.
     */
    protected int getRoundIndex(int round, int len) {
        return round % len;
    }

    /**
     * Locks the same monitor that readSplashCache holds while copying the cached orders in.
     */
    public TadOrder getOrderById(String uoid) {
        synchronized (orderMap) {
            TadOrder order = orderMap.get(uoid);
            return order;
        }
    }

    /**
     * Both arguments are ignored, so every channel and ad type starts from the same shared
     * splashRound.
     */
    protected int getRoundForChannel(int adtype, String channel) {
        return getSplashRound();
    }

    /**
     * Does nothing when not started unless isExit is set. Unregistering the receiver is attempted
     * whenever mContext is set, and any failure there is swallowed. The resource flush is queued
     * before an exit shuts the ThreadManager down. With isExit, the app-switch listener is removed
     * and the splash cache, request times and prefs are reset. started is cleared in both cases.
     */
    public synchronized void stop(boolean isExit) {
        try {
            SLog.d("TadManager", "stop, isExit: " + isExit);

            if (!started && !isExit) {
                return;
            }

            try {
                if (mContext != null) {
                    mContext.unregisterReceiver(connectivityReceiver);
                }
            } catch (Throwable t) {
            }

            // GINGERBREAD is API 9; on older platforms no flush task is queued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                ThreadManager.getInstance().getExecutor().execute(new ResourceFlushTask(this));
            }

            if (isExit) {
                AppSwitchObserver.unregister(netListener);
                clearCache();
                SplashPrefsManager.reset();
                ThreadManager.getInstance().shutdown();
            }

            started = false;
        } catch (Throwable e) {
            SLog.d("TadManager", "stop failed: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Clears splash placements, request times and the cached splash; orderMap, channelAdMap,
     * streamOrderMap and dislikeCids keep their contents.
     */
    public void clearCache() {
        channelLocMap.clear();
        requestTimeMap.clear();
        TadCacheSplash.getCachedSplash().reset();
    }

    public String getChannelServerData(String channel) {
        // Returns the placement's server data for the channel, or null when the map is empty, the
        // channel is empty or unknown, or the lookup throws.
        if (!TadUtil.isEmpty(channelLocMap) && !TextUtils.isEmpty(channel)) {
            TadLocItem locItem = null;
            try {
                locItem = channelLocMap.get(channel);
            } catch (Throwable t) {
            }
            if (locItem != null) {
                return locItem.getServerData();
            }
        }
        return null;
    }

    public String getFirstPlayUoid(String channel) {
        // Returns null when there is no splash state yet, the channel is empty, or the channel has
        // no placement.
        if (TadUtil.isEmpty(channelLocMap) || TextUtils.isEmpty(channel)) {
            return null;
        }
        TadLocItem locItem = channelLocMap.get(channel);
        return locItem == null ? null : locItem.getFirstPlayUoid();
    }

    // 首刷订单：按渠道填充位置信息，透传首刷的server data
    public void setFirstPlayOrder(TadOrder order, String channel) {
        // fillOrderFromChannel runs first to set loc and channel; the serverData it sets is then
        // replaced with the first-play server data, along with the first-play uoid and the
        // placement's request id.
        fillOrderFromChannel(order, channel);
        TadLocItem locItem = channelLocMap.get(channel);
        if (order != null && locItem != null) {
            order.uoid = locItem.getFirstPlayUoid();
            order.requestId = locItem.getRequestId();
            order.serverData = locItem.getFirstPlayServerData();
        }
    }

    public void fillOrderFromChannel(TadOrder order, String channel) {
        // Leaves the order untouched when the channel has no placement, so callers cannot tell
        // from the order whether a fill happened.
        if (!TadUtil.isEmpty(channelLocMap) && order != null) {
            TadLocItem locItem = channelLocMap.get(channel);
            if (locItem != null) {
                // 服务器透传回来的数据
                order.serverData = locItem.getServerData();
                order.loc = locItem.getLoc();
                order.channel = channel;
            }
        }
    }

    /**
     * priceMode 1 orders may play only in the first round of getNextOrder. Any other price mode
     * plays whenever the network is connected; offline it is blocked by offlineStopFlag, then by
     * being outside its time ranges, then by reaching its show limit, checked in that order.
     */
    private boolean canOrderBePlayed(TadOrder order, int round) {
        boolean canPlay = true;

        if (order == null) {
            canPlay = false;
            SLog.d("TadManager", "canOrderBePlayed, order == null");
        }
        // CPD订单正常投 round=1 否则不能投
        else if (order.priceMode == 1) {
            if (round == 1) {
                SLog.d("TadManager", "canOrderBePlayed, order.priceMode == 1, CPD order, times = "
                                + round);
            } else {
                canPlay = false;
                SLog.d("TadManager", "canOrderBePlayed, order.priceMode == 1, CPD order, times = "
                        + round + ", abnormal round ,return false");

            }
        }
        // 有网投CPM 无网时若服务器下发停投标记 直接不能被播
        else {
            canPlay = false;

            if (AdCoreSystemUtil.isNetworkConnected()) {
                canPlay = true;
                SLog.d("TadManager", "canOrderBePlayed, network available, CPM.");
            } else if (order.offlineStopFlag) {
                SLog.d("TadManager", "canOrderBePlayed, no network and offlineStopFlag = true.");
            }
            // 无网 判断订单是否在时段内
            // 无网 判断订单上限是否达到上限
            else if (!isOrderInPlayTime(order)) {
                SLog.d("TadManager", "canOrderBePlayed, no network and order not in play time.");
            } else if (hasOrderReachLimit(order)) {
                SLog.d("TadManager", "canOrderBePlayed, no network and order reach limit.");
            } else {
                canPlay = true;
            }
        }

        return canPlay;
    }

    /**
     * A pvLimit of 0 or less means no limit. A positive pvFcs is subtracted before asking
     * AdShowCounter. Example: pvLimit 10 and pvFcs 3 check the oid against 7; pvFcs 12 passes -2.
     */
    private boolean hasOrderReachLimit(TadOrder order) {
        if (order != null && order.pvLimit > 0) {
            String oid = order.oid;
            int pvLimit = order.pvLimit;
            int pvFcs = order.pvFcs;
            SLog.d("TadManager", "hasOrderReachLimit, oid: " + oid + ", pvLimit: " + pvLimit + ", pvFcs: "
                    + pvFcs);
            if (pvFcs > 0) {
                pvLimit -= pvFcs;
            }
            if (AdShowCounter.getInstance().hasReachedLimit(oid, pvLimit)) {
                SLog.d("TadManager", "oid: " + oid + " hasReachLimit!");
                return true;
            }
        }
        return false;
    }

    /**
     * Each entry is a "start-end" range in minutes of the day, clamped to 0..1440 and inclusive at
     * both ends. Example: "480-720" at 09:30 gives current 570, which is inside, so the order can
     * play. The first matching range returns true. Otherwise the result comes from the last
     * non-empty entry examined, so a list of only empty strings, like an empty list, counts as in
     * time.
     */
    private boolean isOrderInPlayTime(TadOrder order) {
        if (order == null) {
            SLog.d("TadManager", "isOrderInPlayTime, order == null");
            return false;
        }
        List<String> effectTimeArrayList = order.effectTimeArrayList;
        boolean result = true;
        if (TadUtil.isEmpty(effectTimeArrayList)) {
            SLog.d("TadManager", "isOrderInPlayTime, effectTimeArrayList is empty.");
            result = true;
        } else {
            for (String timeRange : effectTimeArrayList) {
                SLog.d("TadManager", "isOrderInPlayTime, timeRange: " + timeRange);
                if (TextUtils.isEmpty(timeRange)) {
                    continue;
                }
                String[] splitArray = timeRange.split("-");
                if (splitArray != null && splitArray.length == 2) {
                    int start;
                    int end;
                    try {
                        start = Integer.valueOf(splitArray[0]);
                        end = Integer.valueOf(splitArray[1]);
                    } catch (Exception e) {
                        SLog.e("TadManager", "isOrderInPlayTime, exact start & end time error.", e);
                        result = false;
                        continue;
                    }

                    // Clamping only narrows the range; after clamping, a start not below end, such
                    // as "600-600", is treated as invalid.
                    start = start < 0 ? 0 : start;
                    end = end > 1440 ? 1440 : end;

                    if (start >= end) {
                        SLog.d("TadManager", "isOrderInPlayTime, start should < end, start: "
                                + start + ", end: " + end);
                        result = false;
                    } else {
                        Calendar now = Calendar.getInstance();
                        now.setTimeInMillis(System.currentTimeMillis());
                        int hour = now.get(Calendar.HOUR_OF_DAY);
                        int minute = now.get(Calendar.MINUTE);
                        // Minutes since local midnight, 0..1439, so an end clamped to 1440 covers
                        // the whole rest of the day.
                        int current = hour * 60 + minute;
                        SLog.d("TadManager", "isOrderInPlayTime, start: " + start + ", end: "
                                + end + ", current: " + current);
                        if (current > end || current < start) {
                            result = false;
                        } else {
                            result = true;
                            break;
                        }
                    }
                } else {
                    SLog.d("TadManager", "isOrderInPlayTime, time range split error.");
                    result = false;
                }
            }
        }
        return result;
    }

    private static class SingletonHolder {
        /**
         * Built by the class initialiser on the first getInstance call.
         */
        private static TadManager instance = new TadManager();
    }

    /**
     * Matches oid case-insensitively against the placement's uoid array, not its oid array, and
     * returns the series data at the first matching index. Every miss, and any empty or null
     * input, returns an empty string rather than null.
     */
    public String getServerDataForOid(SplashAdLoader SplashAdLoader, String oid) {
        if (TextUtils.isEmpty(oid)) {
            return "";
        }
        if (SplashAdLoader == null) {
            return "";
        }
        if (channelLocMap == null) {
            return "";
        }
        TadLocItem location = channelLocMap.get(SplashAdLoader.channel);
        if (location == null) {
            return "";
        }
        String[] oids = location.getUoidArray();
        if (oids == null) {
            return "";
        }

        int matchedIndex = -1;
        for (int i = 0; i < oids.length; i++) {
            String item = oids[i];
            if (oid.equalsIgnoreCase(item)) {
                matchedIndex = i;
                break;
            }
        }

        if (matchedIndex >= 0) {
            return location.getSeriesAt(matchedIndex);
        } else {
            return "";
        }
    }

    // 读取本地开屏缓存到内存
    void readSplashCache() {
        // Copies the cached splash placements into channelLocMap and the cached orders into
        // orderMap. Null keys are removed first because Hashtable rejects null keys, so putAll
        // would throw on them; the removal changes the cached splash's own maps. Entries already
        // in memory with the same keys are overwritten by the cached ones.
        long startTime = SplashCostAnalysis.currentTimeMillis();
        TadCacheSplash splash = TadCacheSplash.getCachedSplash();
        SplashCostAnalysis.logCost("[readSplashCache] TadCacheSplash.get",
                SplashCostAnalysis.currentTimeMillis() - startTime);
        if (splash == null) {
            SLog.d("TadManager", "readSplashCache, adData is null.");
        } else {
            HashMap splashAdMap = splash.getSplashAdMap();
            if (!TadUtil.isEmpty(splashAdMap)) {
                splashAdMap.remove(null);
                synchronized (channelLocMap) {
                    SLog.d("TadManager", "readSplashCache, splash: " + splashAdMap);
                    channelLocMap.putAll(splashAdMap);
                }
            } else {
                SLog.w("TadManager", "adData.getSplashAdMap is null.");
            }
            HashMap<String, TadOrder> cachedOrderMap = splash.getOrderMap();
            if (!TadUtil.isEmpty(cachedOrderMap)) {
                cachedOrderMap.remove(null);
                synchronized (orderMap) {
                    orderMap.putAll(cachedOrderMap);
                }
            } else {
                SLog.w("TadManager", "adData.getOrderMap is null.");
            }
        }
    }

    void registerNetListener() {
        // Adds netListener to AppSwitchObserver; stop removes it only when the app exits.
        AppSwitchObserver.register(netListener);
    }

    /**
     * Uses mContext, so it has to run after start has assigned it; any registration error is
     * logged and the receiver is left unregistered.
     */
    void registerConnectivityReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            mContext.registerReceiver(connectivityReceiver, filter);
            SLog.d("TadManager", "start registerReceiver");
        } catch (Throwable e) {
            SLog.e("TadManager", "registerReceiver error.", e);
        }
    }

    // 网络恢复时重新启动广告管理（未启动时拉取开屏更新）
    static class ConnectivityReceiver extends BroadcastReceiver {

        /**
         * Set once from the constructor; the receiver calls back into this instance on every
         * qualifying broadcast.
         */
        final TadManager owner;

        ConnectivityReceiver(TadManager owner) {
            this.owner = owner;
        }

        /**
         * On a connectivity change with the network up, calls start(false). If the manager is
         * already started that returns at once; otherwise it queues a splash update, unless the
         * splash is closed, and marks the manager started.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !"android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                return;
            }
            boolean connected = AdCoreSystemUtil.isNetworkConnected();
            SLog.d("TadManager", "connectivity changed, connected: " + connected);
            if (connected) {
                owner.start(false);
            }
        }
    }

    /**
     * Result of a cache lookup, passed into getCacheSplashAd. order and emptyItem are the two
     * possible outcomes, needRealTime comes from needRealTimeRequest, and a two-row reportParams
     * makes getCacheSplashAd report 1103 and skip the loader.
     */
    public static class CacheResult {
        public TadOrder order;
        public TadEmptyItem emptyItem;
        public boolean needRealTime;
        public String[][] reportParams;
    }
}
