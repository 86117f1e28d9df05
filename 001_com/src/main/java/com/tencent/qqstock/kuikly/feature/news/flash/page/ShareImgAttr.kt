/*
 * Copies the page's newsToShare and qrCode into the share-image attributes; a null newsToShare
 * leaves the earlier value in place, while qrCode is copied every time.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunShareImgViewAttr

internal class ShareImgAttr(private val ctx: KuaiXunPageView) : (KuaiXunShareImgViewAttr) -> Unit {
    override fun invoke(it: KuaiXunShareImgViewAttr): Unit = it.run {
        ctx.newsToShare?.let { newsToShare = it }
        qrCode = ctx.qrCode
    }
}
