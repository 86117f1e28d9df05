/*
 * Stateless image setting passed to backgroundImage calls, such as in BannerItemAttr, to stretch
 * the image to the box.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.ImageAttr

/**
 * 背景图属性：拉伸铺满（stretch）。
 */
object BackgroundImageStretch : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.resizeStretch()
    }
}
