/*
 * Keeps one process-wide instance of each host-supplied adapter in static fields, so code
 * elsewhere can reach the host's implementations of networking, storage, navigation, sharing and
 * the other services without passing them around. The host registers implementations through the
 * static setters, and readers fetch them through the static getters. Nothing here creates a
 * default, so each getter returns null until its setter has run. Every field is shared by all
 * callers in the process, and a later set simply replaces the earlier value.
 */
package com.tencent.sd;

import com.tencent.sd.jsbridge.adapter.SDSceneContinuationAdapter;
import com.tencent.sd.jsbridge.adapter.SdAppAdapter;
import com.tencent.sd.jsbridge.adapter.SdAppInstallAdapter;
import com.tencent.sd.jsbridge.adapter.SdCalendarAdapter;
import com.tencent.sd.jsbridge.adapter.SdClipboardAdapter;
import com.tencent.sd.jsbridge.adapter.SdCommunityStatusAdapter;
import com.tencent.sd.jsbridge.adapter.SdFontAdapter;
import com.tencent.sd.jsbridge.adapter.SdGdtAdAdapter;
import com.tencent.sd.jsbridge.adapter.SdLogAdapter;
import com.tencent.sd.jsbridge.adapter.SdLoginAdapter;
import com.tencent.sd.jsbridge.adapter.SdMemoryStorageAdapter;
import com.tencent.sd.jsbridge.adapter.SdNavigationBarAdapter;
import com.tencent.sd.jsbridge.adapter.SdNavigatorAdapter;
import com.tencent.sd.jsbridge.adapter.SdNewsStatusAdapter;
import com.tencent.sd.jsbridge.adapter.SdPushAdapter;
import com.tencent.sd.jsbridge.adapter.SdReportAdapter;
import com.tencent.sd.jsbridge.adapter.SdSemiEditorAdapter;
import com.tencent.sd.jsbridge.adapter.SdShareAdapter;
import com.tencent.sd.jsbridge.adapter.SdSnapshotAdapter;
import com.tencent.sd.jsbridge.adapter.SdStockAdapter;
import com.tencent.sd.jsbridge.adapter.SdStockBrokerAdapter;
import com.tencent.sd.jsbridge.adapter.SdStorageAdapter;
import com.tencent.sd.jsbridge.adapter.SdTaskAdapter;
import com.tencent.sd.jsbridge.adapter.SdTipsAdapter;
import com.tencent.sd.network.adapter.SdHttpAdapter;
import com.tencent.sd.network.adapter.SdSocketAdapter;

/**
 * Only static members are declared, so the registered adapters stay in place for as long as the
 * class remains loaded, independent of any Hippy engine or page.
 */
public class SdGlobalConfigs {

    /**
     * Like every adapter field here, this starts as null and changes only through its setter. It
     * has no lock or volatile marker, so reads and writes are plain static field accesses.
     */
    private static SdHttpAdapter httpAdapter;
    /**
     * Held separately from the HTTP adapter, so registering one leaves the other null.
     */
    private static SdSocketAdapter socketAdapter;

    //存储 适配器
    private static SdStorageAdapter storageAdapter;

    //内存存储适配器
    private static SdMemoryStorageAdapter memoryStorageAdapter;

    //剪贴板适配器
    private static SdClipboardAdapter clipboardAdapter;

    //app
    private static SdAppAdapter appAdapter;

    //tips
    private static SdTipsAdapter tipsAdapter;

    //日历功能
    private static SdCalendarAdapter calendarAdapter;

    //导航
    private static SdNavigatorAdapter navigatorAdapter;

    //navigationBar
    private static SdNavigationBarAdapter navigationBarAdapter;

    //分享
    private static SdShareAdapter shareAdapter;

    //上报
    private static SdReportAdapter reportAdapter;

    //登录
    private static SdLoginAdapter loginAdapter;

    //log
    private static SdLogAdapter logAdapter;

    //字体
    private static SdFontAdapter fontAdapter;

    //股票 相关
    private static SdStockAdapter stockAdapter;

    //券商 相关
    private static SdStockBrokerAdapter stockBrokerAdapter;

    //广点通
    private static SdGdtAdAdapter gdtAdAdapter;

    //半编辑器
    private static SdSemiEditorAdapter semiEditorAdapter;

    //新闻状态
    private static SdNewsStatusAdapter newsStatusAdapter;

    //社区状态
    private static SdCommunityStatusAdapter communityStatusAdapter;

    //任务
    private static SdTaskAdapter taskAdapter;

    //应用安装检查
    private static SdAppInstallAdapter appInstallAdapter;

    //场景接续
    private static SDSceneContinuationAdapter sceneContinuationAdapter;

    //快照
    private static SdSnapshotAdapter snapshotAdapter;

    //push
    private static SdPushAdapter pushAdapter;

    /**
     * Returns the stored reference unchanged. Callers receive null if setHttpAdapter has not been
     * called or was last called with null.
     */
    public static SdHttpAdapter getHttpAdapter() {
        return httpAdapter;
    }

    /**
     * Assigns without any check, so a second call discards the first adapter and passing null
     * unregisters it.
     */
    public static void setHttpAdapter(SdHttpAdapter adapter){
        httpAdapter = adapter;
    }

    public static SdSocketAdapter getSocketAdapter() {
        return socketAdapter;
    }

    public static void setSocketAdapter(SdSocketAdapter adapter) {
        socketAdapter = adapter;
    }

    public static SdLoginAdapter getLoginAdapter() {
        return loginAdapter;
    }

    public static void setLoginAdapter(SdLoginAdapter adapter) {
        loginAdapter = adapter;
    }

    /**
     * The persistent storage adapter and the memory storage adapter live in separate fields. A
     * host that sets only one of them leaves the other getter returning null.
     */
    public static SdStorageAdapter getStorageAdapter() {
        return storageAdapter;
    }

