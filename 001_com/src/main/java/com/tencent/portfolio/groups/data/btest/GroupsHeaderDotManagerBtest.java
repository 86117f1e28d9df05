/*
 * Singleton that decides whether the watchlist header shows a red dot by comparing two dot
 * records: cachedDot, which is persisted to a file, and latestDot, which is the newest timestamp
 * known in memory. A 15-second timer polls the notice query server, and a newer result raises only
 * latestDot, which makes hasNewDot true. Two local broadcasts feed updateDot, which moves
 * cachedDot up to latestDot and so clears the dot. State changes go through notifyDataChanged,
 * which saves cachedDot and then calls every registered listener. The user's remind switch gates
 * most paths, and checkExpiry can turn that switch off once an interval has passed.
 */
package com.tencent.portfolio.groups.data.btest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自选股/基金Header小红点管理（改版ABtest）
 */
public class GroupsHeaderDotManagerBtest implements TPTaskScheduler.TPTimerTaskDelegate {

    /**
     * Field initializers run before this body, so latestDot is already an empty dot with timestamp
     * 0 and both receivers exist when register is called. The first positive broadcast or poll
     * result therefore always replaces latestDot.
     */
    private GroupsHeaderDotManagerBtest() {
        // init cache data from file
        loadCachedData();
        // 监听广播
        noticeReceiver.register();
        yidongReceiver.register();
    }

    private static GroupsHeaderDotManagerBtest instance;
    /**
     * Lazy, synchronized creation, so the first caller pays for the file read and the receiver
     * registration.
     */
    synchronized public static GroupsHeaderDotManagerBtest getInstance() {
        if (instance == null) {
            instance = new GroupsHeaderDotManagerBtest();
        }

        return instance;
    }

    //--------------------------------------------------------------------------------
    // 成员变量
    //--------------------------------------------------------------------------------
    private ArrayList<DataChangeListener> listeners = new ArrayList<DataChangeListener>();
    /**
     * Only requests started by requestNotice are tracked here, and each new one cancels the
     * previous one. Requests made through fetchNotice are not tracked.
     */
    private TPAsyncCommonRequest pendingRequest = null;

    /**
     * cachedDot 为本地缓存数据，latestDot 为最新获取到的数据
     */
    private GroupsHeaderDotData cachedDot = new GroupsHeaderDotData();
    private GroupsHeaderDotData latestDot = new GroupsHeaderDotData();

    /**
     * The same path is used by loadCachedData and saveCachedData.
     */
    public static final String cacheFilePath = TPPathUtil.getFullPath("groupsHeaderDotNewV2.d", 8577915);

    private GroupIndexGonggaoBroadcastReceiver noticeReceiver = new GroupIndexGonggaoBroadcastReceiver();
    private GroupIndexYiDongBroadcastReceiver yidongReceiver = new GroupIndexYiDongBroadcastReceiver();

    /**
     * 监听公告动画
     */
    public class GroupIndexGonggaoBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the JSON string extra "params" and its "latestime" field. For example,
            // {"latestime":500} passes a dot with timestamp 500 and an empty symbol to updateDot,
            // while 0 or a negative value passes null. A missing key throws JSONException, which
            // is caught, so nothing is updated.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String params = bundle.getString("params");
                if (params != null) {
                    long lastestTime = 0;
                    try {
                        JSONObject data = new JSONObject(params);
                        lastestTime = data.getLong("latestime");

                        if (lastestTime > 0) {
                            GroupsHeaderDotData dotData = new GroupsHeaderDotData();
                            dotData.symbol = "";
                            dotData.predictTimestamp = lastestTime;

                            GroupsHeaderDotManagerBtest.this.updateDot(dotData);
                        } else {
                            GroupsHeaderDotManagerBtest.this.updateDot(null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }
        }

        private void register() {
            // 注册广播
            IntentFilter filter = new IntentFilter("SHY:com.tencent.shy.change_event:noticeLatesTime");

            // With no application context the receiver stays unregistered and never sees this
            // action.
            if (PConfigurationCore.sApplicationContext != null)
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, filter);
        }
    }

