/*
 * Builds the read-count label for a subject item and styles it with a two-value theme colour and a
 * 12f font scaled by scaleWithGear5.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

internal class CountTextAttr(private val ctx: SubjectFuncView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
            // Counts below 10000 are shown as they are; larger counts are divided by 10000f and
            // the float string goes through formatNumber, so 25000 gives formatNumber("2.5") plus
            // the suffix.
            var text = if (ctx.attr.squareSubjectItem!!.subjectItem!!.origin.view_num!! < 10000) {
                "阅读 " + ctx.attr.squareSubjectItem!!.subjectItem!!.origin.view_num!!.toString()
            } else {
                "阅读 " + ctx.formatNumber((ctx.attr.squareSubjectItem!!.subjectItem!!.origin.view_num!! / 10000f).toString()) + "万"
            }
            it.text(text)
            it.color(ctx.theme.color(0xFF98A0B3, 0xFFA7B0C4))
            it.fontSize(ctx.scaleWithGear5(12f))
        
    }
}
