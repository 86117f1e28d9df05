/*
 * Holds the settings for watching broadcast receivers: an on/off flag, a named strategy string
 * that maps to a CurrentStrategy of "ban" or "normal", last-report times per key, and a blacklist
 * of receiver classes with its own lock. setStrategy keeps the string and the CurrentStrategy in
 * step. When ReceiverMonitor.USE_BACK_BAN is set, the constructor switches to a background-ban
 * strategy as soon as the object is built.
 */
package com.tencent.qmethod.pandoraex.core.ext.broadcast;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qmethod.pandoraex.api.CurrentStrategy;
import com.tencent.qmethod.pandoraex.core.PLog;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 组件检测配置类
 */
public class PackageReceiverConfig {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected boolean monitorEnabled;
    protected boolean strategyLocked;
    protected String strategy;
    
    protected CurrentStrategy currentStrategy;

    protected ConcurrentHashMap<String, Long> lastReportTimes;
    protected ArrayList<Class<? extends BroadcastReceiver>> blackList;
    protected long lastUpdateTime;

    private final Object blackListLock;
    private final Object monitorLock;

    public PackageReceiverConfig() {
        monitorEnabled = true;
        strategyLocked = false;
        strategy = "back_normal_front_nomal";
        
        currentStrategy = new CurrentStrategy("normal");
        
        lastReportTimes = new ConcurrentHashMap<>();
        blackList = new ArrayList<>();
        lastUpdateTime = 0L;
        blackListLock = new Object();
        monitorLock = new Object();
        if (ReceiverMonitor.USE_BACK_BAN) {
            strategy = "back_ban_front_normal";
            setStrategy(strategy);
        }
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
        // Only the two strategies whose background part is "ban" map to "ban". Any other string
        // maps to "normal", including the default "back_normal_front_nomal". A null argument
        // throws NullPointerException.
        if (!strategy.equals("back_ban_front_ban") &&
            !strategy.equals("back_ban_front_normal")) {
            currentStrategy.strategy = "normal";
        }else {
            currentStrategy.strategy = "ban";
        }
    }

    /**
     * 检查是否在黑名单中
     **/
    protected boolean isBlacklisted(Class<? extends BroadcastReceiver> clazz) {
        // The check runs under blackListLock because an ArrayList has no synchronization of its
        // own.
        synchronized (blackListLock) {
            if (!blackList.isEmpty() && blackList.contains(clazz)) {
                PLog.log("ReceiverMonitorConfig", "Hit BlackList=" + clazz);
                return true;
            }
            return false;
        }
    }
}
