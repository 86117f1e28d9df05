/*
 * Handles the "setting" router action, whose param is a JSON object with a required "key" and
 * "value" and an optional "callback" event name. Only the "news_feedback" key acts on it: value
 * "1" turns the switch on and anything else turns it off. The switch is saved locally, and for a
 * logged-in user it is synced to the server before the callback event is broadcast. Logged-out
 * users get the broadcast at once.
 */
package com.tencent.portfolio.router

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.rendatix.router.RouterActionCompont
import com.example.funcshymodule.ShyBroadCast
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.portfolio.setting.AppConfigSyncCallback
import com.tencent.portfolio.settings.AppConfigureSynManager
import org.json.JSONException
import org.json.JSONObject
import java.util.Arrays

class GlobalSettingHandler : RouterActionCompont {

    override fun doAction(context: Context?, intent: Intent?, action: String?, settingJson: String?): Boolean {
        // A null param or any other action returns false without parsing.
        if ("setting".equals(action, ignoreCase = true) && settingJson != null) {
            try {
                val js = JSONObject(settingJson)
                val key = js.getString("key")
                val value = js.getString("value")
                // optString does not throw when "callback" is absent, and
                // notifyNewsFeedbackMofidyEvent skips the broadcast when the value is empty.
                val callback = js.optString("callback")
                if ("news_feedback" == key) {
                    val isOpen = "1" == value
                    AppConfigureSynManager.INSTANCE.setNewsFeedbackSwitch(isOpen)
                    if ((MDMG.getComponent(LoginComponent::class.java) as LoginComponent).isLoggedIn) {
                        AppConfigureSynManager.INSTANCE.synAppConfigToServer(
                            "GLOBAL",
                            Arrays.asList("enableLoginNewsFeedback"),
                            object : AppConfigSyncCallback {
                                override fun onSuccess() {
                                    notifyNewsFeedbackMofidyEvent(callback)
                                }

                                override fun onFailed() {
                                    notifyNewsFeedbackMofidyEvent(callback)
                                }
                            }
                        )
                    } else {
                        notifyNewsFeedbackMofidyEvent(callback)
                    }
                }
                // Any other key still returns true once the JSON parses.
                return true
            } catch (e: JSONException) {
                e.printStackTrace()
                return false
            }
        }
        return false
    }

    private fun notifyNewsFeedbackMofidyEvent(event: String) {
        if (!TextUtils.isEmpty(event)) {
            ShyBroadCast.sendScopedBroadcast("", event, "", false)
        }
    }
}
