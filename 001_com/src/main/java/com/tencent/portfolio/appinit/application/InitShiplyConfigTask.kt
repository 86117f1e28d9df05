/*
 * Builds a remote-config client from login, device and channel data, requests a fixed list of
 * switch and interval keys once, and copies the answers into MMKV through TPMmkvUtil so other code
 * can read them locally. run() calls buildRDelivery() and passes its result to requestConfig(),
 * whose listener does all the writing. On success each known key is stored under its own MMKV key,
 * and interval strings are parsed and range-checked. Five feature switches get fixed defaults when
 * they are missing from the response, and the same defaults are written on failure. The app id and
 * key come from InitShiplyResHubTask, which dependsOn() names as this task's dependency.
 */
package com.tencent.portfolio.appinit.application

import android.os.Build
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.appconfig.PConfigurationCore
import com.tencent.foundation.utility.QLog
import com.tencent.foundation.utility.TPApkUtil
import com.tencent.portfolio.func_kuiklymodule.dynamic.KuiklyHotFixBundleManager
import com.tencent.portfolio.log.PLog
import com.tencent.portfolio.log.PLogTag
import com.tencent.portfolio.module.launchtask.task.Task
import com.tencent.portfolio.utils.TPMmkvUtil
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor
import com.tencent.rdelivery.DependencyInjector
import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.RDeliverySetting
import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.dependencyimpl.HandlerTask
import com.tencent.rdelivery.dependencyimpl.HttpsURLConnectionNetwork
import com.tencent.rdelivery.dependencyimpl.MmkvStorage
import com.tencent.rdelivery.dependencyimpl.SystemLog
import com.tencent.rdelivery.listener.LocalDataInitListener
import com.tencent.rdelivery.listener.MultiKeysReqResultListener

class InitShiplyConfigTask : Task() {
    override fun runOnMainThread(): Boolean = false
    override fun needWait(): Boolean = false

    override fun run() {
        requestConfig(buildRDelivery())
    }

    private fun buildRDelivery(): RDelivery {
        // 获取用户登录态信息
        val loginInfo = MDMG.getComponent(LoginComponent::class.java)
            .accessToken
        // True when the device reports at least one 64-bit ABI; the value is passed to
        // setIs64BitCpu below.
        val supports64Bit = Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()
        /*--- 构造 RDelivery 对象 -------------------------------------------------------------------------------------------------------------------------------*/
        var strategy: Int = 0
        // The update strategies are bit flags OR-ed into one Int that starts at 0, so all four
        // modes (start-up, periodic, hot reload and network reconnect) are enabled together.
        strategy = strategy or RDeliverySetting.UpdateStrategy.START_UP.value
        strategy = strategy or RDeliverySetting.UpdateStrategy.PERIODIC.value // 自动更新
        strategy = strategy or RDeliverySetting.UpdateStrategy.HOT_RELOAD.value // 热重载
        strategy = strategy or RDeliverySetting.UpdateStrategy.NETWORK_RECONNECT.value
        // setUserId uses loginInfo!!, so a null access token throws NullPointerException here and
        // requestConfig() is never reached. The channel id in the custom properties uses the same
        // key as InitShiplyResHubTask.getParams().
        val rDeliverySetting = RDeliverySetting.Builder().setAppId(InitShiplyResHubTask.SHIPLY_APPID)
            .setAppKey(InitShiplyResHubTask.SHIPLY_APPKEY) // App Key
            .setUserId(loginInfo!!) // 用户 id
            .setIsDebugPackage(false) // 开发版、预发布版使用 true, 正式版本使用 false
            .setUpdateStrategy(strategy) // 自动更新策略
            .setUpdateInterval(60) // 更新间隔
            .setBundleId("com.tencent.portfolio") // 应用包名
            .setHostAppVersion("11.38.1.1809") // 宿主 APP 版本号
            .setDevModel(DeviceInfoMonitor.getModel()) // 获取设备型号
            .setDevManufacturer(Build.MANUFACTURER) // 获取厂商信息，例如：HUAWEI
            .setCustomProperties(mapOf("zxg_channel_id" to PConfigurationCore.sChannelID)) // 自定义策略过滤，用于 RDelivery 配置管理项目中做区分
            .setAndroidSystemVersion("${Build.VERSION.SDK_INT}") // Android 系统 API 版本号
            .setIs64BitCpu(supports64Bit) // 设备是否为 64 位机型
            .setEnableDetailLog(true) // 是否开启调试日志
            .build()

        // HTTPS networking, MMKV storage, a HandlerTask and the system logger are handed to the
        // client alongside the setting.
        val dependencyInjector = DependencyInjector(
            HttpsURLConnectionNetwork(PConfigurationCore.sApplicationContext),
            MmkvStorage.MmkvStorageFactory(),
            HandlerTask(), SystemLog()
        )
        // The local-data init callback is empty, so nothing here waits for it before
        // requestConfig() runs.
        return RDelivery.Companion.a(PConfigurationCore.sApplicationContext, rDeliverySetting, dependencyInjector, object : LocalDataInitListener {
            override fun onInitFinish() {
            }
        })
    }

