/*
 * Sets the share targets shown first in the panel as a fixed five-entry array in this order: GYQ,
 * WX, PYQ, QQ, QZONE.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.widget.share.QSShareViewAttr
import com.tencent.qqstock.kuikly.widget.share.ShareType

internal val ShareFirstItemsAttr: (QSShareViewAttr) -> Unit = {
            it.setFirstShareItems(arrayOf(
                ShareType.GYQ, ShareType.WX, ShareType.PYQ,
                ShareType.QQ, ShareType.QZONE
            ))
        }
