/*
 * Attribute callback that sets a div's background to ctx.theme.contentLayer, reading the theme
 * each time it runs.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.views.DivAttr

internal class ContentLayerBackground(private val ctx: UserCenter2) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.backgroundColor(ctx.theme.contentLayer)
    }
}
