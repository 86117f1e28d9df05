/*
 * Sets the gallery button's margins, height, fill, border and title. Its margins and height match
 * the camera button's values.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.compose.ButtonAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 相册导入按钮的属性配置
 */
internal class GalleryButtonAttr(private val page: ImporterHomePage) : (ButtonAttr) -> Unit {
    override fun invoke(attr: ButtonAttr) {
        attr.marginLeft(page.scaleForDensity(15f))
        attr.marginRight(page.scaleForDensity(15f))
        attr.height(page.scaleLimitedGear5(40f))
        // Unlike the camera button, it sets no corner radius. It uses the content-layer fill and a
        // 0.5-wide solid border in the primary color.
        attr.backgroundColor(page.theme.contentLayer)
        attr.border(Border(0.5f, BorderStyle.SOLID, page.theme.primary))
        attr.titleAttr(GalleryTitleAttr(page))
    }
}
