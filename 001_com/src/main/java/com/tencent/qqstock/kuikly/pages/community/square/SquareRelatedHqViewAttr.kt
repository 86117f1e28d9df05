/*
 * Holds a square subject item and a stock; both must be assigned before reading.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class SquareRelatedHqViewAttr: QSBaseComposeAttr() {

    lateinit var squareSubjectItem: SquareSubjectItem

    lateinit var stock: StockItem

}