    /**
     * 监听异动动画
     */
    public class GroupIndexYiDongBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same parsing and updateDot handling as the notice receiver, but listening for a
            // different action.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String params = bundle.getString("params");
                if (params != null) {
                    long lastestTime = 0;
                    try {
                        JSONObject data = new JSONObject(params);
                        lastestTime = data.getLong("latestime");

                        if (lastestTime > 0) {
                            GroupsHeaderDotData dotData = new GroupsHeaderDotData();
                            dotData.symbol = "";
                            dotData.predictTimestamp = lastestTime;

                            GroupsHeaderDotManagerBtest.this.updateDot(dotData);
                        } else {
                            GroupsHeaderDotManagerBtest.this.updateDot(null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }
        }

        private void register() {
            // 注册广播
            IntentFilter filter = new IntentFilter("SHY:com.tencent.shy.change_event:yidongLatestId");

            if (PConfigurationCore.sApplicationContext != null)
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, filter);
        }
    }

    //--------------------------------------------------------------------------------
    // 对外可调用的接口
    //--------------------------------------------------------------------------------

    /**
     * 定时请求最新异动
     */
    public void startTimerRefresh() {
        // When the switch is on, it polls at once unless a dot is already pending, then schedules
        // the repeating task. When the switch is off, it resets the stored expiry start to 0 and
        // starts no timer.
        boolean isOpenYiDong = AppUserConfigAgent.shared().getYidongRemindSwitch();
        if (isOpenYiDong) {
            if (!hasNewDot()) {
                requestNotice();
            }
        }
        // 每15秒和后台获取一次当前最新异动的时间戳
        if (isOpenYiDong) {
            // taskNeedDeduce matches this key by prefix, and stopTimerRefresh and checkExpiry
            // remove it by the same key.
            TPTaskScheduler.shared().addTask("group_header_dot_timer_refresh", this, (float) 15);
        }

        if (!isOpenYiDong) {
            setExpireTime(0);
        }
    }

    public void stopTimerRefresh() {
        TPTaskScheduler.shared().removeTask("group_header_dot_timer_refresh");
    }

    /**
     * 注册数据变化回调
     */
    public interface DataChangeListener {
        void onDataChanged();
    }

