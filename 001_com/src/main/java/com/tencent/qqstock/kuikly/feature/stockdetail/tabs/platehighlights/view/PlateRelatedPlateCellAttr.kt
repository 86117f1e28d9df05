/*
 * Holds the reactive inputs for one related-plate cell: the plate data, its position within the
 * section, and whether it is the final row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.RelatedPlateItem

class PlateRelatedPlateCellAttr : QSBaseComposeAttr() {
    var plateItem: RelatedPlateItem by observable(RelatedPlateItem())
    var sectionIndex: Int by observable(0)
    var isLastItem: Boolean by observable(false)
}
