/*
 * Holds process-wide Hippy settings in one lazily created instance: the downloader, the Map.json
 * provider, the option and the application context, which other classes read back through
 * getInstance(). setOption also sets the static debug flag and the SdLog level, so it changes
 * logging for all callers at once.
 */
package com.tencent.sd.core;

import android.content.Context;
import android.util.Log;

import com.tencent.sd.core.ext.SdIDownloader;
import com.tencent.sd.core.ext.SdIGetHippyMap;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.views.richtext.IconMapping;
import com.tencent.sd.views.richtext.RichTextHelper;

/**
 * Sd 风格的Hippy-Android
 */
public class SdHippy {

    public static final String TAG = SdHippy.class.getSimpleName();
    /**
     * volatile, so the double-checked locking in getInstance() does not hand another thread a
     * partly built instance.
     */
    private static volatile SdHippy instance;
    private static boolean debugEnabled = false;
    private SdIDownloader downloader;
    private Context appContext;
    private SdIGetHippyMap hippyMapProvider;
    private SdOption option;

    private SdHippy() {

    }

    public static SdHippy getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (SdHippy.class) {
                if (instance == null) {
                    createInstance();
                }
            }
        }
        return instance;
    }

    private static void createInstance() {
        instance = new SdHippy();
    }

    /**
     * 是否打开日志的打印
     *
     * @return true: 打开打印日志
     */
    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * 设置一些Hippy相关的配置
     * @param option Hippy 配置
     */
    public void setOption(SdOption option) {
        this.option = option;
        // option must not be null, since getEnabled() is called on it; true gives VERBOSE logging,
        // false leaves only ERROR.
        debugEnabled = this.option.getEnabled();
        SdLog.setLevel(debugEnabled? Log.VERBOSE: Log.ERROR);
    }

    public SdIDownloader getDownloader() {
        return downloader;
    }

    public void setDownloader(SdIDownloader downloader) {
        this.downloader = downloader;
    }

    public SdIGetHippyMap getHippyMapProvider() {
        return hippyMapProvider;
    }

    /**
     * 设置动态获取 Hippy Map.json 的下边
     * @param hippyMapProvider 获取 Map.json 回调接口
     */
    public void setHippyMapProvider(SdIGetHippyMap hippyMapProvider) {
        this.hippyMapProvider = hippyMapProvider;
    }

    public void setIconMapping2(IconMapping iconMapping) {
        RichTextHelper.get().setIconMapping(iconMapping);
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setContext(Context context) {
        // Keeps the application context, not the one passed in, so an Activity given here is not
        // held by this long-lived instance.
        this.appContext = context.getApplicationContext();
    }
}
