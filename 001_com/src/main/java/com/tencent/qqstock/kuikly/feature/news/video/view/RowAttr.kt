/*
 * Sets a row container's layout. SPACE_BETWEEN pushes the first and last children to opposite ends
 * of the main axis, and CENTER aligns them across it. Height is 33f and each side has 15f of
 * padding; all of these values pass through scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class RowAttr(private val view: VideoCardView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.justifyContent(FlexJustifyContent.SPACE_BETWEEN)
        it.alignItems(FlexAlign.CENTER)
        it.height(view.scaleLimitedGear5(33f))
        it.paddingLeft(view.scaleLimitedGear5(15f))
        it.paddingRight(view.scaleLimitedGear5(15f))
    }
}
