/*
 * Holds observable header state: integer sort and order codes defaulting to 2 and 1, a show-all
 * flag starting true, and the volume column title.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class FenjiaSortHeaderViewAttr : QSBaseComposeAttr() {
    var sortBy: Int by observable(2)
    var orderBy: Int by observable(1)
    var isShowAll: Boolean by observable(true)
    var cjlHeader: String by observable("成交量(手)")
}
