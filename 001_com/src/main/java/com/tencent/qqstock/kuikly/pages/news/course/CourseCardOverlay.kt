/*
 * A singleton that turns a DivView into an absolutely positioned layer pinned to every edge of its
 * parent, filled with one fixed background colour.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView

internal object CourseCardOverlay : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            positionAbsolute()
            backgroundColor(Color(0x4c000000))
            left(0F)
            right(0F)
            top(0F)
            bottom(0F)
        }
    }

}
