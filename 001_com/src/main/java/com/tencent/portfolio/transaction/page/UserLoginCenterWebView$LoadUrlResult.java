package com.tencent.portfolio.transaction.page;

/**
 * Load progress of UserLoginCenterWebView's home page; a listener overrides the steps it follows.
 */
public interface UserLoginCenterWebView$LoadUrlResult {
    /**
     * 加载链接失败
     * @param code 错误码
     */
    void onLoadError(int code);

    default void onPageStarted() {
    }

    default void onPageFinished() {
    }

    default void onProgressUpdate(String progress) {
    }
}
