/*
 * Generated ButterKnife binding that connects the navigation bar's back and add buttons to the
 * activity's back and jumpToMyFriendRemindActivity methods. unbind removes both listeners.
 */
package com.tencent.portfolio.social.ui.letter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public class SocialLetterListActivity_ViewBinding implements Unbinder {
  private SocialLetterListActivity target;

  private View backView;

  private View addView;

  public SocialLetterListActivity_ViewBinding(final SocialLetterListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and names the bound method in the
    // message.
    view = Utils.findRequiredView(source, R.id.socail_letter_list_navi_bar_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The local view variable is reused for the second button, and each button keeps its own field
    // so unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.socail_letter_list_navi_bar_add, "method 'jumpToMyFriendRemindActivity'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToMyFriendRemindActivity();
      }
    });
  }

  @Override
  public void unbind() {
    SocialLetterListActivity target = this.target;
    // A second unbind call fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners means later clicks on these buttons no longer reach the activity.
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
