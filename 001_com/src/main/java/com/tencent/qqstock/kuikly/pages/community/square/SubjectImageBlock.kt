/*
 * Sets up an image view by applying SubjectImageAttr, built from the same item and host view.
 * SubjectImageCondition passes this block to subjectImageCompose.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeImageView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

/**
 * 图片 View 绘制块。
 */
class SubjectImageBlock(
    private val turnBean: SubjectItem,
    private val ctx: SubjectComposeView
) : ((SubjectComposeImageView) -> Unit) {
    override fun invoke(subjectImage: SubjectComposeImageView) {
        subjectImage.attr(SubjectImageAttr(turnBean, ctx))
    }
}
