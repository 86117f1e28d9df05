/*
 * Applies the label's text attributes by delegating to ZiXuanPageViewBody_1_1_3_3_1_2_1 with the
 * same view.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.TextView

internal class ZiXuanPageViewBody_1_1_3_3_1_2(
    private val view: ZiXuanPageView
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(ZiXuanPageViewBody_1_1_3_3_1_2_1(view))
    }
}
