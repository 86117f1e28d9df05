/*
 * Picks which gear logic a text follows: none, three-step or five-step.
 */
package com.tencent.qqstock.kuikly.feature.search.model

enum class TextGearType {
    /**
     * 无gear属性
     */
    NO_GEAR,
    /**
     * 3档逻辑
     */
    GEAR3,
    /**
     * 5档逻辑
     */
    GEAR5,
}
