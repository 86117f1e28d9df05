/*
 * Configures a subject compose view with an attribute callback. The square view, the item and its
 * index pass through that callback into SubjectComposeViewAttr.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SquareSubjectComposeConfig(private val view: SquareComposeView, private val item: SquareItem, private val index: Int): (SubjectComposeView) -> Unit {
    override fun invoke(subjectCompose: SubjectComposeView) {
        subjectCompose.attr(SquareSubjectAttrConfig(view, item, index))
    }
}
