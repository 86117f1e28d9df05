/*
 * Shows the item's formatted volume in 13-unit heavy-gray text scaled for the view, pinned to its
 * parent's top-left corner.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData

internal class VolumeTextAttr(
    private val page: FenJiaDaDanPage,
    private val item: FenjiaItemData,
) : Function1<TextAttr, Unit> {

    override fun invoke(p1: TextAttr) {
        // Takes the text out of flex flow, so the zero offsets place it at the parent's corner.
        p1.absolutePosition()
        p1.top(0f)
        p1.left(0f)
        p1.text(page.formatFenjiaVolume(item.volume, false))
        p1.fontSize(page.scaleForView(13f))
        p1.color(page.theme.heavyGray)
    }
}
