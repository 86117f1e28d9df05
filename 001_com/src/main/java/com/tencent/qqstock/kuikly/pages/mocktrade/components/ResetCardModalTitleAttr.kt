/*
 * Lets the title column grow to take free space along its parent's main axis.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

internal object ResetCardModalTitleAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flex(1f)
        }
    }
}
