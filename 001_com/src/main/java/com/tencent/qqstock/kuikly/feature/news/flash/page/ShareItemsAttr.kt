/*
 * Sets the share view's first share items to five fixed types in the listed order, and as an
 * object a single instance serves every caller.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.qqstock.kuikly.widget.share.QSShareViewAttr
import com.tencent.qqstock.kuikly.widget.share.ShareType

internal object ShareItemsAttr : (QSShareViewAttr) -> Unit {
    override fun invoke(it: QSShareViewAttr): Unit = it.run {
        setFirstShareItems(arrayOf(ShareType.WX, ShareType.PYQ, ShareType.YB, ShareType.QQ, ShareType.QZONE))
    }
}
