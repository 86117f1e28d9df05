package com.tencent.qqstock.kuikly.pages.news.zixuan

/**
 * Forwards a selected tab index to the page, which updates its news tab tag.
 */
internal class ZiXuanPageViewNewsTypeIndexChange(private val page: ZiXuanPageView) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        page.updateNewsTabTag(index)
    }
}
