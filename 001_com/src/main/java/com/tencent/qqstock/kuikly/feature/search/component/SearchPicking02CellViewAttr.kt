/*
 * Holds the picking bean the cell renders; null leaves all three texts out.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.data.SearchPickingBean

class SearchPicking02CellViewAttr : QSBaseComposeAttr() {
    var strategy: SearchPickingBean? = null
}
