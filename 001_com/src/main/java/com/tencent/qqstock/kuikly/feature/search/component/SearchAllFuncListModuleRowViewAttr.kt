/*
 * Carries the function beans for one row; the row view reads rowList to build cells and padding.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.data.SearchFuncBean

class SearchAllFuncListModuleRowViewAttr : QSBaseComposeAttr() {
    var rowList:List<SearchFuncBean>? = null
}
