/*
 * Names the bottom button a bubble is attached to, stored in BubbleParams.type.
 */
package com.tencent.portfolio.stockdailytask.utils

enum class BottomBtnType {
    COMMENT,
    SHARE
}
