/*
 * Gson-mapped model for a response that carries a display flag, an expiry and a list of question
 * items. Each item has a channel, a scene, a title, a prompt and extra content.
 */
package com.tencent.portfolio.stockdetails.exchange

import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.connect.TPJSONModelBase

class AskAiModel : TPJSONModelBase() {

    @SerializedName("display")
    var display: Int = 0

    @SerializedName("expire")
    var expire: String? = null

    @SerializedName("questions")
    var questions: List<QuestionItem>? = null

    class QuestionItem {
        @SerializedName("id")
        var id: String? = null

        @SerializedName("sub_channel")
        var subChannel: String? = null

        @SerializedName("sub_scene")
        var subScene: String? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("prompt")
        var prompt: String? = null

        /**
         * Unlike the outer expire, which is read as a String, each item's expire is an Int that
         * stays 0 when the key is absent.
         */
        @SerializedName("expire")
        var expire: Int = 0

        @SerializedName("ext_content")
        var extContent: String? = null

        @SerializedName("scene")
        var scene: String? = null

        var orgJsonStr: String? = null // 原始的json字符串
    }
}
