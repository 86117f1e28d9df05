/*
 * Shows a banner ad inside a host container: it inflates the open_account layout, applies the
 * button and background bitmaps, wires the click handlers and can slide the container in. It
 * displays only when the container is visible, the shared closed flag is off, all three bitmaps
 * are loaded and a bean is held. Notifier changes, window status changes and the bean setter all
 * lead into showAccount, which does nothing once the view exists. Either button sets the shared
 * closed flag and notifies every registered holder, whose onChange then calls close to remove its
 * view.
 */
package com.tencent.portfolio.operation.openaccount

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.example.libinterfacemodule.MDMG
import com.tencent.portfolio.ad.AdReporter
import com.tencent.portfolio.ad.AdUtils
import com.tencent.portfolio.bannerbubble.data.AdBean
import com.tencent.portfolio.operation.R
import com.tencent.portfolio.popwindow.WindowStatus
import com.tencent.portfolio.popwindow.WindowType
import com.tencent.portfolio.utils.AbstractAnimatorListener

class GroupOpenAccount : BaseGroupAccount() {

    var bgView: View? = null
    var animator: ObjectAnimator? = null
    var isContainerAppear: Boolean = false
    var bean: AdBean? = null
    override fun onWindowStatusChange(selfType: WindowType, old: WindowStatus, cur: WindowStatus) {
        showAccount()
    }

   /**
    * Stores the bean only before the banner is inflated and while a container exists; otherwise
    * the call is ignored, so a later bean never replaces one already shown.
    */
   fun showAccount(bean: AdBean) {
       if (openAccountView == null && container != null) {
           this.bean = bean
           showAccount()
       }
   }

    override fun onChange() {
        if (OpenAccountUtils.closed) {
            close()
        } else {
            showAccount()
        }
    }


    override fun onThemeUpdate() {
        OpenAccountUtils.updateBg(bgView)
    }

    fun showAccount() {
        // Before inflation, a bean that AdUtils.isInEndAdTime rejects is dropped, which makes the
        // display check below fail.
        if (openAccountView == null && !AdUtils.isInEndAdTime(bean)) {
            bean = null
        }
        if (openAccountView == null && container != null && container!!.visibility == View.VISIBLE &&
                OpenAccountUtils.isCanShow() && bean != null) {
            this.container = container
            openAccountView = (container!!.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.open_account, this.container, false) as ViewGroup
            bgView = openAccountView!!.findViewById<View>(R.id.bg)
            val mBtnView = openAccountView!!.findViewById<View>(R.id.btn)
            mBtnView.background = BitmapDrawable(OpenAccountResourceManager.btnImg)
            // The button closes without an ad feedback report, then opens the bean's link through
            // the router.
            mBtnView.setOnClickListener{
                closeOnClick(false)
                OpenAccountUtils.jumpTargetPage(bean, container!!.context)
                MDMG.getBossReportComponent().reportEvent("act.zx_top_banner.click")
            }
            OpenAccountUtils.updateBg(bgView)
            val mCloseView = openAccountView!!.findViewById<View>(R.id.close)
            mCloseView.setOnClickListener{
                closeOnClick(true)
            }
            container!!.addView(openAccountView)
            // The slide-in runs only if isContainerAppear was set before this call; otherwise the
            // banner appears at once.
            if (isContainerAppear) {
                startAnimation()
            }
            MDMG.getBossReportComponent().reportEvent("act.zx_top_banner.show")
        }
    }

    /**
     * isReport is true only for the close icon, so feedback is reported when the user dismisses
     * the banner, not when they tap through.
     */
    fun closeOnClick(isReport: Boolean) {
        if (isReport) {
            bean?.let { AdReporter.reportAdFeedback(it) }
        }
        // Setting the shared flag and notifying makes every registered holder, this one included,
        // receive onChange and close.
        OpenAccountUtils.closed = true
        OpenAccountNotifier.notifyCallBacks()
    }

    /**
     * end() jumps to the final frame, so the end listener still resets topMargin and clears
     * animator.
     */
    fun endAnimation() {
        if (openAccountView != null && animator != null) {
            animator!!.end()
        }
    }

    fun startAnimation() {
        // Holds the negative container width, used to scale the top margin. Example: with a width
        // of 1080 and oldLP.height 120, topMargin is -120 at the start, -60 at translationX -540,
        // and 0 at the end.
        val mOpenAccountHeight = -container!!.width.toFloat()
        val oldLP = container!!.layoutParams as LinearLayout.LayoutParams
        animator = ObjectAnimator.ofFloat(container, "translationX", -container!!.width.toFloat(), 0f)
        animator!!.addUpdateListener{ animator ->
            oldLP.topMargin = -(container!!.translationX * oldLP.height / mOpenAccountHeight).toInt()
        }
        // Hidden through the 2000 ms start delay and made visible only when the animation actually
        // starts.
        openAccountView!!.visibility = (View.GONE)
        animator?.let {
            it.addListener(object : AbstractAnimatorListener() {
                override fun onAnimationStart(animation: Animator) {
                    openAccountView!!.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {

                    oldLP.topMargin = 0
                    animator = null
                }
            })
            it.duration = 500L
            it.startDelay = 2000L
            it.start()
        }
    }

    /**
     * Sets closed even with no view, so a later attachListener does nothing; the view is removed
     * and the listeners detached only if a banner was inflated.
     */
    fun close() {
        if (closed) {
            return
        }

        closed = true
        if (openAccountView == null) {
            return
        }
        container?.let {
            it.removeView(openAccountView)
        }
        detachListener()

    }
}
