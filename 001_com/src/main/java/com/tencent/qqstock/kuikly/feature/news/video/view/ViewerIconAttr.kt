/*
 * Draws one round 18f viewer avatar inside the icon strip. The border is 1f in contentLayer, and a
 * radius of 9f, half the size, makes the image a circle.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.layout.FlexPositionType
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ViewerIconAttr(private val view: VideoCardView, private val item: String, private val index: Int) : (ImageAttr) -> Unit {
    override fun invoke(it: ImageAttr) {
        it.size(view.scaleLimitedGear5(18f), view.scaleLimitedGear5(18f))
        it.src(item)
        it.border(Border(view.scaleLimitedGear5(1f), BorderStyle.SOLID, view.theme.contentLayer))
        it.borderRadius(view.scaleLimitedGear5(9f))
        it.a(1)
        // Absolute positioning lets the avatars stack by index. Before scaling, left is 0, 13.5
        // and 27 for indices 0 to 2, so the third avatar ends at 45, the width ViewerIconsRowAttr
        // gives the strip.
        it.positionType(FlexPositionType.ABSOLUTE)
        // avatars overlap: each one is shifted by less than its width
        it.left(view.scaleLimitedGear5(index * 13.5f))
        it.top(view.scaleLimitedGear5(0f))
    }
}
