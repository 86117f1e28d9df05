package com.tencent.qqstock.kuikly.pages.news.hangye
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView

/**
 * Condition that is true when there are sub columns to show.
 */
internal fun HangYePageView.hangYeHasSubColumnsCondition(): (() -> Boolean) {
    return{
        // Reads the current list on every call rather than a captured snapshot.
        subColumnList.isNotEmpty()
    }
}
