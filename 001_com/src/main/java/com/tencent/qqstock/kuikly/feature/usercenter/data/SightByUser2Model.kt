/*
 * Holds the decoded JSON response for a user profile lookup, with kotlinx.serialization mapping
 * each snake_case key to a property. The top-level object wraps one optional Data, and Data
 * carries counts, flags, text fields and a list of MedalInfoData. Most setters are private, so
 * outside code only reads them after decoding, while the medal list and all medal fields stay
 * publicly writable.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.data

import com.tencent.qqstock.kuikly.common.network.TPJsonBaseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SightByUser2Model : TPJsonBaseModel() {
    /**
     * If "data" is missing or null in the JSON, mData stays null, so callers must null-check it
     * before reading any profile field.
     */
    @SerialName("data")
    var mData: Data? = null
        private set

    @Serializable
    class Data {
        /**
         * Counts are declared as strings rather than numbers, so any caller that converts them
         * must handle empty or non-numeric text.
         */
        @SerialName("comment_num")
        var commentNum: String? = null
            private set

        @SerialName("fans_num")
        var fansNum: String? = null
            private set

        @SerialName("follow_num")
        var followNum: String? = null
            private set

        /**
         * Flags are nullable Ints, so a missing key stays null rather than defaulting to 0, and
         * callers should treat null separately from any real value.
         */
        @SerialName("is_blackList")
        var isBlackList: Int? = null
            private set

        @SerialName("is_fans")
        var isFans: Int? = null
            private set

        @SerialName("is_followed")
        var isFollowed: Int? = null
            private set

        @SerialName("live_info")
        var liveInfo: String? = null
            private set

        /**
         * Unlike its sibling fields, this has a public setter, so code outside decoding can
         * replace the medal list.
         */
        @SerialName("medal_info")
        var mMedalInfo: List<MedalInfoData>? = null

        @SerialName("score")
        var score: String? = null
            private set

        @SerialName("subject_num")
        var subjectNum: String? = null
            private set

        @SerialName("talk_remark")
        var talkRemark: Int? = null
            private set

        @SerialName("thumbs_num")
        var thumbsNum: String? = null
            private set

        @SerialName("user_desc")
        var userDesc: String? = null
            private set

        @SerialName("user_id")
        var userId: String? = null
            private set

        @SerialName("user_image")
        var userImage: String? = null
            private set

        @SerialName("user_large_image")
        var userLargeImage: String? = null
            private set

        @SerialName("user_name")
        var userName: String? = null
            private set

        @SerialName("user_type")
        var userType: Int? = null
            private set

        @SerialName("vip_type")
        var vipType: Int? = null
            private set
    }

    @Serializable
    class MedalInfoData {
        /**
         * medalId 徽章id
         */
        @SerialName("medal_id")
        var id: String? = null

        /**
         * medalUrl 徽章地址
         */
        @SerialName("medal_url")
        var url: String? = null

        /**
         * medalName 徽章名字
         */
        @SerialName("medal_name")
        var name: String? = null

        /**
         * medalCondition 徽章描述
         */
        @SerialName("medal_condition")
        var condition: String? = null

        /**
         * ownTime 拥有此枚徽章的时间
         */
        @SerialName("own_time")
        var ownTime: String? = null

        /**
         * Prints all five fields and shows null for any absent one, for example
         * "MedalInfoData(id=null, url=null, ...)".
         */
        override fun toString(): String {
            return "MedalInfoData(id=$id, url=$url, name=$name, condition=$condition, ownTime=$ownTime)"
        }
    }
}
