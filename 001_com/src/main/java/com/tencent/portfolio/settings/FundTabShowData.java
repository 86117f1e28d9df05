/*
 * Decides whether the ETF tab is shown, through the singleton returned by getInstance. A value set
 * by hand in SettingComponent wins. Otherwise a logged-in user's per-account MMKV int decides, and
 * a logged-out user always gets the ETF tab.
 */
package com.tencent.portfolio.settings;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.utils.TPMmkvUtil;

public class FundTabShowData {

    private static final String FUND_TABS_SHOWN_TAG_STRING = "FundTabShowManager";
    private static final String SHOW_HAS_ETF_HOLDING = "SHOW_HAS_ETF_HOLDING";

    /**
     * 获取是否显示ETF tab
     */
    public boolean isEtfTabShown() {
        QLog.d(FUND_TABS_SHOWN_TAG_STRING, "先判断是否手动设置过");
        SettingComponent settingComponent = MDMG.getComponent(SettingComponent.class);
        if(settingComponent.hasFundTabShownWithETFHasChangedManual()) {
            QLog.d(FUND_TABS_SHOWN_TAG_STRING, "手动设置过，用云端同步的配置");
            return settingComponent.hasFundTabShownWithETF();
        } else {
            QLog.d(FUND_TABS_SHOWN_TAG_STRING, "没有设置过，用之前来的远程控制逻辑");
            LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
            if(loginComponent.isLoggedIn()) {
                QLog.d(FUND_TABS_SHOWN_TAG_STRING, "当前用户已登录，根据展示值，控制展示哪种类型的tab");
                // The key is the access token with "SHOW_HAS_ETF_HOLDING" appended, so each
                // account has its own value; a missing key reads as 0. Only 0 shows the ETF tab,
                // so a stored 1 (or any non-zero) returns false.
                int shownValue = TPMmkvUtil.getInt(loginComponent.getAccessToken() + SHOW_HAS_ETF_HOLDING, 0);
                QLog.d(FUND_TABS_SHOWN_TAG_STRING, "当前账户的显示值为"+shownValue);
                if(shownValue == 0){
                    return true;
                }else {
                    return false;
                }
            } else {
                QLog.d(FUND_TABS_SHOWN_TAG_STRING, "当前用户未登录，固定展示ETF tab");
                // 未登录，固定展示ETF tab
                return true;
            }
        }
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialisation makes that creation happen once even across threads.
     */
    private static class FundTabShowDataHolder {
        static FundTabShowData instance = new FundTabShowData();
    }

    public static FundTabShowData getInstance() {
        return FundTabShowDataHolder.instance;
    }
}
