/*
 * HKTradeModifyPasswordActivity implements this and passes itself to its fragment as the refresh
 * callback.
 */
package com.tencent.portfolio.tradehk.ui;

public interface ITradeFragmentsRefreshCallback {
    void finishRefresh();
}
