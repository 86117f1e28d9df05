/*
 * Holds the shared state for the stock-detail envelope: the operation container, graph geometry,
 * config and packet beans, and the two animations. showQuotesPacket checks the beans, may open the
 * big award window, and then tries to show the small packet. As the window's callback, the control
 * gets onAnimationEnd after the window closes, and that call retries showRedPacket. The retry can
 * succeed because animationWindow is then marked closed.
 */
package com.tencent.portfolio.operation.bumpyenvelope.stockdetails

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.tencent.portfolio.ninecelebration.data.CelebrationSceneBean
import com.tencent.portfolio.operation.bumpyenvelope.BumpyRedEnvelopeSetup
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopeConfigManager
import com.tencent.portfolio.operation.bumpyenvelope.data.RedPocketBean
import com.tencent.portfolio.utils.AnimationWindow

class GraphEnvelopeControl(var stockHandler: IStockFragmentHandle) : AnimationWindow.WindowCallback() {

    /**
     * The setter applies the current visible flag on assignment, so an earlier
     * setOperationVisibility call still takes effect on a container set later.
     */
    var operationContainer : ViewGroup ?= null
        set(value) {
            field = value
            value?.visibility = if (visible) View.VISIBLE else View.GONE
        }

    var visible = true

    var maxPricePoint : FloatArray ?= null
    var graphRectF : Rect?= null
    var activity : Activity ?= null
    var stockView        : ViewGroup? = null
    var jjWidth = 0

    /**
     * Read once, when the control is constructed.
     */
    var bigAnimationShowLocal = BumpyRedEnvelopeSetup.dayStockBigEnvelopeShow()

    var isShowBigRedEnvelop = true

    var configBean: CelebrationSceneBean?= null

    var packetBean : RedPocketBean ?= null

    var packetAnimation : EnvelopeAnimation ?= null

    var animationWindow: EnvelopeAnimationWindow?= null

    fun showQuotesPacket(){
        if (!readBean()) return

        // If the award window opens here, the showRedPacket call below does nothing while that
        // window is still open. The packet is shown later from onAnimationEnd.
        if (bigAnimationShowLocal  && isShowBigRedEnvelop)
            showAwardWindow()
        showRedPacket()
    }

    fun hasShowPacket() = packetAnimation != null

    /**
     * Returns false without a packetBean. The scene config is fetched on demand and kept once it
     * is non-null.
     */
    fun readBean(): Boolean {
        if (packetBean == null) return false
        if (configBean == null) {
            configBean = RedEnvelopeConfigManager.getInstance().getSceneBean("stockinfo_detail")
        }
        return configBean != null
    }

    fun closeRedPacket(){
        // Acts only when the global closed flag is set, and otherwise leaves the packet running.
        if (BumpyRedEnvelopeSetup.redEnvelopeClosed){
            packetAnimation?.stopPacket()
            operationContainer?.visibility = View.GONE
        }
    }

    fun showRedPacket(){
        // The packet needs the beans, no open award window, a visible container, and graph
        // geometry.
        if (readBean() && (animationWindow == null || animationWindow!!.mClose) &&
                operationContainer?.visibility == View.VISIBLE
                && maxPricePoint != null && graphRectF != null){
            // The animation is created once and bound to whatever container is current at that
            // moment.
            val animation = packetAnimation ?: EnvelopeAnimation( this).also {
                packetAnimation = it
                it.operationContainer = operationContainer
            }
            animation.showAnimation()
        }
    }

    fun showAwardWindow() {
        if (stockView == null || activity == null) return
        if (maxPricePoint == null) return
        if (!readBean()) return
        // The window is created at most once for each control, because animationWindow is never
        // reset to null.
        if (animationWindow == null && configBean!!.animateConfig != null) {
            animationWindow = EnvelopeAnimationWindow(this)
            animationWindow!!.showLottieAnimation(stockView!!, activity!!, configBean!!.animateConfig!!)
        }
    }

    fun onDestroy(){
        packetAnimation?.stopPacket()
        animationWindow?.onDestroy()
    }

    fun setOperationVisibility(show: Boolean) {
        visible = show
        // 设置容器显示及隐藏
        if (operationContainer != null){
            operationContainer!!.visibility = if (show) View.VISIBLE else View.GONE
            // reportExplore runs only when the container is shown.
            if (show) packetAnimation?.reportExplore()
        }
    }

    override fun onAnimationLoad() = BumpyRedEnvelopeSetup.setStockBigEnvelopeShow()

    override fun onAnimationEnd() {
        showRedPacket()
    }

}
