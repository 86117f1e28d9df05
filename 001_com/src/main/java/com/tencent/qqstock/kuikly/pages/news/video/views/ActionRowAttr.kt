/*
 * Styles the action row: its columns spread edge to edge with SPACE_BETWEEN and stretch on the
 * cross axis, at a scaled height of 41 with 15 of padding on each side.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class ActionRowAttr(private val view: VideoCardView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.justifyContent_2(FlexJustifyContent.SPACE_BETWEEN)
        attr.alignItems_2(FlexAlign.STRETCH)
        attr.height_2(view.scaleLimitedGear5(41f))
        // Left and right padding are equal, so the first and last columns sit symmetrically inside
        // the row.
        attr.paddingLeft(view.scaleLimitedGear5(15f))
        attr.paddingRight(view.scaleLimitedGear5(15f))
    }
}
