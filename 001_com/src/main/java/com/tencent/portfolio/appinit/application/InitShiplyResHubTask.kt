/*
 * Sets up the ResHub resource center and asks it for the latest kuikly resource, pointing
 * KuiklyHotFixBundleManager at the downloaded files when that works. run() calls
 * resHubSetUpInit(), fetchRes() and tryToCleanInValidRes() in that order. Init passes the params
 * from getParams(), a default downloader and ResHubReportImpl, then injects TryPatchProcessor. The
 * load callback either sets the bundle path or reports a Beacon event. The cleanup step clears the
 * path on the first launch after an upgrade.
 */
package com.tencent.portfolio.appinit.application

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.appconfig.PConfigurationCore
import com.tencent.beacon.event.UserAction
import com.tencent.beacon.event.open.BeaconEvent
import com.tencent.beacon.event.open.BeaconReport
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.func_kuiklymodule.dynamic.KuiklyHotFixBundleManager
import com.tencent.portfolio.log.PLog
import com.tencent.portfolio.log.PLogTag
import com.tencent.portfolio.module.launchtask.task.Task
import com.tencent.portfolio.utils.TPGeneralInfo
import com.tencent.raft.standard.report.BaseEvent
import com.tencent.raft.standard.report.IRReport
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResLoadError
import com.tencent.rdelivery.reshub.api.ResHubParams
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.net.ResHubDefaultDownloadImpl
import com.tencent.rdelivery.reshub.processor.TryPatchProcessor

/**
 * 冷启动时初始化 ResHub 并拉取 kuikly 动态资源
 */
class InitShiplyResHubTask() : Task() {
    companion object {
        private const val TAG = "InitShiplyResHubTask"
        /**
         * InitShiplyConfigTask also reads SHIPLY_APPID and SHIPLY_APPKEY for its remote-config
         * client, so both tasks use the same credentials.
         */
        const val SHIPLY_APPKEY = "YOUR_SHIPLY_APP_KEY"
        const val SHIPLY_APPID = "YOUR_SHIPLY_APP_ID"
        const val KUIKLY_ANDROID_RES_ID = "kuikly_android_res_release"
    }

    override fun runOnMainThread(): Boolean = false
    override fun needWait(): Boolean = false




    override fun run() {
        resHubSetUpInit()
        fetchRes()
        // 清理不可用的产物
        tryToCleanInValidRes()
    }

    private fun resHubSetUpInit() {
        ResHubCenter.init(
            PConfigurationCore.application,
            getParams(),
            ResHubDefaultDownloadImpl(),
            null,
            ResHubReportImpl()
        )
        // The patch processor is injected right after init, before fetchRes() starts the load.
        setPatchProcessor()
    }

    private fun fetchRes() {
        ResHubCenter.a(SHIPLY_APPID, SHIPLY_APPKEY)
            .loadLatest(KUIKLY_ANDROID_RES_ID, object : IResCallback {

                override fun onProgress(progress: Float) {
                    super.onProgress(progress)

                }

                override fun onComplete(isSuccess: Boolean, result: IRes?, error: IResLoadError) {
                    // result is nullable, so resInfo becomes the string "null" when no resource
                    // came back. The error fields are formatted into the log line in every case.
                    val resInfo: String = result.toString()
                    val resError = "{ code: ${error.code()} | subErrorCode: ${error.subErrorCode()} | message: ${error.message()} | exception: ${error.exception()} }"
                    "isSuccess: $isSuccess | result is $resInfo | error is $resError".also {
                        QLog.d(TAG, it)
                        PLog.log(PLogTag.KUIKLY_LOG, it)
                        /*
                        成功时更新 kuikly 动态产物路径；
                        失败且不是配置为空时上报错误
                         */
                        if (isSuccess && result != null && result.e().isNotEmpty()) {
                            // A success needs isSuccess, a non-null result and a non-empty e(),
                            // and the path is then e() plus "/kuikly_dynamic". A failure is
                            // reported only when there is no e() value and the error message, with
                            // null treated as empty, lacks "config result empty". A success with a
                            // null result, or a failure with a non-empty e(), is only logged.
                            val location = result.e() + "/kuikly_dynamic"
                            KuiklyHotFixBundleManager.setKuiklyHotFixBundlePath(location)
                        } else if(!isSuccess
                            && (result == null || result.e().isEmpty())
                            && !error.message().orEmpty().contains("config result empty")) {
                            val builder = BeaconEvent.builder()
                                .withAppKey("YOUR_BEACON_APP_KEY")
                                .withCode("kuikly_fetch_hotfix_bundle_error")
                                .withParams("reason", it)
                            BeaconReport.getInstance().report(builder.build())
                        }
                    }
                }
            })
    }


    /**
     * 构建ResHubCenter的初始化参数
     * 用于配置资源下载中心的核心参数
     * @return 返回构建好的ResHubParams对象，包含ResHubCenter所需的所有配置信息
     */
    private  fun getParams(): ResHubParams {
        // 获取用户登录态信息
        val loginInfo = MDMG.getComponent(LoginComponent::class.java)
            .accessToken

        val customProperties = mapOf(
            "zxg_channel_id" to PConfigurationCore.sChannelID,
        )
        // userId uses loginInfo!!, so a null access token throws NullPointerException while the
        // arguments to ResHubCenter.init are evaluated.
        return ResHubParams(
            hostAppVersion = "11.38.1.1809", // 宿主 APP 版本号
            userId = loginInfo!!,
            isDebugPackage = false, // 开发版、预发布版使用 true, 正式版本使用 false
            customProperties = customProperties, // 自定义策略过滤，用于 RDelivery 配置管理项目中做区分
        )
    }

    private fun setPatchProcessor () {
        ResHubCenter.injectProcessor(listOf(
            TryPatchProcessor()))
    }

    class ResHubReportImpl : IRReport {
        /**
         * A null event is not sent and returns false. Otherwise the method returns the result of
         * UserAction.onUserActionToTunnel, called with the event key and params.
         */
        override fun reportToBeacon(beaconAppKey: String, event: BaseEvent?): Boolean {
            return if (event == null) {
                false
            } else UserAction.onUserActionToTunnel(beaconAppKey, event.key, event.reportParam, true, true)
        }

        override fun report(event: BaseEvent?): Boolean {
            // Every event passed to report() goes through reportToBeacon with one fixed tunnel app
            // key.
            return reportToBeacon("YOUR_BEACON_TUNNEL_APP_KEY", event)
        }
    }

    private fun tryToCleanInValidRes(){
        // The hot-fix path is reset to empty only on the first launch after an upgrade that is not
        // a fresh install. Fresh installs and ordinary launches leave it untouched.
        if(! TPGeneralInfo.getInstance().isNewInstall() && TPGeneralInfo.getInstance().isFirstLaunchAfterUpgrade()){
            KuiklyHotFixBundleManager.setKuiklyHotFixBundlePath("")
            PLog.log(PLogTag.KUIKLY_LOG, "覆盖升级首次启动app，尝试清理kuikly动态dex产物")
        }
    }
}
