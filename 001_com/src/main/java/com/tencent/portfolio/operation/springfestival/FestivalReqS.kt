/*
 * Sends the festival activity requests to the task domain and listens for login-state changes. A
 * change to state 1281 runs requestMatch. When eligible, requestMatch queries the user's rights,
 * stores the answer in FestivalSetup and notifies both RedEnvelopeNotifier and FestivalNotifier
 * listeners so they can re-read the gates. requestSetFirstAnimation and requestSetClose send
 * action reports, and their callbacks do nothing with the response. Every request returns early
 * only when isLoggedIn() is explicitly false, so a missing LoginComponent (a null result) still
 * lets it through.
 */
package com.tencent.portfolio.operation.springfestival

import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopeConfigManager
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopeNotifier
import com.tencent.portfolio.operation.springfestival.data.FestivalJson
import com.tencent.portfolio.utils.GrayUtils
import com.tencent.portfolio.utils.Kotlin2bUtils
import com.tencent.portfolio.utils.TimeUtils
import java.util.Date

object FestivalReqS : PortfolioLoginStateListener {

    fun registerLoginListener() {

        // When the LoginComponent is absent the safe call skips registration, and login changes
        // never trigger requestMatch.
        MDMG.getComponent(LoginComponent::class.java)?.addLoginStateListener(this)
    }

    override fun onPortfolioLoginStateChanged(state: Int) {
        // Only this state value starts the rights query; all other states are ignored.
        if (state == 1281) {
            requestMatch()
        }
    }

    fun requestSetFirstAnimation() {
        // The == false comparison returns only on an explicit logged-out answer; a null component
        // proceeds.
        if (MDMG.getComponent(LoginComponent::class.java)?.isLoggedIn() == false) return
        val url = "${DomainManager.INSTANCE.getTaskDomain()}/cgi-bin/activity_drawn_sign.fcgi?channel=1" +
                "&activity=sign_sets&action=first_click"

        val req = TPReqBaseStruct(url)
        TPAsyncCommonRequest().sendRequest(req, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<Any?> {
            override fun commonRequestSuccess(result: Any?, requestStruct: TPAsyncRequest.AsyncRequestStruct?) {
                handleFirstAnimationResult(result as FestivalJson?, requestStruct)
            }

            fun handleFirstAnimationResult(resp: FestivalJson?,
                                           requestStruct: TPAsyncRequest.AsyncRequestStruct?) {

                Kotlin2bUtils.emptyFun()
            }

            override fun commonRequestFail(netErrorCode: Int,
                                           resultCode: Int,
                                           msg: String?,
                                           requestStruct: TPAsyncRequest.AsyncRequestStruct?) {
                Kotlin2bUtils.emptyFun()
            }

        })
    }

    /**
     * type is inserted into the query string as is, without URL encoding.
     */
    fun requestSetClose(type: String) {
        if (MDMG.getComponent(LoginComponent::class.java)?.isLoggedIn() == false) return
        val url = "${DomainManager.INSTANCE.getTaskDomain()}/cgi-bin/activity_drawn_sign.fcgi?channel=1" +
                "&activity=sign_sets&action=switch_off&type=$type"

        val req = TPReqBaseStruct(url)
        TPAsyncCommonRequest().sendRequest(req, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<Any?> {
            override fun commonRequestSuccess(result: Any?, requestStruct: TPAsyncRequest.AsyncRequestStruct?) {
                handleCloseResult(result as FestivalJson?, requestStruct)
            }

            fun handleCloseResult(resp: FestivalJson?,
                                  requestStruct: TPAsyncRequest.AsyncRequestStruct?) {

                Kotlin2bUtils.emptyFun()
            }

            override fun commonRequestFail(netErrorCode: Int,
                                           resultCode: Int,
                                           msg: String?,
                                           requestStruct: TPAsyncRequest.AsyncRequestStruct?) {
                Kotlin2bUtils.emptyFun()
            }

        })
    }

    fun requestMatch() {
        if (MDMG.getComponent(LoginComponent::class.java)?.isLoggedIn() == false) return
        // Eligibility needs the scene config, gray membership and, when set, the current time
        // inside its time range.
        if (!isEligible()) return
        val url = "${DomainManager.INSTANCE.getTaskDomain()}/cgi-bin/activity_drawn_sign.fcgi?channel=1" +
                "&activity=sign_sets&action=check_rights"

        val req = TPReqBaseStruct(url)
        TPAsyncCommonRequest().sendRequest(req, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<Any?> {
            override fun commonRequestSuccess(result: Any?, requestStruct: TPAsyncRequest.AsyncRequestStruct?) {
                handleMatchResult(result as FestivalJson?, requestStruct)
            }

            fun handleMatchResult(json: FestivalJson?,
                                  requestStruct: TPAsyncRequest.AsyncRequestStruct?) {
                // A null json leaves the flags unchanged, but the two notifications below still
                // fire.
                FestivalSetup.updateFromJson(json)
                RedEnvelopeNotifier.notifyCallBacks()
                FestivalNotifier.INSTANCE.notifyCallbacks()
            }

            override fun commonRequestFail(netErrorCode: Int,
                                           resultCode: Int,
                                           msg: String?,
                                           requestStruct: TPAsyncRequest.AsyncRequestStruct?) {
                Kotlin2bUtils.emptyFun()
            }

        })
    }

    /**
     * Returns false with no scene bean or when grayIds is not gray. Otherwise an empty timeRange
     * means true, and a non-empty one is checked against the current Date.
     */
    fun isEligible(): Boolean {
        val sceneBean = RedEnvelopeConfigManager.getInstance().getSceneBean("stockinfo_detail_v2") ?: return false
        return GrayUtils.isGray(sceneBean.grayIds).run {
            // This return leaves isEligible itself, not just the run block.
            if (!this) {
                return false
            }
            TextUtils.isEmpty(sceneBean.timeRange) ||
                    TimeUtils.isInTimeRange(sceneBean.timeRange, Date())
        }
    }
}
