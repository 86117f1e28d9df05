package com.tencent.portfolio.share;

/**
 * 该Interface，用于点击分享后，被调用
 */
public interface WhereToShareListener {
    /**
     * 当用户对分享后进行了选择，将调用此函数
     */
    void onWhereToShare(int where);
}
