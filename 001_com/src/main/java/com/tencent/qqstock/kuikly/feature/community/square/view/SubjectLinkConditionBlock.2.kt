/*
 * Adds a subjectLink child to a ConditionView and styles it as a rounded box of fixed height with
 * top and bottom margins. It also hands the link the held SubjectItem. Every size passes through
 * scaleForDensity on the context view.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem

internal class SubjectLinkConditionBlock(private val ctx: SubjectComposeView, private val turnBean: SubjectItem) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.subjectLink {
            attr {
                borderRadius(ctx.scaleForDensity(4f))
                height(ctx.scaleForDensity(60f))
                marginTop(ctx.scaleForDensity(8f))
                marginBottom(ctx.scaleForDensity(6f))
                subjectItem = turnBean
            }
        }
    }
}
