package com.tencent.portfolio.widget.error;

/**
 *  loading 界面 重试 回调接口
 */
public interface OnRetryListener {
    /**
     *  点击重试  按钮回调
     * @param type 判断是哪种请求错误 {@link ErrorLayoutConstant#RETRY_TYPE_NO_NETWORK}
     *                          {@link ErrorLayoutConstant#RETRY_TYPE_EMPTY_DATA}
     */
    void onClickRetry(int type);
}
