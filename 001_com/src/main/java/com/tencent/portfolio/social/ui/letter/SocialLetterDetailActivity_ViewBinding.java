/*
 * Connects SocialLetterDetailActivity's annotated fields and its back handler to the views under a
 * given root. The constructor looks up each id, casts the view to the field's type, fails if a
 * required view is missing, and registers a debounced click listener that calls back(). unbind
 * clears the target's view fields and removes the back button's listener. Because unbind also
 * nulls the target reference, a second call throws IllegalStateException.
 */
package com.tencent.portfolio.social.ui.letter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;
import com.tencent.portfolio.social.common.SocialSuperEditText;

public class SocialLetterDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; it is null once unbound.
   */
  private SocialLetterDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener registered on it.
   */
  private View backView;

  public SocialLetterDetailActivity_ViewBinding(final SocialLetterDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mFaceView = Utils.findRequiredViewAsType(source, R.id.selector_keyboard_expression, "field 'mFaceView'", TextView.class);
    target.mSuperEditText = Utils.findRequiredViewAsType(source, R.id.publishSubject_editText, "field 'mSuperEditText'", SocialSuperEditText.class);
    target.mNavigationSendBtn = Utils.findRequiredViewAsType(source, R.id.social_letter_detail_item_msg_send_btn_tv, "field 'mNavigationSendBtn'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.socail_letter_detail_title, "field 'mTitleView'", TextView.class);
    target.mBlockTipsView = Utils.findRequiredViewAsType(source, R.id.socail_letter_detail_block_tips_tv, "field 'mBlockTipsView'", TextView.class);
    target.mSendMsgContainer = Utils.findRequiredView(source, R.id.social_letter_list_item_msg_send_and_face_ll, "field 'mSendMsgContainer'");
    target.mErrorTipsView = Utils.findRequiredView(source, R.id.social_letter_detail_error_tips, "field 'mErrorTipsView'");
    view = Utils.findRequiredView(source, R.id.socail_letter_detail_navi_bar_back, "method 'back'");
    backView = view;
    // The debouncing listener ignores repeated rapid clicks, so one quick double tap does not call
    // back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SocialLetterDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFaceView = null;
    target.mSuperEditText = null;
    target.mNavigationSendBtn = null;
    target.mTitleView = null;
    target.mBlockTipsView = null;
    target.mSendMsgContainer = null;
    target.mErrorTipsView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
