/*
 * Holds the fixed string keys naming each share destination; each value differs from its property
 * name.
 */
package com.tencent.portfolio.share

object ShareItemDataConstant {
    const val shareNameCircle = "mShareToCIRCLE"

    const val shareNameLocal = "mShareToLOCAL"

    const val shareNamePYQ = "mShareToPengYouQuan"

    const val shareNameQQ = "mShareToShouQQ"

    const val shareNameQZone = "mShareToQZone"

    const val shareNameWeiXin = "mShareToWinxin" // string will have typo
}
