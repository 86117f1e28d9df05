/*
 * Works like the plain expand/collapse layout, animating its own height between 0 and a target,
 * but the target can be a fold height. When contentFold is true and foldHeight is non-zero, expand
 * and collapse animate to foldHeight; otherwise they use maxHeight, which only grows with
 * onSizeChanged. contentFold starts true but changes nothing until setFoldHeight gives a non-zero
 * value. The view needs layout params before any height is set.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 风险解读内容展开折叠控制类
 */
public class RiskContentLayoutForAudit extends LinearLayout {

  private View contentView;
  private int maxHeight;
  private boolean expanded;
  private long animationDuration;
  /**
   * 0 means no fold height is set, so animations fall back to maxHeight.
   */
  private int foldHeight;
  /**
   * Starts true, so a non-zero foldHeight takes effect as soon as it is set, unless this flag is
   * cleared.
   */
  private boolean contentFold = true;
  private ValueAnimator heightAnimator;

  public RiskContentLayoutForAudit(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initFields();
  }

  public RiskContentLayoutForAudit(Context context) {
    this(context, null);
  }

  public RiskContentLayoutForAudit(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void initFields() {
    contentView = this;
    expanded = true;
    animationDuration = 300;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (h > maxHeight && h != 0) {
      maxHeight = h;
    }
  }

  public void setFoldHeight(int height) {
    foldHeight = height;
  }

  public boolean isContentFold() {
    return contentFold;
  }

  public void setContentFold(boolean contentFold) {
    this.contentFold = contentFold;
  }

  /**
   * 设置默认初始状态, 收起时以极短的动画完成
   * @param expanded true展示内容，false收起内容
   */
  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
    if (!expanded) {
      // Collapses over 10 ms, half as delay and half as animation; passing true only records the
      // flag.
      animateHeight(10);
    }
  }

  public void setAnimationDuration(long animationDuration) {
    this.animationDuration = animationDuration;
  }

  private void setViewHeight(View view, int height) {
    view.getLayoutParams().height = height;
    view.requestLayout();
  }

  private void animateHeight(long duration) {
    if (heightAnimator != null) {
      heightAnimator.cancel();
    }
    // When folding is on, foldHeight is used as the target height; maxHeight keeps the largest
    // measured height.
    int targetHeight = maxHeight;
    // With maxHeight 800 and foldHeight 240, expanding animates 0 to 240 while contentFold is true
    // and 0 to 800 once it is false.
    if (contentFold && (foldHeight != 0)) {
      targetHeight = foldHeight;
    }
    ValueAnimator animator;
    if (expanded) {
      // The animation starts at 0 or at the target, not at the current height, so reversing
      // mid-animation jumps.
      animator = ValueAnimator.ofFloat(0, targetHeight);
    } else {
      animator = ValueAnimator.ofFloat(targetHeight, 0);
    }
    // Half the duration is start delay, half is animation: with 300, the height holds for 150 ms
    // and then moves for 150 ms.
    animator.setDuration(duration / 2);
    animator.setStartDelay(duration / 2);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        setViewHeight(contentView, (int) value);
      }
    });
    heightAnimator = animator;
    animator.start();
  }

  /**
   * 收缩内容
   */
  public void collapse() {
    // Repeated calls with no state change return early, so no new animator replaces a running one.
    if (!expanded) {
      return;
    }
    expanded = false;
    animateHeight(animationDuration);
  }

  /**
   * 展开内容
   */
  public void expand() {
    if (expanded) {
      return;
    }
    expanded = true;
    animateHeight(animationDuration);
  }

  /**
   * true展开内容，false收起内容
   */
  public void setExpandedAnimated(boolean expand) {
    if (expand) {
      expand();
    } else {
      collapse();
    }
  }

  public void showFoldedOrFullHeight() {
    // Only foldHeight is checked, not contentFold, so a positive fold height is applied here even
    // when folding is off.
    if (foldHeight > 0) {
      setViewHeight(contentView, foldHeight);
    } else {
      setViewHeight(contentView, maxHeight);
    }
  }

  public void hideHeight() {
    setViewHeight(contentView, 0);
  }
}
