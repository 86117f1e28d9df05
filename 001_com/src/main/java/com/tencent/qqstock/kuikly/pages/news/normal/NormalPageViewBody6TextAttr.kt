/*
 * Styles the notice text with a 14-unit font scaled for the page's density, a fixed grey colour,
 * and a fixed Chinese message saying the data is empty.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class NormalPageViewBody6TextAttr(private val pageView: NormalPageView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.fontSize(pageView.scaleForDensity(14f))
        it.color(Color(0xFF9599A1))
        it.text("数据为空，请关注更多精彩内容")
    }
}
