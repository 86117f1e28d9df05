/*
 * Click handler set on the list header's title row; its body is empty, so taps there are taken and
 * nothing happens.
 */
package com.tencent.portfolio.market.us;

import android.view.View;

class UsSecondarySharesFragment$5 implements View.OnClickListener {
    final UsSecondarySharesFragment fragment;

    UsSecondarySharesFragment$5(UsSecondarySharesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
