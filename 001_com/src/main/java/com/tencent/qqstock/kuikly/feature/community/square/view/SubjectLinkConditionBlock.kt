package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.ConditionView

/**
 * Renders the subject link source inside the condition block.
 */
internal fun SubjectComposeView.subjectLinkConditionBlock(): ConditionView.() -> Unit {
    // The link source is only built when this condition block renders, with the link card config.
    return {
        SubjectLinkSource(subjectLinkViewConfig())
    }

}
