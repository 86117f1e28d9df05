package com.tencent.qqstock.kuikly.pages.news.zixuan
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

// True when the user is logged in but has no watchlist news.
internal class ZiXuanEmptyCondition(private val ctx: ZiXuanPageView) : () -> Boolean {

    override fun invoke(): Boolean {
        // A logged-out user never counts as empty, even with no items.
        return ctx.isLogin && ctx.ziXuanItemArray.isEmpty()
    }
}
