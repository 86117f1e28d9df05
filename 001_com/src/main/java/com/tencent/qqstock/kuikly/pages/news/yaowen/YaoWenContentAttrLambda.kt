/*
 * Styles the news page's content container so it fills the remaining flex space and uses the page
 * theme's content-layer background.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.news.headline.page.YaoWenPageView

internal class YaoWenContentAttrLambda(private val view: YaoWenPageView) : Function1<DivAttr, Unit> {
	override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.backgroundColor(view.theme.contentLayer)
	}
}
