/*
 * Attribute holder for the picking cell, with one optional SearchPickingBean that stays null until
 * assigned.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchPickingBean

class SearchPicking01CellViewAttr : QSBaseComposeAttr() {
    var strategy: SearchPickingBean? = null
}
