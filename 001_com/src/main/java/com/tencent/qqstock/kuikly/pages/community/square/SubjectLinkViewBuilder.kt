/*
 * Builder for a SubjectLinkView that hands attribute setup to SubjectLinkAttrSetup, passing the
 * SubjectComposeView that supplies theme, density scaling and subject item.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectLinkView

internal class SubjectLinkViewBuilder(private val ctx: SubjectComposeView) : (SubjectLinkView) -> Unit {
    override fun invoke(linkView: SubjectLinkView) {
        linkView.attr(SubjectLinkAttrSetup(ctx))
    }
}
