/*
 * A LinearLayout that collapses and expands itself by animating its own layout height between 0
 * and the largest height it has recorded. onSizeChanged only ever raises maxHeight, while
 * refreshHeight re-measures it and can lower it. expand and collapse flip expanded and call
 * animateHeight, which cancels the previous animator, so only one animator drives the height at a
 * time. The view must have layout params, meaning it has a parent, before any height is set.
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
public class RiskContentLayout extends LinearLayout {

  private View contentView;
  /**
   * Largest height seen; it stays 0 until the first non-zero size, so collapsing or expanding
   * before then animates between 0 and 0.
   */
  private int maxHeight;
  private boolean expanded;
  private long animationDuration;
  private ValueAnimator heightAnimator;

  public RiskContentLayout(Context context) {
    this(context, null);
  }

  public RiskContentLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RiskContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initFields();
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

  /**
   * 设置默认初始状态, 收起时以极短的动画完成
   * @param expanded true展示内容，false收起内容
   */
  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
    if (!expanded) {
      // Collapses over 10 ms: a 5 ms delay, then 5 ms of animation. Passing true only sets the
      // flag and leaves the current height alone.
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
    ValueAnimator animator;
    if (expanded) {
      // The animation always starts at 0 or at maxHeight, not at the current height, so reversing
      // mid-animation makes the height jump.
      animator = ValueAnimator.ofFloat(0, maxHeight);
    } else {
      animator = ValueAnimator.ofFloat(maxHeight, 0);
    }
    // Half the duration is a start delay and half is the animation: with 300, nothing moves for
    // 150 ms, then the height animates for 150 ms.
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
   * 高度动画进行中（含开始前的延时）
   */
  public boolean isAnimating() {
    // isStarted is already true during the start delay, so a collapse is reported as running
    // before the height moves.
    return heightAnimator != null && heightAnimator.isStarted();
  }

  /**
   * 收缩内容
   */
  public void collapse() {
    // This guard makes repeated calls no-ops, so an animation is started only on a real state
    // change.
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

  public void showFullHeight() {
    setViewHeight(contentView, maxHeight);
  }

  public void hideHeight() {
    setViewHeight(contentView, 0);
  }

  /**
   * 内容行数变化后按当前宽度重新量取完整高度并铺开
   */
  public void refreshHeight() {
    // Measures with the current width fixed and unbounded height, giving the full content height
    // regardless of the fixed height set earlier. Unlike onSizeChanged, this can lower maxHeight.
    measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    maxHeight = getMeasuredHeight();
    setViewHeight(contentView, maxHeight);
  }
}
