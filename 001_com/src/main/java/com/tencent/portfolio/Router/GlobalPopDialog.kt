/*
 * Handles a router action by parsing a JSON parameter in a posted task and showing a
 * push-permission guide dialog over the current top activity. doAction only posts the work and
 * returns. handleRouter builds the dialog and wires its listener. Each listener callback sends its
 * result through notifyEventToFront and also logs report events through the report component.
 * notifyEventToFront broadcasts a JSON event whose "type" is "1" for agree, or "0" for deny and
 * cancel.
 */
package com.tencent.portfolio.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.rendatix.router.RouterActionCompont
import com.example.funcshymodule.ShyBroadCast
import com.example.libinterfacemodule.MDMG
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPActivityUtil
import com.tencent.foundation.thread.TPThreadService
import com.tencent.portfolio.router.handle.PushOpenGuideDialog
import org.json.JSONException
import org.json.JSONObject

class GlobalPopDialog : RouterActionCompont {

    /**
     * Used both as the broadcast action name and as the "eventName" field inside the payload.
     */
    private val openPushNotifyEvent = "NewsOpenPushActionEvent"
    private val openPushActionDeny = "0"
    private val openPushActionAgree = "1"

    /**
     * Returns true even when param is null or empty. The dialog is shown later in the posted task,
     * so the return value does not show whether anything appeared.
     */
    override fun doAction(context: Context?, intent: Intent?, scheme: String?, param: String?): Boolean {
        if (!TextUtils.isEmpty(param)) {
            // The top-activity lookup is deferred until the task runs, so the dialog attaches to
            // whatever activity is on top at that moment.
            TPThreadService.getInst().post {
                val activity = TPActivityUtil.getSingleton().topActivity
                handleRouter(activity, param!!)
            }
        }
        return true
    }

    private fun handleRouter(activity: Activity, param: String) {
        if (TPActivityHelper.isActivityInvalid(activity)) {
            return
        }
        try {
            val jsonObject = JSONObject(param)
            // A missing "action" key defaults to "newsOpenPush", so "{}" still shows the dialog.
            // Any other action value does nothing.
            val action = jsonObject.optString("action", "newsOpenPush")
            if ("newsOpenPush".equals(action, ignoreCase = true)) {
                val pushDialog = PushOpenGuideDialog(activity)
                pushDialog.setPushOpenListener(object : PushOpenGuideDialog.PushOpenListener{
                    override fun onAgree() {
                        notifyEventToFront(openPushActionAgree)
                        MDMG.getBossReportComponent().reportEvent("news.zixun.NewsOpenPushActionEventConfirm")
                    }

                    override fun onDeny() {
                        notifyEventToFront(openPushActionDeny)
                        MDMG.getBossReportComponent().reportEvent("news.zixun.NewsOpenPushActionEventCancel")
                    }

                    // Cancel reaches the front end as a deny ("0"), but it logs one more close
                    // event than onDeny does.
                    override fun onCancel() {
                        notifyEventToFront(openPushActionDeny)
                        MDMG.getBossReportComponent().reportEvent("news.zixun.NewsOpenPushActionEventCancel")
                        MDMG.getBossReportComponent().reportEvent("news.zixun.NewsOpenPushActionClose")
                    }
                })
                pushDialog.show()
                MDMG.getBossReportComponent().reportEvent("news.zixun.NewsOpenPushAction")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun notifyEventToFront(type: String?) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("eventName", openPushNotifyEvent)
            jsonObject.put("type", type)
            // After an agree, the payload is {"eventName":"NewsOpenPushActionEvent","type":"1"},
            // sent with an empty first argument and false as the last one.
            ShyBroadCast.sendScopedBroadcast("", openPushNotifyEvent, jsonObject.toString(), false)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
