/*
 * Sets the read-count label's text, color and font size. view_num must be non-null here, and
 * HasViewCountCondition checks that before this text is built.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

class ViewCountTextAttr(private val view: SubjectFuncView) : Function1<TextAttr, Unit> {
    /**
     * For example, 8500 gives "阅读 8500". For 25300, the Float division gives 2.53, which is passed
     * to formatNumber before 万 is appended.
     */
    override fun invoke(attr: TextAttr) {
        // Counts of 10000 and more are shown in units of 万
        attr.text(
            if (view.attr.squareSubjectItem!!.subjectItem!!.origin.view_num!! < 10000) {
                "阅读 ${view.attr.squareSubjectItem!!.subjectItem!!.origin.view_num!!}"
            } else {
                "阅读 ${view.formatNumber("${view.attr.squareSubjectItem!!.subjectItem!!.origin.view_num!! / 10000f}")}万"
            },
        )
        // Two ARGB values are given to theme.color, which chooses the label color.
        attr.color(view.theme.color(0xff98a0b3, 0xffa7b0c4))
        attr.fontSize(view.scaleWithGear5(12f))
    }
}
