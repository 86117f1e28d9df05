/*
 * Binds views for the activity: the constructor finds the list view by id in the source view and
 * assigns it to mListview, failing if it is missing, and unbind clears that field and the target.
 */
package com.tencent.portfolio.groups.stare;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public class StareYidongDotManagerActivity_ViewBinding<T extends StareYidongDotManagerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StareYidongDotManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.dot_manager_listview, "field 'mListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListview = null;

    this.target = null;
  }
}
