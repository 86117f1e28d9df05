/*
 * Row view for a subject or one of its comments, with like and comment actions. When comment is
 * set, it takes precedence over subject for the target id, the like state and the like count. A
 * like tap toggles the local state, redraws the count and icon, plays a short pulse and sends the
 * new state to PublishDataManager. A comment tap opens the publish screen. Both listeners fetch
 * the login component into portfolioLogin and, when not logged in, call gotoLogin, which reuses
 * that field.
 */
package com.tencent.portfolio.social.ui.community;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.PublishDataManager;
import com.tencent.portfolio.social.common.SocialMaskTextView;
import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.ui.PublishSubjectActivity;
import com.tencent.portfolio.social.ui.StockRssUserInfoView;

public class CommunitySubjectView
  extends LinearLayout
{
  static String TAG = "rroe";
  public ImageView likeImageView;
  LinearLayout contentLayout;
  public TextView likeCountView;
  PortfolioLogin portfolioLogin;
  public SocialMaskTextView contentTextView;
  public Comment comment;
  public Subject subject;
  public StockRssUserInfoView userInfoView;
  public CommunitySubjectView$ICommunitySubject subjectListener;
  private int lineOffset;
  public LinearLayout bottomContainer;
  public LinearLayout likeLayout;
  /**
   * 1 adds a from value to the publish bundle, and 2 makes the view intercept every touch.
   */
  private int displayMode = 1;
  private View.OnClickListener likeClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      // A network type of 0 only notifies subjectListener with a null comment and id "-1"; the
      // like is neither toggled nor sent.
      if (TPNetworkMonitor.getNetworkType() == 0)
      {
        if (subjectListener != null)
        {
          QLog.d(TAG, "addComment--***-1---");
          subjectListener.onAddComment(null, "-1");
        }
        return;
      }
      portfolioLogin = ((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN"));
      if (portfolioLogin.isLogin())
      {
        // The toggle runs first, so that updateLikeView and sendLike see the new state.
        toggleLike();
        updateLikeView();
        // pulse the like button, scaled to at most 1.25 times its size
        float scale = (float)likeLayout.getHeight() / view.getHeight();
        // Example: a 60 px layout and a 40 px view give 1.5, which is capped to 1.25; a 30 px
        // layout gives 0.75, which shrinks the button instead.
        if (scale > 1.25F) {
          scale = 1.25F;
        }
        // Pivot type 1 means relative to the view itself, so scaling is about its centre; the
        // first 50 ms grow to scale, and the next 50 ms return to normal size.
        ScaleAnimation scaleUp = new ScaleAnimation(1.0F, scale, 1.0F, scale, 1, 0.5F, 1, 0.5F);
        scaleUp.setDuration(50L);
        scaleUp.setInterpolator(new LinearInterpolator());
        Animation scaleDown = new ScaleAnimation(scale, 1.0F, scale, 1.0F, 1, 0.5F, 1, 0.5F);
        scaleDown.setStartOffset(50L);
        scaleDown.setDuration(50L);
        scaleDown.setInterpolator(new LinearInterpolator());
        // false lets each animation keep its own linear interpolator instead of sharing one from
        // the set.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleUp);
        animationSet.addAnimation(scaleDown);
        view.startAnimation(animationSet);
        // Sends the comment id if a comment is set, otherwise the subject id, with the toggled
        // state.
        PublishDataManager.getInstance().sendLike(getTargetId(), isLiked());
        return;
      }
      gotoLogin();
    }
  };
  private View.OnClickListener commentClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      portfolioLogin = ((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN"));
      if (portfolioLogin.isLogin())
      {
        showPublishActivity();
        return;
      }
      gotoLogin();
    }
  };
  
  public CommunitySubjectView(Context context)
  {
    this(context, null);
  }
  
  public CommunitySubjectView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    LayoutInflater.from(context).inflate(2130903399, this, true);
    initViews();
  }
  
  private void initViews()
  {
    Resources resources = getContext().getResources();
    this.contentLayout = ((LinearLayout)findViewById(2131429644));
    this.userInfoView = ((StockRssUserInfoView)findViewById(2131429657));
    this.bottomContainer = ((LinearLayout)findViewById(2131429658));
    this.contentTextView = ((SocialMaskTextView)findViewById(2131429659));
    this.lineOffset = resources.getDimensionPixelOffset(2131100151);
  }
  
  final String getTargetId()
  {
    String id = "";
    if (this.comment != null) {
      id = this.comment.mCommentID;
    } else if (this.subject != null) {
      id = this.subject.mSubjectID;
    }
    return id;
  }
  
  // flips the like state of the comment, or of the subject when there is no comment
  final void toggleLike()
  {
    // The new id depends on the old state: "ok" to like, empty to unlike. Example: mLikeId "" with
    // mLikeNum 3 becomes "ok" and 4, and a second tap restores "" and 3.
    String likeId = "";
    if (!isLiked()) {
      likeId = "ok";
    }
    // When a comment is set, only the comment changes, matching isLiked, which lets the comment
    // override the subject.
    if (this.comment != null)
    {
      this.comment.mLikeId = likeId;
      if (isLiked()) {
        this.comment.mLikeNum += 1L;
      } else {
        this.comment.mLikeNum -= 1L;
      }
    }
    else if (this.subject != null)
    {
      this.subject.mLikeId = likeId;
      if (isLiked()) {
        this.subject.mLikeNum += 1L;
      } else {
        this.subject.mLikeNum -= 1L;
      }
    }
  }
  
  final void updateLikeView()
  {
    if (this.likeCountView != null)
    {
      long likeNum;
      if (this.comment != null) {
        likeNum = this.comment.mLikeNum;
      } else if (this.subject != null) {
        likeNum = this.subject.mLikeNum;
      } else {
        likeNum = 0L;
      }
      // A count of zero or below shows a blank space.
      if (likeNum > 0L) {
        this.likeCountView.setText("" + likeNum);
      } else {
        this.likeCountView.setText(" ");
      }
    }
    if (this.likeImageView != null)
    {
      if (isLiked()) {
        this.likeImageView.setImageResource(2130838292);
      } else {
        this.likeImageView.setImageResource(2130838291);
      }
    }
  }
  
  final boolean isLiked()
  {
    // The comment's id overrides the subject's; a null or empty id, or neither object set, counts
    // as not liked.
    String likeId = "";
    if (this.subject != null) {
      likeId = this.subject.mLikeId;
    }
    if (this.comment != null) {
      likeId = this.comment.mLikeId;
    }
    return (likeId != null) && (likeId.length() > 0);
  }
  
  public void showPublishActivity()
  {
    Bundle bundle = new Bundle();
    if (this.displayMode == 1) {
      bundle.putInt("bundle_prama_from", 2);
    }
    // The subject is always passed. The parent comment is also added whenever a comment is set or
    // the subject is missing, and it can be null in that case.
    if ((this.subject != null) && (this.comment == null))
    {
      bundle.putSerializable("bundle_prama_rootSubject", this.subject);
    }
    else
    {
      bundle.putSerializable("bundle_prama_rootSubject", this.subject);
      bundle.putSerializable("bundle_prama_parentComment", this.comment);
    }
    TPActivityHelper.showActivity((Activity)getContext(), PublishSubjectActivity.class, bundle, 104, 110);
  }
  
  final void gotoLogin()
  {
    // Relies on portfolioLogin having been fetched by a click listener, and both listeners assign
    // it just before calling here.
    this.portfolioLogin.login((Activity)getContext(), 1);
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    // Returning true routes every touch to this view's own onTouchEvent, so child views such as
    // the like button get no taps in mode 2.
    if (this.displayMode == 2) {
      return true;
    }
    return super.onInterceptTouchEvent(event);
  }
}
