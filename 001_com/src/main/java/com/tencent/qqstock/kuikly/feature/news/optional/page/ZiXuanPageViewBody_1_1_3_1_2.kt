/*
 * Registers the selector's indexChange handler, which passes each newly chosen index to
 * view.updateNewsTabTag.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.qqstock.kuikly.widget.selector.CommonSelectGroupViewEvent

internal class ZiXuanPageViewBody_1_1_3_1_2(
    private val view: ZiXuanPageView
) : (CommonSelectGroupViewEvent) -> Unit {
    override fun invoke(it: CommonSelectGroupViewEvent) {
        it.indexChange(ZiXuanPageViewBody_1_1_3_1_2_1(view))
    }
}
