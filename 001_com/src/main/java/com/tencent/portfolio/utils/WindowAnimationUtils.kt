/*
 * Fades a view group in or out with a 300 ms alpha animation. hideToast animates from opaque to
 * transparent and removes the group from the given container when the fade ends, while showToast
 * animates from transparent to opaque without changing the hierarchy. Both first clear any
 * animation already set on the group, and their other listener callbacks only log.
 */
package com.tencent.portfolio.utils

import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import com.tencent.foundation.utility.QLog

object WindowAnimationUtils {
    fun hideToast(container: ViewGroup, vg:ViewGroup) {

        // Clears an earlier fade so the new one starts from full opacity.
        vg.clearAnimation()
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                QLog.d("onGuideShown")
            }

            override fun onAnimationEnd(animation: Animation) {
                // The group stays in the container for the whole fade and is removed only at its
                // end.
                container.removeView(vg)
            }

            override fun onAnimationRepeat(animation: Animation) {
                QLog.d("onGuideShown")
            }
        })

        alphaAnimation.duration = 300

        vg.startAnimation(alphaAnimation)
    }

    fun showToast(vg: ViewGroup) {
        vg.clearAnimation()
        // The fade-in only animates alpha; it does not change the group's visibility or attach it
        // anywhere.
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                QLog.d("onGuideShown")
            }

            override fun onAnimationEnd(animation: Animation) {
                QLog.d("onGuideShown")
            }

            override fun onAnimationRepeat(animation: Animation) {
                QLog.d("onGuideShown")
            }
        })

        alphaAnimation.duration = 300
        vg.startAnimation(alphaAnimation)
    }
}
