/*
 * Attribute holder for a compose cell, storing one optional SearchPickingBean value.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchPickingBean

class SearchPicking06CellViewAttr: QSBaseComposeAttr() {
    /**
     * Defaults to null.
     */
    var strategy: SearchPickingBean? = null
}
