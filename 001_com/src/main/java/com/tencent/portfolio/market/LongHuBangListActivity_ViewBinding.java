/*
 * Connects LongHuBangListActivity's fields to its layout. The constructor looks up the three
 * required views by id, throwing if one is missing or of the wrong type, and puts a click listener
 * on the back view. unbind reverses all of this and may run only once.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.R;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LongHuBangListActivity_ViewBinding<T extends LongHuBangListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener that was set on it.
   */
  private View backView;

  @UiThread
  public LongHuBangListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mExpandListView = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'mExpandListView'", ExpandableListView.class);
    target.mMainView = Utils.findRequiredViewAsType(source, R.id.mainview, "field 'mMainView'", RelativeLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.mNoDataView, "field 'mNoDataView'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new LongHuBangListActivity_ViewBinding$1(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mExpandListView = null;
    target.mMainView = null;
    target.mNoDataView = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
