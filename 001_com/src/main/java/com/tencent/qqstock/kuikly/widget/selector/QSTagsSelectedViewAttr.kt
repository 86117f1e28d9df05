/*
 * Holds the tag list and the row and chip height, which defaults to 24.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class QSTagsSelectedViewAttr : QSBaseComposeAttr() {
    var itemConfigs: ArrayList<QSTagsItemConfig> = arrayListOf()
    var height: Float = 24f
}
