/*
 * Wraps a CommentBean with mutable extra fields; subjectType starts as reply, the others as null.
 */
package com.tencent.qqstock.kuikly.feature.community.model

class CommentItem(
        var origin: CommentBean
    ) {
        var subjectType: SubjectType = SubjectType.reply
        var postContent: PostContent? = null
        var formatTime: String? = null
    }
