/*
 * Sets a view's layout width and requests layout only when its params exist and the width actually
 * changes.
 */
package com.tencent.portfolio.groups.util

import android.view.View

object ViewUtils {
    fun setWidth(view: View?, width: Int) {
        view ?: return
        if (view.layoutParams == null) {
            return
        }
        if (view.layoutParams.width == width) {
            //宽度没有变，所以不需要进行重绘了
            return
        } else {
            view.layoutParams.width = width
        }
        view.requestLayout()
    }
}
