/*
 * Holds the strategy that SearchPicking03CellView renders; a null strategy leaves only spacers and
 * divider.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchPickingBean

class SearchPicking03CellViewAttr : QSBaseComposeAttr() {
    var strategy: SearchPickingBean? = null
}
