/*
 * Builds a short-subject view by applying ShortSubjectAttr for its data and ShortSubjectEvent for
 * clicks, both made from the same item and host view.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

/**
 * 短贴 View：设置 Attr 与事件。
 */
internal class ShortSubjectBlock(
    private val turnBean: SubjectItem,
    private val ctx: SubjectComposeView
) : ((ShortSubjectView) -> Unit) {
    override fun invoke(shortSubject: ShortSubjectView) {
        shortSubject.attr(ShortSubjectAttr(turnBean, ctx))
        // ShortSubjectEvent takes ctx first and the item second, the reverse of ShortSubjectAttr.
        shortSubject.event(ShortSubjectEvent(ctx, turnBean))
    }
}
