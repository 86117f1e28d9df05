/*
 * Maps each screen size gear to a scale factor, with one table for non-mac systems and a mac table
 * that is also multiplied by 1.2; higher gears always scale larger.
 */
package com.tencent.qqstock.kuikly.base.screen

/**
 * 屏幕尺寸档位
 */
enum class Gear {
    Gear1, Gear2, Gear3, Gear4, Gear5;

    // 非mac端系统的档位放大系数
    fun valueNormal(): Float {
        return when (this) {
            Gear1 -> 1.0f
            Gear2 -> 1.05f
            Gear3 -> 1.10f
            Gear4 -> 1.17f
            Gear5 -> 1.29f
        }
    }

    // mac端档位放大系数，再乘以mac字号放大系数（1.2）
    fun valueMac(): Float {
        return when (this) {
            Gear1 -> 1.0f * 1.2f
            Gear2 -> 1.11f * 1.2f
            Gear3 -> 1.21f * 1.2f
            Gear4 -> 1.31f * 1.2f
            // For example, at Gear5 on mac the factor is 1.43 × 1.2 ≈ 1.716.
            Gear5 -> 1.43f * 1.2f
        }
    }
}
