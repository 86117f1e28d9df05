/*
 * Gson-mapped response model for the search box's AI entry, whose aiIndex block carries the on/off
 * switch, a message, info strings and the full question list.
 */
package com.tencent.portfolio.searchbox.ai.data

import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.connect.TPJSONModelBase

class SearchAi: TPJSONModelBase() {
    @SerializedName("aiIndex")
    var aiIndex: AiIndex? = null

    class AiIndex {
        @SerializedName("openAI")
        var openAi = false

        @SerializedName("question")
        var question = ""

        @SerializedName("msg")
        var msg = ""

        @SerializedName("infoList")
        var infoList: List<String> = listOf()

        /**
         * The full question pool that SearchAiEntryQuestion rotates through to pick the current
         * question.
         */
        @SerializedName("allQuestion")
        var allQuestion: List<String> = listOf()
    }
}
