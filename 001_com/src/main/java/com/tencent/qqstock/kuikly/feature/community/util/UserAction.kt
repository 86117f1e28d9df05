/*
 * Enumerates user action kinds; the constant names cover subjects, comments, follows and likes.
 */
package com.tencent.qqstock.kuikly.feature.community.util

enum class UserAction {
    subject_add,
    comment_add,
    tran_subject,
    tran_comment,
    follow_add,
    follow_del,
    like_add
}
