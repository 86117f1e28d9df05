/*
 * Stateless style that turns a div into a tinted layer drawn over its parent banner, above the
 * image.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

object CourseBannerOverlayStyle : Function1<DivAttr, Unit> {
    override fun invoke(divAttr: DivAttr) {
        divAttr.positionAbsolute()
        divAttr.backgroundColor(Color(0x4c000000))
        // With absolute positioning, zero offsets on all four sides stretch the layer across the
        // parent's full area.
        divAttr.left(0f)
        divAttr.right(0f)
        divAttr.top(0f)
        divAttr.bottom(0f)
    }
}
