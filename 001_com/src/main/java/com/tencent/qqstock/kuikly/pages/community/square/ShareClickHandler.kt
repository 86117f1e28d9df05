/*
 * Forwards the ShareType picked in the share panel, unchanged, to the SubjectFuncView's onShare
 * method.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.common.ShareType
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

internal class ShareClickHandler(private val ctx: SubjectFuncView) : (ShareType) -> Unit {
    override fun invoke(it: ShareType) {
                    ctx.onShare(it)
    }
}
