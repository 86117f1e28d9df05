/*
 * Retry listener for the error view in TransactionPageJJTabFragment. A click with any retry code
 * calls the fragment's retryLoad, which checks the network before it reloads.
 */
package com.tencent.portfolio.transaction.page;

import com.tencent.portfolio.widget.error.OnRetryListener;

class TransactionPageJJTabFragment$1 implements OnRetryListener {
    final TransactionPageJJTabFragment fragment;

    TransactionPageJJTabFragment$1(TransactionPageJJTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickRetry(int retryCode) {
        this.fragment.retryLoad();
    }
}
