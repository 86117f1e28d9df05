/*
 * Sorts a raw SubjectBean into one display kind using its status, owner and type strings.
 * fromSubject checks its rules in a fixed order, and the first match wins.
 */
package com.tencent.qqstock.kuikly.feature.community.model

enum class SubjectType {
    shortType, longType, turn, turnNews, share, reply, removed;

    var isShort: Boolean = false
        get() = this == shortType
    var isLong: Boolean = false
        get() = this == longType
    var isTurn: Boolean = false
        get() = this == turn
    var isTurnNews: Boolean = false
        get() = this == turnNews
    var isShare: Boolean = false
        get() = this == share
    var isReply: Boolean = false
        get() = this == reply
    var isRemoved: Boolean = false
        get() = this == removed

    companion object {
        fun fromSubject(subject: SubjectBean): SubjectType {
            // 获取 subject 内容
            val type = subject.type
            // This check runs first, so it overrides the type code; e.g. type "11", status "3",
            // owner "0" gives removed rather than longType.
            if ((subject.status == "2" || subject.status == "3") && subject.owner == "0") {
                return removed
            }

            // A forwarded post that carries a news id and title is shown as news
            if (type == "1" || type == "3" || type == "4") {
                if (!subject.news_id.isNullOrBlank() && !subject.title.isNullOrBlank()) {
                    return turnNews
                }
            }

            if (type == "1" || type == "4") {
                return shortType
            }

            if (type == "11" || type == "13") {
                return longType
            }

            if (type == "12" || type == "14") {
                return turn
            }

            // Type "3" without a news id or title still ends here, while "1" and "4" become
            // shortType.
            if (type == "3") {
                return turnNews
            }

            if (type == "15") {
                return share
            }

            // Any other type code, including null, falls back to shortType.
            return shortType
        }
    }
}
