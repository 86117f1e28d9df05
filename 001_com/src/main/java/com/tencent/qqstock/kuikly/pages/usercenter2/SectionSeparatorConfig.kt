package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSectionSeparator

/**
 * Sets up a section separator with default attributes.
 */
internal object SectionSeparatorConfig : (UserCenterSectionSeparator) -> Unit {
    override fun invoke(sectionSeparator: UserCenterSectionSeparator) {
        // Shared singleton; holds no state, so reuse across separators is harmless.
        sectionSeparator.attr(SectionSeparatorAttrBlock)
    }
}
