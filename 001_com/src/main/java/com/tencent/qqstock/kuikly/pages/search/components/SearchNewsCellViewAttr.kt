/*
 * Attribute holder for a search news cell: an optional news item that starts null, a
 * bottom-divider flag that defaults to on, and an `input` string.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchNewsBean

class SearchNewsCellViewAttr : QSBaseComposeAttr() {
    var newsItem: SearchNewsBean.NewsItemData? = null
    var showBottomDivider: Boolean = true
    var input: String = ""
}
