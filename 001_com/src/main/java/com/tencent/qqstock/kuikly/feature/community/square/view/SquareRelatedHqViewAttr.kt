/*
 * Pairs a SquareSubjectItem with one StockItem; set both before reading them.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class SquareRelatedHqViewAttr: QSBaseComposeAttr() {
    lateinit var squareSubjectItem: SquareSubjectItem
    lateinit var stock: StockItem
}
