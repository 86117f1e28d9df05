/*
 * Holds one user entry from a user search result, decoded with kotlinx.serialization, which maps
 * each snake_case JSON key onto a mutable property through @SerialName. The nested medal and VIP
 * classes are decoded as parts of the same object, and each class overrides toString so that
 * printing shows every field.
 */
package com.tencent.qqstock.kuikly.feature.search.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

//用户搜索列表
@Serializable
class SearchUserBean {

    @SerialName("fans_num")
    var fansNum = 0
    @SerialName("follow_num")
    var followNum = 0
    /**
     * These flags are typed Int and read 0 when their key is absent, while isYourself below is a
     * Boolean, so the JSON must carry numbers for these and a true or false for that one.
     */
    @SerialName("is_blacklists")
    var isBlackLists = 0
    @SerialName("is_fans")
    var isFans = 0
    @SerialName("is_followed")
    var isFollowed = 0
    @SerialName("is_recommend")
    var isRecommend = 0
    @SerialName("is_yourself")
    var isYourself = false
    @SerialName("user_desc")
    var userDesc: String? = null
    @SerialName("user_id")
    var userId: String? = null
    @SerialName("user_image")
    var userImage: String? = null
    @SerialName("user_name")
    var userName: String? = null
    /**
     * Stays null when medal_info is missing, which is not the same as an empty list.
     */
    @SerialName("medal_info")
    var mMedalInfo: List<MedalInfoData>? = null
    @SerialName("vip_info")
    var mVipInfo: VipInfoData? = null

    /**
     * The nested medal and VIP values print through their own toString overrides, not as object
     * identities.
     */
    override fun toString(): String {
        return "SearchUserBean(fansNum=$fansNum, followNum=$followNum, isBlackLists=$isBlackLists" +
                ", isFans=$isFans, isFollowed=$isFollowed, isRecommend=$isRecommend, isYourself=" +
                "$isYourself, userDesc=$userDesc, userId=$userId, userImage=$userImage" +
                ", userName=$userName, mMedalInfo=$mMedalInfo, mVipInfo=$mVipInfo)"
    }

    @Serializable
    class MedalInfoData {
        @SerialName("medal_id")
        var id: String? = null
        @SerialName("medal_url")
        var url: String? = null
        @SerialName("medal_name")
        var name: String? = null
        @SerialName("medal_condition")
        var condition: String? = null
        @SerialName("own_time")
        var ownTime: String? = null

        override fun toString(): String {
            return "MedalInfoData(id=$id, url=$url, name=$name, condition=$condition" +
                    ", ownTime=$ownTime)"
        }
    }

    @Serializable
    class VipInfoData {
        @SerialName("vip_title")
        var title: String? = null
        @SerialName("vip_time")
        var time: String? = null
        /**
         * Both codes default to 0 when their keys are absent.
         */
        @SerialName("vip_type")
        var vipType = 0
        @SerialName("user_type")
        var userType = 0

        override fun toString(): String {
            return "VipInfoData(title=$title, time=$time, vipType=$vipType, userType=$userType" +
                    ")"
        }
    }
}
