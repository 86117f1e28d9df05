/*
 * Wraps Kuikly's Image DSL so the caller's init runs first, then a non-empty src prop is hashed to
 * an MD5 tag on the image.
 */
@file:JvmName("QSImageKt")

package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.module.CryptionModule

/**
 * 扩展 DSL 接口：ImageView
 * 设置 src 后，以 src 的 md5 作为标识：iOS 端设置 accessibility，其他端设置 debugName。
 */
internal fun ViewContainer<*, *>.image(init: ImageView.() -> Unit) {
    /**
     * 自定义 ImageInit
     */
    class QSImageInit(private val init: ImageView.() -> Unit) : (ImageView) -> Unit {
        override fun invoke(image: ImageView) {
            // Runs before reading src so the value the caller set is the one hashed.
            image.init()
            // A missing src prop becomes an empty string, which skips tagging.
            val src = (image.getViewAttr().getProp("src") ?: "") as String
            if (src.isNotEmpty()) {
                val md5 = image.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").contentMd5(src)
                // iOS receives the hash as accessibility, other platforms as debugName.
                if (image.pager.pageData.isIOS) {
                    image.getViewAttr().accessibility(md5)
                } else {
                    image.getViewAttr().debugName(md5)
                }
            }
        }
    }
    Image(QSImageInit(init))
}
