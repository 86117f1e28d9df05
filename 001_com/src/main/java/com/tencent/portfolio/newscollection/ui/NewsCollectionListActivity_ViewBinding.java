/*
 * Connects the activity's views after inflation. The constructor finds the back button and the
 * no-data text by id, stores them in the activity's fields, and wires the back button to back()
 * through a debouncing click listener. unbind reverses all of this.
 */
package com.tencent.portfolio.newscollection.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public class NewsCollectionListActivity_ViewBinding implements Unbinder {
  private NewsCollectionListActivity target;

  private View backView;

  public NewsCollectionListActivity_ViewBinding(final NewsCollectionListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.navigationbar_newscollection_back, "method 'back'");
    target.backVeiw = Utils.castView(view, R.id.navigationbar_newscollection_back, "field 'backVeiw'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.news_collection_nodata_view, "field 'mNoDataView'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsCollectionListActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
    target.backVeiw = null;
    target.mNoDataView = null;
  }
}
