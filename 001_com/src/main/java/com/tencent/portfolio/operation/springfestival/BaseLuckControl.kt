/*
 * Coordinates one stock page's festival promotion: up to three Lottie animation windows, a
 * floating lucky icon and a single pending sign-info query. Each init method builds its control
 * only once, guarded by a null check. It takes the animation asset URL from the scene config and
 * shows the control inside stockOperationView. FirstLottieControl calls back into initFloatLucky
 * and initThirdLottie, and reads signRequest and stockData. The hidden flag stops responses from
 * jumping, showing toasts or re-enabling the icon. release() cancels the request and drops the
 * three Lottie controls so they can be created again, but it keeps floatLucky.
 */
package com.tencent.portfolio.operation.springfestival

import android.app.Activity
import android.view.ViewGroup
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopeConfigManager
import com.tencent.portfolio.operation.springfestival.data.FestivalTicketJson
import com.tencent.portfolio.utils.Kotlin2bUtils

open class BaseLuckControl(open val activity: Activity, open val stockOperationView: ViewGroup) {

    /**
     * Read by FirstLottieControl, which starts the third animation only when this data has a
     * non-null mStockCode.
     */
    var stockData: BaseStockData? = null
    /**
     * Non-null while a sign query is in flight; FirstLottieControl ignores shakes while it is set.
     */
    var signRequest: SignStockListReq? = null
    var animationEnabled = false
    /**
     * When true, response handlers skip the jump, the toasts and enableFloatClick, and
     * initThirdLottie does nothing.
     */
    var hidden = false
    /**
     * Only initFloatLucky assigns this, and release never clears it, so each instance creates at
     * most one float icon.
     */
    internal var floatLucky: FloatLucky? = null
        private set
    var firstLottieControl: FirstLottieControl? = null
        private set
    var secondLottieControl: SecondLottieControl? = null
    var thirdLottieControl: ThirdLottieControl? = null

    var lottieConfig: String? = null

    open fun initFirstLottie() {

        // Returns when the festival gate is closed or a control already exists, so repeated calls
        // show at most one first window until release clears it.
        if (!FestivalSetup.canShowFirstLottie() || firstLottieControl != null) {
            return
        }

        val sceneBean = RedEnvelopeConfigManager.getInstance().getSceneBean("stockinfo_detail_v2")
        // A missing scene or a blank asset URL leaves firstLottieControl null, so a later call can
        // try again.
        if (sceneBean != null && LuckLogicUtils.getAssetsUrl(sceneBean.animateConfig).isNotBlank()) {
            firstLottieControl = FirstLottieControl(LuckLogicUtils.getAssetsUrl(sceneBean.animateConfig),
                this).apply {
                showLottie(stockOperationView)
            }
        }
    }

    fun enableFloatClick() {
        floatLucky?.luckyImage?.isClickable = true
    }

    /**
     * Unlike initFirstLottie, this checks no FestivalSetup gate, only that no second control
     * exists yet.
     */
    open fun initSecondLottie() {
        if (secondLottieControl == null) {
            val sceneBean = RedEnvelopeConfigManager.getInstance().getSceneBean("stockinfo_detail_v2")
            if (sceneBean != null && LuckLogicUtils.getAssetsUrl(sceneBean.animateConfig2).isNotBlank()) {
                secondLottieControl = SecondLottieControl(
                        LuckLogicUtils.getAssetsUrl(sceneBean.animateConfig2), this).apply {
                    showLottie(stockOperationView)
                }
            }
        }
    }

    fun initThirdLottie() {
        // Skipped while hidden, so shakes on a hidden page never open the third window.
        if (hidden || thirdLottieControl != null) return

        val sceneBean = RedEnvelopeConfigManager.getInstance().getSceneBean("stockinfo_detail_v2")
        if (sceneBean != null && LuckLogicUtils.getAssetsUrl(sceneBean.animateConfig3).isNotBlank()) {
            thirdLottieControl = ThirdLottieControl(
                    LuckLogicUtils.getAssetsUrl(sceneBean.animateConfig3), this)
                    .apply { showLottie(stockOperationView) }
        }
    }

    fun initFloatLucky() {
        // canShowFloat needs a logged-in user, the enabled flag and a loaded icon; otherwise
        // floatLucky stays null.
        if (FestivalSetup.canShowFloat()
                && floatLucky == null) {
            floatLucky = FloatLucky(stockOperationView, this)
            floatLucky?.showAnimation()
        }
    }

    open fun recordFailure() {
        Kotlin2bUtils.emptyFun()
    }

    fun release() {
        // Only a pending request is cancelled; when none is pending, the float click state is left
        // as it is.
        signRequest?.let {
            it.cancelRequest()
            // A cancelled request never calls back, so the icon its tap disabled is enabled here.
            if (!hidden) {
                enableFloatClick()
            }
        }
        // Each control is torn down differently: the second is released, the third dismissed, and
        // the first stopped, which unregisters its shake detector and schedules the orientation
        // lock.
        secondLottieControl?.release()
        thirdLottieControl?.dismiss()
        firstLottieControl?.stopLottie()
        firstLottieControl = null
        secondLottieControl = null
        thirdLottieControl = null
        signRequest = null
    }

    /**
     * jumpDirectly is passed unchanged to LuckLogicUtils.handleJump when the response arrives.
     */
    fun requestSignInfo(jumpDirectly: Boolean) {
        // Only one sign request may be pending; signRequest holds it until it completes or is
        // released.
        if (signRequest != null) {
            return
        }

        val url = DomainManager.INSTANCE.getTaskDomain() +
                "/cgi-bin/activity_drawn_sign" +
                ".fcgi?channel=1&activity=sign_sets&action=query_daysign"

        val req = TPReqBaseStruct(url)
        val request = SignStockListReq()
        // Assigned before sending, so a second call made while this one is in flight returns at
        // the guard above.
        signRequest = request
        request.sendRequest(req, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<Any?> {
            override fun commonRequestSuccess(result: Any?,
                                              requestStruct: TPAsyncRequest.AsyncRequestStruct?) {
                // Cleared before the result is handled, so the jump logic finds no pending
                // request.
                signRequest = null
                // The result is cast to FestivalTicketJson?; a non-null result of another type
                // throws ClassCastException here.
                handleSignResult(result as FestivalTicketJson?, requestStruct)
            }

            fun handleSignResult(json: FestivalTicketJson?,
                                 requestStruct: TPAsyncRequest.AsyncRequestStruct?) {
                if (!hidden) {
                    LuckLogicUtils.handleJump(jumpDirectly, this@BaseLuckControl, json)
                    // On success while hidden, the icon is not re-enabled.
                    enableFloatClick()
                }
            }

            override fun commonRequestFail(netErrorCode: Int,
                                           resultCode: Int,
                                           msg: String?,
                                           requestStruct: TPAsyncRequest.AsyncRequestStruct?) {
                if (!hidden) {
                    // Error code 0 shows the server message only when it is non-blank; any other
                    // code shows a fixed network-error toast.
                    when (netErrorCode) {
                        0 -> {
                            if (!msg.isNullOrBlank()) {
                                DesignSpecificationToast.INSTANCE.showToast(activity, msg)
                            }
                        }
                        else -> DesignSpecificationToast.INSTANCE.showToast(activity, "网络错误，请检查网络设置")
                    }

                    enableFloatClick()
                }
                // Cleared on failure even when hidden, so a later requestSignInfo call can retry.
                signRequest = null
            }
        })
    }
}
