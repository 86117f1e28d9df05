/*
 * Shows a red-packet GIF beside the price chart's maximum point, with a breathing dot drawn on
 * that point, inside operationContainer, and handles taps on the packet and its close button.
 * showAnimation inflates and wires the views once (only while packetView is null and
 * BumpyEnvelopeUtils allows it), starts a bobbing animator, and on every call re-places both views
 * from the control's graphRectF, maxPricePoint and jjWidth. Tapping the packet opens the activity
 * page, while tapping close opens a dialog chosen by login state. The dialog's close choices call
 * stopPacket, which cancels the animation and empties the container. operationContainer must be
 * set before showAnimation runs, since it is dereferenced with !!.
 */
package com.tencent.portfolio.operation.bumpyenvelope.stockdetails

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.basedesignspecification.TextSizeStyle
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle
import com.tencent.basedesignspecification.dialog.builder.ContentStyle
import com.tencent.basedesignspecification.dialog.builder.MultiOperationDialogBuilder
import com.tencent.basedesignspecification.dialog.builder.MultiOperationItem
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.operation.R
import com.tencent.portfolio.operation.bumpyenvelope.BumpyRedEnvelopeSetup
import com.tencent.portfolio.operation.bumpyenvelope.BumpySetupReq
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopReporter
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopeManager
import com.tencent.portfolio.utils.Kotlin2bUtils
import com.tencent.portfolio.widget.BreathPointView
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

// 波动红包动画部分
class EnvelopeAnimation(private val graphOperationControl: GraphEnvelopeControl) : View.OnClickListener {
    var operationContainer: ViewGroup? = null
    var packetView: ViewGroup? = null
    var envelopeView: GifImageView? = null
    var closeView: View? = null
    var dotView: View? = null
    var breathPointView: BreathPointView? = null
    /**
     * Pixel value of 5dp, set on first build; it shortens the right extent passed to
     * getPacketPosition.
     */
    var padding = 0

    var animator: ObjectAnimator? = null
    fun showAnimation() {
        // Views are built only once; on later calls this block is skipped and only repositioning
        // runs. Because of short-circuiting, showPacketAnimation is consulted only while
        // packetView is still null.
        if (packetView == null && BumpyEnvelopeUtils.showPacketAnimation(graphOperationControl)) {
            val inflater = operationContainer!!.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            packetView = inflater.inflate(R.layout.red_packet, operationContainer, false) as ViewGroup
            envelopeView = packetView!!.findViewById(R.id.packet)
            envelopeView!!.setBackgroundResource(R.drawable.fenshi_red_pack)
            // A loop count of 1 makes the GIF background play through once instead of repeating.
            if (envelopeView != null && envelopeView!!.background is GifDrawable) {
                (envelopeView!!.background as GifDrawable).setLoopCount(1)
                (envelopeView!!.background as GifDrawable).start()
            }
            closeView = packetView!!.findViewById(R.id.packet_close)
            dotView = inflater.inflate(R.layout.max_price_dot, operationContainer, false)
            breathPointView = dotView!!.findViewById(R.id.dot)
            // The animator is created before the views are added; its target packetView already
            // exists at this point.
            initAnimation()
            operationContainer!!.addView(packetView)
            operationContainer!!.addView(dotView)
            envelopeView!!.setOnClickListener(this)
            closeView!!.setOnClickListener(this)
            RedEnvelopReporter.reportEvent("act.redPocket.stockdetail_packet_show", graphOperationControl.packetBean)
            padding = JarEnv.dip2px(operationContainer!!.context, 5f)
        }
        // Repositioning runs only when all four views and their layout params exist. Inflating
        // against operationContainer with attachToRoot false supplies those params, and the casts
        // below require them to be RelativeLayout.LayoutParams.
        if (packetView != null && dotView != null && envelopeView != null && closeView != null &&
                packetView!!.layoutParams != null && closeView!!.layoutParams != null && envelopeView!!.layoutParams != null && dotView!!.layoutParams != null) {
            // Extents around the packet's anchor: left is half the envelope width, right is the
            // close width plus half the envelope width minus padding. For example, envelope 100,
            // close 40 and padding 10 give left 50 and right 80.
            var lpPacket = packetView!!.layoutParams as RelativeLayout.LayoutParams?
            lpPacket = getPacketPosition(lpPacket!!,
                    envelopeView!!.layoutParams.width / 2, closeView!!.layoutParams.width + envelopeView!!.layoutParams.width / 2 - padding)
            packetView!!.layoutParams = lpPacket
            var lpDot = dotView!!.layoutParams as RelativeLayout.LayoutParams?
            lpDot = getDotPosition(lpDot!!)
            dotView!!.layoutParams = lpDot
        }
    }

    /**
     * 设置最大值位置
     */
    fun getDotPosition(lp: RelativeLayout.LayoutParams): RelativeLayout.LayoutParams {
        val jj = graphOperationControl.jjWidth
        // Centres the dot on the max point and shifts it by jjWidth; for example, x 200, width 20
        // and jjWidth 30 give leftMargin 30 + 190 = 220.
        lp.leftMargin = jj + (graphOperationControl.maxPricePoint!![0] - lp.width / 2).toInt()
        lp.topMargin = (graphOperationControl.maxPricePoint!![1] - lp.height / 2).toInt()
        return lp
    }

    /**
     * Re-sends the show event, but only once the packet has been built.
     */
    fun reportExplore() {
        if (packetView != null) {
            RedEnvelopReporter.reportEvent("act.redPocket.stockdetail_packet_show", graphOperationControl.packetBean)
        }
    }

