/*
 * Handles the restriction dialog's result: when the result is 0, it opens the appeal page through
 * SubjectJumpUtils, passing an empty parameter object.
 */
package com.tencent.qqstock.kuikly.pages.community.square.editor

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.feature.community.square.editor.SubjectEditor

internal class SubjectEditorAppealDialogCallback(private val editor: SubjectEditor)  : (Int) -> Unit {
    override fun invoke(ret: Int) {
        if (ret == 0) {
            SubjectJumpUtils.jumpToUrl(editor.ctx as IPager, "qqstock://CommunityAppeal", JSONObject())
        }
    }
}
