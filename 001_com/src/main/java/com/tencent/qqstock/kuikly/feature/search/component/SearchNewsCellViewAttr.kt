/*
 * Holds a news cell's item, input text and bottom-divider flag as plain, non-observable fields.
 * The divider is drawn by default.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.data.SearchNewsBean

class SearchNewsCellViewAttr: QSBaseComposeAttr() {

    // 资讯数据
    var newsItem: SearchNewsBean.NewsItemData? = null

    // 输入数据
    var input: String = ""

    /**
     * 是否画底边分割线
     */
    var showBottomDivider = true
}
