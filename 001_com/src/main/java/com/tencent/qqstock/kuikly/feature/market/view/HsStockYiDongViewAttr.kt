/*
 * Declares no members; all attributes come from QSBaseComposeAttr.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HsStockYiDongViewAttr: QSBaseComposeAttr() {

}
