package com.tencent.portfolio.transaction.page;

import com.tencent.portfolio.widget.error.OnRetryListener;

/**
 * Retry taps on the error layout call retryLoad.
 */
class TransactionPageHSTabFragment$3 implements OnRetryListener {
    final TransactionPageHSTabFragment fragment;

    TransactionPageHSTabFragment$3(TransactionPageHSTabFragment transactionPageHSTabFragment) {
        this.fragment = transactionPageHSTabFragment;
    }

    @Override // com.tencent.portfolio.widget.error.OnRetryListener
    public void onClickRetry(int type) {
        this.fragment.retryLoad();
    }
}
