/*
 * Process-wide monitor that keeps app records in a map keyed by broker id and answers the
 * QSSCIMonitor checks against them. The instance comes from getInstance, and every method forwards
 * to yaq.trade, including the static URL check on a bare QSSCAppInfo.
 */
package com.tencent.portfolio.tradex.safecontainer.monitor;

import java.util.HashMap;
import java.util.Map;

import yaq.trade;

public final class QSSCMonitor implements QSSCIMonitor{
    private static volatile QSSCMonitor mInstance;
    /**
     * A plain HashMap has no locking of its own, so concurrent callers of the shared instance must
     * coordinate their access.
     */
    private Map<String, QSSCAppInfo> mAppInfoMap;

    /**
     * The constructor is private, so a QSSCMonitor can only be built inside this class, and its
     * map starts empty.
     */
    private QSSCMonitor() {
        mAppInfoMap = new HashMap<>();
    }

    public static QSSCMonitor getInstance() {
        return (QSSCMonitor) trade.getobjresult(171, 1);
    }

    public void addAppInfo(String brokerId, QSSCAppInfo appInfo) {
        trade.getVresult(173, 0, this, brokerId, appInfo);
    }

    public static boolean isDefaultAppId(String brokerId) {
        return trade.getZresult(172, 1, brokerId);
    }

    @Override
    public boolean checkAppId(String brokerId) {
        return trade.getZresult(174, 0, this, brokerId);
    }

    @Override
    public boolean checkUrl(String brokerId, String url) {
        return trade.getZresult(175, 0, this, brokerId, url);
    }

    @Override
    public boolean existsAppId(String id) {
        return trade.getZresult(177, 0, this, id);
    }

    public void clearAppInfo() {
        trade.getVresult(176, 0, this);
    }

    public QSSCAppInfo getAppInfo(String brokerId) {
        return (QSSCAppInfo) trade.getobjresult(178, 0, this, brokerId);
    }

    public static boolean checkUrl(QSSCAppInfo appInfo, String url) {
        return trade.getZresult(170, 1, appInfo, url);
    }
}
