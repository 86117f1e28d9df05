/*
 * Touch listener shared by both header scroll views: each event is also fed to the sticky header's
 * scroll view, and returning false lets the touched view handle it as well.
 */
package com.tencent.portfolio.market.us;

import android.view.MotionEvent;
import android.view.View;

class UsSecondarySharesFragment$7 implements View.OnTouchListener {
    final UsSecondarySharesFragment fragment;

    UsSecondarySharesFragment$7(UsSecondarySharesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.fragment.fixedScrollView.onTouchEvent(event);
        return false;
    }
}