    public static void setStorageAdapter(SdStorageAdapter adapter) {
        storageAdapter = adapter;
    }

    public static SdMemoryStorageAdapter getMemoryStorageAdapter() {
        return memoryStorageAdapter;
    }

    public static void setMemoryStorageAdapter(SdMemoryStorageAdapter adapter) {
        memoryStorageAdapter = adapter;
    }

    public static SdClipboardAdapter getClipboardAdapter() {
        return clipboardAdapter;
    }

    public static void setClipboardAdapter(SdClipboardAdapter adapter) {
        clipboardAdapter = adapter;
    }

    public static SdAppAdapter getAppAdapter() {
        return appAdapter;
    }

    public static void setAppAdapter(SdAppAdapter adapter) {
        appAdapter = adapter;
    }

    public static SdTipsAdapter getTipsAdapter() {
        return tipsAdapter;
    }

    public static void setTipsAdapter(SdTipsAdapter adapter) {
        tipsAdapter = adapter;
    }

    /**
     * Navigator and navigation bar adapters are distinct fields with separate setters, so each
     * must be registered on its own.
     */
    public static SdNavigatorAdapter getNavigatorAdapter() {
        return navigatorAdapter;
    }

    public static void setNavigatorAdapter(SdNavigatorAdapter adapter) {
        navigatorAdapter = adapter;
    }

    public static SdNavigationBarAdapter getNavigationBarAdapter() {
        return navigationBarAdapter;
    }

    public static void setNavigationBarAdapter(SdNavigationBarAdapter adapter) {
        navigationBarAdapter = adapter;
    }

    public static SdShareAdapter getShareAdapter() {
        return shareAdapter;
    }

    public static void setShareAdapter(SdShareAdapter adapter) {
        shareAdapter = adapter;
    }

    public static SdReportAdapter getReportAdapter() {
        return reportAdapter;
    }

    public static void setReportAdapter(SdReportAdapter adapter) {
        reportAdapter = adapter;
    }

    /**
     * Anything that logs through this adapter gets null until a log adapter is registered, so a
     * caller that logs early has to handle that case.
     */
    public static SdLogAdapter getLogAdapter() {
        return logAdapter;
    }

    public static void setLogAdapter(SdLogAdapter adapter) {
        logAdapter = adapter;
    }

    /**
     * The calendar setter appears before its getter, unlike the other pairs. Source order has no
     * effect, since both touch the same static field.
     */
    public static void setCalendarAdapter(SdCalendarAdapter adapter) {
        calendarAdapter = adapter;
    }

    public static SdCalendarAdapter getCalendarAdapter() {
        return calendarAdapter;
    }

    public static SdFontAdapter getFontAdapter() {
        return fontAdapter;
    }

    public static void setFontAdapter(SdFontAdapter adapter) {
        fontAdapter = adapter;
    }

    /**
     * Stock and stock broker adapters are kept apart in the same way, each with its own field and
     * setter.
     */
    public static SdStockAdapter getStockAdapter() {
        return stockAdapter;
    }

    public static void setStockAdapter(SdStockAdapter adapter) {
        stockAdapter = adapter;
    }

    public static SdStockBrokerAdapter getStockBrokerAdapter() {
        return stockBrokerAdapter;
    }

    public static void setStockBrokerAdapter(SdStockBrokerAdapter adapter) {
        stockBrokerAdapter = adapter;
    }

    public static SdGdtAdAdapter getGdtAdAdapter() {
        return gdtAdAdapter;
    }

    public static void setGdtAdAdapter(SdGdtAdAdapter adapter) {
        gdtAdAdapter = adapter;
    }

    /**
     * Returns null until a semi-editor adapter is registered, and no fallback adapter is
     * substituted.
     */
    public static SdSemiEditorAdapter getSemiEditorAdapter() {
        return semiEditorAdapter;
    }

    public static void setSemiEditorAdapter(SdSemiEditorAdapter adapter) {
        semiEditorAdapter = adapter;
    }

    public static SdNewsStatusAdapter getNewsStatusAdapter() {
        return newsStatusAdapter;
    }

    public static void setNewsStatusAdapter(SdNewsStatusAdapter adapter) {
        newsStatusAdapter = adapter;
    }

    public static SdCommunityStatusAdapter getCommunityStatusAdapter() {
        return communityStatusAdapter;
    }

    public static void setCommunityStatusAdapter(SdCommunityStatusAdapter adapter) {
        communityStatusAdapter = adapter;
    }

    /**
     * Task adapter lookups behave the same way: a direct read of the static field with no side
     * effects.
     */
    public static SdTaskAdapter getTaskAdapter() {
        return taskAdapter;
    }

    public static void setTaskAdapter(SdTaskAdapter adapter) {
        taskAdapter = adapter;
    }

    public static SdSnapshotAdapter getSnapshotAdapter() {
        return snapshotAdapter;
    }

    public static void setSnapshotAdapter(SdSnapshotAdapter adapter) {
        snapshotAdapter = adapter;
    }

    public static SdPushAdapter getPushAdapter() {
        return pushAdapter;
    }

    /**
     * As with every setter here, the change is global: all later getPushAdapter calls across the
     * process see the new value.
     */
    public static void setPushAdapter(SdPushAdapter adapter) {
        pushAdapter = adapter;
    }

    /**
     * Stores the adapter under the same replace-on-set rule as the other setters.
     */
    public static void setAppInstallAdapter(SdAppInstallAdapter adapter) {
        appInstallAdapter = adapter;
    }

    public static void setSceneContinuationAdapter(SDSceneContinuationAdapter adapter) {
        sceneContinuationAdapter = adapter;
    }
}
