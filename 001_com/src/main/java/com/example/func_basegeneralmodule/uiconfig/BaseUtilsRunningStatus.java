/*
 * Holds the rise/fall colour mode in a lazily created singleton backed by TPMmkvUtil's
 * multi-process entry "flucShowMode", where 0 reads as "redup" and any other value as "greenup".
 * Every read goes back to that entry, so a value written by another process is seen. setShowMode
 * stores the new mode, recolours through ColorFontStyle and optionally syncs to the server, while
 * broadcastShowModeChange is a separate call for announcing the change.
 */
package com.example.func_basegeneralmodule.uiconfig;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.utils.TPMmkvUtil;

import org.json.JSONObject;

public class BaseUtilsRunningStatus {
    private static BaseUtilsRunningStatus instance;

    private int showMode = 0;

    private BaseUtilsRunningStatus() {
        // -1 marks an empty multi-process entry and triggers the one-time migration below.
        this.showMode = TPMmkvUtil.getMultiProcessInt("flucShowMode", -1);
        if (this.showMode == -1) {
            // Falls back to the legacy preference, default 0, and copies it over so later
            // constructions skip this branch.
            this.showMode = PConfigurationCore.sSharedPreferences.getInt("flucShowMode", 0);
            // 迁移到multiProcess
            TPMmkvUtil.putMultiProcessInt("flucShowMode", this.showMode);
        }
    }

    public static BaseUtilsRunningStatus getInstance() {
        if (instance == null) {
            synchronized (BaseUtilsRunningStatus.class) {
                if (instance == null) {
                    instance = new BaseUtilsRunningStatus();
                }
            }
        }
        return instance;
    }

    /**
     * Mode 0 yields {"flucShowMode":"redup"} and mode 1 {"flucShowMode":"greenup"}; if building
     * the JSON throws, the result is "{}".
     */
    public static String buildShowModeJson() {
        String showModeStr;
        if (getInstance().getShowMode() == 0) {
            showModeStr = "redup";
        } else {
            showModeStr = "greenup";
        }

        String modeJson = "{}";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("flucShowMode", showModeStr);
            modeJson = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return modeJson;
    }

    // 获取涨跌显示模式
    public int getShowMode() {
        // The cached field serves only as the default, so the stored value wins and is cached
        // here.
        showMode = TPMmkvUtil.getMultiProcessInt("flucShowMode", showMode);
        return showMode;
    }

    public String getShowModeName() {
        return getShowMode() == 0 ? "redup" : "greenup";
    }

    // 设置涨跌颜色显示模式
    public boolean setShowMode(int mode, boolean syn) {
        // An unchanged mode returns false with no write, recolour or sync.
        if (getShowMode() == mode) {
            return false;
        } else if (mode < 0 || mode > 1) {
            return false;
        } else {
            this.showMode = mode;
            if (mode != 0 && mode != 1) {
                this.showMode = 0;
            }

            // Written before refreshColorsByMode, because that method reads the mode back through
            // getShowMode.
            TPMmkvUtil.putMultiProcessInt("flucShowMode", this.showMode);

            // 更新颜色
            ColorFontStyle.refreshColorsByMode();

            if (syn) {
                ModuleManager.getModule(SettingComponent.class).synAppConfigToServer();
            }

            return true;
        }
    }

    public boolean setShowModeFromString(String showModeValue) {
        try {
            // Non-numeric text throws, is caught below and yields false; this path never syncs to
            // the server.
            int mode = Integer.parseInt(showModeValue);
            return BaseUtilsRunningStatus.getInstance().setShowMode(mode, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 涨跌显示模式变更后，发送全局广播
     */
    public void broadcastShowModeChange() {

        // 方式1：系统广播
        if (PConfigurationCore.sApplicationContext != null) {
            // 构造Intent
            Intent intent = new Intent("BROADCAST_GLOBAL_FLUCSHOWMODE");

            // 发送Intent
            PConfigurationCore.sApplicationContext.sendBroadcast(intent);
        }

        // 方式2：本地广播
        if (PConfigurationCore.sApplicationContext != null) {
            // 得到广播管理器
            final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);
            // 构造Intent
            Intent intent = new Intent("BROADCAST_GLOBAL_FLUCSHOWMODE");

            // 发送Intent
            broadcastManager.sendBroadcast(intent);
        }
    }


}
