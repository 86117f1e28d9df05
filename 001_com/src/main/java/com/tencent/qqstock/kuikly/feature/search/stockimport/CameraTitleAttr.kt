/*
 * Sets the camera button's label text, white color and font size. The size 16 goes through
 * scaleLimitedGear5, like the button's height of 40.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 拍照识别按钮的标题文本属性配置
 */
internal class CameraTitleAttr(private val page: ImporterHomePage) : (TextAttr) -> Unit {
    override fun invoke(titleAttr: TextAttr) {
        titleAttr.text("拍照识别")
        titleAttr.color(page.theme.white)
        titleAttr.fontSize(page.scaleLimitedGear5(16f))
    }
}
