/*
 * Shares a snapshot of the page as an image. It asks the view in the snapshot container for a
 * base64 image and strips the PNG data-URL prefix. It then passes the image to the bridge share
 * module, using the share type's lowercased name as the target. A missing view, a null reply or an
 * empty image ends the action quietly.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.module.TPShareModule
import com.tencent.qqstock.kuikly.widget.share.ShareType
import java.util.Locale

internal class OnShareSnapshotAction(
    private val page: KuaiXunPageView,
    private val shareType: ShareType,
) : () -> Unit {
    override fun invoke() {
        val snapShotView = page.snapShotViewContainerRef?.view
        snapShotView?.requestSnapshotImage { json ->
            if (json == null) return@requestSnapshotImage

            val imageBase64 = json.optString("image")
            if (imageBase64.isEmpty()) return@requestSnapshotImage

            val shareParams = JSONObject()
            // Only the raw base64 is sent, without the data-URL prefix, and the image is flagged
            // for preview.
            shareParams.put("image", imageBase64.replace("data:image/png;base64,", ""))
            shareParams.put("isImageNeedPreview", true)

            val shareModule = page.acquireModule<TPShareModule>("KuiklyBridgeShareModule")
            // Locale.ROOT keeps the lowercased target name the same under any device locale.
            shareModule.shareTo(shareType.name.lowercase(Locale.ROOT), "image", shareParams) {}
        }
    }
}
