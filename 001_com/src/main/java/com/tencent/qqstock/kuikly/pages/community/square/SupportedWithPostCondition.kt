/*
 * Reports whether the host view supports this item and the item carries post content.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

/**
 * 条目受支持且带有帖子内容时为 true。
 */
class SupportedWithPostCondition(
    private val ctx: SubjectComposeView,
    private val turnBean: SubjectItem
) : (() -> Boolean) {
    override fun invoke(): Boolean {
        // The supported check runs first, and when it is false postContent is not read, because &&
        // short-circuits.
        return ctx.isSubjectSupported(turnBean) && turnBean.postContent != null
    }
}
