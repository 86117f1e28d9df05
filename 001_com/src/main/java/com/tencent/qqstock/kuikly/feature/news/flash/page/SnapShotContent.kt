/*
 * Sets up the snapshot container in three steps: it records the ref on the page, positions the
 * container with SnapShotAttr at absolute bottom 1000, and places the share image inside it.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.qqstock.kuikly.feature.news.flash.view.ShareImg
import com.tencent.qqstock.kuikly.widget.container.QSSnapShotViewContainer

internal class SnapShotContent(private val ctx: KuaiXunPageView) : (QSSnapShotViewContainer) -> Unit {
    override fun invoke(it: QSSnapShotViewContainer): Unit = it.run {
        ref(SnapShotRefSetter(ctx))
        attr(SnapShotAttr)
        ShareImg(ShareImgContent(ctx))
    }
}
