/*
 * Sets only the spacer's height: 20 units through scaleForDensity, twice the gap used under the
 * gallery button.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 拍照识别按钮与相册导入按钮之间的间距 View 样式
 */
internal class CameraSpacerAttr(private val page: ImporterHomePage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(page.scaleForDensity(20f))
    }
}
