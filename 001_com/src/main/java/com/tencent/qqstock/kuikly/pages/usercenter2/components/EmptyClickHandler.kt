/*
 * Click callback kept as one shared object instance; its body ignores the click parameters.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

internal object EmptyClickHandler : Function1<ClickParams, Unit> {
    override fun invoke(params: ClickParams) {
        // Intentionally does nothing
    }
}
