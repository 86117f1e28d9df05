/*
 * Turns a JSON command string into one of several popups over the current top activity, and relays
 * the user's answers back as analytics events and scoped broadcasts. doAction posts the work
 * through TPThreadService, and handleRouter parses the string and branches on its action field,
 * ignoring case. Answers go out through notifyEventToFront or notifyPushSettingToFront, which wrap
 * an event name and a value in JSON. The push-setting dialog is the only popup kept in a field, so
 * a later close command on the same GlobalPopDialog instance can dismiss it after a delay. A close
 * that arrives before any open does nothing.
 */
package com.tencent.portfolio.router.handle

import android.app.Activity
import android.text.TextUtils
import com.example.funcshymodule.ShyBroadCast
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.push.CPushSettingManagerComponent
import com.sd.router.RouterFactory
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPActivityUtil
import com.tencent.foundation.thread.TPThreadService
import com.tencent.portfolio.find.personalhomepage.PersonalEditProfileDialog
import org.json.JSONException
import org.json.JSONObject

class GlobalPopDialog {
    private val openPushNotifyEvent: String = "NewsOpenPushActionEvent"
    private val openPushActionDeny: String = "0"
    private val openPushActionAgree: String = "1"
    private val pushSettingSwitchEvent: String = "NewsPushSettingSwitchEvent"
    private val newsPushSettingOpenType: String = "newsPushSettingOpen"
    private val newsPushSettingCloseType: String = "newsPushSettingClose"
    /**
     * Status values for the push-setting event run the other way from the guide's type values:
     * opening sends "0" and closing sends "1".
     */
    private val newsPushSettingStatusOpen: String = "0"
    private val newsPushSettingStatusClose: String = "1"
    /**
     * Replaced by each newsPushSettingOpen command and never cleared, so a close command dismisses
     * the most recent settings dialog.
     */
    private var pushSettingDialog: PushOpenSettingDialog? = null
    private val strategyShareConfirmType: String = "compliance"

    fun doAction(action: String?, param: String?) {
        // A null or empty param posts nothing.
        if (!TextUtils.isEmpty(param)) {
            TPThreadService.getInst().post {
                val mActivity = TPActivityUtil.getSingleton().getTopActivity()
                handleRouter(mActivity, param!!)
            }
        }
    }

