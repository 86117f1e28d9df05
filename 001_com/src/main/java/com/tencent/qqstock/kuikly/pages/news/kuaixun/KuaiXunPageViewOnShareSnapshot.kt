/*
 * Snapshots the page's snapshot container view and passes the result to
 * KuaiXunPageViewOnShareImage; if the reference holds no view, nothing happens.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.qqstock.kuikly.common.ShareType
import com.tencent.qqstock.kuikly.feature.news.flash.page.KuaiXunPageView

internal class KuaiXunPageViewOnShareSnapshot(
    private val page: KuaiXunPageView,
    private val shareType: ShareType
) : () -> Unit {
    override fun invoke() {
        val containerView = this.page.snapShotViewContainerRef.view
        containerView?.snapshotTo(KuaiXunPageViewOnShareImage(this.page, this.shareType))
    }

}
