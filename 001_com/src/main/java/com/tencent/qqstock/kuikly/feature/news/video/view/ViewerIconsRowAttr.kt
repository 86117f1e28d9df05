/*
 * Gives the avatar strip a fixed 45f by 18f box and a 6f right margin. The 45f width fits three
 * 18f icons spaced 13.5f apart.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ViewerIconsRowAttr(private val view: VideoCardView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.size(view.scaleLimitedGear5(45f), view.scaleLimitedGear5(18f))
        it.marginRight(view.scaleLimitedGear5(6f))
    }
}
