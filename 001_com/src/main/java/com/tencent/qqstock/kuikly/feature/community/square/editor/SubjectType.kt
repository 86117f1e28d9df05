/*
 * Enumerates two subject kinds, longType and shortType, carrying no other state.
 */
package com.tencent.qqstock.kuikly.feature.community.square.editor

enum class SubjectType {
    longType,
    shortType,
}
