/*
 * Positions and formats one item's volume as a 13-point label in the theme's heavy gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData

/**
 * 大单量文本。
 */
internal class FenjiaLevel2VolumeTextAttr(val page: FenJiaDaDanPage, val item: FenjiaItemData):
    ((TextAttr) -> Unit) by fun TextAttr.() {
        /**
         * Removed from normal flow and pinned at the parent's top-left, so it does not push the
         * other text in the volume area.
         */
        absolutePosition()
        top(0.0f)
        left(0.0f)
        text(page.formatFenjiaVolume(item.volume, true))
        fontSize(page.scaleForView(13f))
        color(page.theme.heavyGray)
    }
