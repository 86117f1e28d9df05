/*
 * Applies the subject link card style to a link view.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

internal fun SubjectComposeView.subjectLinkViewConfig(): SubjectLinkView.() -> Unit {
    return {
        attr(subjectLinkAttrConfig())
    }
}
