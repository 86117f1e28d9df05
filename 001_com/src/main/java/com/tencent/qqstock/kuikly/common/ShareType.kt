/*
 * Lists five share kinds, identified only by their constant names.
 */
package com.tencent.qqstock.kuikly.common

enum class ShareType {
    PYQ,
    WX,
    GYQ,
    QQ,
    QZONE
}
