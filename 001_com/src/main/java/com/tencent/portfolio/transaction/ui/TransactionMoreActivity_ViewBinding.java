/*
 * Wires the four clickable views of TransactionMoreActivity to its back, IPO, deal-history and
 * today's-deal methods, in ButterKnife's binding style. The constructor looks up each view by id
 * and sets a debouncing click listener on it. unbind detaches the listeners and drops all
 * references.
 */
package com.tencent.portfolio.transaction.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public class TransactionMoreActivity_ViewBinding implements Unbinder {
  private TransactionMoreActivity target;
  private View cancelView;
  private View newStockView;
  private View dealHistoryView;
  private View dealTodayView;

  public TransactionMoreActivity_ViewBinding(TransactionMoreActivity target) {
    // Uses the window's decor view as the root to search when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  public TransactionMoreActivity_ViewBinding(final TransactionMoreActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing; the description names the method bound to it
    // for the error text.
    view = Utils.findRequiredView(source, R.id.navigationbar_more_page_navi_bar_cancel, "method 'back'");
    cancelView = view;
    // DebouncingOnClickListener forwards the click to doClick, which calls the target's back
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.transaction_more_newstock_rl, "method 'jumpToIPOActivity'");
    newStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToIPOActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.transaction_more_deal_history_rl, "method 'jumpToDealHistoryActivity'");
    dealHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToDealHistoryActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.transaction_more_deal_today_rl, "method 'jumpToDealTodayActivity'");
    dealTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToDealTodayActivity();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    newStockView.setOnClickListener(null);
    newStockView = null;
    dealHistoryView.setOnClickListener(null);
    dealHistoryView = null;
    dealTodayView.setOnClickListener(null);
    dealTodayView = null;
  }
}
