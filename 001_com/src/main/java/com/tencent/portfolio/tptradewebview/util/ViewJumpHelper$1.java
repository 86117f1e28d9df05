/*
 * A bottom sheet item-click listener that keeps the Context it was built with. It forwards the
 * clicked position, together with itself, to trade.
 */
package com.tencent.portfolio.tptradewebview.util;

import android.content.Context;

import com.tencent.portfolio.widget.BottomSheetDialog;

import yaq.trade;

final class ViewJumpHelper$1 implements BottomSheetDialog.OnSheetItemClickListener {

    ViewJumpHelper$1(Context context) {
        // Set before any click can arrive, so the context is always present when onClickItem runs.
        this.val$context = context;
    }

    @Override
    public void onClickItem(int position) { trade.getVresult(174, 0, this, position); }

    final Context val$context;
}
