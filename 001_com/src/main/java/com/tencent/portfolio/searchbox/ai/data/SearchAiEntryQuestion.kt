/*
 * Serializable state for the search AI entry that takes the latest AiIndex and picks which
 * question to show next, remembering questions already shown so it rotates through the pool before
 * repeating.
 */
package com.tencent.portfolio.searchbox.ai.data

import java.io.Serializable

class SearchAiEntryQuestion: Serializable {
    companion object {
        const val serialVersionUID = 1234567890123456789L
    }


    var openAi = false

    var msg = ""

    var infoList: List<String> = mutableListOf()

    var curQuestion = ""

    var hasShownQuestions = mutableListOf<String>()

    /**
     * A null index leaves every field unchanged; otherwise switch, message and info list are
     * replaced, and the shown history is pruned to questions still offered.
     */
    fun updateWithSearchAiIndex(searchAiIndex: SearchAi.AiIndex?) {
        searchAiIndex?.let { it ->
            this.openAi = it.openAi
            this.msg = it.msg
            this.infoList = it.infoList
            // With no questions offered, both the history and the current question are reset.
            if (searchAiIndex.allQuestion.isNullOrEmpty()) {
                hasShownQuestions.clear()
                curQuestion = ""
            } else {
                val reserveAfter = mutableListOf<String>()
                val delete = mutableListOf<String>()
                for (question in hasShownQuestions) {
                    if (searchAiIndex.allQuestion.contains(question)) {
                        reserveAfter.add(question)
                    }
                }

                // Collects questions offered but not yet shown, in the server's order.
                for (question in searchAiIndex.allQuestion) {
                    if (!reserveAfter.contains(question)) {
                        delete.add(question)
                    }
                }

                // Example: pool [A,B,C] and history [A,X] gives history [A], unshown [B,C],
                // current B and history [A,B]; the next call gives C.
                if (delete.isNotEmpty()) {
                    curQuestion = delete.first()
                    reserveAfter.add(curQuestion)
                    hasShownQuestions.clear()
                    hasShownQuestions.addAll(reserveAfter)
                } else {
                    curQuestion = searchAiIndex.allQuestion.first()
                    hasShownQuestions.clear()
                    hasShownQuestions.add(curQuestion)
                }
            }
        }
    }
}
