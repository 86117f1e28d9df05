/*
 * Stores the chosen stock code for the stare setting under one preference key, with sh000001 as
 * the default when nothing is stored. saveAndSync returns true only when a non-empty code differs
 * from the stored one, and only then can it push app config to the server. broadcastSettingChanged
 * sends the currently stored code as a local broadcast.
 */
package com.tencent.portfolio.dingpan;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.utils.TPPreferenceUtil;

public class DingPanConfigure {

    /**
     * 保存配置
     *
     * @param stockModel 类型
     */
    public static boolean saveAndSync(String stockModel, boolean isSync) {

        boolean saveResult = saveStockModel(stockModel);
        // 需要同步时更新到云端
        if (saveResult && isSync) {
            SettingComponent component = ModuleManager.getModule(SettingComponent.class);
            component.synAppConfigToServer();
        }
        return saveResult;
    }

    /**
     * 读取本地保存的方案
     */
    public static String getStockModel() {
        String StockSetting = TPPreferenceUtil.getString("stare_init_stock_model", "sh000001");
        return StockSetting;
    }

    private static boolean saveStockModel(String stockModel) {
        boolean result = false;
        if (TextUtils.isEmpty(stockModel)) {
            return false;
        }
        String oldModel = getStockModel();
        // Equal values are not rewritten and the result stays false. For example, saving sh000001
        // with nothing stored returns false because the default already matches.
        if (!stockModel.equals(oldModel)) {
            TPPreferenceUtil.putString3("stare_init_stock_model", stockModel);
            result = true;
        }
        return result;
    }

    public static void broadcastSettingChanged() {
        try {
            Intent intent = new Intent("com.tencent.portfolio.BROADCAST_STARE_SETTING_CHANGED");
            intent.putExtra("StockSetting", getStockModel());
            // Any exception from building or sending the broadcast is printed and swallowed, so
            // callers never see a failure.
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
