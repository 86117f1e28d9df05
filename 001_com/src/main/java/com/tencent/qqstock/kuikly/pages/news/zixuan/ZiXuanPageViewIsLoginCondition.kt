/*
 * Visibility predicate for vif; it returns the page's isLogin flag, so the filter shows only when
 * true.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanPageViewIsLoginCondition(private val page: ZiXuanPageView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return page.isLogin
    }
}
