/*
 * Banner overlay style: an absolutely positioned box filled with one fixed background color.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

internal object BannerOverlayAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.backgroundColor(Color(0x4C000000L))
        // Zero insets on all four sides stretch the overlay over its whole parent.
        attr.left(0f)
        attr.right(0f)
        attr.top(0f)
        attr.bottom(0f)
    }
}
