/*
 * Wires a news row's main tap to NewsItemClickBlock, which opens the tapped item's detail on the
 * shared page and marks it read.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye


import com.tencent.qqstock.kuikly.feature.news.industry.view.HangYeItemViewEvent
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView

internal class HangYeItemEventBlock(private val page: HangYePageView) : (HangYeItemViewEvent) -> Unit {
    override fun invoke(hangYeItemViewEvent: HangYeItemViewEvent) {
        hangYeItemViewEvent.mainItemClick(NewsItemClickBlock(page))
    }
}
