package com.tencent.portfolio.transaction.page;

public interface CommonWebview$LoadUrlResult {
    /**
     * 加载链接失败
     * @param code 错误码
     */
    public void onLoadError(int code);
}
