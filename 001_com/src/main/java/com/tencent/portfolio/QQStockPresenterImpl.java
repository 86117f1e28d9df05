/*
 * Presenter for the main stock screen that reacts to launch intents, a device setting and dialog
 * callbacks, and reports tab-related events. The developer-option warning is tracked through
 * static fields in AppRunningStatus. The network-usage notice is driven by an integer persisted in
 * shared preferences under "recerverFlag". onStart sets up a receiver that advances that integer,
 * and stop drops the receiver reference.
 */
package com.tencent.portfolio;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.example.libinterfacemodule.MDMG;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.toastcompat.ToastCompat;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.CommonVariable;

class QQStockPresenterImpl implements IQQStockPresenter {
    private BroadcastReceiver flagReceiver;

    private final Context context;

    private final IQQStockView view;
    /**
     * In-memory copy of the persisted flag, reread from preferences in onStart and in each
     * onReceive; 0, 1 and 2 are the only values this class writes.
     */
    private int receiverFlag = 0;

    QQStockPresenterImpl(IQQStockView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void handleIntent(Intent intent) {
        // Only a VIEW intent whose data URI has exactly this host is reported; a null intent or
        // missing data is ignored.
        if (intent != null && "android.intent.action.VIEW".equals(intent.getAction()) && intent.getData() != null && "appactive_from_huawei".equals(intent.getData().getHost())) {
            MDMG.getBossReportComponent().reportEvent("appactive_from_huawei");
        }
    }

    @Override
    public void registerContentObserver(ContentResolver contentResolver) {
        // The static flag limits the warning to once per process, across presenter instances; a
        // setting of 0 or an absent key means no warning.
        if (Settings.System.getInt(contentResolver, "always_finish_activities", 0) > 0 && !AppRunningStatus.bAlreadyShowNotSaveActivityDialog) {
            AppRunningStatus.bAlreadyShowNotSaveActivityDialog = true;
            AppRunningStatus.bNotSaveActivityDialogIsShowing = true;
            IQQStockView iQQStockView = this.view;
            if (iQQStockView != null) {
                // The tag 1000 passed here is the value onRequestResult and selectItem compare
                // against to clear the showing flag.
                iQQStockView.showCommonTipsDialog("\u63d0\u793a",
                        "\u60a8\u5f00\u542f\u4e86\"\u5f00\u53d1\u8005\u6a21\u5f0f\"-\"\u4e0d\u4fdd\u7559\u6d3b\u52a8\",\u53ef\u80fd\u4f1a\u5bfc\u81f4\u81ea\u9009\u80a1\u529f\u80fd\u5f02\u5e38,\u5efa\u8bae\u5173\u95ed",
                        "\u6211\u77e5\u9053\u4e86", 1000);
            }
        }
    }

    @Override
    public void onRequestResult(int tag) {
        if (tag == 1000) {
            AppRunningStatus.bNotSaveActivityDialogIsShowing = false;
        }
    }

    @Override
    public void selectItem(int position) {
        if (position == 1000) {
            AppRunningStatus.bNotSaveActivityDialogIsShowing = false;
        }
    }

    private void registerFlowReceiver() {
    }

    @Override
    public void onStart() {
        // Persisted states: 0 waits for a first broadcast, 1 shows the notice on the next one, and
        // 2 means it has been shown. Example: a fresh install reads 0, the first broadcast stores
        // 1, the second shows the toast and stores 2, and a later onStart that reads 2 skips
        // setup.
        this.receiverFlag = PConfigurationCore.sSharedPreferences.getInt("recerverFlag", 0);
        int flag = this.receiverFlag;
        if (flag == 0 || flag == 1) {
            // Resetting to 0 means a 1 left over from an earlier run starts the two-step count
            // again.
            PConfigurationCore.sSharedPreferences.edit().putInt("recerverFlag", 0).apply();
            this.flagReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The value is reread from preferences instead of taken from memory, so a
                    // value written by another run or instance is honored.
                    QQStockPresenterImpl.this.receiverFlag = PConfigurationCore.sSharedPreferences.getInt("recerverFlag", 0);
                    if (QQStockPresenterImpl.this.receiverFlag == 0) {
                        PConfigurationCore.sSharedPreferences.edit().putInt("recerverFlag", 1).apply();
                    } else if (QQStockPresenterImpl.this.receiverFlag == 1) {
                        QQStockPresenterImpl.this.showNetworkFlowToast();
                        PConfigurationCore.sSharedPreferences.edit().putInt("recerverFlag", 2).apply();
                    }
                }
            };
            registerFlowReceiver();
        }
    }

    @Override
    public void stop() {
        if (this.flagReceiver != null) {
            this.flagReceiver = null;
        }
    }

    @Override
    public String getItemTitle(int position) {
        return CommonVariable.getTabStrByIndex(position);
    }

    @Override
    public void removeItem(int position) {
        if (position == 0) {
            // Position 0 reports an event carrying the current tab index as a string; other
            // positions do nothing.
            MDMG.getBossReportComponent().reportEvent("jichu.global.slaptousercenter", "from_tab", "" + AppRunningStatus.shared().getQQStockCurrentTab());
        }
    }

    private void showNetworkFlowToast() {
        // Wi-Fi (kNetworkWifi) uses the Wi-Fi text. Every other type uses the same non-Wi-Fi text.
        if (TPNetworkMonitor.getNetworkType() == TPNetworkMonitor.kNetworkWifi) {
            String message = PConfigurationCore.sApplicationContext.getResources().getString(R.string.alert_flow_with_wifi_str);
            ToastCompat.makeText(PConfigurationCore.sApplicationContext, message, Toast.LENGTH_LONG).show();
            stop();
        } else if (TPNetworkMonitor.getNetworkType() == TPNetworkMonitor.kNetworkWwan) {
            String message = PConfigurationCore.sApplicationContext.getResources().getString(R.string.alert_flow_without_wifi_str);
            ToastCompat.makeText(PConfigurationCore.sApplicationContext, message, Toast.LENGTH_LONG).show();
            stop();
        } else {
            String message = PConfigurationCore.sApplicationContext.getResources().getString(R.string.alert_flow_without_wifi_str);
            ToastCompat.makeText(PConfigurationCore.sApplicationContext, message, Toast.LENGTH_LONG).show();
            stop();
        }
    }
}
