/*
 * Reports whether the page's headline item list has any entries.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

internal class YaoWenItemListNotEmpty(private val page: YaoWenPageView) : () -> Boolean {

    override fun invoke(): Boolean {
        return page.yaoWenItemList.isNotEmpty()
    }
}
