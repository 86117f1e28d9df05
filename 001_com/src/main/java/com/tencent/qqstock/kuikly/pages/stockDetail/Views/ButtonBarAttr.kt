/*
 * Styles the button bar container as a 48-unit-tall row that stretches across its parent, with its
 * content centred.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

/** 底部按钮栏 */
internal object ButtonBarAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(48f)
        attr.alignSelfStretch()
        attr.justifyContentCenter()
    }
}
