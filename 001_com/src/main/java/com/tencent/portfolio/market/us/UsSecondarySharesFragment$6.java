/*
 * Click handler set on the sticky header's title row; like the list header's handler, its body is
 * empty and taps change nothing.
 */
package com.tencent.portfolio.market.us;

import android.view.View;

class UsSecondarySharesFragment$6 implements View.OnClickListener {
    final UsSecondarySharesFragment fragment;

    UsSecondarySharesFragment$6(UsSecondarySharesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
