/*
 * Butter Knife binding that, on construction, finds the ListView with id dot_manager_listview in
 * source and assigns it to the activity's mainListView. unbind clears that field and the stored
 * target. Calling unbind a second time throws IllegalStateException because target is already
 * null.
 */
package com.tencent.portfolio.groups.stare;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public class StareDingPanSettingActivity_ViewBinding<T extends StareDingPanSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StareDingPanSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a ListView; the quoted
    // field name goes into that error message.
    target.mainListView = Utils.findRequiredViewAsType(source, R.id.dot_manager_listview, "field 'mainListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainListView = null;
  }
}
