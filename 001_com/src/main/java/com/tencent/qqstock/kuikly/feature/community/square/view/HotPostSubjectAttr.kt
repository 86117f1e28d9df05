/*
 * Lets the subject compose view stretch on the cross axis and take a flex share of 1.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

internal object HotPostSubjectAttr : (HotPostSubjectComposeViewAttr) -> Unit {
    override fun invoke(subject: HotPostSubjectComposeViewAttr) {
        subject.alignSelfStretch()
        subject.flex(1f)
    }
}