    private fun requestConfig(rDelivery: RDelivery){
        // Only these keys are requested. Any other key in a response falls through the when below
        // without effect.
        val rDeliveryKeyList = listOf(
            "kuikly_stock_ocr_enabled",
            "kuikly_newspage_enabled",
            "kuikly_search_enabled",
            "android_kuikly_dex_mode_revert",
            "wider_device_modify_density_enabled",
            "portfolio_list_mini_bath_time_interval",
            "hq_polling_interval",
            "kuikly_personal_center_2_enabled",
            "shy_base_url_https_enabled",
            "kmp_bst_enabled",
            "kuikly_lv2_high_level_enabled"
        )
        rDelivery.requestMultiRemoteData(rDeliveryKeyList, object : MultiKeysReqResultListener{
            // requestItems may be null, and then the loop is skipped and every flagged switch gets
            // its default. Example: a response holding only kuikly_search_enabled=false stores
            // false for search, writes true for the news page, and writes false for OCR, personal
            // center and lv2.
            override fun onSuccess(requestItems: List<RDeliveryData>?) {
                QLog.d("ShiplyConfig","Got config:$requestItems")
                // Each flag records that its key was present in the response, and it is set even
                // when switchValue is null. A present key with a null value therefore keeps
                // whatever MMKV already held and skips the default.
                var stockOcrSet = false
                var newsPageSet = false
                var searchSet = false
                var personalCenterSet = false
                var lv2HighLevelSet = false
                requestItems?.forEach {
                    when(it.key){
                        "kuikly_lv2_high_level_enabled" -> {
                            it.switchValue?.let {
                                TPMmkvUtil.putBoolean("kuikly_lv2_high_level_enabled", it)
                            }
                            lv2HighLevelSet = true
                        }
                        "wider_device_modify_density_enabled" -> {
                            it.switchValue?.let {
                                // The stored value counts as true when absent. If it differs from
                                // the remote value, TPApkUtil.canChangeWiderScreenDensityMode is
                                // cleared before the new value is saved. Example: with nothing
                                // stored and a remote value of false, true != false, so the flag
                                // becomes false and false is stored.
                                if (TPMmkvUtil.getBoolean("enable_wider_screen_density_mode", true) != it) {
                                    TPApkUtil.canChangeWiderScreenDensityMode = false
                                }
                                TPMmkvUtil.putBoolean("enable_wider_screen_density_mode", it)
                            }
                        }
                        "android_kuikly_dex_mode_revert" -> {
                            try{
                                // Only an explicit true resets the hot-fix bundle path to an empty
                                // string, the same reset that tryToCleanInValidRes performs. A
                                // false or null value leaves the path alone, and any exception is
                                // logged while the loop carries on.
                                if(it.switchValue == true){
                                    com.tencent.portfolio.func_kuiklymodule.dynamic.KuiklyHotFixBundleManager.setKuiklyHotFixBundlePath("")
                                }
                            }catch (e: Exception){
                                PLog.log(PLogTag.KUIKLY_LOG, "kuikly dex模式revert失败")
                            }
                        }
                        "kuikly_personal_center_2_enabled" -> {
                            it.switchValue?.let {
                                TPMmkvUtil.putBoolean("kuikly_personal_center_2_enabled", it)
                            }
                            personalCenterSet = true
                        }
                        "kmp_bst_enabled" -> {
                            // kmp_bst_enabled has no presence flag, so when it is absent or null
                            // the previously stored value stays.
                            it.switchValue?.let {
                                TPMmkvUtil.putBoolean("kmp_bst_enabled", it)
                            }
                        }
                        "kuikly_stock_ocr_enabled" -> {
                            it.switchValue?.let {
                                // The remote key is stored under kuikly_stock_orc_enabled. The
                                // defaults below and in onFail use that same spelling.
                                TPMmkvUtil.putBoolean("kuikly_stock_orc_enabled", it)
                            }
                            stockOcrSet = true
                        }

                        "kuikly_search_enabled" -> {
                            it.switchValue?.let {
                                TPMmkvUtil.putBoolean("kuikly_search_enabled", it)
                            }
                            searchSet = true
                        }

                        "kuikly_newspage_enabled" -> {
                            it.switchValue?.let {
                                TPMmkvUtil.putBoolean("kuikly_newspage_enabled", it)
                            }
                            newsPageSet = true
                        }
                        "hq_polling_interval" -> {
                            // The string must parse as an Int greater than 0 to be stored, so "0"
                            // and negative values are ignored. Non-numeric text such as "abc"
                            // throws NumberFormatException, which is swallowed, and the old value
                            // stays.
                            if(it.configValue != null){
                                try {
                                    val interval = it.configValue!!.toInt()
                                    if(interval > 0){
                                        TPMmkvUtil.putInt("hq_polling_interval", interval)
                                    }
                                } catch (e: Throwable) {
                                }
                            }
                        }
                        "portfolio_list_mini_bath_time_interval" -> {
                            if(it.configValue != null){
                                try {
                                    // The value is parsed as a Long and stored only when it is at
                                    // least 1. Parse failures are swallowed and leave the previous
                                    // value in place.
                                    val interval = it.configValue!!.toLong()
                                    if(interval >= 1){
                                        TPMmkvUtil.putLong("portfolio_list_mini_bath_time_interval", interval)
                                    }
                                }catch (e: Throwable) { }
                            }
                        }

                    }
                }
                // 未下发的开关写入默认值
                if (! stockOcrSet) {
                    // 默认关闭
                    TPMmkvUtil.putBoolean("kuikly_stock_orc_enabled", false)
                }
                if (! newsPageSet) {
                    // 默认开启
                    TPMmkvUtil.putBoolean("kuikly_newspage_enabled", true)
                }
                if (! searchSet) {
                    TPMmkvUtil.putBoolean("kuikly_search_enabled", true)
                }
                if(! personalCenterSet){
                    // 默认关闭
                    TPMmkvUtil.putBoolean("kuikly_personal_center_2_enabled", false)
                }
                if(! lv2HighLevelSet){
                    //默认关闭
                    TPMmkvUtil.putBoolean("kuikly_lv2_high_level_enabled", false)
                }
            }

            // The five switches get the same defaults as when they are missing from a successful
            // response: news page and search on, and OCR, personal center and lv2 high level off.
            // The intervals, the density switch and kmp_bst_enabled keep their stored values.
            override fun onFail(reason: String) {
                QLog.d("ShiplyConfig","failed to get config,reason is $reason")
                TPMmkvUtil.putBoolean("kuikly_stock_orc_enabled", false)
                TPMmkvUtil.putBoolean("kuikly_newspage_enabled", true)
                TPMmkvUtil.putBoolean("kuikly_search_enabled", true)
                TPMmkvUtil.putBoolean("kuikly_personal_center_2_enabled", false)
                TPMmkvUtil.putBoolean("kuikly_lv2_high_level_enabled", false)
            }
        })
    }

    /**
     * Declares InitShiplyResHubTask as the only dependency. A new list is built on every call.
     */
    override fun dependsOn(): List<Class<out Task?>?>? {
        val list = ArrayList<Class<out Task?>?>()
        list.add(InitShiplyResHubTask::class.java)
        return list
    }
}
