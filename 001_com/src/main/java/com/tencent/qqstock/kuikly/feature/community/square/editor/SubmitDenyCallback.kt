/*
 * Handles the dialog choice after a blocked post: index 0 opens the community appeal page with
 * empty parameters, and any other index does nothing.
 */
package com.tencent.qqstock.kuikly.feature.community.square.editor

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils

internal class SubmitDenyCallback(private val editor: SubjectEditor) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        if (p1 == 0) {
            SubjectJumpUtils.jumpToUrl(
                editor.ctx,
                "qqstock://CommunityAppeal",
                JSONObject()
            )
        }
    }

}
