/*
 * Adds an ImageView whose image address, after init sets it, is hashed to MD5 through the bridge
 * crypto module and used as its label.
 */
package com.tencent.qqstock.kuikly.widget.basic

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.module.CryptionModule

/**
 * 创建 ImageView，并以图片地址的 MD5 作为无障碍标签（iOS）或调试名
 */
fun ViewContainer<*, *>.addImage(init: ImageView.() -> Unit) {
    Image {
        init()
        // The src is read after init runs; if it is unset or empty, no hash is made and no label
        // is set.
        val src = (getViewAttr().getProp("src") ?: "") as String
        if (src.isNotEmpty()) {
            val md5 = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").contentMd5(src)
            // On iOS the hash becomes the accessibility label; on any other platform it becomes
            // the debug name.
            if (pager.pageData.isIOS) {
                getViewAttr().accessibility(md5)
            } else {
                getViewAttr().debugName(md5)
            }
        }
    }
}
