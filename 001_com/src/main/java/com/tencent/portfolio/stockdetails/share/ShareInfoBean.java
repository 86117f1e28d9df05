package com.tencent.portfolio.stockdetails.share;

/**
 * share param collect
 */

public class ShareInfoBean {
    /**
     * Title and body text passed along when sharing.
     */
    public String shareTitle;      // 分享标题
    public String shareContent;    // 分享内容
}
