/*
 * Keys under which accepted share configs are stored and looked up.
 */
package com.tencent.portfolio.wuji.share;

//分享各个页面配置Enum
public enum ShareTarget {
    STOCKDETAIL
}
