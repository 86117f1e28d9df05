/*
 * Configures the SubjectComposeImage view by applying the attributes from SubjectColumn_9_1_1,
 * which pass in the current subject item.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeImageView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectColumn_9_1(
    private val ctx: SubjectComposeView,
) : (SubjectComposeImageView) -> Unit {
    override fun invoke(`$this`: SubjectComposeImageView) {
                 `$this`.attr(SubjectColumn_9_1_1(ctx))
    }
}
