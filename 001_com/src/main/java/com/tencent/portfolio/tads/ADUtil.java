/*
 * Enum singleton holding app-wide ad state: a once-only SDK setup flag, a map of refresh flags per
 * channel, and a list of ad video views with their switch listeners, plus static helpers for
 * strings, lists and receivers. Every instance method is synchronized, so they all share the lock
 * on INSTANCE. configAD sets up the SDK once, until resetInitADStatus clears the flag.
 * setNeedRefresh marks a channel and checkNeedRefresh reads it back. addADVideoItem registers
 * listeners that switchADVideo later notifies.
 */
package com.tencent.portfolio.tads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.foundation.JarConfig;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioUserInfo;
import com.tencent.tads.main.AdManager;
import com.tencent.tads.main.IAdConfig;
import com.tencent.tads.main.ITadOrder;
import com.tencent.tads.main.SLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public enum ADUtil {
    INSTANCE;

    private boolean isADInit = false;
    /**
     * Cleared by each real setup in configAD; otherwise changed only through setIsAdFirstRequest.
     */
    private boolean isAdFirstRequest = false;

    /**
     * Maps a channel name to its refresh flag; a channel that was never set reads as false.
     */
    private HashMap<String, Boolean> mNeedRefreshChannelMap = new HashMap<String, Boolean>();
    /**
     * Items hold only weak references, so an entry whose view or listener has been collected is
     * dropped on the next switchADVideo.
     */
    private ArrayList<ADUtil$ADVideoItem> mADVideoList = new ArrayList<ADUtil$ADVideoItem>();

    public synchronized void resetInitADStatus() {
        this.isADInit = false;
    }

    public synchronized boolean getIsAdFirstRequest() {
        return isAdFirstRequest;
    }

    public synchronized void setIsAdFirstRequest(boolean adFirstRequest) {
        isAdFirstRequest = adFirstRequest;
    }

    public synchronized void configAD(Context context) {
        if (!isADInit) {
            // The flag is set before any SDK call, so a failure part-way through still blocks a
            // rerun until resetInitADStatus.
            isADInit = true;
            isAdFirstRequest = false;
            // 初始化广告模块
            AdManager.getInstance().init(context);
            IAdConfig adConfig = AdManager.getAdConfig();
            adConfig.setChid("16");

            // 通过指定id替换广告sdk中的动画
            AdManager.getAdUtil().setSplashLPAnimIDs(2131034154, 2131034157,
                    2131034156, 2131034155);

            //这里设置内部广告需要拦截的列表，不执行跳转
            adConfig.setInterceptList(null,false);
            adConfig.setOpenLandingPageWay(1);
            adConfig.setUseMma(true);
            adConfig.setShowAdLog(JarConfig.__open_qlog_logcat);
            // 更新qq值
            AdManager.getAdUtil().updateQQ(PortfolioUserInfo.INSTANCE.getUserUIN());
            // 广告服务链接控制句柄
            adConfig.setAdServiceHandler(new ADServiceProvider());

            // adConfig.init() runs only after all the settings above are applied, and AdManager's
            // ad util is initialised after it.
            adConfig.init();
            // 初始化adutil
            AdManager.getAdUtil().init(context);
        }
    }

    public synchronized boolean checkNeedRefresh(String channelName) {
        boolean needRefresh = false;
        // A null or empty name returns false and leaves the map untouched.
        if (!TextUtils.isEmpty(channelName)) {
            if (mNeedRefreshChannelMap == null) {
                mNeedRefreshChannelMap = new HashMap<String, Boolean>();
            }
            // An unseen channel is stored as false, so the map gains an entry on the first check
            // and the lookup below never unboxes null.
            if (!mNeedRefreshChannelMap.containsKey(channelName)) {
                mNeedRefreshChannelMap.put(channelName, false);
            }
            needRefresh = mNeedRefreshChannelMap.get(channelName);
        }
        return needRefresh;
    }

    public synchronized void setNeedRefresh(String channelName, boolean needRefresh) {
        // A null or empty name is ignored; otherwise the flag overwrites any earlier value and the
        // change is logged.
        if (!TextUtils.isEmpty(channelName)) {
            if (mNeedRefreshChannelMap == null) {
                mNeedRefreshChannelMap = new HashMap<String, Boolean>();
            }
            mNeedRefreshChannelMap.put(channelName, needRefresh);
            SLog.d("ChannelAdLoader", "setNeedRefresh: " + "channel: " + channelName + " needRefresh: " + needRefresh);
        }
    }

    public synchronized void addADVideoItem(ADUtil$ADVideoSwitchListener listener, View adVideoView) {
        if (mADVideoList == null) {
            mADVideoList = new ArrayList<ADUtil$ADVideoItem>();
        }
        // There is no duplicate check: registering the same listener twice makes two items and two
        // calls per switch.
        mADVideoList.add(new ADUtil$ADVideoItem(this,listener, adVideoView));
    }

    public synchronized  void switchADVideo(boolean needSwith) {
        if (mADVideoList != null && mADVideoList.size() > 0) {
            // Uses the iterator so that entries can be removed during the walk. An item is dropped
            // when its view or its listener has been collected. Each remaining listener gets
            // onSwitchOn when needSwith is true, else onSwitchOff.
            Iterator<ADUtil$ADVideoItem> iterator = mADVideoList.iterator();
            while (iterator.hasNext()) {
                ADUtil$ADVideoItem item = iterator.next();
                if (item.viewRef.get() == null) {
                    iterator.remove();
                } else {
                    ADUtil$ADVideoSwitchListener listener = item.listenerRef.get();
                    if (listener == null) {
                        iterator.remove();
                    } else {
                        if (needSwith) {
                            listener.onSwitchOn();
                        } else {
                            listener.onSwitchOff();
                        }
                    }
                }
            }
        }
    }

    /**
     * Treats null, empty and "0" as no value: "0" gives false, "12" gives true.
     */
    public static boolean isLegalADString(String adString) {
        return !TextUtils.isEmpty(adString) && !"0".equals(adString);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Equality that accepts null: two nulls count as the same, null and "a" do not.
     */
    public static boolean isSame(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    /**
     * Deletes each non-null order whose getOid() equals cid, keeping exposured ones unless
     * exposuredNeedDel is true. Example: three matching orders, one of them exposured, with
     * exposuredNeedDel false; two are removed, the size goes from 3 to 1, and the result is true.
     */
    public static boolean removeStreamAd(ArrayList<ITadOrder> list, boolean exposuredNeedDel, String cid) {
        SLog.d("ChannelAdLoader", "removeStreamAd: " + cid);
        boolean res = false;
        // A null or empty cid, or a null or empty list, returns false without touching the list.
        if (!TextUtils.isEmpty(cid) && !isEmpty(list)) {
            int size = list.size();
            Iterator<ITadOrder> iterator = list.iterator();
            while (iterator.hasNext()) {
                ITadOrder order = iterator.next();
                if (order != null && cid.equals(order.getOid()) && (!order.isExposured() || exposuredNeedDel)) {
                    iterator.remove();
                }
            }
            // Comparing against the size taken before the loop gives the result without counting
            // removals.
            res = size != list.size();
        }
        return res;
    }

    public static void safetyUnregisterBroadcast(Context context, BroadcastReceiver receiver) {
        try {
            // Any Throwable is swallowed here, including the IllegalArgumentException Android
            // throws for a receiver that is not registered.
            context.unregisterReceiver(receiver);
        } catch (Throwable t) {
            // ignore
        }
    }

}
