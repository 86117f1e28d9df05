/*
 * Keeps the festival flags in memory and derives the gates used to show the animations and float
 * icon. updateFromJson sets enabled and firstClickDone from the rights response. dismiss and
 * disable change flags locally, and nothing here sets dismissed back to false.
 */
package com.tencent.portfolio.operation.springfestival

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.portfolio.operation.springfestival.data.FestivalJson
import java.text.SimpleDateFormat

object FestivalSetup {

    private var enabled = false
    private var dismissed = false
    private var firstClickDone = false
    private var dateFormat = SimpleDateFormat("yyyy-MM-dd")

    fun canShowFirstLottie() =
            isEnabledForLogin() && FestivalResourceManager.isIconReady()
                    && !dismissed && !firstClickDone

    fun canShowFloat() = isEnabledForLogin() && FestivalResourceManager.isIconReady()

    /**
     * Needs isLoggedIn() to be exactly true; a missing LoginComponent gives false.
     */
    fun isEnabledForLogin() =
            if (MDMG.getComponent(LoginComponent::class.java)?.isLoggedIn() == true) {
                enabled
            } else {
                false
            }

    fun dismiss() {
        dismissed = true
    }

    fun disable() {
        enabled = false
        // Listeners are notified so they can re-check the gates, which now return false.
        FestivalNotifier.INSTANCE.notifyCallbacks()
    }

    fun updateFromJson(json: FestivalJson?){
        if (json != null){
            // For example, permanentOff "0", dayOff "0" and rightsStatus "1" give true; any null
            // or other value gives false.
            enabled = ("0" == json.permanentOff && "0" == json.dayOff && "1" == json.rightsStatus)
            // "1" marks the first click as done, which closes canShowFirstLottie for later calls.
            firstClickDone = "1" == json.firstClick
        }
    }
}
