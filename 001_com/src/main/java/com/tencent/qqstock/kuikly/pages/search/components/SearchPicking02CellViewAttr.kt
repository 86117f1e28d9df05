/*
 * Holds the data a SearchPicking02CellView row renders; a null strategy leaves the row without
 * text.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchPickingBean

internal class SearchPicking02CellViewAttr : QSBaseComposeAttr() {
    var strategy: SearchPickingBean? = null
}
