/*
 * Carries the single QSSortItemConfig for one sort item, all-default until set.
 */
package com.tencent.qqstock.kuikly.widget.list

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class CStockSortItemViewAttr : QSBaseComposeAttr() {

    var config: QSSortItemConfig = QSSortItemConfig()
}
