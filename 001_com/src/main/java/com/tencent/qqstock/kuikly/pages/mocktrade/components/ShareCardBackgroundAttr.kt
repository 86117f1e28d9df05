/*
 * Places a remote background image absolutely, inset 20 units from both the left and right edges,
 * with a height of 328 units.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ShareCardBackgroundAttr(private val popupShare: PopupShare) : Function1<ImageAttr, Unit> {
    override fun invoke(attr: ImageAttr) {
            attr.src("https://static.example/resources/mocktrade/share_card_bg.png")
            attr.positionAbsolute()
            // With both left and right set, the width follows the parent: a parent 335 units wide
            // leaves 335 − 20 − 20 = 295 units, all scaled alike.
            attr.right(popupShare.scaleForDensity(20F))
            attr.left(popupShare.scaleForDensity(20F))
            attr.height(popupShare.scaleForDensity(328F))
    }
}
