/*
 * Sets the camera button's margins, height, corner radius, fill color and title, all scaled from
 * the page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.compose.ButtonAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 拍照识别按钮的属性配置
 */
internal class CameraButtonAttr(private val page: ImporterHomePage) : (ButtonAttr) -> Unit {
    override fun invoke(attr: ButtonAttr) {
        attr.marginLeft(page.scaleForDensity(15f))
        attr.marginRight(page.scaleForDensity(15f))
        // Height goes through scaleLimitedGear5, the same scaling the title font uses, while the
        // margins and radius go through scaleForDensity.
        attr.height(page.scaleLimitedGear5(40f))
        attr.borderRadius(page.scaleForDensity(4f))
        attr.backgroundColor(page.theme.primary)
        attr.titleAttr(CameraTitleAttr(page))
    }
}
