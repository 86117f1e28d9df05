/*
 * Main-thread launch task that reads the system language. When it differs from the cached
 * JarEnv.sLanguageStr, the task updates that field and persists the value in MMKV under
 * system_language_cache.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.utils.SystemLanguageUtil;
import com.tencent.portfolio.utils.TPMmkvUtil;

public class InitGetLanguageInfoTask extends MainTask {

    @Override
    public void run() {
        QLog.dd("DispatcherLog", " InitGetLanguageInfoTask 获取语言设置");
        String language = SystemLanguageUtil.getSystemLanguage(mContext);
        String cacheLanguage = JarEnv.sLanguageStr;
        QLog.dd("DispatcherLog", " InitGetLanguageInfoTask cacheLanguage为：" + cacheLanguage);
        QLog.dd("DispatcherLog", " InitGetLanguageInfoTask language为：" + language);
        // A null system language leaves the cache untouched. With cached "zh" and system "en",
        // "en" is stored in both places; equal values write nothing.
        if (language != null && !language.equals(cacheLanguage)) {
            JarEnv.sLanguageStr = language;
            TPMmkvUtil.putString("system_language_cache", language);
        }
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public String taskTag() {
        return "获取用户语言设置信息";
    }
}
