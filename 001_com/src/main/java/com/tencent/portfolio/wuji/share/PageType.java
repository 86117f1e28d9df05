/*
 * Page kinds matched against a share config's uppercased page_type string.
 */
package com.tencent.portfolio.wuji.share;

//页面类型
public enum PageType {
    STOCKDETAIL,
}
