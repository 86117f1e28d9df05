/*
 * Gson-mapped social user returned by search, with follow, fan, blacklist and recommendation flags
 * held as integers, convertible to the app's SocialUserData.
 */
package com.tencent.portfolio.searchbox.data

import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.connect.TPDataModelBase
import com.tencent.portfolio.social.data.SocialUserData

class SearchSocialUserDataInfo: TPDataModelBase() {

    @SerializedName("user_id")
    var mUserID: String? = null

    @SerializedName("user_name")
    var mUserName: String? = null

    @SerializedName("user_image")
    var mUserImage: String? = null

    @SerializedName("vip_info")
    var mVipInfo: VipInfoData? = null

    @SerializedName("medal_info")
    var mMedalInfo: List<MedalInfoData>? = null

    @SerializedName("fans_num")
    var mFansNum = 0

    @SerializedName("follow_num")
    var mFollowNum = 0

    @SerializedName("is_yourself")
    var isYourSelf = false

    /**
     * Stored as an int; toSocialUserData treats only the value 1 as followed.
     */
    @SerializedName("is_followed")
    var mIsFollowed = 0

    @SerializedName("is_fans")
    var mIsFans = 0

    @SerializedName("is_blacklists")
    var mIsBlacklist = 0

    @SerializedName("is_recommend")
    var mIsRecommend = 0

    /**
     * Builds a new SocialUserData carrying over id, name, image link and follow state; counts,
     * medals and the other flags are not copied.
     */
    fun toSocialUserData(): SocialUserData {
        val socialUserData = SocialUserData()
        socialUserData.mUserID = mUserID
        socialUserData.mUserName = mUserName
        socialUserData.mUserImageLink = mUserImage
        socialUserData.mFollowed = mIsFollowed == 1
        // Without vip info the user and vip types keep SocialUserData's own defaults.
        mVipInfo?.let {
            socialUserData.mUserType = mVipInfo!!.getUserType()
            socialUserData.mVipType = mVipInfo!!.getVipType()
        }
        return socialUserData
    }
}