    /**
     * 设置动画位置
     */
    fun getPacketPosition(lpPacket: RelativeLayout.LayoutParams,
                          left: Int,
                          right: Int): RelativeLayout.LayoutParams {
        // BumpyEnvelopeUtils derives the horizontal margin from the graph rect, the max point,
        // both extents and jjWidth; graphRectF and maxPricePoint must be non-null.
        lpPacket.leftMargin = BumpyEnvelopeUtils.getPacketLeft(graphOperationControl.graphRectF!!, graphOperationControl.maxPricePoint!!, left, right, graphOperationControl.jjWidth)
        lpPacket.topMargin = graphOperationControl.graphRectF!!.top + BumpyEnvelopeUtils.getPacketTop(graphOperationControl.maxPricePoint!!, lpPacket.height)
        // Clamps the margin so the packet never sits above the container's top edge.
        if (lpPacket.topMargin < 0) {
            lpPacket.topMargin = 0
        }
        return lpPacket
    }

    fun initAnimation() {
        if (animator == null) {
            // Floats the packet between -5 and 5 px on the Y axis; with REVERSE and INFINITE the
            // motion plays forward, then backward, and keeps going until it is cancelled.
            animator = ObjectAnimator.ofFloat(packetView, "translationY", -5f, 5f, -5f)
            animator!!.duration = 1000
            animator!!.repeatCount = ObjectAnimator.INFINITE
            animator!!.repeatMode = ObjectAnimator.REVERSE
            animator!!.start()
            breathPointView!!.startAnim()
        }
    }

    /**
     * 释放资源
     */
    fun stopPacket() {
        // removeAllViews clears every child of the container, not just the packet and the dot.
        animator?.cancel()
        operationContainer?.removeAllViews()
        breathPointView?.onDestroy()
        // Stops the GIF only when the background really is a GifDrawable, which mirrors the check
        // made at setup.
        if (envelopeView != null && envelopeView?.background is GifDrawable) {
            (envelopeView?.background as GifDrawable).stop()
        }
    }

    override fun onClick(v: View?) {
        // Only the envelope and close views register this listener, so the view id decides the
        // action.
        if (v != null && v.id == R.id.packet) {
            BumpyEnvelopeUtils.jumpActivityPage(v.context, graphOperationControl.configBean, graphOperationControl.packetBean)
            RedEnvelopReporter.reportEvent("act.redPocket.stockdetail_packet_click", graphOperationControl.packetBean)
        } else if (v != null && v.id == R.id.packet_close) {
            // Logged-in users get the three-choice dialog; everyone else gets a simple confirm
            // dialog.
            if ((MDMG.getComponent(LoginComponent::class.java) as LoginComponent).isLoggedIn()) {
                graphOperationControl.activity?.let { showDialog(it) }
            } else {
                graphOperationControl.activity?.let { showUnLoginDialog(it) }
            }
            // The close tap is reported before the user picks anything in the dialog.
            RedEnvelopReporter.reportEvent("act.redPocket.stockdetail_close_click", graphOperationControl.packetBean)
        }
    }

    private fun showUnLoginDialog(activity: Activity) {
        val dialogMenuClickListener: IDialogMenuClickListener =
            object : IDialogMenuClickListener {
                // The right button confirms: it marks the feature closed for today and tears down
                // the views.
                override fun onRightClick() {
                    BumpyRedEnvelopeSetup.setDayClose()
                    stopPacket()
                }

                override fun onLeftClick() {
                }
            }
        val pureTextBuilder = PureTextDialogBuilder.Builder(activity, false, ContentStyle.SingleLine, BottomMenuStyle.Double)
            .setContentStr("是否关闭波动红包功能？")
            .setLeftTextStr("取消").setRightTextStr("确定")
            .setCancelable(true)
            .setMenuClickListener(dialogMenuClickListener)
            .setLifeCycleListener(null)
            .build()
        // The builder's build() returns the dialog object that is shown here.
        pureTextBuilder.build().show()
    }

    private fun showDialog(context: Activity) {
        val dialogLifeCycleListener: IDialogLifeCycleListener =
            object : IDialogLifeCycleListener {
                override fun onShow(dialog: DialogInterface) {
                    Kotlin2bUtils.emptyFun()
                }

                override fun onDismiss(dialog: DialogInterface) {
                    Kotlin2bUtils.emptyFun()
                }
            }
        // which is the index into items: 0 closes for today only, 1 closes permanently, and 2
        // (cancel) falls through to else and does nothing.
        val dialogMenuClickListener = IDialogMenuItemClickListener { which: Int, _: String? ->
            when (which) {
                0 -> {
                    BumpyRedEnvelopeSetup.setDayClose()
                    stopPacket()
                }
                1 -> {
                    // A permanent close sends the close request and clears RedEnvelopeManager data
                    // before removing the views.
                    BumpySetupReq.sendCloseReq()
                    RedEnvelopeManager.clearData()
                    stopPacket()
                }
                else -> {
                }
            }
        }
        val items = ArrayList<MultiOperationItem>()
        items.add(MultiOperationItem("仅今日关闭", TPColor.Primary))
        items.add(MultiOperationItem("永久关闭", TPColor.Primary))
        items.add(MultiOperationItem("取消", TPColor.HeavyGray))
        val multiBuilder = MultiOperationDialogBuilder.Builder(context, false, ContentStyle.SingleLine)
            .setContentStr("是否永久关闭自选页红包功能？")
            .setContentTextSize(TextSizeStyle.F18)
            .setCancelable(false)
            .setLifeCycleListener(dialogLifeCycleListener)
            .setItems(items)
            .setMenuItemClickListener(dialogMenuClickListener)
            .build()
        multiBuilder.build().show()
    }
}
