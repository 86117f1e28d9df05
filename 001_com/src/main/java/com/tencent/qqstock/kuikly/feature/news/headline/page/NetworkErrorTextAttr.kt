/*
 * Styles the error label as a fixed single-line message in the theme's light gray, with a font
 * size of 12 scaled by scaleIntForView.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView

class NetworkErrorTextAttr(private val pageView: YaoWenPageView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("网络异常")
        attr.color(pageView.theme.lightGray)
        attr.lines(1)
        attr.fontSize(pageView.scaleIntForView(12))
    }
}
