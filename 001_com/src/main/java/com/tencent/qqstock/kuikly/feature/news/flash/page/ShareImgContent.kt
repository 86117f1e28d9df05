/*
 * Applies ShareImgAttr to the share-image view, so the view reads the page's newsToShare and
 * qrCode when that attribute block runs.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunShareImgView

internal class ShareImgContent(private val ctx: KuaiXunPageView) : (KuaiXunShareImgView) -> Unit {
    override fun invoke(it: KuaiXunShareImgView): Unit = it.run {
        attr(ShareImgAttr(ctx))
    }
}
