/*
 * Distinguishes the two destinations a share action can target.
 */
package com.tencent.portfolio.stockdailytask.utils

enum class ShareType {
    WEIXIN, // 微信
    WXPYQ   // 微信朋友圈
}
