package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.DivAttr

/**
 * Centers icon and label inside the QQ friend column (QQFriendColumn), as QzoneCenter does.
 */
internal object QQFriendCenter : (DivAttr) -> Unit {
    override operator fun invoke(DivAttr: DivAttr) {
        DivAttr.allCenter()
    }
}
