/*
 * Configures that Row in a fixed order: the attributes from SubjectColumn_7_5_1_1 come first. Then
 * it adds one text child built by SubjectColumn_7_5_1_2.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView
internal class SubjectColumn_7_5_1(
    private val ctx: SubjectComposeView,
) : (DivView) -> Unit {
    override fun invoke(`$this`: DivView) {
                 `$this`.attr(SubjectColumn_7_5_1_1(ctx))
          
                 `$this`.addText(init = SubjectColumn_7_5_1_2(ctx))
    }
}