    public void addDataChangeListener(DataChangeListener listener) {
        // Duplicates are detected with equals, so registering the same listener twice adds it
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDataChangeListener(DataChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * 获取缓存数据
     * @return 缓存数据
     */
    public long getPredictTimestamp() {
        // Returns -1 while reminders are off, 0 if there is no cached dot, and otherwise the
        // cached timestamp.
        if (!AppUserConfigAgent.shared().getYidongRemindSwitch()) {
            return -1;
        }
        if (cachedDot == null) {
            return 0;
        }
        return cachedDot.predictTimestamp;
    }

    /**
     * 更新最新数据
     */
    public void updateDot(final GroupsHeaderDotData dot) {
        // 如果是无数据情况，则等同于未获取到数据。直接使用最新数据
        if (dot == null) {
            // In every branch cachedDot ends up referring to latestDot whenever latestDot is
            // non-null, so hasNewDot returns false afterwards.
            if (latestDot != null) {
                cachedDot = latestDot;
            }
            notifyDataChanged();
            // 获取到的数据时间需要 > 最新数据时间才更新
            // 否则只更新cachedDot为最新数据
        } else if ((latestDot == null) || (dot.predictTimestamp > latestDot.predictTimestamp)) {
            // update data
            latestDot = dot;
            // A strictly newer dot replaces both records. For example, latest 300 and incoming 500
            // leaves both at 500.
            cachedDot = dot;
            notifyDataChanged();
        } else {
            // An equal or older dot is dropped. For example, latest 500 and incoming 400 leaves
            // latest at 500 and brings cachedDot up to it.
            cachedDot = latestDot;
            notifyDataChanged();
        }
    }

    /**
     * 是否显示新的小红点;
     * 最新数据比缓存数据新时显示，并检查提醒是否过期
     * @return 是否显示小红点
     */
    public boolean hasNewDot() {
        // Not a pure query: when it returns true it also runs checkExpiry, which may switch
        // reminders off, notify listeners and stop the timer.
        if (!AppUserConfigAgent.shared().getYidongRemindSwitch()) {
            return false;
        }

        if (latestDot == null) {
            return false;
        }
        if (cachedDot == null) {
            // The current wall-clock time is passed rather than a dot time, so the expiry window
            // is measured from the first time a dot was reported as new.
            checkExpiry("DOT_TAG", System.currentTimeMillis());
            return true;
        }

        // For example, latest 800 and cached 500 shows the dot, while equal timestamps do not.
        if (latestDot.predictTimestamp > cachedDot.predictTimestamp) {
            checkExpiry("DOT_TAG", System.currentTimeMillis());
            return true;
        }

        return false;
    }

    /**
     * 请求最新异动数据
     * @param handler 请求回调
     */
    public void fetchNotice(TPAsyncCommonRequest.TPAsyncCommonRequestCallback<GroupsHeaderDotJsonModel> handler) {
        // Sends the same query as requestNotice but with the caller's callback. The result does
        // not touch latestDot or cachedDot, and the request is not cancelled by later polls.
        String url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/dingpan/noticeQuery";
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        TPReqLoginStruct reqStruct = new TPReqLoginStruct(url);
        // The symbol parameter, the system group's stock codes, is added only when the login
        // module exists and reports not logged in.
        if (loginComponent != null && !loginComponent.isLoggedIn()) {
            String symbolStr = MyGroupsLogic.INSTANCE.getSystemGroupStockCodes();
            reqStruct.addPostParam("symbol", symbolStr);
        }
        TPAsyncCommonRequest request = new TPAsyncCommonRequest();
        request.sendRequest(reqStruct, handler);
    }

    //--------------------------------------------------------------------------------
    // 内部实现
    //--------------------------------------------------------------------------------

    private boolean requestNotice() {
        // Cancelling first keeps at most one polling request in flight from this method.
        if (pendingRequest != null) {
            pendingRequest.cancelRequest();
            pendingRequest = null;
        }

        String url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/dingpan/noticeQuery";
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        TPReqLoginStruct reqStruct = new TPReqLoginStruct(url);

        if (loginComponent != null && !loginComponent.isLoggedIn()) {
            String symbolStr = MyGroupsLogic.INSTANCE.getSystemGroupStockCodes();
            reqStruct.addPostParam("symbol", symbolStr);
        }
        pendingRequest = new TPAsyncCommonRequest();

        // The boolean from sendRequest is returned, but the callers shown ignore it.
        return pendingRequest.sendRequest(reqStruct, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback<GroupsHeaderDotJsonModel>(){
            @Override
            public void commonRequestSuccess(GroupsHeaderDotJsonModel response, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                handleNoticeResponse(response, asyncRequestStruct);
            }

            @Override
            public void commonRequestFail(int errType, int errCode, String errMsg, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                // A failed request leaves both records unchanged but still rewrites the cache and
                // notifies listeners.
                notifyDataChanged();
            }

            // A null response, null data or empty symbol is ignored; broadcast dots use an empty
            // symbol, but server dots must carry one. Only a strictly newer timestamp replaces
            // latestDot, and cachedDot is left alone. For example, latest 500 and a response of
            // 700 make hasNewDot true against a cached 500.
            public void handleNoticeResponse(GroupsHeaderDotJsonModel response, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // 证明没有获取到数据或者解析失败，就不再进行相关动画
                if (response == null || response.data == null || TextUtils.isEmpty(response.data.symbol)) {

                } else {
                    // 如果最新时间晚于最近收到的时间，则更新
                    if ((latestDot == null) || (response.data.predictTimestamp > latestDot.predictTimestamp)) {
                        // 更新内存当中最新数据
                        latestDot = response.data;
                    }
                }
                // Listeners are notified whether or not latestDot changed.
                notifyDataChanged();
            }
        });
    }

    //--------------------------------------------------------------------------------
    // 数据编解码
    //--------------------------------------------------------------------------------
    private void loadCachedData() {
        // If the read returns null, it falls back to an empty dot with timestamp 0, so later
        // comparisons never see a null cachedDot from startup.
        cachedDot = (GroupsHeaderDotData) TPFileSysUtil.readObjectFromFile(cacheFilePath);
        if (cachedDot == null) {
            cachedDot = new GroupsHeaderDotData();
        }
    }

    private void saveCachedData() {
        // Only cachedDot is persisted, so after a restart latestDot starts from 0 while cachedDot
        // keeps its stored timestamp.
        TPFileSysUtil.writeObjectToFile(cachedDot, cacheFilePath);
    }

    private void notifyDataChanged() {
        // The cache is written before the callbacks run, so listeners that read the file see the
        // current cachedDot.
        saveCachedData();
        for (DataChangeListener listener : listeners) {
            listener.onDataChanged();
        }
    }

    //--------------------------------------------------------------------------------
    // TPTimerTaskDelegate 回调
    //--------------------------------------------------------------------------------
    @Override
    public void taskNeedDeduce(String taskKey) {
        // Polling is skipped while a dot is still pending or reminders are off, so the server is
        // not queried again until the dot is cleared.
        if (taskKey.startsWith("group_header_dot_timer_refresh")) {
            if (!hasNewDot() && AppUserConfigAgent.shared().getYidongRemindSwitch()) {
                requestNotice();
            }
        }
    }

    /**
     * 检查过期时间
     * @param key 存储用户过期信息时间
     * @param currentDotTime 当前获取到的最近一次异动时间
     */
    private void checkExpiry(String key, long currentDotTime) {
        // Expiry is tracked only while reminders are on.
        if (!AppUserConfigAgent.shared().getYidongRemindSwitch()) {
            return;
        }

        // A zero time clears the stored window start instead of starting a window.
        if (currentDotTime == 0) {
            setExpireTime(0);
            return;
        }

        // The first call after a reset starts the window at the given time.
        if (getExpireTime() == 0) {
            setExpireTime(currentDotTime);
        }

        // 默认两周后关闭提醒，可由远程配置覆盖
        long intervalTime = 14 * 24 * 60 * 60 * 1000L;
        // The remote interval is in seconds and is converted to milliseconds, and it applies only
        // when it is positive. The default is 14 days, which is 1,209,600,000 ms.
        if ((RemoteControlAgentCenter.getInstance().dynamicData != null) && (RemoteControlAgentCenter.getInstance().dynamicData.mNoticeInterval > 0)) {
            intervalTime = RemoteControlAgentCenter.getInstance().dynamicData.mNoticeInterval * 1000L;
        }

        // 跟踪异动时间，如果超过间隔则进行相关关闭
        if (currentDotTime - getExpireTime() > intervalTime) {
            // 过期后的操作
            AppUserConfigAgent.shared().saveYidongRemindSwitch(false, false);
            // Listeners are notified after the switch is turned off, so hasNewDot and
            // getPredictTimestamp already report the off state. The window start is then reset,
            // the expired flag is set, and the polling timer is removed.
            notifyDataChanged();

            // 初始化下一次的过期操作
            setExpireTime(0);
            setHasExpired(true);
            TPTaskScheduler.shared().removeTask("group_header_dot_timer_refresh");
        }
    }

    private void setExpireTime(long currentTime) {
        // A stored value of 0 means no expiry window has started.
        TPPreferenceUtil.commitLong("DOT_TAG_expire_time", currentTime);
    }

    private long getExpireTime() {
        return TPPreferenceUtil.getLong("DOT_TAG_expire_time", 0);
    }

    private void setHasExpired(boolean key) {
        // Records in preferences that reminders were turned off by expiry.
        TPPreferenceUtil.commitBoolean("DOT_TAGhas_expire_time", key);
    }

}
