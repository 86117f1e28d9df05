/*
 * Models one ad entry and builds it from a JSON object. fromJson reads each property from its JSON
 * key and falls back to an empty string, zero or null. It turns arrays into string lists through
 * parseStringList. Identity rests only on adid: equals compares it case-insensitively and hashCode
 * folds case the same way. So beans from different payloads with the same adid collapse to one
 * entry in sets and maps, and none of the other properties affect that identity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 广告相关数据
 */
data class AdBean(
    var targetId: String = "",
    var adid: String = "",
    var link: String = "",
    var text: String = "",
    var holdSecond: Long = 0,
    var operWaitMs: Long = 0,
    var adType: String = "",
    var showScene: String = "",
    var feedback: String = "",
    var reportInfo: String? = null,
    var imgUrl: String = "",
    var closePic: String = "",
    var btnPic: String = "",
    var bgColor: String = "",
    var textColor: String = "",
    var id: String = "",
    var target: String = "",
    var targetPath: String = "",
    var reportOnly: String = "",
    var imgB: String = "",
    var imgW: String = "",
    var showMarket: ArrayList<String>? = null,
    var showScodes: ArrayList<String>? = null,
    var notShowScodes: ArrayList<String>? = null,
    var name: String = "",
    var nameList: ArrayList<String>? = null,
    var index: String = "",
    var textList: ArrayList<String>? = null,
    var reportInfoList: ArrayList<String>? = null,
    var beginTime: String = "",
    var endTime: String = "",
    var shortName: String = "",
    var nameExt: String = "",
    var closePlace: String = "",
    var btnText: String = "",
    var arrowDirection: String = "",
    var arrowPosition: String = "",
    var property: String = "",
    var showPlace: String = "",
    var iconPic: String = "",
    var loop: String = "",
    var noticeName: String = ""
) {

    /**
     * Consistent with equals through the adid. The adid is case-folded per character before
     * hashing, so beans equal under the case-insensitive match hash alike.
     */
    override fun hashCode(): Int = adid.map { it.uppercaseChar().lowercaseChar() }.joinToString("").hashCode()

    /**
     * Both sides need a non-empty adid. Otherwise two distinct instances never compare equal, even
     * when every field matches.
     */
    override fun equals(other: Any?): Boolean {
        // This reference check is the only way a bean with an empty adid can equal anything, so it
        // is what keeps equals reflexive for such beans.
        if (this === other) return true
        if (other !is AdBean) return false
        if (adid.isNotEmpty() && other.adid.isNotEmpty()) {
            // Example: adid "Ab12" and "aB12" are equal here, and hashCode folds both to "ab12",
            // so their hashes match as equals and hashCode require.
            return adid.equals(other.adid, true)
        }
        // This is reached when either adid is empty. Two separate beans with empty adids therefore
        // stay distinct in hash collections, while their hashes both come from the empty string.
        return false
    }

    override fun toString(): String {
        // The template names every constructor property by hand. A property added to the
        // constructor appears in this output only if it is also appended here.
        return "AdBean(targetId=$targetId, adid=$adid, link=$link, text=$text, holdSecond=$holdSecond, operWaitMs=$operWaitMs, adType=$adType, showScene=$showScene, feedback=$feedback, reportInfo=$reportInfo, imgUrl=$imgUrl, closePic=$closePic, btnPic=$btnPic, bgColor=$bgColor, textColor=$textColor, id=$id, target=$target, targetPath=$targetPath, reportOnly=$reportOnly, imgB=$imgB, imgW=$imgW, showMarket=$showMarket, showScodes=$showScodes, notShowScodes=$notShowScodes, name=$name, nameList=$nameList, index=$index, textList=$textList, reportInfoList=$reportInfoList, beginTime=$beginTime, endTime=$endTime, shortName=$shortName, nameExt=$nameExt, closePlace=$closePlace, btnText=$btnText, arrowDirection=$arrowDirection, arrowPosition=$arrowPosition, property=$property, showPlace=$showPlace, iconPic=$iconPic, loop=$loop, noticeName=$noticeName)"
    }

    companion object {
        /**
         * Returns null both for a missing array and for one that yields no strings, so callers
         * never receive an empty list. Entries for which optString yields null are skipped.
         */
        private fun parseStringList(array: JSONArray?): ArrayList<String>? {
            if (array == null) return null
            val list = ArrayList<String>()
            for (i in 0 until array.length()) {
                array.optString(i)?.let { list.add(it) }
            }
            // An array made up only of skipped entries also ends up as null here, the same as an
            // absent key.
            return list.takeIf { it.isNotEmpty() }
        }

        /**
         * Returns null only for a null input. Any non-null object yields a bean, with each missing
         * key left at its default.
         */
        fun fromJson(json: JSONObject?): AdBean? {
            if (json == null) return null
            // Most keys are the snake_case form of their property, but imgurl, targetpath,
            // notshow_scodes and reportinfo_list break that pattern, so check the key when
            // renaming. reportInfo alone stays null when its key is absent, which lets callers
            // tell an absent key from one that is present.
            return AdBean(
                targetId = json.optString("target_id", ""),
                adid = json.optString("adid", ""),
                link = json.optString("link", ""),
                text = json.optString("text", ""),
                holdSecond = json.optLong("hold_second", 0),
                operWaitMs = json.optLong("oper_wait_ms", 0),
                adType = json.optString("ad_type", ""),
                showScene = json.optString("show_scene", ""),
                feedback = json.optString("feedback", ""),
                reportInfo = if (json.has("report_info")) json.optString("report_info", "") else null,
                imgUrl = json.optString("imgurl", ""),
                closePic = json.optString("close_pic", ""),
                btnPic = json.optString("btn_pic", ""),
                bgColor = json.optString("bg_color", ""),
                textColor = json.optString("text_color", ""),
                id = json.optString("id", ""),
                target = json.optString("target", ""),
                targetPath = json.optString("targetpath", ""),
                reportOnly = json.optString("report_only", ""),
                imgB = json.optString("img_b", ""),
                imgW = json.optString("img_w", ""),
                showMarket = parseStringList(json.optJSONArray("show_market")),
                showScodes = parseStringList(json.optJSONArray("show_scodes")),
                notShowScodes = parseStringList(json.optJSONArray("notshow_scodes")),
                name = json.optString("name", ""),
                nameList = parseStringList(json.optJSONArray("name_list")),
                index = json.optString("index", ""),
                textList = parseStringList(json.optJSONArray("text_list")),
                reportInfoList = parseStringList(json.optJSONArray("reportinfo_list")),
                beginTime = json.optString("begin_time", ""),
                endTime = json.optString("end_time", ""),
                shortName = json.optString("short_name", ""),
                nameExt = json.optString("name_ext", ""),
                closePlace = json.optString("close_place", ""),
                btnText = json.optString("btn_text", ""),
                arrowDirection = json.optString("arrow_direction", ""),
                arrowPosition = json.optString("arrow_position", ""),
                property = json.optString("property", ""),
                showPlace = json.optString("show_place", ""),
                iconPic = json.optString("icon_pic", ""),
                loop = json.optString("loop", ""),
                noticeName = json.optString("notice_name", ""),
            )
        }
    }
}
