/*
 * Hands the sub column list the page's subColumnList, the same list that
 * hangYeHasSubColumnsCondition checks for emptiness.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView
import com.tencent.qqstock.kuikly.feature.news.industry.model.SubColumnInfoItem

/**
 * Data source of the sub column list.
 */
internal fun HangYePageView.hangYeSubColumnListData(): (() -> ObservableList<SubColumnInfoItem>) {
    return{
        subColumnList
    }
}
