/*
 * Builds the user block of a rank entry from the urank JSON: an avatar image followed by the
 * nickname text, inside a row styled by WeekRankAvatarRowAttr.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.mocktrade.utils.ToolUtils
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class WeekRankUserView(
    private val urankObj: JSONObject,
    private val rank: WeekRank,
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(WeekRankAvatarRowAttr)
        val rawAvatar = urankObj.optString("headimgurl", "")
        val avatarDecoded = ToolUtils.decodeHexEscape(rawAvatar)
        // When the decoded headimgurl is empty, a fixed default avatar address is used instead.
        val avatarUrl = if (avatarDecoded.isNotEmpty()) avatarDecoded
            else "https://static.example/resources/mocktrade/default_avatar.png"
        // Unlike the avatar, the nickname is passed on without decodeHexEscape.
        val nickname = urankObj.optString("nickname", "")
        view.addImage { WeekRankAvatarImage(rank, avatarUrl).invoke(this) }
        view.addText { WeekRankNicknameText(nickname, rank).invoke(this) }
    }
}
