/*
 * Startup task that reapplies a global font size fetched from the server and stored locally. It
 * does so only when a stored flag says such a setting exists; otherwise the default font
 * configuration stays.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.utils.TPMmkvUtil;

public class InitGlobalFontModeTask extends MainTask {

    private final static String tag = "InitGlobalFontModeTask";

    @Override
    public void run() {
        // 判断是否读取上次本地存储的自适应字号配置，若上次没有偏好的话，则走默认的配置
        if (TPMmkvUtil.getBoolean("have_server_global_font_size_apply", false)) {
            QLog.d(tag, "InitGlobalFontModeTask run: 检测到有上次拉取的云端配置需要使用");
            // Falls back to "fontGear1" when the flag is set but no setting string was stored.
            String lastFontSetting = TPMmkvUtil.getString("server_global_font_size_setting", "fontGear1");
            QLog.d(tag, "InitGlobalFontModeTask run: 上次拉取的到的云端配置为：" + lastFontSetting);
            AppUserConfigAgent.shared().setGlobalFontSize(lastFontSetting, false);
        } else {
            QLog.d(tag, "InitGlobalFontModeTask run: 没有检测到有上次拉取的云端配置");
        }
    }
}
