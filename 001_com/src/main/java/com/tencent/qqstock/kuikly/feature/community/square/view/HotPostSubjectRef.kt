/*
 * Saves the subject compose view's ViewRef into composeView.hotPostSubjectRef and replaces any
 * earlier ref, so composeView can reach it later.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ViewRef

internal class HotPostSubjectRef(private val composeView: HotPostComposeView) : (ViewRef<HotPostSubjectComposeView>) -> Unit {
    override fun invoke(ref: ViewRef<HotPostSubjectComposeView>) {
        composeView.hotPostSubjectRef = ref
    }
}
