/*
 * Registers the KuaiXunPageView's reference in the news page's pages map under its tab index, then
 * applies an empty attribute block, so all attributes keep their defaults.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.qqstock.kuikly.feature.news.flash.page.KuaiXunPageView
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class KuaiXunPageInit(private val page: NewsPage, private val index: Int) : (KuaiXunPageView) -> Unit {
    override fun invoke(it: KuaiXunPageView) {
        with(it) {
            ref {
                page.pages[index] = it
            }
        }
        it.attr {

        }
    }
}
