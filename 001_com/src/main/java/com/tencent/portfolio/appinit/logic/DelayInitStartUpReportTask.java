/*
 * Startup MainTask that sends four reports through CBossReporter in a fixed order: skin theme, app
 * version, system language and news font size. Theme and font size are sent on every run. Version
 * and language are each sent only while their stored flag is absent: the version flag is kept in
 * TPPreferenceUtil and the language flag in TPMmkvUtil.
 */
package com.tencent.portfolio.appinit.logic;

import android.text.TextUtils;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 启动时各种数据上报
 */
public class DelayInitStartUpReportTask extends MainTask {

    @Override
    public void run() {

        QLog.dd("DispatcherLog", "延迟初始化任务 DelayInitStartUpReportTask 开始执行!");

        reportSkinTheme();

        reportAppVersion();

        reportSystemLanguage();

        reportFontSize();
    }

    //上报皮肤主题
    private void reportSkinTheme() {
        QLog.dd("DispatcherLog", " DelayInitStartUpReportTask 上报皮肤设置");
        String skinName = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
        // Skin states map as panda to "2", white to "1" and black to "0". Any other state,
        // including null, keeps "" and is still reported.
        String themeValue = "";
        if ("skin_state_panda".equals(skinName)) {
            themeValue = "2";
        } else if ("skin_state_white".equals(skinName)) {
            themeValue = "1";
        } else if ("skin_state_black".equals(skinName)) {
            themeValue = "0";
        }
        CBossReporter.reportSingleProperty("use_theme", "skin", themeValue);
    }

    //上报当前App版本
    private void reportAppVersion() {
        QLog.dd("DispatcherLog", " DelayInitStartUpReportTask 上报版本信息");
        // The flag is committed before reporting, so later runs skip the report whether or not
        // this one goes through.
        boolean hasReported = TPPreferenceUtil.getBoolean("device_app_first_report_key", false);
        if (!hasReported) {
            TPPreferenceUtil.commitBoolean("device_app_first_report_key", Boolean.valueOf(true));
            CBossReporter.reportSingleProperty("base_install_new", "appver", PConfigurationCore.sAppVersion);
        }
    }

    // 上报app系统语言
    private void reportSystemLanguage() {
        QLog.dd("DispatcherLog", " DelayInitStartUpReportTask 上报语言设置");
        String language = JarEnv.sLanguageStr;
        // The presence of the key gates the report, not its value. The key is set even when the
        // language is empty, so an empty language on the first run means no language report is
        // ever sent later.
        if (!TPMmkvUtil.containsKey("has_report_system_language")) {
            TPMmkvUtil.putBoolean("has_report_system_language", true);
            if (!TextUtils.isEmpty(language)) {
                CBossReporter.reportSingleProperty("system_use_language_new", "system_language", language);
            }
        }
    }

    /**
     * 上报字体大小设置
     */
    private void reportFontSize() {

        String mModel = "";
        try {
            // If encoding throws, mModel stays "" and the report is still sent.
            mModel = URLEncoder.encode(JarEnv.sDeviceName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String mFontSize = "1";
        String fontSize = AppUserConfigAgent.shared().getNewsFontSize();
        // smallFont, midFont and bigFont map to "1", "2" and "3"; any other value keeps the
        // default "1".
        switch (fontSize) {
            case "smallFont":
                mFontSize = "1";//小號字體
                break;
            case "midFont":
                mFontSize = "2";//正常字體
                break;
            case "bigFont":
                mFontSize = "3";//大號字體
                break;
        }
        CBossReporter.reportTwoProperties("jichu.quanju.user_current_font_setting", "current_device", mModel, "font_mode", mFontSize);
    }

}
