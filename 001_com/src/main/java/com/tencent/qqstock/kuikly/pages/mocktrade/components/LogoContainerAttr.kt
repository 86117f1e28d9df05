/*
 * Attribute block for the logo container that sets nothing and just returns Unit.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

internal object LogoContainerAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) = Unit
}
