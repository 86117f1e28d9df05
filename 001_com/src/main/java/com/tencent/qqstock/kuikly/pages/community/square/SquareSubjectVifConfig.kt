/*
 * Builds the content of a conditional branch by adding one SubjectCompose child configured with
 * the square view, the item and its index. It holds no condition of its own, and the item must be
 * a subject item for the attribute cast to succeed.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCompose

internal class SquareSubjectVifConfig(private val view: SquareComposeView, private val item: SquareItem, private val index: Int): (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.SubjectCompose(SquareSubjectComposeConfig(view, item, index))
    }
}
