/*
 * A horizontal scrolling strip of tabs built from a HippyArray of items, where the strip paints
 * every label itself in dispatchDraw by handing its own two paints to each tab wrapper's draw
 * methods. Page movement comes in through the ViewPager.OnPageChangeListener callbacks:
 * onPageScrolled stores currentPosition and pageOffset, and these two fields decide both which
 * labels grow and turn bold and where the strip auto-scrolls. Tab clicks either switch the
 * HippyViewPager or, when isKuikly is set, go to onPageSelected and the listeners. setNavTextArray
 * has to run before relayoutTabs, because it records whether the joined names changed;
 * relayoutTabs rebuilds only in that case, rebinds clicks, and sets the container width, retrying
 * if layout has not finished. A click-driven switch runs a 150 ms animator whose fraction replaces
 * the page-offset interpolation while it runs.
 */
package com.tencent.portfolio.shdynamic.widget.simpletabhost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.foundation.JarEnv;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.mtt.hippy.views.viewpager.HippyViewPager;
import com.tencent.mtt.supportui.views.viewpager.ViewPager;
import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.ResouceUtil;
import com.tencent.portfolio.utils.ValueUtils;
import com.tencent.portfolio.widget.IconfontManager;
import com.tencent.sd.utils.SdThreadUtils;
import com.tencent.sd.utils.SdUtil;
import com.tencent.sd.views.tabhost.SdTabViewClickEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SdSimpleTabView extends HorizontalScrollView implements View.OnClickListener,HippyViewBase,ViewPager.OnPageChangeListener {
    /**
     * The smoothScrollTo that updateScrollPosition has posted but not yet run; it is kept so that
     * a newer target can remove it before it fires.
     */
    private Runnable scrollRunnable;
    /**
     * The only child of this scroll view. It holds one SdSimpleTabViewWrapper per nav item, and a
     * child's index is its tab index.
     */
    private LinearLayout tabContainer;
    /**
     * The paint is resized and re-stroked per tab on every draw, and is used only for tabs that
     * are selected or in transition.
     */
    private Paint activeTextPaint;
    /**
     * Draws tabs at rest, and rebuildTabs and addTabView also use it to measure label widths at
     * the unselected size.
     */
    private Paint textPaint;
    /**
     * The names from the previous setNavTextArray call, concatenated, used to decide whether the
     * tabs need rebuilding.
     */
    private String lastNavText;
    private SdTabViewClickEvent clickEvent;
    private List<SdSimpleTabItem> navItems;

    /**
     * The page index at the left of the current page scroll, or the tab chosen last. Together with
     * pageOffset it picks which tabs get activeTextPaint.
     */
    int currentPosition = 0;

    /**
     * A scratch rect reused by scrollToChild.
     */
    Rect tempRect = new Rect();
    /**
     * rebuildTabs adds these to the width of the first and last tab, and drawTab takes them off
     * those tabs' text bounds, so the label sits beside the extra space rather than across it.
     */
    int tabScrollBarPaddingLeft = 0;
    int tabScrollBarPaddingRight = 0;

    /**
     * When true, scrollToChild centres the tab. When false, it only scrolls far enough to bring
     * the tab on screen.
     */
    boolean scrollChildToCenter = true;
    boolean tabSwitchAnimationEnabled = true;

    /**
     * Read from the skin at construction. The selected colour starts out equal, so selection
     * changes no colour until setTextSelectColor is called.
     */
    private int textColor = SkinResourcesUtils.getColor(R.color.community_color_tab);
    private int textSelectColor = textColor;
    //文字是否项目加粗
    private boolean tabTextSelectBold = true;

    /**
     * The X position recorded when the scroll view starts intercepting a gesture; -1 until then.
     */
    private float touchDownX = -1;
    private boolean touchIntercepted = false;

    /**
     * Cleared by the first relayoutTabs, so the hierarchy listener is hooked only once.
     */
    private boolean firstLayout = true;

    /**
     * Both sizes default to 14 dp. Until they are set apart, a selection change animates only the
     * stroke width, not the size.
     */
    private int tabTextMinSize = JarEnv.dip2pix(14);
    private int tabTextMaxSize = tabTextMinSize;

    /**
     * Added on both sides of the measured text in rebuildTabs and taken off again in getTabLeft
     * and getTabRight, so the scroll maths follows the text bounds rather than the tab bounds.
     */
    private int navTextPaddingLeft = JarEnv.dip2pix(15);
    private int navTextPaddingRight = navTextPaddingLeft;

    /**
     * Set by setNavTextArray and consumed, then cleared, by rebuildTabs.
     */
    private boolean navTextsChanged = false;

    private HippyArray navTextArray;

    private OnTabViewStateChangeListener tabViewStateChangeListener;

    private OnTabArrayChanged tabArrayChangedListener;

    /**
     * Outside Kuikly mode, clicks, settling and child-removal re-scrolls read the adapter and the
     * current item from here.
     */
    HippyViewPager viewPager;

    /**
     * Set by the Kuikly host view: there is no HippyViewPager then, so the strip works from its own
     * tabs and currentPosition, and a tab click goes to onPageSelected.
     */
    public boolean isKuikly;

    //键：tab位置 ; 值：是否向上箭头 true：表示向上，false：向下
    private HashMap<Integer,Boolean> arrowUpStates = new HashMap<>();

    /**
     * The fraction, from 0 up to but not including 1, of the scroll from currentPosition toward
     * currentPosition + 1; 0 means settled.
     */
    private float pageOffset = 0;

    /**
     * Set whenever a tab is removed. The next immediate retryLayout pass re-scrolls to the current
     * tab and clears it.
     */
    private boolean childRemoved = false;
    //监听子View的增减
    final ViewGroup.OnHierarchyChangeListener hierarchyListener =
            new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ViewGroup) {
                        ((ViewGroup) child).
                                setOnHierarchyChangeListener(hierarchyListener);
                    }
                    bindTabClicks();
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    // The scroll position may now point past or at the wrong tab, so retryLayout
                    // re-centres on the current one.
                    childRemoved = true;
                    if (child instanceof ViewGroup) {
                        ((ViewGroup) child).
                                setOnHierarchyChangeListener(null);
                    }
                    bindTabClicks();
                }
            };

    public SdSimpleTabView(Context context) {
        super(context);
        // Fill-viewport stretches the container to at least the strip's width when the tabs are
        // narrower.
        setFillViewport(true);
        setWillNotDraw(false);
        //去掉滚动条
        setHorizontalScrollBarEnabled(false);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabContainer);
        clickEvent = new SdTabViewClickEvent(this);
        activeTextPaint = new Paint();
        activeTextPaint.setAntiAlias(true);
        activeTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        activeTextPaint.setStrokeWidth(1.2F);
        activeTextPaint.setTypeface(IconfontManager.INSTANCE.getIconFontTypeface());
        // The selected paint starts at the large size with a 1.2 stroke for the bold look. The
        // plain paint below uses stroke 0 and the small size.
        activeTextPaint.setTextSize(tabTextMaxSize);//字体高度跟着文字大小

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeWidth(0f);
        textPaint.setTypeface(IconfontManager.INSTANCE.getIconFontTypeface());
        textPaint.setTextSize(tabTextMinSize );

        // Measures and lays out the (still empty) container on the next frame.
        postLayoutPass();
    }

    /**
     * 布局时调整tab点击
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        //先把它移动到正确的位置
        scrollTo(getScrollX(), getScrollY());
        bindTabClicks();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, then the labels are painted on top of them.
        super.dispatchDraw(canvas);
        if (this.isInEditMode() || getTabCount() == 0) {
            return;
        }
        textPaint.setColor(textColor);
        activeTextPaint.setColor(textSelectColor);
        // Only SdSimpleTabViewWrapper children are painted; any other child gets no label.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View originalTab = tabContainer.getChildAt(i);
            if (originalTab instanceof SdSimpleTabViewWrapper ) {
                final SdSimpleTabViewWrapper tab = (SdSimpleTabViewWrapper) originalTab;
                // While a click animation runs, the source and target tabs are interpolated by
                // animFraction, and page-offset highlighting is ignored.
                if (animToIndex >= 0 && animFromIndex >= 0 && animToIndex != animFromIndex) {
                    if (i == animToIndex) {
                        float animSize = ValueUtils.mapRange(animFraction ,0,1,tabTextMinSize,tabTextMaxSize);
                        activeTextPaint.setTextSize(animSize);
                        if(tabTextSelectBold){
                            activeTextPaint.setStrokeWidth(ValueUtils.mapRange(animFraction ,0,1,0F,1.2F));
                        }else{
                            activeTextPaint.setStrokeWidth(0F);
                        }
                        drawTab(canvas, tab,activeTextPaint,i);
                    } else if (i == animFromIndex) {
                        float animSize = ValueUtils.mapRange(animFraction ,0,1,tabTextMaxSize,tabTextMinSize);
                        activeTextPaint.setTextSize(animSize);
                        if(tabTextSelectBold){
                            activeTextPaint.setStrokeWidth(ValueUtils.mapRange(animFraction ,0,1,1.2F,0F));
                        }else{
                            activeTextPaint.setStrokeWidth(0F);
                        }
                        drawTab(canvas, tab,activeTextPaint,i);
                    }else {
                        drawTab(canvas, tab,textPaint,i);
                    }
                }else{
                    // The 0.99 and 0.01 thresholds hand the highlight over. At offset 0 only the
                    // current tab uses activeTextPaint; at 0.5 both it and the next one do, with
                    // mirrored values; at 0.995 only the next one does.
                    if (i == currentPosition && pageOffset <0.99F) {
                        float animSize = ValueUtils.mapRange(pageOffset ,0,1,tabTextMaxSize,tabTextMinSize);
                        activeTextPaint.setTextSize(animSize);
                        if(tabTextSelectBold){
                            activeTextPaint.setStrokeWidth(ValueUtils.mapRange(pageOffset ,0,1,1.2F,0F));
                        }else{
                            activeTextPaint.setStrokeWidth(0F);
                        }
                        drawTab(canvas, tab,activeTextPaint,i);
                    } else if (i == currentPosition + 1 && pageOffset > 0.01F) {
                        float animSize = ValueUtils.mapRange(pageOffset ,0,1,tabTextMinSize,tabTextMaxSize);
                        activeTextPaint.setTextSize(animSize);
                        if(tabTextSelectBold){
                            activeTextPaint.setStrokeWidth(ValueUtils.mapRange(pageOffset ,0,1,0F,1.2F));
                        }else{
                            activeTextPaint.setStrokeWidth(0F);
                        }
                        drawTab(canvas, tab,activeTextPaint,i);
                    }else {
                        drawTab(canvas, tab,textPaint,i);
                    }
                }
            }
        }
    }

    /**
     * Chooses which wrapper draw method paints a tab: plain text, text with a red dot, or text
     * with an arrow subtext.
     */
    private void drawTab(Canvas canvas, SdSimpleTabViewWrapper tab, Paint paint,int position) {
        SdSimpleTabItem simpleTabItem = null;
        // When a tab has no matching item, for example a child index past navItems, it is drawn as
        // plain text.
        if(navItems!=null && position<navItems.size()) {
            simpleTabItem = navItems.get(position);
        }
        int left = tab.getLeft();
        int right = tab.getRight();
        // The first and last tabs carry the extra scroll-bar padding in their width, so their text
        // area is trimmed by the same amount.
        if (position == 0) {
            left += tabScrollBarPaddingLeft;
        }
        if (position == getTabCount() - 1) {
            right -= tabScrollBarPaddingRight;
        }

        if(simpleTabItem == null){
            tab.drawText(canvas, left, tab.getTop(), right, tab.getBottom(), paint);
        }else{

            //显示红点
            if(simpleTabItem.hasRedDot){
                tab.drawTextWithCircle(canvas, left, tab.getTop(), right, tab.getBottom(), paint);
            }else if(simpleTabItem.hasMenu){
                String arrowText;
                // A position with no entry counts as arrow down.
                Boolean aBoolean = arrowUpStates.get(position);
                if( aBoolean!=null && aBoolean){
                    arrowText = ResouceUtil.getString(R.string.arrow_up);
                }else {
                    arrowText = ResouceUtil.getString(R.string.arrow_down);
                }
                //三角形
                if( currentPosition==position && pageOffset<=0.5F ){
                    tab.drawTextAndSubtext(canvas,tab.getLeft(), tab.getTop(), right, tab.getBottom(),arrowText, paint);
                }else if((currentPosition+1)==position && pageOffset>0.5F ) { //选中最右边的滑动到了中间
                    tab.drawTextAndSubtext(canvas,tab.getLeft(), tab.getTop(), right, tab.getBottom(),arrowText, paint);
                }else{
                    tab.drawText(canvas, left, tab.getTop(), right, tab.getBottom(), paint);
                }
            }else{
                tab.drawText(canvas, left, tab.getTop(), right, tab.getBottom(), paint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // In Kuikly mode the index is checked against navItems. The tabViewStateChangeListener
        // receives both of its callbacks, and tabArrayChangedListener also receives the click.
        if (isKuikly) {
            Integer index = (Integer) v.getTag(R.id.hippy_ui_tag_id);
            if (index != null && index >= 0 && navItems != null && index < navItems.size()) {
                clickEvent.send(index);
                if (tabSwitchAnimationEnabled) {
                    // The animation starts before the selection moves, so animFromIndex captures
                    // the old currentPosition.
                    startIndicatorAnimation(index);
                }
                onPageSelected(index);
                if (tabViewStateChangeListener != null) {
                    tabViewStateChangeListener.onTabChanged(index);
                    tabViewStateChangeListener.onTabArrayChanged(this, v);
                }
                if (tabArrayChangedListener != null) {
                    tabArrayChangedListener.onTabArrayChanged(this, v);
                }
            }
            return;
        }
        // Without a pager or an adapter, clicks are ignored; the index must also lie inside the
        // adapter's count.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        Integer count = (Integer) v.getTag(R.id.hippy_ui_tag_id);
        if (count != null && count >= 0 && count < viewPager.getAdapter().getCount()) {
            clickEvent.send(count);
            if (tabSwitchAnimationEnabled) {
                startIndicatorAnimation(count);
            }
            viewPager.switchToPage(count, false);
        }
    }

    /**
     * animToIndex and animFromIndex are -1 when no click animation is running; dispatchDraw treats
     * equal or negative values as no animation.
     */
    ValueAnimator animator;
    int animToIndex = -1;
    int animFromIndex = -1;
    float animFraction = 0;
    /**
     * 点击切换tab时播放文字大小过渡动画
     */
    private void startIndicatorAnimation(final int to) {
        // Clicking the tab that is already selected plays no animation.
        if (to == currentPosition) {
            return;
        }
        //动画还在执行 则取消并复位状态
        if (animator != null) {
            // Cancelling fires onAnimationEnd on the old animator, which resets the indexes and
            // nulls the field. The new indexes are therefore set only after this call; set
            // earlier, they would be wiped.
            animator.cancel();
        }
        animToIndex = to;
        animFromIndex = currentPosition;
        animator = ValueAnimator.ofFloat(0, 1);
        // The fraction runs from 0 to 1 over 150 ms.
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                animFraction = (float) valueAnimator.getAnimatedValue();
                // Each frame redraws so that dispatchDraw picks up the new fraction.
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Returns dispatchDraw to page-offset mode and drops the finished animator.
                animToIndex = -1;
                animFromIndex = -1;
                animFraction = 0;
                postInvalidate();
                animator = null;
            }

        });
        animator.start();
    }


    /**
     * Blends the text bounds of the current and next tab by pageOffset, and posts a smooth scroll
     * when the blended edge comes within 125 px of either side of the viewport.
     */
    private void updateScrollPosition() {
        // At offset 0 the strip is left alone. Settling onto a page is handled by scrollToChild from
        // onPageScrollStateChanged.
        if (pageOffset == 0.0f) {
            // No need to calculate anything if there is no page offset.
            invalidate();
            return;
        }

        float left = 0;
        float right = 0;
        if (currentPosition > 0 && currentPosition < getTabCount()) {
            View currentTab = getTabView(currentPosition);
            if (currentTab == null) {
                return;
            }
            left = getTabLeft(currentPosition);
            right = getTabRight(currentPosition);
        }

        if (pageOffset > 0.0f && currentPosition < getTabCount() - 1) {
            float nextLeft = getTabLeft(currentPosition + 1);
            float nextRight = getTabRight(currentPosition + 1);
            // With current text bounds 20..80, next 100..180 and offset 0.25: left = 25 + 15 = 40
            // and right = 45 + 60 = 105.
            left = pageOffset * nextLeft + (1.0f - pageOffset) * left;
            right = pageOffset * nextRight + (1.0f - pageOffset) * right;
        }

        // With scrollX 0 and left 40, 40 < 125 gives targetX -85. smoothScrollTo clamps this to 0.
        if (left - getScrollX() < 125) {
            final int targetX= (int) ((left) - 125);
            // Only the latest target runs; an older posted scroll is removed first.
            if(scrollRunnable != null){
                removeCallbacks(scrollRunnable);
            }
            scrollRunnable = new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(targetX,0);
                    scrollRunnable = null;
                }
            };
            post(scrollRunnable);
        } else if (right - getScrollX() > getWidth() - 125) {
            final int targetX = (int) ((right) - getWidth() + 125);
            if(scrollRunnable != null){
                removeCallbacks(scrollRunnable);
            }
            scrollRunnable = new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(targetX,0);
                    scrollRunnable = null;
                }
            };
            post(scrollRunnable);
        }

        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        currentPosition = position;
        pageOffset = offset;
        updateScrollPosition();
        if (getWidth() != 0 && getHeight() != 0) {
            super.invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int oldState, int newState) {
        // 0：滚动已停止
        if (newState == 0) {
            scrollToChild(isKuikly ? currentPosition : viewPager.getCurrentItem(), true);
        }
    }

    /**
     * A null pager, or the pager already set, is ignored. A replaced pager loses this view as its
     * internal listener, and a pager without an adapter is rejected with IllegalStateException.
     */
    public void setViewPager(HippyViewPager pager) {
        if (this.viewPager != pager && pager != null) {
            if (this.viewPager != null) {
                this.viewPager.setInternalPageChangeListener(null);
            }
            if (pager.getAdapter() == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
            viewPager = pager;
            viewPager.setInternalPageChangeListener(this);
        }
    }

    public void setTextColor(int textColor){
        this.textColor = textColor;
    }

    public void setTextSelectColor(int textSelectColor){
        this.textSelectColor = textSelectColor;
    }
    //设置字体是否项目加粗
    public void setTabTextSelectBold(boolean bold){
        this.tabTextSelectBold = bold;
    }
    /**
     * 滚动到指定tab (smooth: animated, else at once)
     */
    public void scrollToChild(int position, boolean smooth) {
        // Setting the offset to 0 makes dispatchDraw show this tab fully selected.
        currentPosition = position;
        pageOffset = 0;
        int deltaX = 0;
        View tabView = getTabView(position);

        if (tabView != null) {
            tabView.getDrawingRect(tempRect);
            // The rect ends up in content coordinates, because this view's own scroll is not
            // subtracted; that is why getScrollX is taken off when centring below.
            super.offsetDescendantRectToMyCoords(tabView, tempRect);
            tempRect.right += getPaddingLeft();
            if (!scrollChildToCenter) {
                deltaX = computeScrollDeltaToGetChildRectOnScreen(tempRect);// 根据Rect计算ScrollX位置
            } else {
                int currentPosX = getWidth();
                // The centring case: width 360, tab rect 400..480 and scrollX 100 give centre 440
                // and delta 440 - 180 - 100 = 160. At scrollX 260 the tab's centre sits at 180,
                // the middle of the view. A view with width 0 gets delta 0.
                if (currentPosX > 0) {
                    int childPosX = (tempRect.right + tempRect.left) / 2;
                    int itemMiddleX = currentPosX / 2;
                    deltaX = childPosX - itemMiddleX - getScrollX();
                }
            }
            if (smooth) {
                super.smoothScrollBy(deltaX, 0);
            } else {
                super.scrollBy(deltaX, 0);
            }
        }
    }

    /**
     * Every child of tabContainer counts as a tab.
     */
    int getTabCount() {
        if (tabContainer != null) {
            return tabContainer.getChildCount();
        }
        return 0;
    }

    /**
     * Returns null for a position past the last child.
     */
    View getTabView(int position) {
        if (tabContainer != null && tabContainer.getChildCount() > position) {
            return tabContainer.getChildAt(position);
        }
        return null;
    }

    /**
     * Returns the left edge of the tab's text area, or 0 when no such tab exists.
     */
    int getTabLeft(int pos) {
        View tab = getTabView(pos);
        if (tab == null) {
            return 0;
        }
        return tab.getLeft() + navTextPaddingLeft;
    }

    /**
     * Returns the right edge of the tab's text area, or 0 when no such tab exists.
     */
    int getTabRight(int pos) {
        View tab = getTabView(pos);
        if (tab == null) {
            return 0;
        }
        return tab.getRight() - navTextPaddingRight;
    }

    /**
     * 描述：绑定tab点击
     */
    void bindTabClicks() {
        int count = getTabCount();
        for (int i = 0; i < count; i++) {
            View tab = getTabView(i);
            if (tab != null) {
                tab.setTag(R.id.hippy_ui_tag_id, i);
                tab.setOnClickListener(this);
            }
        }
    }

    /**
     * tabContainer is child 0, so hooking it there watches tabs being added and removed.
     */
    private void hookHierarchyListener() {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            if (child instanceof ViewGroup) {
                ((ViewGroup) child).setOnHierarchyChangeListener(hierarchyListener);
            }
        }
    }

    /**
     * The changed flag is read before rebuildTabs clears it, so onTabArrayReady fires only after
     * an actual rebuild. retryCount is reset so that the first width adjustment runs at once.
     */
    public void relayoutTabs() {
        if (firstLayout) {
            hookHierarchyListener();
        }
        boolean textsChanged = navTextsChanged;
        rebuildTabs();
        if (textsChanged && tabArrayChangedListener != null) {
            tabArrayChangedListener.onTabArrayReady();
        }
        bindTabClicks();
        firstLayout = false;
        retryCount = 0;
        retryLayout();
    }
    private int retryCount = 0;

    /**
     * Traced from relayoutTabs: the first call adjusts immediately (count 1). If the last tab has
     * no right edge yet, a delayed attempt is posted (count 2) and runs, because 2 < 3. The next
     * one posted (count 3) finds 3 < 3 false and does nothing.
     */
    private void retryLayout() {
        if (retryCount == 0) {
            retryCount++;
            adjustContentWidth();
            if (childRemoved) {
                // The re-scroll after a removal happens only on the immediate pass.
                scrollToChild(isKuikly ? currentPosition : viewPager.getCurrentItem(), true);
                childRemoved = false;
            }
        } else {
            // 重试
            retryCount++;
            SdThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (retryCount < 3) {
                        adjustContentWidth();
                    }
                }
            }, 120);
        }
    }

    /**
     * Lays the container out from 0 to the last tab's right edge, so the scroll range matches the
     * tabs. A last tab ending at 620 gives a container of 0..620.
     */
    private synchronized void adjustContentWidth() {
        // 按最后一个tab的右边界调整tabContainer的宽
        if (getChildCount() > 0) {
            View wrapperView = getChildAt(0);
            View lastTabWrapper = getTabView(getTabCount() - 1);
            if (!(wrapperView instanceof ViewGroup) || lastTabWrapper == null) {
                return;
            }
            int widthPx = lastTabWrapper.getRight();
            // A right edge of 0 means the tabs are not laid out yet, so the work is handed back to
            // retryLayout.
            if (widthPx == 0) {
                // 还没有完成布局，需要等待
                retryLayout();
                return;
            }
            wrapperView.setPadding(wrapperView.getPaddingLeft(), wrapperView.getPaddingTop(),
                    wrapperView.getPaddingRight(), wrapperView.getPaddingBottom());
            wrapperView.layout(0, wrapperView.getTop(), widthPx, wrapperView.getBottom());
            wrapperView.requestLayout();
        }
    }

    /**
     * 重建Tab
     */
    private void rebuildTabs() {
        // 文案没有变化时不重建
        if (!navTextsChanged) {
            return;
        }
        navTextsChanged = false;
        tabContainer.removeAllViews();
        if (navItems == null || navItems.size() == 0) {
            return;
        }
        //用未选中字号测量文本
        textPaint.setTextSize(tabTextMinSize);
        //垂直居中对齐
        final int navItemRectBottomMargin = (getHeight() - tabTextMaxSize) / 2 + JarEnv.dip2pix(2);
        //重建nav
        int navItemRectWidth;
        final int count = navItems.size();
        for (int i = 0; i < count; i++) {
            //文本宽度
            String navText = navItems.get(i).name;
            // A label 56 px wide with 45 px of padding on each side makes a tab 146 px wide; the
            // first and last tabs also get the scroll-bar padding.
            navItemRectWidth = (int) textPaint.measureText(navText) + navTextPaddingLeft + navTextPaddingRight;
            if (i == 0) {
                navItemRectWidth += tabScrollBarPaddingLeft;
            }
            if (i == count - 1) {
                navItemRectWidth += tabScrollBarPaddingRight;
            }
            addTabView(i, navText, navItemRectWidth, navItemRectBottomMargin);
        }
        // 绘制前更新一次滚动位置
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                updateScrollPosition();
                return false;
            }
        });
        // 下一帧手动测量并布局tabContainer
        postLayoutPass();
    }

    /**
     * Builds one tab wrapper. The text width is measured at the small size, the tag carries the
     * index used by onClick, and the label text doubles as the content description.
     */
    private void addTabView(final int pos, String s, int tabWidth, final int tabBottomMargin) {
        SdSimpleTabViewWrapper tabView = new SdSimpleTabViewWrapper(getContext());
        //设置文本及宽度
        tabView.setItem(s, tabWidth);
        tabView.setTextWidth(textPaint.measureText(s));
        tabView.setMarginBottom(tabBottomMargin);
        tabView.setFocusable(true);

        tabView.setContentDescription(s);
        tabView.setTag(R.id.hippy_ui_tag_id, pos);
        tabView.setOnClickListener(this);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        tabContainer.addView(tabView, pos, lp);
    }

    /**
     * On the next frame, measures and lays out tabContainer exactly. Its width is its measured
     * width or, if that is 0, the sum of its children's widths, and its height is this view's
     * measured height. Global-layout listeners are notified because this bypasses the normal
     * layout pass.
     */
    private void postLayoutPass() {

        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {

            @Override
            public void doFrame(long frameTimeNanos) {
                int width = tabContainer.getMeasuredWidth();
                if (width == 0) {
                    for (int i = 0; i < tabContainer.getChildCount(); i++) {
                        width += tabContainer.getChildAt(i).getMeasuredWidth();
                    }
                }
                int height = getMeasuredHeight();
                int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                int heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                tabContainer.measure(widthMeasureSpec, heightMeasureSpec);
                tabContainer.layout(0, 0, width, height);
                getViewTreeObserver().dispatchOnGlobalLayout();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = super.onInterceptTouchEvent(ev);
        if (result && !touchIntercepted) {
            // The X position is recorded only at the first intercept of a gesture.
            touchIntercepted = true;
            touchDownX = ev.getX();
        }
        return result;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The intercept flag is cleared when the gesture ends or is cancelled, or once the finger
        // has moved past the touch slop from where interception began.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                touchIntercepted = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchIntercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - touchDownX) > ViewConfiguration.getTouchSlop() && touchIntercepted) {
                    touchIntercepted = false;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        // The View constructor calls this method, so a Resources.NotFoundException raised while
        // applying the mode is logged and ignored, and construction continues.
        try {
            super.setOverScrollMode(overScrollMode);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        // No Hippy gesture dispatcher is attached to this view.
        return null;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher nativeGestureDispatcher) {

    }

    /**
     * Takes effect on the next draw; tab widths change only when a rebuild happens.
     */
    public void setTabTextMinSize(int textSize){
        tabTextMinSize = textSize;
    }

    public void setTabTextMaxSize(int textSize){
        tabTextMaxSize = textSize;
    }

    /**
     * A null array is ignored. Items are parsed with empty or false defaults, and only the
     * concatenated names decide whether a rebuild is needed. Changing hasMenu or hasRedDot alone
     * triggers no rebuild, but drawTab reads navItems at draw time, so the change shows on the
     * next draw.
     */
    public void setNavTextArray(HippyArray textArray) {
        if (textArray == null) {
            return;
        }
        navTextArray = textArray;
        if (navItems == null) {
            navItems = new ArrayList<>();
        } else {
            navItems.clear();
        }
        StringBuilder allText = new StringBuilder();
        for (int i = 0; i < textArray.size(); i++) {
            HippyMap item = textArray.getMap(i);
            SdSimpleTabItem simpleTabItem = new SdSimpleTabItem();
            simpleTabItem.id = SdUtil.getString(item, "id", "");
            simpleTabItem.component = SdUtil.getString(item, "component", "");
            simpleTabItem.name = SdUtil.getString(item, "name", "");
            simpleTabItem.hasMenu = SdUtil.getBoolean(item, "hasMenu", false);
            simpleTabItem.hasRedDot = SdUtil.getBoolean(item, "hasRedDot", false);
            navItems.add(simpleTabItem);
            allText.append(simpleTabItem.name);
        }

        String newText = allText.toString();
        //相同文案则不需要重建
        navTextsChanged = !TextUtils.equals(newText, lastNavText);
        lastNavText = newText;
    }

    public void setNavTextPaddingLeft(int paddingLeft){
        navTextPaddingLeft = paddingLeft;
    }
    public void setNavTextPaddingRight(int paddingRight){
        navTextPaddingRight = paddingRight;
    }

    public void setTabScrollBarPaddingLeft(int paddingLeft){
        tabScrollBarPaddingLeft = paddingLeft;
    }

    public void setTabScrollBarPaddingRight(int paddingRight){
        tabScrollBarPaddingRight = paddingRight;
    }

    public void setScrollChildToCenter(boolean scrollChildToCenter) {
        this.scrollChildToCenter = scrollChildToCenter;
    }

    public void setTabSwitchAnimationEnabled(boolean tabSwitchAnimationEnabled) {
        this.tabSwitchAnimationEnabled = tabSwitchAnimationEnabled;
    }

    /**
     * A position with no entry becomes arrow up on its first toggle; each later toggle flips it.
     */
    public void toggleArrow(int position){
        Boolean aBoolean = arrowUpStates.get(position);
        if(  aBoolean!=null ){
            arrowUpStates.put(position,!aBoolean);
        }else{
            arrowUpStates.put(position,true);
        }
        postInvalidate();
    }

    public HippyArray getNavTextArray() {
        return navTextArray;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Marks position as selected without scrolling; scrollToChild brings it on screen.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        pageOffset = 0;
        invalidate();
    }

    public HippyViewPager getViewPager() {
        return viewPager;
    }

    public int getTextSelectColor() {
        return textSelectColor;
    }

    public int getNavTextPaddingLeft() {
        return navTextPaddingLeft;
    }

    public int getNavTextPaddingRight() {
        return navTextPaddingRight;
    }

    public int getTabScrollBarPaddingLeft() {
        return tabScrollBarPaddingLeft;
    }

    public int getTabScrollBarPaddingRight() {
        return tabScrollBarPaddingRight;
    }

    public int getTabTextMinSize() {
        return tabTextMinSize;
    }

    public int getTabTextMaxSize() {
        return tabTextMaxSize;
    }

    /**
     * Space left of the whole strip, kept as the view's left padding (scrollToChild counts it).
     */
    public void setTabScrollBarMarginLeft(int marginLeft) {
        // The strip's left padding.
        setPadding(marginLeft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /**
     * Stops a running tab-switch animation and draws the selected tab at rest.
     */
    public void resetAnimState() {
        if (animator != null) {
            animator.cancel();
        }
        animToIndex = -1;
        animFromIndex = -1;
        animFraction = 0;
        invalidate();
    }

    public void setOnTabViewStateChangeListener(OnTabViewStateChangeListener listener) {
        // Only one listener is kept; setting another replaces it.
        tabViewStateChangeListener = listener;
    }

    public void setOnTabArrayChangedListener(OnTabArrayChanged listener) {
        tabArrayChangedListener = listener;
    }

    /**
     * A tab picked by the user (Kuikly mode): its index and the tab view clicked.
     */
    public interface OnTabViewStateChangeListener {
        void onTabChanged(int index);

        void onTabArrayChanged(SdSimpleTabView tabView, View clickTabButton);
    }

    /**
     * A tab clicked, and the tabs rebuilt after new texts (onTabArrayReady).
     */
    public interface OnTabArrayChanged {
        void onTabArrayChanged(SdSimpleTabView tabView, View clickTabButton);

        void onTabArrayReady();
    }
}
