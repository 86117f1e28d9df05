/*
 * Two editor modes; lowercase constants make name() return turn or publish.
 */
package com.tencent.qqstock.kuikly.feature.community.square.editor

enum class EditorType {

    /**
     * 转发编辑
     */
    turn,

    /**
     * 发表编辑
     */
    publish,
}
