/*
 * Sets the skinned summary background image and pins it absolutely to all four edges of its parent
 * with zero offsets, so the image covers the whole parent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.ImageAttr

internal class Level1BackgroundImageAttr(
    private val page: FenJiaDaDanPage,
) : Function1<ImageAttr, Unit> {
    override fun invoke(attr: ImageAttr) {
        attr.src(
            page.theme.commonSkinImageAssert("fenjia_dadan_summary_lv1_bg.png"),
        )
        attr.positionAbsolute()
        attr.left(0f)
        attr.right(0f)
        attr.top(0f)
        attr.bottom(0f)
    }
}
