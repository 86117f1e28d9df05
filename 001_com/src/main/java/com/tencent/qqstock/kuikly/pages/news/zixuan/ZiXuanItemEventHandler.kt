/*
 * Wires a row's news-content click to ZiXuanNewsReadHandler, so tapping a story marks it read in
 * the page.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

internal class ZiXuanItemEventHandler(
    private val ctx: ZiXuanPageView,
) : (ZiXuanItemViewEvent) -> Unit {
    override fun invoke(it: ZiXuanItemViewEvent) {
        it.newsContentClick(ZiXuanNewsReadHandler(ctx))
    }
}
