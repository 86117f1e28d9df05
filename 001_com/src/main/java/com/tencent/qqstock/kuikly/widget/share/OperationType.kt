/*
 * Six enum constants name operation kinds, with ordinals from COLLECT at 0 to NONE at 5.
 */
package com.tencent.qqstock.kuikly.widget.share

enum class OperationType {
    COLLECT,
    UNCOLLECT,
    COPYLINK,
    VIDEOSET,
    SKINSET,
    NONE
}
