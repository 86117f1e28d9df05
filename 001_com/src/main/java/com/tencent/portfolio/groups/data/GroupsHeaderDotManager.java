package com.tencent.portfolio.groups.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPTaskScheduler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The red dots of the watchlist header's announcement (gonggao) and stock-move (yidong) buttons.
 * The SHY change-event page broadcasts the newest announcement time and the newest move id; a dot
 * shows while that newest value is not the one the user last opened.
 */
public class GroupsHeaderDotManager implements TPTaskScheduler.TPTimerTaskDelegate {

    private static final String KEY_EVENT_READ_TIME = "groups_header_dot_event_read_time";
    private static final String KEY_YIDONG_READ_ID = "groups_header_dot_yidong_read_id";
    private static final String TIMER_KEY = "groups_header_dot_refresh";

    private static GroupsHeaderDotManager instance;

    public static synchronized GroupsHeaderDotManager getInstance() {
        if (instance == null) {
            instance = new GroupsHeaderDotManager();
        }
        return instance;
    }

    public interface DataChangeListener {
        void onNoticeChanged();

        void onYiDongChanged();
    }

    private final ArrayList<DataChangeListener> listeners = new ArrayList<DataChangeListener>();
    private long latestEventTimestamp = 0;
    private String latestYiDongId = "";

    private GroupsHeaderDotManager() {
        if (PConfigurationCore.sApplicationContext != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);
            manager.registerReceiver(noticeReceiver, new IntentFilter("SHY:com.tencent.shy.change_event:noticeLatesTime"));
            manager.registerReceiver(yidongReceiver, new IntentFilter("SHY:com.tencent.shy.change_event:yidongLatestId"));
        }
    }

    private final BroadcastReceiver noticeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            JSONObject params = readParams(intent);
            if (params != null) {
                latestEventTimestamp = params.optLong("latestime", 0);
                notifyNoticeChanged();
            }
        }
    };

    private final BroadcastReceiver yidongReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            JSONObject params = readParams(intent);
            if (params != null) {
                latestYiDongId = params.optString("latestId", "");
                notifyYiDongChanged();
            }
        }
    };

    private static JSONObject readParams(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null || bundle.getString("params") == null) {
            return null;
        }
        try {
            return new JSONObject(bundle.getString("params"));
        } catch (JSONException e) {
            return null;
        }
    }

    public void addDataChangeListener(DataChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDataChangeListener(DataChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * The time of the newest announcement the user opened, 0 before the first opening.
     */
    public long getEventReadedTimestamp() {
        return preferences() == null ? 0 : preferences().getLong(KEY_EVENT_READ_TIME, 0);
    }

    /**
     * The id of the newest stock move the user opened, "" before the first opening.
     */
    public String getYiDongReadedId() {
        return preferences() == null ? "" : preferences().getString(KEY_YIDONG_READ_ID, "");
    }

    public boolean hasUnreadGonggao() {
        return latestEventTimestamp > getEventReadedTimestamp();
    }

    public boolean hasUnreadYiDong() {
        return !TextUtils.isEmpty(latestYiDongId) && !latestYiDongId.equals(getYiDongReadedId());
    }

    /**
     * Stores the given announcement time as read; null stores the newest one broadcast.
     */
    public void markEventRead(Long readTime) {
        long time = readTime != null ? readTime : latestEventTimestamp;
        if (preferences() != null) {
            preferences().edit().putLong(KEY_EVENT_READ_TIME, time).apply();
        }
        notifyNoticeChanged();
    }

    /**
     * Stores the given move id as read; null stores the newest one broadcast.
     */
    public void markYiDongRead(String readId) {
        String id = readId != null ? readId : latestYiDongId;
        if (preferences() != null) {
            preferences().edit().putString(KEY_YIDONG_READ_ID, id).apply();
        }
        notifyYiDongChanged();
    }

    /**
     * Redraws both dots now and again every 15 seconds while the header shows, so a read mark
     * stored from another page is picked up; cancelTimer stops it.
     */
    public void refreshDots() {
        notifyNoticeChanged();
        notifyYiDongChanged();
        TPTaskScheduler.shared().addTask(TIMER_KEY, this, (float) 15);
    }

    public void cancelTimer() {
        TPTaskScheduler.shared().removeTask(TIMER_KEY);
    }

    @Override
    public void taskNeedDeduce(String taskKey) {
        if (TIMER_KEY.equals(taskKey)) {
            notifyNoticeChanged();
            notifyYiDongChanged();
        }
    }

    private static SharedPreferences preferences() {
        return PConfiguration.sSharedPreferences;
    }

    private void notifyNoticeChanged() {
        for (DataChangeListener listener : new ArrayList<DataChangeListener>(listeners)) {
            listener.onNoticeChanged();
        }
    }

    private void notifyYiDongChanged() {
        for (DataChangeListener listener : new ArrayList<DataChangeListener>(listeners)) {
            listener.onYiDongChanged();
        }
    }
}
