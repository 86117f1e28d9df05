/*
 * Condition that returns view.isLogin and gates the logged-in branch.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

internal class ZiXuanPageViewBody_1_1_3_2(
    private val view: ZiXuanPageView
) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.isLogin
    }
}
