package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSectionSeparatorAttr

/**
 * Section separator attributes; the defaults are used unchanged.
 */
internal object SectionSeparatorAttrBlock : (UserCenterSectionSeparatorAttr) -> Unit {
    /**
     * Intentionally empty, so every section separator keeps its default attributes.
     */
    override fun invoke(sectionSeparatorAttr: UserCenterSectionSeparatorAttr) {}
}
