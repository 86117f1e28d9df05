/*
 * Links the activity's annotated view fields and its back-button click to views found in the given
 * source view, and clears those links again in unbind.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.R;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LongHuBangYingYeBuDetailActivity_ViewBinding<T extends LongHuBangYingYeBuDetailActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public LongHuBangYingYeBuDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.yingyebudetail_listview, "field 'mExpandableListView'", ExpandableListView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.yingyebudetail_title, "field 'mTitleView'", TextView.class);
    target.mMainView = Utils.findRequiredViewAsType(source, R.id.yingyebudetailview, "field 'mMainView'", RelativeLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.yingyebudetailview_nodata, "field 'mNoDataView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.yingyebudetail_backbtn, "method 'onBack'");
    backView = view;
    // The debouncing listener ignores a tap that arrives while an earlier one is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null on the first unbind, so a second call throws. Removing the back
    // listener stops that view from still referring to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandableListView = null;
    target.mTitleView = null;
    target.mMainView = null;
    target.mNoDataView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
