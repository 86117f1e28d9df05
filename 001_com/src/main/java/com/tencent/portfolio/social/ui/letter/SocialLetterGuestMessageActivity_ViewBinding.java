/*
 * Generated ButterKnife binding that puts the empty-state layout into the activity's field and
 * routes clicks on the back button to its back method. unbind clears the field and the listener.
 */
package com.tencent.portfolio.social.ui.letter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public class SocialLetterGuestMessageActivity_ViewBinding implements Unbinder {
  private SocialLetterGuestMessageActivity target;

  private View backView;

  public SocialLetterGuestMessageActivity_ViewBinding(final SocialLetterGuestMessageActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or is not a RelativeLayout, and names
    // the field in the message.
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.social_letter_guest_message_layout_nodata, "field 'mNoDataView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.socail_letter_guest_list_navi_bar_back, "method 'back'");
    backView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SocialLetterGuestMessageActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoDataView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
