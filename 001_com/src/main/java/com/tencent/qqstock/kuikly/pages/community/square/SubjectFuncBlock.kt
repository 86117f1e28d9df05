/*
 * Content block for a SubjectFuncView that only applies SubjectFuncAttr, tying the view's item and
 * allow_like flag to the subject view.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

internal class SubjectFuncBlock(
    private val subjectView: SubjectComposeView
) : (SubjectFuncView) -> Unit { // Content block for SubjectFuncView
    override fun invoke(funcView : SubjectFuncView) {
        funcView.attr(SubjectFuncAttr(subjectView))
    }
}
