/*
 * Launch task that brings app settings up to date. Old settings are synced first, then the user
 * config helper is initialised, legacy config is migrated and pending server syncs are retried,
 * and finally the quote privacy component is initialised.
 */
package com.tencent.portfolio.appinit.application;

import com.example.biz_settingmodule.configure.AppUserConfgHelper;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.settings.IQuotePrivacy;
import com.tencent.portfolio.groups.util.PortfolioSettingUtils;
import com.tencent.portfolio.module.launchtask.task.Task;

/**
 * 应用设置配置项管理
 */
public class SyncSettingsTask extends Task {

    @Override
    public void run() {
        PortfolioSettingUtils.syncOldSettings();
        AppUserConfgHelper.init();
        AppUserConfgHelper.migrateLegacyConfig();
        AppUserConfgHelper.retrySyncToServer();
        MDMG.getComponent(IQuotePrivacy.class).init();
    }

    @Override
    public boolean onlyInMainProcess() {
        return true;
    }

    @Override
    public boolean needWait() {
        return true;
    }
}
