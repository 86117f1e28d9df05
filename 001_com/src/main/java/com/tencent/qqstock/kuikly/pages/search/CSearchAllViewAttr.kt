package com.tencent.qqstock.kuikly.pages.search

/**
 * 搜索全部Tab属性
 */
class CSearchAllViewAttr : CSearchResultBaseViewAttr() {

    // 搜索页
    var searchPage: CSearchPage? = null
}
