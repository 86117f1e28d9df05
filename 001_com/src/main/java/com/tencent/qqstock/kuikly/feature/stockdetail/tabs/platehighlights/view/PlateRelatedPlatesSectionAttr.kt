/*
 * Holds the related-plates section's inputs: an observable list of plates, where each entry yields
 * one cell, plus a stock code string.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.RelatedPlateItem

class PlateRelatedPlatesSectionAttr : QSBaseComposeAttr() {
    /**
     * Starts empty, so until plates are added the section renders only its divider and title.
     */
    var plates: ObservableList<RelatedPlateItem> by observableList()
    var stockCode: String by observable("")
}
