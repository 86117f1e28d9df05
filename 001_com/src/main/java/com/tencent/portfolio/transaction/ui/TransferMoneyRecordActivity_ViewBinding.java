/*
 * Connects TransferMoneyRecordActivity's annotated fields and click handler to its views: the
 * two-argument constructor looks up the main and mask layouts by id, failing if one is absent or
 * of the wrong type, and routes cancel-button clicks to back() through a debouncing listener; the
 * one-argument form searches the window's decor view.
 */
package com.tencent.portfolio.transaction.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public class TransferMoneyRecordActivity_ViewBinding implements Unbinder {
  private TransferMoneyRecordActivity target;

  /**
   * Holds the cancel button so unbind can remove its listener.
   */
  private View view2131296502;

  public TransferMoneyRecordActivity_ViewBinding(TransferMoneyRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransferMoneyRecordActivity_ViewBinding(final TransferMoneyRecordActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMainView = Utils.findRequiredViewAsType(source, R.id.transfer_record_page_main_view, "field 'mMainView'", RelativeLayout.class);
    target.mMaskView = Utils.findRequiredViewAsType(source, R.id.transaction_transfer_record_mask, "field 'mMaskView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.navigationbar_transfer_record_page_navi_bar_cancel, "method 'back'");
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    TransferMoneyRecordActivity target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainView = null;
    target.mMaskView = null;

    view2131296502.setOnClickListener(null);
    view2131296502 = null;
  }
}
