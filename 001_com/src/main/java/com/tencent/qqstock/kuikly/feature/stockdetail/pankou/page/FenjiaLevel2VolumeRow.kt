/*
 * Builds the volume area: one text styled from the page, then the item's volume label pinned at
 * the area's top-left.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 大单量区域。
 */
internal class FenjiaLevel2VolumeRow(val page: FenJiaDaDanPage, val item: FenjiaItemData):
    ((DivView) -> Unit) by fun DivView.() {
        attr(FenjiaLevel2EmptyStyle)
        addText {
            // This text receives only the page, so nothing item-specific reaches it.
            FenjiaLevel2VolumeText(page)(this)
        }
        addText {
            FenjiaLevel2VolumeLabel(page, item)(this)
        }
    }
