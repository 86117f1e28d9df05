package com.tencent.portfolio.skin;

/**
 * Callbacks for the stages of a skin load.
 */
public interface SkinLoaderListener {
    /**
     * 开始加载
     */
    void onStart();

    /**
     * 加载完成
     */
    void onSuccess();

    /**
     * 加载失败
     *
     * @param errMsg 错误信息
     */
    void onFailed(String errMsg);
}
