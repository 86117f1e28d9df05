/*
 * Load-error callback for the fragment's CommonWebview. For any error code it shows the
 * network-error view and then hides the web view through the fragment's static helper, so only the
 * error view stays visible.
 */
package com.tencent.portfolio.transaction.page;

class TransactionPageJJTabFragment$2 implements CommonWebview$LoadUrlResult {
    final TransactionPageJJTabFragment fragment;

    TransactionPageJJTabFragment$2(TransactionPageJJTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadError(int errCode) {
        this.fragment.errorLayoutManager.showNetWorkError();
        TransactionPageJJTabFragment.changeWebViewVisible(this.fragment, false);
    }
}
