/*
 * Carries a nullable manager bean for the cell as a plain, non-observable field that defaults to
 * null.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.data.SearchManagerBean

internal class SearchFuncManagerCellViewAttr: QSBaseComposeAttr() {

    // 投顾数据
    var manager: SearchManagerBean? = null
}
