package com.tencent.qqstock.kuikly.widget.share

/**
 * Share targets; entries without a comment are used as they stand.
 */
enum class ShareType {
    PYQ, //朋友圈
    WX, //微信
    GYQ,
    QQ, //QQ好友
    QZONE, // qq空间
    YB,
}
