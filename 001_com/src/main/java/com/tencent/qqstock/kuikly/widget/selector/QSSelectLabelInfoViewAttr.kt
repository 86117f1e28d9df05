/*
 * Holds the list of label configs that the label view reads once when created.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class QSSelectLabelInfoViewAttr: QSBaseComposeAttr() {
    var itemConfigs: ArrayList<QSSelectLabelItemConfig> = ArrayList()
}
