/*
 * Reusable div attribute block that centers a container's children along its cross axis.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr

internal object SquareComposeViewAlignCenter : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignItemsCenter()
    }
}
