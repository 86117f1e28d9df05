package com.tencent.qqstock.kuikly.pages.community.square

internal class SubjectLinkViewBuilder(private val ctx: SubjectComposeView) : (SubjectLinkView) -> Unit {
    /**
     * Only applies SubjectLinkAttrSetup, so all link styling and data live in that class.
     */
    override fun invoke(linkView: SubjectLinkView) {
        linkView.attr(SubjectLinkAttrSetup(ctx))
    }
}
