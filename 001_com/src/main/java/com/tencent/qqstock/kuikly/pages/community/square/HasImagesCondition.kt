/*
 * Reports whether a non-turn item has origin images to show.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem

/**
 * 非转发类型且原帖图片列表非空时为 true。
 */
class HasImagesCondition(
    private val turnBean: SubjectItem
) : (() -> Boolean) {
    override fun invoke(): Boolean {
        // A null image_list gives null, and null == false is false, so a missing list counts as no
        // images.
        return !turnBean.subjectType.isTurn && turnBean.origin.image_list?.isEmpty() == false
    }
}
