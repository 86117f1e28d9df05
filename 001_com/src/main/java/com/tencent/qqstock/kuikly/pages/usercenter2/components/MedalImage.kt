/*
 * Configures one medal's image view by applying MedalImageAttr, passing the shared header and this
 * medal's JSON entry, which supplies the image source.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.ImageView

internal class MedalImage(
    private val header: UserCenterLoginHeader,
    private val medal: JSONObject
) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr(
            MedalImageAttr(
                header = header,
                medal = medal
            )
        )
    }
}
