/*
 * Maps each social VIP kind to its integer type code.
 */
package com.tencent.qqstock.kuikly.pages.base

enum class SocialVipType(val type: Int) {
    USER(1001),
    COMPANY(1002)
}
