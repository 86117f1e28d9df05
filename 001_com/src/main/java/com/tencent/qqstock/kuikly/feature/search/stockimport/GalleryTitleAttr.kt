/*
 * Sets the gallery button's label text, primary color and font size. The color matches the
 * button's border, and the size scales like the camera title.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 相册导入按钮的标题文本属性配置
 */
internal class GalleryTitleAttr(private val page: ImporterHomePage) : (TextAttr) -> Unit {
    override fun invoke(titleAttr: TextAttr) {
        titleAttr.text("去相册中选")
        titleAttr.color(page.theme.primary)
        titleAttr.fontSize(page.scaleLimitedGear5(16f))
    }
}
