/*
 * Returns true only when the user is logged in and ctx.ziXuanItemArray has items.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

internal class ZiXuanPageViewBody1_2(private val ctx: ZiXuanPageView) : (() -> Boolean) {
    override fun invoke(): Boolean {
        return ctx.isLogin && ctx.ziXuanItemArray.isNotEmpty()
    }
}
