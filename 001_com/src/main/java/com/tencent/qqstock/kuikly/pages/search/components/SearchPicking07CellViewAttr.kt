package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchPickingBean

/**
 * Input for the cell; with strategy left null, only the spacers and the divider render.
 */
class SearchPicking07CellViewAttr: QSBaseComposeAttr() {
    var strategy: SearchPickingBean? = null
}
