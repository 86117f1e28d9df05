/*
 * Carries a nullable stock-picking strategy bean for the cell as a plain, non-observable field.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.data.SearchPickingBean

internal class SearchPicking01CellViewAttr: QSBaseComposeAttr() {

    // 智能选股数据
    var strategy: SearchPickingBean? = null
}
