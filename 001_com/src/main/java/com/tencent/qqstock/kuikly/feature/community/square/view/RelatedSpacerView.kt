/*
 * Builds the gap view placed between the two cards of a related row.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivView

/**
 * Relation Row Separation Area
 */
internal fun SubjectComposeView.relatedSpacerView(): DivView.() -> Unit {
    return {
        attr(relatedSpacerAttrConfig())
    }
}
