/*
 * Sets up the image view for a turned item: it binds the item, marks it as a turn and adds a
 * density-scaled bottom margin.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeImageViewAttr
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

/**
 * 图片 Attr。
 */
class SubjectImageAttr(
    private val turnBean: SubjectItem,
    private val ctx: SubjectComposeView
) : ((SubjectComposeImageViewAttr) -> Unit) {
    override fun invoke(attr: SubjectComposeImageViewAttr) {
        attr.subjectItem = turnBean
        attr.isTurn = true
        // The 6f margin goes through scaleForDensity with ctx, so the gap below the images follows
        // screen density.
        attr.marginBottom(ctx.scaleForDensity(6f))
    }
}
