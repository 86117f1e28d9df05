/*
 * Yields true only while view.dropDownMenuShowing is false.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

internal class ZiXuanPageViewBody_1_1_2(
    private val view: ZiXuanPageView
) : () -> Boolean {
    override fun invoke(): Boolean {
        return !view.dropDownMenuShowing
    }
}
