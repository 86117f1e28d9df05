/*
 * Names the two display modes, Dark and Light.
 */
package com.tencent.qqstock.kuikly.base.theme

enum class SkinMode {
    Dark, Light
}
