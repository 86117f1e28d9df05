package com.tencent.portfolio.transaction.page;

/**
 * Forwards init-view load errors to the fragment's private handler.
 */
class TransactionPageHSTabFragment$1 implements TransactionPageHSTabFragment$OnLoadViewException {
    final TransactionPageHSTabFragment fragment;

    TransactionPageHSTabFragment$1(TransactionPageHSTabFragment transactionPageHSTabFragment) {
        this.fragment = transactionPageHSTabFragment;
    }

    @Override
    public void onViewLoadError(int type, int error) {
        TransactionPageHSTabFragment.accessHandleLoadError(this.fragment, type, error);
    }
}
