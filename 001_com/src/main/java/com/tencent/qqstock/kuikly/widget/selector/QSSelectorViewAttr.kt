/*
 * Selector view attributes: a mutable list of item configs and a target frame.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.layout.Frame
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class QSSelectorViewAttr : QSBaseComposeAttr() {
    var itemConfigs = ArrayList<QSSelectorItemConfig>()

    var targetFrame = Frame()
}
