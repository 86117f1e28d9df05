/*
 * Attributes for the combined search result view, plus an optional reference to its search page.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

/**
 * 搜索结果页，综合结果view的属性
 */
class CSearchAllViewAttr : CSearchResultBaseViewAttr() {
    internal var searchPage: CSearchPage? = null
}
