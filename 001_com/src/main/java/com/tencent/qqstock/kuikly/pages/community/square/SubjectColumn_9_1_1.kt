/*
 * Gives the image view's attributes the current subject item and adds a bottom margin scaled for
 * density.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeImageViewAttr
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectColumn_9_1_1(
    private val ctx: SubjectComposeView,
) : (SubjectComposeImageViewAttr) -> Unit {
    override fun invoke(`$this`: SubjectComposeImageViewAttr) {
        // This reads the same state.subjectItem that SubjectColumn_8 checked before the branch
        // rendered, and the !! throws if it is null.
        val subjectItem = ctx.state.subjectItem!!
          
                 `$this`.subjectItem = subjectItem
          
                 `$this`.marginBottom(ctx.scaleForDensity(6f))
    }
}
