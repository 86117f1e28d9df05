/*
 * Returns true when the page's stockSearNoTips flag is off, simply inverting that flag.
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class NoSearchTipsCondition(private val page: CSearchPage) : () -> Boolean {
    override fun invoke(): Boolean = !page.stockSearNoTips
}