    private fun handleRouter(activity: Activity, param: String) {
        // Stops here, before any parsing, if the top activity is no longer usable.
        if (TPActivityHelper.isActivityInvalid(activity)) {
            return
        }
        // Only JSONException is caught and printed. A missing action field yields an empty string,
        // which matches no branch, and an unknown action shows nothing.
        try {
            val jsonObject = JSONObject(param)
            val action = jsonObject.optString("action")
            if ("newsOpenPush".equals(action, ignoreCase = true)) {
                val pushOpenGuideDialog = PushOpenGuideDialog(activity)
                pushOpenGuideDialog.setPushOpenListener(object : PushOpenGuideDialog.PushOpenListener {
                    override fun onAgree() {
                        notifyEventToFront(openPushNotifyEvent, openPushActionAgree)
                        MDMG.getBossReportComponent().reportEvent("news.zixun.NewsOpenPushActionEventConfirm")
                    }

                    override fun onDeny() {
                        notifyEventToFront(openPushNotifyEvent, openPushActionDeny)
                        MDMG.getBossReportComponent().reportEvent("news.zixun.NewsOpenPushActionEventCancel")
                    }

                    // Closing the guide counts as a deny for the front end, but it adds a separate
                    // close report.
                    override fun onCancel() {
                        notifyEventToFront(openPushNotifyEvent, openPushActionDeny)
                        MDMG.getBossReportComponent().reportEvent("news.zixun.NewsOpenPushActionEventCancel")
                        MDMG.getBossReportComponent().reportEvent("news.zixun.NewsOpenPushActionClose")
                    }
                })
                pushOpenGuideDialog.show()
                MDMG.getBossReportComponent().reportEvent("news.zixun.NewsOpenPushAction")
            } else if ("editProfile".equals(action, ignoreCase = true)) {
                // Missing text fields become empty strings, and a missing ban_flag becomes 0.
                val title = jsonObject.optString("title", "")
                val avatar = jsonObject.optString("avatar")
                val name = jsonObject.optString("name")
                val desc = jsonObject.optString("desc")
                val banFlag = jsonObject.optInt("ban_flag")
                val dialog = PersonalEditProfileDialog(activity, title, name, avatar, desc, banFlag)
                dialog.show()
            } else if (newsPushSettingOpenType.equals(action, ignoreCase = true)) {
                pushSettingDialog = PushOpenSettingDialog(activity)
                pushSettingDialog!!.setPushOpenListener(object : PushOpenSettingDialog.PushOpenSettingListener {
                    override fun onAgree() {
                        val cPushSettingManagerComponent = MDMG.getComponent(CPushSettingManagerComponent::class.java) as CPushSettingManagerComponent
                        cPushSettingManagerComponent.setNewsPushSettingStatus("news", true, true)
                        openNewsPersonalPushSwitch()
                        notifyPushSettingToFront(pushSettingSwitchEvent, newsPushSettingStatusOpen)
                        // Reads pushFloatText from whichever dialog the field holds when the tap
                        // arrives. Values 0, 1 and 2 map to text1, text2 and text3, and any other
                        // value reports nothing.
                        when (pushSettingDialog!!.pushFloatText) {
                            0 -> MDMG.getBossReportComponent().reportEvent("news.newspush.newspage.bubbleclick.text1")
                            1 -> MDMG.getBossReportComponent().reportEvent("news.newspush.newspage.bubbleclick.text2")
                            2 -> MDMG.getBossReportComponent().reportEvent("news.newspush.newspage.bubbleclick.text3")
                            else -> {
                            }
                        }
                    }

                    override fun onDeny() {
                        notifyPushSettingToFront(pushSettingSwitchEvent, newsPushSettingStatusClose)
                    }

                    // Cancelling the settings dialog sends no broadcast and no report.
                    override fun onCancel() {}
                })
                pushSettingDialog!!.show()
            } else if (newsPushSettingCloseType.equals(action, ignoreCase = true)) {
                if (pushSettingDialog != null) {
                    // Dismisses after DELAY_DISMISS_TIME, which is 2000 ms, rather than at once.
                    // The field keeps its reference afterwards.
                    pushSettingDialog!!.delayDismiss(DELAY_DISMISS_TIME)
                }
            } else if (strategyShareConfirmType.equals(action, ignoreCase = true)) {
                val title = jsonObject.optString("title", "")
                val content = jsonObject.optString("content", "")
                val confirmButton = jsonObject.optString("confirmButton", "")
                val cancelButton = jsonObject.optString("cancelButton", "")
                val notification = jsonObject.optString("notification", "")
                val confirmCallback = jsonObject.optString("confirmCallback", "")
                val cancelCallback = jsonObject.optString("cancelCallback", "")
                val closeCallback = jsonObject.optString("closeCallback", "")
                // cancelButton becomes the deny label and confirmButton the agree label. Empty
                // strings leave the layout's own labels in place.
                val commonAuthorDialog = CommonAuthorDialog(activity, title, content, cancelButton, confirmButton)
                // CommonAuthorDialog fires one of these three each time it closes. Each one sends
                // the same notification name with a different callback string as its payload, and
                // with no notification name nothing is sent.
                commonAuthorDialog.setAuthorListener(object : CommonAuthorDialog.AuthorListener {
                    override fun onAgree() {
                        if (!TextUtils.isEmpty(notification)) {
                            ShyBroadCast.sendScopedBroadcast("", notification, confirmCallback, false)
                        }
                    }

                    override fun onDeny() {
                        if (!TextUtils.isEmpty(notification)) {
                            ShyBroadCast.sendScopedBroadcast("", notification, cancelCallback, false)
                        }
                    }

                    override fun onCancel() {
                        if (!TextUtils.isEmpty(notification)) {
                            ShyBroadCast.sendScopedBroadcast("", notification, closeCallback, false)
                        }
                    }
                })
                commonAuthorDialog.show()
            } else if ("newsFeedback".equals(action, ignoreCase = true)) {
                // Passes the whole raw JSON string, not just the action, to the ditingFeedback
                // route.
                RouterFactory.getInstance().jumpToAction(activity, "ditingFeedback", param)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Asks the push-setting component to set newspush_personal to 1 with no callback. It is called
     * only after the local news status has been turned on.
     */
    private fun openNewsPersonalPushSwitch() {
        val cPushSettingManagerComponent = MDMG.getComponent(CPushSettingManagerComponent::class.java) as CPushSettingManagerComponent
        cPushSettingManagerComponent.makeRequestToSetPushSetting("newspush_personal", 1, null)
    }

    /**
     * Broadcasts under eventName itself. For example, an agree on the guide sends
     * {"eventName":"NewsOpenPushActionEvent","type":"1"}.
     */
    private fun notifyEventToFront(eventName: String, type: String) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("eventName", eventName)
            jsonObject.put("type", type)
            ShyBroadCast.sendScopedBroadcast("", eventName, jsonObject.toString(), false)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same shape as notifyEventToFront but with a status key. For example, an agree on the
     * settings dialog sends {"eventName":"NewsPushSettingSwitchEvent","status":"0"}.
     */
    private fun notifyPushSettingToFront(eventName: String, status: String) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("eventName", eventName)
            jsonObject.put("status", status)
            ShyBroadCast.sendScopedBroadcast("", eventName, jsonObject.toString(), false)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val DELAY_DISMISS_TIME: Long = 2000
    }
}
