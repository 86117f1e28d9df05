/*
 * Folds and unfolds a LinearLayout by animating its own height between 0 and the measured height
 * of its first child, which must exist because onMeasure reads getChildAt(0). onMeasure caches
 * that full height in viewHeight, and animateToggle drives the layout params height from it on
 * each animation frame. The flags needChangeHeight, needRunAnimation and needRelayout carry
 * requests from resetLayout and expand into the next measure pass.
 */
package com.tencent.portfolio.widget.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class FoldableLayout extends LinearLayout
{

    /**
     * Full unfolded height of the first child, cached by onMeasure; it is 0 until a measure pass
     * has run.
     */
    private int viewHeight;
    private LinearLayout layoutView;
    // Is the view collapsing or expanding? The default is expansion
    private boolean isExpand;
    // The duration of animation,unit:ms
    private long animationDuration;
    private ValueAnimator heightAnimation;
    private boolean needChangeHeight;
    private boolean needRunAnimation;
    private boolean needRelayout;

    public FoldableLayout(Context context) {
        this(context, null);
    }

    public FoldableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView(){

        layoutView = this;
        isExpand = true;
        animationDuration = 300;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // (1 << 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST lets the child
        // report its natural height whatever height this layout has at the moment.
        int spec = MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST);
        layoutView.getChildAt(0).measure(widthMeasureSpec, spec);
        int height = layoutView.getChildAt(0).getMeasuredHeight();
        // The cache only grows on its own: with 200 stored, a child of 250 updates it to 250, but
        // a child of 150 keeps 200 unless a reset set needChangeHeight and no animation is
        // running.
        if ((needChangeHeight && !isAnimRuning())|| (height > viewHeight && height != 0) ){

            needChangeHeight = false;
            //Avoid the height being 0, which leads to wrong layout
            viewHeight = height;
        }

        if (needRunAnimation){
            needRunAnimation = false;
            animateToggle(animationDuration);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * public void resetLayout()
     * 外部要求重新调整自身高为WRAP，并自身高改变直接移除动画效果
     */
    public void resetLayout(){

        if (isExpand){
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            setLayoutParams(layoutParams);
            needChangeHeight = true;
            // The re-layout reaches onMeasure, where needChangeHeight lets the cache take the
            // child's new height, even if it is smaller.
            super.requestLayout();
            needRelayout = false;
        }else {
            // When collapsed, the reset is held back until expand so the folded view does not
            // reopen.
            needRelayout = true;
        }
    }

    /**
     * public void initExpand(boolean isExpand)
     * 初始化布局展开或合并状态
     */
    public void initExpand(boolean isExpand){
        this.isExpand =isExpand;
        if (!isExpand){//只有在初始化为合并时才会运行下面这行代码
            // With 10 ms the fold is close to instant; if no measure has run yet, viewHeight is 0
            // and the animation goes from 0 to 0.
            animateToggle(10);
        }
    }

    /**
     * public void setAnimationDuration(long animationDuration)
     * 设置动画时长单位ms
     */
    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }


    /**
     * Edits the existing params in place and asks for layout, rather than calling setLayoutParams
     * on every animation frame.
     */
    private void setViewHeight(View v, int height){
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = height;
        v.requestLayout();
    }

    boolean isAnimRuning(){

        return heightAnimation!=null && heightAnimation.isRunning();
    }

    private void animateToggle(long duration) {
        // Stops a running animation so that two update listeners do not write the height at the
        // same time.
        if (heightAnimation!=null){
            heightAnimation.cancel();
        }

        // Unfolding runs from 0 up to the cached height, and folding runs from it down to 0.
        heightAnimation = isExpand ? ValueAnimator.ofFloat(0, viewHeight):ValueAnimator.ofFloat(viewHeight, 0);

        // Half of the duration is a start delay, the other half is the animation itself
        heightAnimation.setDuration(duration/2);
        // With the default of 300 ms, the height waits 150 ms and then changes over 150 ms.
        heightAnimation.setStartDelay(duration/2);
        heightAnimation.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value =(float)(animation.getAnimatedValue());
                        setViewHeight(layoutView, (int) value);
                    }
                });
        heightAnimation.start();
    }

    /**
     * public boolean isExpand() 返回展开状态，true:展开；false：合并
     */
    public boolean isExpand(){

        return isExpand;
    }

    /**
     * public void collapse() 合并布局
     */
    public void collapse(){

        // A second collapse while already collapsed does nothing, so the animation is not
        // restarted.
        if (!isExpand){
            return;
        }
        isExpand =false;
        animateToggle(animationDuration);
    }


    /**
     * public void expand() 展开布局
     */
    public void expand(){

        if (isExpand){
            return;
        }
        isExpand =true;

        // A reset requested while collapsed is applied here: the height stays at 0 while a new
        // layout pass re-measures the child, and the animation waits for onMeasure.
        if (needRelayout){
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = 0;
            setLayoutParams(layoutParams);
            needChangeHeight = true;
            needRunAnimation = true;
            needRelayout = false;

        }else
        {
            animateToggle(animationDuration);
        }
    }

    /**
     * public void toggleExpand(boolean isNeedExpand) 根据isNeedExpand参数决定展开或合并
     */
    public void toggleExpand(boolean isNeedExpand){

        if(isNeedExpand) {
            expand();
        }else {
            collapse();
        }
    }

    /**
     * Only the flag changes, with no animation or height change; the next expand or collapse
     * compares against it.
     */
    public void setExpandStatus(boolean isExpand){
        this.isExpand = isExpand;
    }
    /**
     * public void setHeightZero()
     * 设置布局的高度为0
     */
    public void setHeightZero(){
        // Leaves isExpand as it is, so a later expand or collapse may see a state that does not
        // match the height.
        setViewHeight(layoutView,0);
    }
}
