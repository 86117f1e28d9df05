/*
 * Builds the subject compose view by applying the HotPostSubjectAttr layout and then registering
 * HotPostSubjectRef, so composeView keeps its ViewRef.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

internal class HotPostSubjectContent(private val composeView: HotPostComposeView) : (HotPostSubjectComposeView) -> Unit {
    override fun invoke(subject: HotPostSubjectComposeView) {
        subject.attr(HotPostSubjectAttr)
        with(subject) { ref(HotPostSubjectRef(composeView)) }
    }
}
