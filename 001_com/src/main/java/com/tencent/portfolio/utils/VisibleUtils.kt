/*
 * Checks whether a view is really showing. The view must be attached, it and each ancestor up to
 * the DecorView must be VISIBLE, and its global visible rect must have non-zero width. When the
 * view's visible area overlaps a given rect and a positive ratio is given, that fraction of the
 * view's height must also start above the rect's bottom. isVisibleToUser applies this with the
 * full screen size from JarEnv and no ratio.
 */
package com.tencent.portfolio.utils

import android.graphics.Rect
import android.view.View

import com.tencent.foundation.JarEnv

object VisibleUtils {
    fun isViewAttachToWindow(view: View) = view.isAttachedToWindow

    fun isVisibleInRectWithRatio(view: View?, checkRect: Rect?, heighTargetRatio: Float?): Boolean {
        if (null == view || !isViewAttachToWindow(view) || null == checkRect) return false
        var v:Any? = view
        // The walk ends at a view whose class is named DecorView, or at the first parent that is
        // not a View.
        while (v is View && v != null && v.javaClass.simpleName != "DecorView") {
            if (v.visibility != View.VISIBLE) {
                return false
            }
            v = v.parent
        }
        val visibleRect = Rect()
        if (!view.getGlobalVisibleRect(visibleRect) || visibleRect.width() == 0) {
            return false
        }

        // The intersection is computed on a copy; the height check uses the original rect
        if (Rect(checkRect).intersect(visibleRect) && heighTargetRatio != null && heighTargetRatio > 0) {
            val loc = IntArray(2)
            view.getLocationOnScreen(loc)
            // The screen top plus the ratio of the height must end above checkRect.bottom; for
            // example, top 1000, height 200 and ratio 0.5 give 1100, which passes for a bottom of
            // 1200.
            return (loc[1] + (view.height) * heighTargetRatio) < checkRect.bottom
        }
        return true
    }

    fun isVisibleToUser(view: View?): Boolean {
        // If the screen width is not yet positive, the rect is null and the check returns false.
        val rect = if (JarEnv.sScreenWidth > 0) Rect(
            0,
            0,
            JarEnv.sScreenWidth.toInt(),
            JarEnv.sScreenHeight.toInt()
        ) else null
        return isVisibleInRectWithRatio(view, rect, null)
    }
}
