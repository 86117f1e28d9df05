/*
 * Two subject kinds; their declaration order fixes the ordinals, so reordering the constants
 * changes which kind maps to 0 and which to 1.
 */
package com.tencent.qqstock.kuikly.pages.community.square.editor

/**
 * 长文类型 0 短文类型 1
 */
enum class SubjectType {
    longType,
    shortType
}
