/*
 * Social VIP kinds, each carrying an integer type code.
 */
package com.tencent.qqstock.kuikly.common.model

enum class SocialVipType(val type: Int) {
    USER(0x3E9), // 1001

    COMPANY(0x3EA); // 1002

}
