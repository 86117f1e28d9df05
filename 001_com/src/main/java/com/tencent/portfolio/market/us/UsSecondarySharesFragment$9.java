/*
 * Touch listener on the list that tells horizontal drags from vertical scrolls: touches are fed to
 * both header scroll views, which the rows follow, and returning true keeps the event from the
 * ListView's own handling.
 */
package com.tencent.portfolio.market.us;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.foundation.utility.QLog;

class UsSecondarySharesFragment$9 implements View.OnTouchListener {
    final UsSecondarySharesFragment fragment;

    UsSecondarySharesFragment$9(UsSecondarySharesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean intercept = true;
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.fragment.horizontalDrag = false;
                break;
            case MotionEvent.ACTION_UP:
                // A tap or a vertical scroll ends with false so the list can handle it; only a
                // horizontal drag made while the list is not scrolling vertically returns true.
                if (!(this.fragment.horizontalDrag && !this.fragment.verticalScrolling)) {
                    intercept = false;
                }
                if (this.fragment.verticalScrolling) {
                    intercept = false;
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The larger axis of movement since the last event wins, with ties going to
                // vertical: a move of 12 across and 5 down counts as horizontal.
                if (Math.abs(eventX - this.fragment.lastTouchX) <= Math.abs(eventY - this.fragment.lastTouchY)) {
                    this.fragment.horizontalDrag = false;
                    intercept = false;
                    break;
                }
                this.fragment.horizontalDrag = true;
                break;
            default:
                intercept = false;
                break;
        }
        this.fragment.lastTouchX = eventX;
        this.fragment.lastTouchY = eventY;
        // While the list scrolls vertically the headers get no events, so they do not move
        // sideways mid-scroll.
        if (!this.fragment.verticalScrolling) {
            this.fragment.headerScrollView.onTouchEvent(event);
            this.fragment.fixedScrollView.onTouchEvent(event);
        }
        QLog.d("UsSecondaryShares", "onTouch: \u8fd4\u56de\u503c\u4e3a" + intercept);
        return intercept;
    }
}
