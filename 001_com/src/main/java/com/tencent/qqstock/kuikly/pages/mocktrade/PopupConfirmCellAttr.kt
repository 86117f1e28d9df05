/*
 * Flex weight 1, with children centered both ways; it matches the cancel cell's weight, so the two
 * take equal widths beside the divider.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import kotlin.jvm.internal.Lambda

internal object PopupConfirmCellAttr : Lambda<Unit>(1), (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.flex(1f)
        p1.alignItemsCenter()
        p1.justifyContentCenter()
    }
}
