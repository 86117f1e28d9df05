/*
 * Configures one industry news row view by attaching an attribute block, which binds the item and
 * its read state, and an event block, which wires the tap handler.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye


import com.tencent.qqstock.kuikly.feature.news.industry.view.HangYeItemView
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView
import com.tencent.qqstock.kuikly.feature.news.industry.model.NewsListItem

internal class HangYeItemBlock(private val item: NewsListItem, private val page: HangYePageView) :
    (HangYeItemView) -> Unit {
    override fun invoke(hangYeItemView: HangYeItemView) {
        hangYeItemView.attr(HangYeItemAttrBlock(item, page))
        hangYeItemView.event(HangYeItemEventBlock(page))
    }
}
