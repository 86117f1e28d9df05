package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleByGearPlain
import com.tencent.qqstock.kuikly.base.screen.scaleDensity

internal class GuessLikeTextAttr(val view: NewsItemView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("猜你喜欢")
        // Font follows the text-size gear while margin follows screen density.
        attr.fontSize(view.scaleByGearPlain(13))
        attr.marginLeft(view.scaleDensity(6))
        attr.color(view.theme.lightGray2)
    }
}
