/*
 * Forwards the ShareType the user tapped to the owning view's onShare handler.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.widget.share.ShareType

class ShareClickAction(private val view: SubjectFuncView) : Function1<ShareType, Unit> {
    override fun invoke(it: ShareType) {
        view.onShare(it)
    }
}
