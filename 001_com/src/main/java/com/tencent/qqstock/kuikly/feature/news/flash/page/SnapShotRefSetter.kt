/*
 * Stores the snapshot container reference in the page's snapShotViewContainerRef and overwrites
 * any earlier reference each time the ref callback fires.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.widget.container.QSSnapShotViewContainer

internal class SnapShotRefSetter(private val ctx: KuaiXunPageView) : (ViewRef<QSSnapShotViewContainer>) -> Unit {
    override fun invoke(it: ViewRef<QSSnapShotViewContainer>) {
        ctx.snapShotViewContainerRef = it
    }
}
