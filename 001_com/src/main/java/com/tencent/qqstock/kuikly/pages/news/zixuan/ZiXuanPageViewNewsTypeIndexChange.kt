/*
 * Forwards a new selector index to page.updateNewsTabTag, passing the raw index unchanged.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanPageViewNewsTypeIndexChange(private val page: ZiXuanPageView) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        page.updateNewsTabTag(index)
    }
}
