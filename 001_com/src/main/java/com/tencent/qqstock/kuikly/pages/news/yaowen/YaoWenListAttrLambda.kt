/*
 * Makes the news list fill the remaining flex space and hides its scroll indicator.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.ListAttr

internal object YaoWenListAttrLambda : Function1<ListAttr, Unit> {
	override fun invoke(attr: ListAttr) {
        attr.flex(1f)
        attr.showScrollerIndicator(false)
	}
}
