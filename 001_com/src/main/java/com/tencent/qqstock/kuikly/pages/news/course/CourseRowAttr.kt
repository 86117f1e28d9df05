/*
 * Makes a container lay out its children left to right, with a 15f left indent and a 32f bottom
 * gap, both scaled by scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * Course row: bottom spacing and indent.
 */
internal class CourseRowAttr(private val pageView: CoursePageView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.marginLeft(pageView.scaleForDensity(15f))
        attr.marginBottom(pageView.scaleForDensity(32f))
    }
}
