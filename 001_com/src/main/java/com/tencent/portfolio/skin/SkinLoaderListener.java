package com.tencent.portfolio.skin;

/**
 * Callbacks for the stages of a skin load.
 */
public interface SkinLoaderListener {
    /**
     * 开始加载
     */
    void onLoadStart();

    /**
     * 加载完成
     */
    void onLoadSuccess();

    /**
     * 加载失败
     *
     * @param errMsg 错误信息
     */
    void onLoadFailed(String errMsg);
}
