/*
 * Flex weight 1, with children centered both ways; the confirm cell uses the same weight, so the
 * two split the row width left beside the divider equally.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import kotlin.jvm.internal.Lambda

internal object PopupCancelCellAttr : Lambda<Unit>(1), (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.flex(1f)
        p1.alignItemsCenter()
        p1.justifyContentCenter()
    }
}
