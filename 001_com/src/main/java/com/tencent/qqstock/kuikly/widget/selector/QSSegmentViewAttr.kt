/*
 * Carries the item list that the segment view reads when created.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class QSSegmentViewAttr : QSBaseComposeAttr() {
    var itemConfigs = arrayListOf<QSSegmentItemConfig>()
}
