package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.DivAttr

/**
 * Centers the video settings column (VideoSettingColumn) like the other operation columns.
 */
internal object VideoSettingColumnAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.allCenter()
    }
}
