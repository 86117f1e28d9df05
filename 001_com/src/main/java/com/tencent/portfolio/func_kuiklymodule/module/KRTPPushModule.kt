/*
 * Exposes a Kuikly bridge module that reads and changes the app's push switches.
 * getPushSettingInfo sends every switch state as a string map through the callback; the map is
 * built by getPushSettingMap from the push setting, login and setting components. openPush parses
 * a push_type and push_open pair and forwards it to the matching component call, often under a
 * different server key. Unknown methods fall through to the base class.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.push.CPushSettingManagerComponent
import com.example.libinterfacemodule.modules.setting.SettingComponent
import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback
import java.util.HashMap

/**
 * 推送设置模块
 *
 */
class KRTPPushModule : KuiklyRenderBaseModule() {

    companion object {
        const val MODULE_NAME = "KuiklyBridgePushModule"

        const val METHOD_GET_PUSH_SETTING_INFO = "getPushSettingInfo"
        const val METHOD_OPEN_PUSH = "openPush"
    }

    /**
     * Returns Unit for both handled methods, because results go only through the callback; any
     * other method returns the base class result.
     */
    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?):  Any? {
        when (method) {
            METHOD_GET_PUSH_SETTING_INFO -> {
                getPushSettingInfo(callback)
            }
            METHOD_OPEN_PUSH -> {
                openPush(params);
            }
            else -> return super.call(method, params, callback)
        }
        return Unit
    }

    /**
     * 获取推送设置信息
     **/
    private fun getPushSettingInfo(callback: KuiklyRenderCallback?) {
        val map = getPushSettingMap()
        callback?.invoke(map)
    }

    /**
     * 获取各推送开关状态
     **/
    private fun getPushSettingMap(): HashMap<String, String> {
        // Every value is a string: most switches use Boolean.toString, giving "true" or "false",
        // while newspush_personal and news_feedback use "1" or "0".
        val responseMap = HashMap<String, String>()
        try {
            val mLoginComponent =  MDMG.getComponent(LoginComponent::class.java) as LoginComponent
            val mPushSettingComponent = MDMG.getComponent(CPushSettingManagerComponent::class.java) as CPushSettingManagerComponent
            val tsybValue = mPushSettingComponent.isTSYBPushOpenedStaus()
            val cljgValue = mPushSettingComponent.isCLJGPushOpenedStatus()

            responseMap["push_tsyb"] = tsybValue.toString()
            responseMap["push_cljg"] = cljgValue.toString()
            responseMap["push_debt"] = mPushSettingComponent.isGZLCPushOpenedStatus().toString()
            responseMap["push_zixun"] = mPushSettingComponent.isNewsPushOpenedStatus().toString()
            responseMap["push_risk"] = mPushSettingComponent.isRiskPushOpenedStatus().toString()
            responseMap["push_system"] = mPushSettingComponent.isSystemPushOpenedStatus().toString()

            responseMap["strategy_sync"] = mPushSettingComponent.getStrategySyncStatus().toString()
            responseMap["strategy_authorization"] = mPushSettingComponent.getStrategyAuthorStatus().toString()

            responseMap["newspush_personal"] = if(mPushSettingComponent.getNewsPushPersonalEnable()) "1" else "0"

            // news_feedback is "1" only when the user is logged in and the feedback switch is on;
            // a logged-out user always gets "0".
            if (mLoginComponent.isLoggedIn && MDMG.getComponent(SettingComponent::class.java).hasNewsFeedbackOpen()) {
                responseMap["news_feedback"] = "1"
            } else {
                responseMap["news_feedback"] = "0"
            }
        } catch (e: Exception) {
            // On any exception, the map is returned with only the entries set before the failure,
            // which may leave it empty.
            e.printStackTrace()
        }
        return responseMap
    }

    /**
     * 设置App推送 open=0代表关闭,open=1代表开启
     **/
    private fun openPush(params: String?) {
        // Null or empty params are ignored, with no component call and no error.
        if( params == null) {
            return
        }
        if( params.isEmpty()) {
            return
        }
        val mPushSettingComponent = MDMG.getComponent(CPushSettingManagerComponent::class.java) as CPushSettingManagerComponent
        val obj = params.toJSONObjectSafely()
        val push_type = obj.optString("push_type")
        // optBoolean defaults to false, so a missing push_open is treated as a request to close.
        val open =  obj.optBoolean("push_open")

        val open_int = if (open) 1 else 0
        // The push_type from the page is mapped to the server key, for example push_cljg to
        // "xuangu_cljg". Unknown types match no branch and do nothing.
        when( push_type ) {
            "strategy_sync" -> {
                mPushSettingComponent.makeRequestToSetPushSetting("strategy_sync", open_int)
            }
            "push_cljg" -> {
                mPushSettingComponent.makeRequestToSetPushSetting("xuangu_cljg", open_int)
            }
            "push_debt" -> {
                mPushSettingComponent.makeRequestToSetPushSetting("purchase_debt", open_int)
            }
            "push_risk" -> {
                mPushSettingComponent.makeRequestToSetPushSetting("xuangu_risk", open_int)
            }
            "push_tsyb" -> {
                mPushSettingComponent.makeRequestToSetPushSetting("xuangu_tsyb", open_int)
            }
            "newspush_personal" ->{
                mPushSettingComponent.makeRequestToSetPushSetting("newspush_personal", open_int)
            }
            "push_system" -> {
                // The system switch can only be opened, by launching the system settings screen
                // when an activity is attached; closing it does nothing here.
                if (open_int != 0) {
                    if(activity != null){
                        // 调起系统设置页的操作
                        mPushSettingComponent.openSettingActivity(activity)
                    }
                }
            }
            "news_feedback" -> {
                val mSettingComponent = MDMG.getComponent(SettingComponent::class.java) as SettingComponent
                val isNewsFeedback = open_int != 0
                // Writes and syncs only when the requested state differs from the current one, so
                // repeating the same value sends nothing.
                if (isNewsFeedback != mSettingComponent.hasNewsFeedbackOpen()) {
                    mSettingComponent.setNewsFeedbackSwitch(isNewsFeedback)
                    // 新闻反馈(GLOBAL情况下)，上传服务器，不需要处理服务器错误
                    mSettingComponent.synAppConfigToServer("GLOBAL", listOf("enableLoginNewsFeedback"), null)
                }
            }
            "push_zixun" -> {
                // Unlike the other branches, this one passes the Boolean open rather than
                // open_int.
                mPushSettingComponent.setNewsPushSettingStatus("news", open , true)// 打开 或者 关闭 新闻推送
            }
        }
    }

}
