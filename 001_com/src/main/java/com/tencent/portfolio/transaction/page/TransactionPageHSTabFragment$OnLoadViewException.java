package com.tencent.portfolio.transaction.page;

/**
 * 初始化界面加载异常回调
 */
interface TransactionPageHSTabFragment$OnLoadViewException {

    /**
     * The code is the view state to record, 1 or 2; errorCode 0 means no retry.
     */
    void onViewLoadError(int code, int errorCode);
}
