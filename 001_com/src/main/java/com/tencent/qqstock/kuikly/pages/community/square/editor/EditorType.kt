/*
 * Two editor modes, turn and publish, with lowercase constant names.
 */
package com.tencent.qqstock.kuikly.pages.community.square.editor

enum class EditorType {
    turn,
    publish,
    ;
}
