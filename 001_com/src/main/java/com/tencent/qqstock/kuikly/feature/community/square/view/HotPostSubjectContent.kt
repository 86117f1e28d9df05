package com.tencent.qqstock.kuikly.feature.community.square.view

/**
 * Applies shared layout attributes, then registers the subject reference on the compose view.
 */
internal class HotPostSubjectContent(private val composeView: HotPostComposeView) : (HotPostSubjectComposeView) -> Unit {
    override fun invoke(subject: HotPostSubjectComposeView) {
        subject.attr(HotPostSubjectAttr)
        subject.ref(subject, HotPostSubjectRef(composeView))
    }
}
