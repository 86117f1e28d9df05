/*
 * Styles the description text from the owner's state. It sets a fixed flex, a density-scaled
 * 2-unit right margin, a 14-unit font size passed through scaleLimitedGear3, and the owner's
 * descTextColor and getDesc values, all read when the block runs.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

internal class DescTextAttr(private val owner: UserCenterMyPrivilegeNew) : (TextAttr) -> Unit {
    override operator fun invoke(attr: TextAttr) {
        attr.flex(0f)
        attr.marginRight(owner.scaleForDensity(2f))
        attr.fontSize(owner.scaleLimitedGear3(14f))
        attr.color(owner.descTextColor)
        attr.text(owner.getDesc)
    }
}
