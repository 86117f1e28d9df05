/*
 * Retry handler for the error layout: only styles 50001 to 50003 reload, calling requestData(true)
 * so the loading view shows first; any other style is ignored.
 */
package com.tencent.portfolio.market.us;

import com.tencent.portfolio.widget.error.OnRetryListener;

class UsSecondarySharesFragment$4 implements OnRetryListener {
    final UsSecondarySharesFragment fragment;

    UsSecondarySharesFragment$4(UsSecondarySharesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickRetry(int style) {
        switch (style) {
            case 50001:
            case 50002:
            case 50003:
                this.fragment.requestData(true);
                return;
            default:
                return;
        }
    }
}
