/*
 * Stores the pull-down refresh header's reference on the page as refreshRef, which
 * RefreshEndAction later uses to end the refresh.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class RefreshRefSetter(val ctx: NormalPageView): ((ViewRef<RefreshView>) -> Unit) {
    override fun invoke(ref: ViewRef<RefreshView>) {
        ctx.refreshRef = ref
    }
}
