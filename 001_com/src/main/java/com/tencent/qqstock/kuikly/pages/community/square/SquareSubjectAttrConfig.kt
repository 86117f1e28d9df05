package com.tencent.qqstock.kuikly.pages.community.square

/**
 * Casts to SquareSubjectItem, so it must only run for subject items.
 */
internal class SquareSubjectAttrConfig(private val view: SquareComposeView, private val item: SquareItem, private val index: Int): (SubjectComposeViewAttr) -> Unit {
    override fun invoke(attr: SubjectComposeViewAttr) {
        attr.allow_like = view.allow_like
        attr.subjectItem(item as SquareSubjectItem, index)
    }
}
