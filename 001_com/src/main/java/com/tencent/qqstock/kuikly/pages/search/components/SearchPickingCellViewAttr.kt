package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchPickingBean

/**
 * cell attr
 *
 */
class SearchPickingCellViewAttr : QSBaseComposeAttr() {

    // 选股器数据
    var strategy: SearchPickingBean? = null

}
