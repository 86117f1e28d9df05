/*
 * Shared attribute block that centers a container's children with alignItemsCenter.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

internal object CenterAlignAttr : (DivAttr) -> Unit {
    override fun invoke(view: DivAttr) {
        view.alignItemsCenter()
    }
}
