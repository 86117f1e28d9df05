/*
 * Holds the display state for one search-result user cell. Assigning user copies the bean's medal
 * list, blacklist, self, fan and follow values into separate properties, and turns its VIP type
 * into a badge image name. The follow and unfollow callbacks change isFollowed and fansNum on
 * these attributes directly, without reassigning user.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.common.model.SocialVipType
import com.tencent.qqstock.kuikly.feature.search.data.SearchUserBean

class SearchUserCellViewAttr : QSBaseComposeAttr() {

    /**
     * Every write refreshes all derived fields from the bean. A null user sets the counts and
     * flags to 0 or false and empties medalInfo.
     */
    var user: SearchUserBean? = null
        set(value) {
            field = value
            // The list is cleared and refilled rather than replaced, so the same ObservableList
            // instance is kept.
            medalInfo.clear()
            medalInfo.addAll(field?.mMedalInfo ?: listOf())
            vipImageName = vipTypeImageName(field)
            isBlackLists = field?.isBlackLists ?: 0
            isYourself = field?.isYourself == true
            isFans = field?.isFans ?: 0
            isFollowed = field?.isFollowed ?: 0
            fansNum = field?.fansNum ?: 0
            followNum = field?.followNum ?: 0
        }

    var showBottomDivider: Boolean = true
    var medalInfo: ObservableList<SearchUserBean.MedalInfoData> by a<SearchUserBean.MedalInfoData>(ObservableThreadSafetyMode.a())
    var vipImageName: String by a(ObservableThreadSafetyMode.a(), "")
    var isBlackLists: Int by a(ObservableThreadSafetyMode.a(), 0)
    var isYourself: Boolean by a(ObservableThreadSafetyMode.a(), false)
    var isFans: Int by a(ObservableThreadSafetyMode.a(), 0)
    var isFollowed: Int by a(ObservableThreadSafetyMode.a(), 0)
    var fansNum: Int by a(ObservableThreadSafetyMode.a(), 0)
    var followNum: Int by a(ObservableThreadSafetyMode.a(), 0)

    var input: String = ""
    var reportKvMap = HashMap<String, String>()

    /**
     * A company VIP type maps to the company badge and a user VIP type maps to the personal badge.
     * Any other value gives an empty name.
     */
    private fun vipTypeImageName(userItem: SearchUserBean?): String {
        val vipType = userItem?.mVipInfo?.vipType
        return when {
            vipType == SocialVipType.COMPANY.type -> "social_user_info_vip_company.png"
            vipType == SocialVipType.USER.type -> "social_user_info_vip.png"
            else -> ""
        }
    }

}
