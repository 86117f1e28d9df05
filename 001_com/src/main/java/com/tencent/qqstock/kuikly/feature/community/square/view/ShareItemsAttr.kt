/*
 * Fills the share panel's first row of items with a fixed list of share targets.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.widget.share.QSShareViewAttr
import com.tencent.qqstock.kuikly.widget.share.ShareType

internal object ShareItemsAttr : Function1<QSShareViewAttr, Unit> {
    override fun invoke(attr: QSShareViewAttr) {
        // Six targets are passed in this exact order, so reordering or removing an entry changes
        // what the panel shows.
        attr.setFirstShareItems(arrayOf(
            ShareType.GYQ,
            ShareType.WX,
            ShareType.PYQ,
            ShareType.YB,
            ShareType.QQ,
            ShareType.QZONE
        ))
    }
}
