/*
 * Moves a view to the right edge of the screen, 15dp in, with its top 170dp above the screen
 * bottom, by writing FrameLayout margins computed from the screen size.
 */
package com.tencent.portfolio.operation.springfestival

import android.view.View
import android.widget.FrameLayout
import com.tencent.foundation.JarEnv

object FloatLuckyUtils {
    fun placeAtCorner(view: View) {
        val height = JarEnv.dip2pix(170f)
        val width = JarEnv.dip2pix(54f)
        // The cast throws unless the view sits in a FrameLayout.
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = JarEnv.sScreenHeight.toInt() - height
        layoutParams.leftMargin = JarEnv.sScreenWidth.toInt() - width - JarEnv.dip2pix(15f)
        view.setLayoutParams(layoutParams)
    }
}
