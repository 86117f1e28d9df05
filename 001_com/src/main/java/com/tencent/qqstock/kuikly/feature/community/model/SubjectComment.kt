/*
 * Serializable open class pairing a nullable cnt string with a CommentBean list; list has no
 * default, so input must include it.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
open class SubjectComment(val cnt:String?,
                          val list:List<CommentBean>)
