/*
 * Forwards the index reported by the selector, unchanged, to view.updateNewsTabTag.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

internal class ZiXuanPageViewBody_1_1_3_1_2_1(
    private val view: ZiXuanPageView
) : (Int) -> Unit {
    override fun invoke(tmpIndex: Int) {
        view.updateNewsTabTag(tmpIndex)
    }
}
