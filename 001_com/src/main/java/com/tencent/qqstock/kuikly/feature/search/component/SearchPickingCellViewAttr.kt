/*
 * Public compose attribute holding a nullable SearchPickingBean in strategy, null until assigned.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.data.SearchPickingBean

class SearchPickingCellViewAttr : QSBaseComposeAttr() {
    var strategy: SearchPickingBean? = null
}
