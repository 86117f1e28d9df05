/*
 * Styles the failure text: a font of 14 units scaled by view.scaleForDensity, a fixed colour
 * value, and a fixed message saying the news failed to load.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class TextAttrBlock(
    private val view: NormalPageView,
) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        attr.fontSize(view.scaleForDensity(14f))
        attr.color(Color(4287994273L))
        attr.text("新闻拉取失败")
    }
}
