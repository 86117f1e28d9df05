/*
 * Registers a click handler on the row. ZiXuanPageViewBody_1_1_3_3_1_4_1 reports the click and
 * sets view.dropDownMenuShowing.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.DivEvent

internal class ZiXuanPageViewBody_1_1_3_3_1_4(
    private val view: ZiXuanPageView
) : (DivEvent) -> Unit {
    override fun invoke(it: DivEvent) {
        it.click(ZiXuanPageViewBody_1_1_3_3_1_4_1(view))
    }
}
