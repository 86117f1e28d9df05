/*
 * Reconciles per-account feature switches from a server map with the values kept on the device,
 * and the server value wins. For each switch it reads the "switch" string under one map key. If
 * that string is a yes/no value that differs from local state, it writes the server value locally.
 * The six tab switches are stored through SettingServiceMgCache and also decide the next step: a
 * missing one pushes local state up through synToServer, while a changed one schedules a dialog
 * asking whether to restart with the new state. Three other switches go to AppConfigureSynManager
 * without affecting that choice.
 */
package com.tencent.portfolio.settings

import android.os.Handler
import android.os.Looper

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.setting.SettingComponent
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle
import com.tencent.basedesignspecification.dialog.builder.ContentStyle
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder
import com.tencent.basedesignspecification.dialog.interfaces.IDialogBuilder
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener
import com.tencent.foundation.framework.TPActivityUtil
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.utils.AppManager

import java.util.HashMap

import org.json.JSONObject

object SettingServiceMg {

    private const val TAG = "SettingServiceMg"


    /**
     * 服务器数据本地对比
     */
    fun handleServerDataToLocal(serverMaps: HashMap<String, JSONObject>){
        // Any exception is printed and swallowed, so a bad payload keeps whatever switches were
        // already written before the failure.
        try {
            handleServerDataToLocalEx(serverMaps)
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    private fun handleServerDataToLocalEx(serverMaps: HashMap<String, JSONObject>){
        // These flags are set when a tab switch's server entry is not a yes/no value, and any one
        // of them makes the method push local state instead of prompting.
        var isServerNewsKeyDiff = false
        var isServerTradeKeyDiff = false
        var isServerFundKeyDiff = false
        var isServerAccountKeyDiff = false
        var isServerRightsKeyDiff = false
        var isServerWelFareKeyDiff = false

        // These flags are set when a server value differed from local and was written. They only
        // matter when no tab key is missing.
        var isServerLocalNewsValueDiff = false
        var isServerLocalTradeValueDiff = false
        var isServerLocalFundValueDiff = false
        var isServerLocalAccountValueDiff = false
        var isServerLocalRightsValueDiff = false
        var isServerLocalWelFareValueDiff = false

        // 1、资讯的服务器开关和本地状态不一致，以服务器为准
        val serverNewsJsonString = AppUserConfgHelper.optJsonString(serverMaps["newsTabShown"], "switch")
        if (AppUserConfgHelper.isYesNoValue(serverNewsJsonString)) {
            val serverNewsSwitchValue = AppUserConfgHelper.parseYesNo(serverNewsJsonString)
            // Calling the getter here loads the cached copy if it is not loaded yet. The setter
            // below passes withCache false, so it changes only stored data, and this process keeps
            // reporting the old value until resetCache.
            if (SettingServiceMgCache.INSTANCE.isOpenSettingNews() != serverNewsSwitchValue){
                isServerLocalNewsValueDiff = true
                SettingServiceMgCache.INSTANCE.setSettingNews(serverNewsSwitchValue,false)
            }
        } else {
            // Any string that AppUserConfgHelper does not accept as yes/no counts as the key
            // missing on the server.
            isServerNewsKeyDiff = true
        }
        // 2、交易的服务器开关和本地状态不一致，以服务器为准
        val serverTradeJsonString = AppUserConfgHelper.optJsonString(serverMaps["tradeTabShown"], "switch")
        if (AppUserConfgHelper.isYesNoValue(serverTradeJsonString)) {
            val serverTradeSwitchValue = AppUserConfgHelper.parseYesNo(serverTradeJsonString)
            if (SettingServiceMgCache.INSTANCE.isOpenSettingTrade() != serverTradeSwitchValue){
                isServerLocalTradeValueDiff = true
                SettingServiceMgCache.INSTANCE.setSettingTrade(serverTradeSwitchValue,false)
            }
        } else {
            isServerTradeKeyDiff = true
        }
        // 3、基金的服务器开关和本地状态不一致，以服务器为准
        val serverFundJsonString = AppUserConfgHelper.optJsonString(serverMaps["fundTabShown"], "switch")
        if (AppUserConfgHelper.isYesNoValue(serverFundJsonString)) {
            val serverFundSwitchValue = AppUserConfgHelper.parseYesNo(serverFundJsonString)
            if (SettingServiceMgCache.INSTANCE.isOpenSettingFund() != serverFundSwitchValue){
                isServerLocalFundValueDiff = true
                SettingServiceMgCache.INSTANCE.setSettingFund(serverFundSwitchValue,false)
            }
        } else {
            isServerFundKeyDiff = true
        }
        // 4、个人资产的服务器开关和本地状态不一致，以服务器为准
        val serverAccountJsonString = AppUserConfgHelper.optJsonString(serverMaps["personalAssetsShown"], "switch")
        if (AppUserConfgHelper.isYesNoValue(serverAccountJsonString)) {
            val serverAccountSwitchValue = AppUserConfgHelper.parseYesNo(serverAccountJsonString)
            if (SettingServiceMgCache.INSTANCE.isOpenSettingAccount() != serverAccountSwitchValue){
                isServerLocalAccountValueDiff = true
                SettingServiceMgCache.INSTANCE.setSettingAccount(serverAccountSwitchValue,false)
            }
        } else {
            isServerAccountKeyDiff = true
        }
        // 5、权益中心的服务器开关和本地状态不一致，以服务器为准
        val serverRightsJsonString = AppUserConfgHelper.optJsonString(serverMaps["personalRightsShown"], "switch")
        if (AppUserConfgHelper.isYesNoValue(serverRightsJsonString)) {
            val serverRightsSwitchValue = AppUserConfgHelper.parseYesNo(serverRightsJsonString)
            if (SettingServiceMgCache.INSTANCE.isOpenSettingRights() != serverRightsSwitchValue){
                isServerLocalRightsValueDiff = true
                SettingServiceMgCache.INSTANCE.setSettingRights(serverRightsSwitchValue,false)
            }
        } else {
            isServerRightsKeyDiff = true
        }
        // 6、我的福利的服务器开关和本地状态不一致，以服务器为准
        val serverWelFareJsonString = AppUserConfgHelper.optJsonString(serverMaps["personalWelfareShown"], "switch")
        if (AppUserConfgHelper.isYesNoValue(serverWelFareJsonString)) {
            val serverRightsSwitchValue = AppUserConfgHelper.parseYesNo(serverWelFareJsonString)
            if (SettingServiceMgCache.INSTANCE.isOpenSettingMyWelFare() != serverRightsSwitchValue){
                isServerLocalWelFareValueDiff = true
                SettingServiceMgCache.INSTANCE.setSettingMyWelFare(serverRightsSwitchValue,false)
            }
        } else {
            isServerWelFareKeyDiff = true
        }

        // 7、新用户自选个性化推荐开关，服务器和本地状态不一致，以服务器为准
        val serverNewUserPortfilioPersonalRecommendSwitchString = AppUserConfgHelper.optJsonString(serverMaps["newUserPortfilioPersonalRecommendSwitch"], "switch")
        // Items 7 to 9 update AppConfigureSynManager directly and are not tracked by any flag.
        // They are skipped when the server value is not yes/no.
        if (AppUserConfgHelper.isYesNoValue(serverNewUserPortfilioPersonalRecommendSwitchString)) {
            val serverNewUserPortfilioPersonalRecommendSwitchValue = AppUserConfgHelper.parseYesNo(serverNewUserPortfilioPersonalRecommendSwitchString)
            if(AppConfigureSynManager.INSTANCE.isOpenZixuanCollection() != serverNewUserPortfilioPersonalRecommendSwitchValue){
                AppConfigureSynManager.INSTANCE.setOpenZixuanCollection(serverNewUserPortfilioPersonalRecommendSwitchValue)
            }
        }

        // 8、盈亏隐私同意开关，服务器和本地状态不一致，以服务器为准
        val serverAgreeProfitLossPrivacyString = AppUserConfgHelper.optJsonString(serverMaps["agreeProfitLossPrivacy"], "switch")
        if (AppUserConfgHelper.isYesNoValue(serverAgreeProfitLossPrivacyString)) {
            val serverAgreeProfitLossPrivacyValue = AppUserConfgHelper.parseYesNo(serverAgreeProfitLossPrivacyString)
            if(AppConfigureSynManager.INSTANCE.hasAgreeProfitLossPrivacy() != serverAgreeProfitLossPrivacyValue){
                AppConfigureSynManager.INSTANCE.setAgreeProfitLossPrivacy(serverAgreeProfitLossPrivacyValue)
            }
        }

        //9 、仿真交易开关，服务器和本地状态不一致，以服务器为准
        val serverMockTradeEnabledString = AppUserConfgHelper.optJsonString(serverMaps["mockTradeEnabled"], "switch")
        if (AppUserConfgHelper.isYesNoValue(serverMockTradeEnabledString)) {
            val serverMockTradeEnabledStringValue = AppUserConfgHelper.parseYesNo(serverMockTradeEnabledString)
            if(AppConfigureSynManager.INSTANCE.getMockTradeOpen() != serverMockTradeEnabledStringValue){
                AppConfigureSynManager.INSTANCE.setMockTradeOpen(serverMockTradeEnabledStringValue)
            }
        }

        // Example: if all six tab entries are yes/no and only news differs, isServerKeyMissing is
        // false and isServerLocalValueDiff is true, so the dialog is scheduled. If fund's entry is
        // not yes/no instead, synToServer runs and no dialog appears, even though the changed news
        // value has already been written.
        val isServerKeyMissing = isServerNewsKeyDiff ||isServerTradeKeyDiff || isServerFundKeyDiff
            || isServerAccountKeyDiff || isServerRightsKeyDiff || isServerWelFareKeyDiff
        val isServerLocalValueDiff = isServerLocalNewsValueDiff ||isServerLocalTradeValueDiff||
                isServerLocalFundValueDiff ||isServerLocalAccountValueDiff ||
                isServerLocalRightsValueDiff ||isServerLocalWelFareValueDiff

        QLog.d(TAG,"服务器本地value不同：$isServerLocalValueDiff" +
                "服务器没有key：$isServerKeyMissing")

        if(isServerKeyMissing){
            synToServer()
        }else{
            if(isServerLocalValueDiff){
                // Posting to the main looper puts the dialog on the UI thread, and the 2000 ms
                // delay defers it two seconds from this call.
                val mainLooper = Handler(Looper.getMainLooper())
                mainLooper.postDelayed(Runnable {
                    showConfirmDialog()
                }, 2000)
            }
        }
    }

    private fun showConfirmDialog(){
        try {
            // The dialog attaches to whichever activity TPActivityUtil reports as the last valid
            // one when the delayed task runs.
            val activity = TPActivityUtil.getSingleton().peakLastValidActivity()

            val listener: IDialogMenuClickListener = object : IDialogMenuClickListener {
                override fun onRightClick() {
                    // Confirming clears every cache flag in SettingServiceMgCache and restarts the
                    // app, so the values already written to storage are read afresh.
                    SettingServiceMgCache.INSTANCE.resetCache()
                    AppManager.reBootApp(activity)
                }

                // Declining does nothing. The stored switches stay at the server values, while the
                // running process keeps its cached copies until a reset.
                override fun onLeftClick() {

                }
            }

            val builder: PureTextDialogBuilder = PureTextDialogBuilder.Builder(activity, false,ContentStyle.SingleLine,BottomMenuStyle.Double)
                .setContentStr("您已在其他设备上变更了此账户功能入口的开关状态，本次使用是否要同步数据？")
                .setRightTextStr("确定")
                .setCancelable(true)
                .setMenuClickListener(listener)
                .setLifeCycleListener(null)
                .build()

            (builder as IDialogBuilder).build().show()
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    fun synToServer(){
        // These are the same six keys checked during reconciliation, and SettingServiceMgCache
        // uses them as storage keys. Items 7 to 9 are not sent.
        val appConfigKeys = listOf(
            "newsTabShown",
            "tradeTabShown",
            "fundTabShown",
            "personalAssetsShown",
            "personalRightsShown",
            "personalWelfareShown"
        )
        MDMG.getComponent(SettingComponent::class.java).synAppConfigToServer(
            "GLOBAL",
            appConfigKeys,
            null
        )
    }
}
