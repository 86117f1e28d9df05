/*
 * Sets only the spacer's height: 10 units through scaleForDensity, half the gap below the camera
 * button.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 相册导入按钮下方的间距 View 样式
 */
internal class GallerySpacerAttr(private val page: ImporterHomePage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(page.scaleForDensity(10f))
    }
}
