/*
 * Adds a userCenterSectionSeparator inside a ConditionView, giving it an attr block that sets no
 * attribute.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.userCenterSectionSeparator

internal class SectionSeparatorVifBlock : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.userCenterSectionSeparator {
            attr { }
        }
    }
}
