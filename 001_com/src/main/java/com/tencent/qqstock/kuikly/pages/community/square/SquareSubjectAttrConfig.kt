/*
 * Fills a subject view's attributes from the square view and one list item. It copies allow_like
 * and passes the item with its index. Because of the cast, a non-subject item throws
 * ClassCastException, so callers must pass only subject items.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareSubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeViewAttr

internal class SquareSubjectAttrConfig(private val view: SquareComposeView, private val item: SquareItem, private val index: Int): (SubjectComposeViewAttr) -> Unit {
    override fun invoke(attr: SubjectComposeViewAttr) {
        attr.allow_like = view.allow_like
        attr.subjectItem(item as SquareSubjectItem, index)
    }
}
