/*
 * A horizontally scrolling tab strip that follows a HippyViewPager. setViewPager registers it as
 * the pager's internal page-change listener, so onPageScrolled and onPageScrollStateChanged update
 * currentPosition and currentPositionOffset, scroll the strip to keep the moving tab visible, and
 * redraw an indicator in dispatchDraw. Tabs are the children of the strip's first child ViewGroup,
 * and the tab helpers read that structure again on every call instead of caching it. Tab styling
 * and click wiring are reapplied on layout, hierarchy changes and clicks. manageChilderComplete is
 * expected once children exist: it installs the hierarchy listener the first time, clears
 * mFirstTranversal and pads and re-lays out the row.
 */
package com.tencent.sd.views.tabhost;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.core.content.ContextCompat;

import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.mtt.hippy.utils.PixelUtil;
import com.tencent.mtt.hippy.views.text.HippyTextView;
import com.tencent.mtt.hippy.views.viewpager.HippyViewPager;
import com.tencent.mtt.supportui.views.viewpager.ViewPager;
import com.tencent.sd.R;
import com.tencent.sd.utils.SdThreadUtils;

public class SdTabView extends HorizontalScrollView implements View.OnClickListener, HippyViewBase, ViewPager.OnPageChangeListener {
    private static final String TAG = SdTabView.class.getSimpleName();

    /**
     * Pager this strip follows; setViewPager sets it and registers this view for its page
     * callbacks. onClick checks it for null before use.
     */
    HippyViewPager mViewPager;
    /**
     * Index of the tab at the left of the current pager scroll; with currentPositionOffset in [0,
     * 1) it tells how far the indicator has moved toward the next tab.
     */
    int currentPosition = 0;
    Rect mTempRect = new Rect();
    boolean mTabScrollerEnabled = false;
    Rect mRefreshRect = new Rect();
    /**
     * -1 means unset. When set, the custom width replaces real tab widths in getTabWidth and
     * centres a slot of that width in getTabStartX.
     */
    int mScrollbarWidthCustom = -1;
    int mScrollbarHeightCustom = -1;
    /**
     * Computed in onPageScrolled and reset to 0 on every layout; the height is what dispatchDraw
     * uses unless a custom height is above 0.
     */
    int mScrollbarWidth = 0;
    int mScrollbarHeight = 0;
    int tabScrollBarPaddingLeft = 0;
    int tabScrollBarPaddingRight = 0;
    private int mTabScrollBarColor;
    /**
     * For this and the other HippyArray color fields, a non-null array wins over the matching int
     * color, and decideColorByTheme takes its first entry.
     */
    private HippyArray mTabScrollBarColors;
    public int mScrollbarColor;
    private int mTextColor;
    private HippyArray mTextColors;
    private int mTextSelectColor;
    private HippyArray mTextSelectColors;
    private int mTabBackgroundColor;
    private HippyArray mTabBackgroundColors;
    private int mTabBackgroundSelectColor;
    private HippyArray mTabBackgroundSelectColors;
    Drawable mScrollbarDrawable;
    int mScrollbarCenterX = 0;
    int mStartPageIndex = 0;
    /**
     * -1 means no explicit target, so onPageScrolled derives the target page from the scroll
     * position.
     */
    int mTargetPageIndex = -1;
    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    boolean mTabViewScaleWhenScroll = true;
    boolean mStretchWhenScroll = true;
    float MAX_SCALE = 1.15f;
    /**
     * -1 turns off the stretch effect in onPageScrolled even when mStretchWhenScroll is true.
     */
    float mScrollbarMaxStretchedWidth = -1;
    boolean mScrollChildToCenter = true;
    boolean mTabSwitchAnimation = false;
    /**
     * Pending smooth-scroll runnable; a newer request removes it before posting its own, so only
     * the latest target runs.
     */
    private Runnable mTabSelector;
    private HippyArray mBackgroudColors = null;
    private boolean mEnableTabTextScale = false;
    private float mTabTextScaleRatio = 0.2F;
    private int mLastTabWidth = -1;
    private boolean mTabTextSelectBold = true;
    private float mTouchDownX = -1;
    private boolean mHasStartDragging = false;

    /**
     * True until manageChilderComplete finishes; passed as the animate flag, which makes
     * traverseToChangeTabTextState attach the hierarchy listener to tab groups.
     */
    private boolean mFirstTranversal = true;
    /**
     * Inset applied at both ends of the indicator rectangle, 4dp from the constructor.
     */
    private float indicatorLinePadding=0f;
    private float currentPositionOffset=0;
    /**
     * Set when a child is removed; layoutOnTabChangedTask then scrolls to the pager's current item
     * once and clears it.
     */
    private boolean mOnChildViewRemoved=false;

    //Under Line bottom
    boolean mTabUnderLine;
    int mTabUnderLineColor;
    HippyArray mTabUnderLineColors;
    int mTabUnderLineMarginLeft;
    int mTabUnderLineMarginRight;
    int mTabUnderLineHeight;
    /**
     * Shared by every instance and created lazily in setTabUnderLine. dispatchDraw uses it only
     * when mTabUnderLine is true, and only setTabUnderLine sets that flag, so it exists by then.
     */
    static Paint sPaint;

    /**
     * Key for View.setTag(int, Object) under which setTabListener stores each tab's index and
     * onClick reads it back.
     */
    private static final int TAB_TAG_ID = (1 << 26);
    /**
     * Multiplied by 5 in animateToScrollPos, giving a 125 px margin the moving tab is kept away
     * from either visible edge.
     */
    private int tabPadding = 25;
    /**
     * Counts layoutOnTabChangedTask calls since the last manageChilderComplete; it limits the
     * delayed layout retries.
     */
    private int mRefreshTabCount = 0;
    
    /**
     * Re-installs itself on every ViewGroup added below the row, so changes deeper inside a tab
     * also trigger restyling and click rebinding. Removal detaches it from the removed group.
     */
    final ViewGroup.OnHierarchyChangeListener mOnHierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() { //监控子view变化，并实现点击处理
        @Override
        public void onChildViewAdded(View parent, View child) {
            if (child instanceof ViewGroup) {
                ((ViewGroup) child).setOnHierarchyChangeListener(mOnHierarchyChangeListener);
            }
            traverseTabState(mFirstTranversal);
            setTabListener();
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            mOnChildViewRemoved=true;
            if (child instanceof ViewGroup) {
                ((ViewGroup) child).setOnHierarchyChangeListener(null);
            }
            traverseTabState(mFirstTranversal);
            setTabListener();
        }

    };
    /**
     * Receives the clicked tab index before the pager switches page.
     */
    private SdTabViewClickEvent mClickEventDispacth;

    /**
     * Turns off scroll bars, fading edges and overscroll, and fills the viewport so the row is at
     * least as wide as the strip. It also sets the default indicator color and a 1dp height. When
     * the drawable resource loads, dispatchDraw draws it instead of a solid rectangle.
     */
    public SdTabView(final Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setFillViewport(true);
        mScrollbarColor = 0xFF0000FF;
        mScrollbarHeight = (int) PixelUtil.dp2px(1);
        mClickEventDispacth=new SdTabViewClickEvent(this);
        this.mScrollbarDrawable = ContextCompat.getDrawable(context, R.drawable.group_pager_sliding_tab_bottom_line);
        indicatorLinePadding=PixelUtil.dp2px(4);
    }

    /**
     * Uses the spec sizes as they are and skips the superclass measurement, so children are not
     * measured by this call.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * Skips super.onLayout, so children keep the positions they already have. Calling scrollTo
     * with the current values reapplies the superclass scroll handling after layout. Tabs are then
     * restyled and rebound, and the computed scrollbar geometry is reset.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        scrollTo(getScrollX(), getScrollY());

        setTabListener();
        traverseTabState(mFirstTranversal);
        mScrollbarCenterX = 0;
        mScrollbarWidth = 0;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reset on both attach and detach, so a reattached view starts from the unset value.
        mLastTabWidth = -1;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mLastTabWidth = -1;
    }

    /**
     * Children draw first, so the indicator and underline are painted on top. The indicator grows
     * in two phases. While the offset is below 0.5, its right edge moves to the next tab's right
     * edge. Example: offset 0.25, current right 100, next right 200 gives 100 + 100*0.25/0.5 =
     * 150. From 0.5 on, the right edge sits on the next tab. The left edge moves across instead:
     * offset 0.75, left 0 to 120 gives 120*0.25/0.5 = 60.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isInEditMode() || getTabCount() == 0) {
            return;
        }
        View mCurrentTabView = getTabView(currentPosition);
        HippyTextView mCurrentTabTextView = getTabTextView(currentPosition);
        if (mCurrentTabView == null || mCurrentTabTextView == null) {
            return;
        }
        int mCurTabLeft = getTabTextViewLeft(currentPosition);
        int mCurTabRight = getTabTextViewRight(currentPosition);

        float scrollOffsetLeft = mCurTabLeft;
        float scrollOffsetRight = mCurTabRight;
        // range of tabs shown as selected while scrolling
        float selectedLeft = mCurTabLeft;
        float selectedRight = mCurTabRight;
        if (currentPositionOffset > 0f && currentPosition < getTabCount() - 1) {

            int mNextTabLeft = getTabTextViewLeft(currentPosition + 1);
            int mNextTabRight = getTabTextViewRight(currentPosition + 1);

            if (currentPositionOffset < 0.5f) {
                scrollOffsetRight = parseValue(currentPositionOffset, 0, 0.5f, mCurTabRight, mNextTabRight);
            } else {
                scrollOffsetLeft = parseValue(currentPositionOffset, 0.5f, 1f, mCurTabLeft, mNextTabLeft);
                scrollOffsetRight = mNextTabRight;
                selectedLeft = mNextTabLeft;
                selectedRight = mNextTabRight;
            }

        }

        // Restyles on every draw. A tab lying fully inside the selected range is styled as
        // selected and all others as normal, so the highlight passes to the next tab once the
        // offset reaches 0.5.
        if (getTabCount() >= 2) {
            for (int i = 0; i < getTabCount(); i++) {
                int tabLeft = getTabTextViewLeft(i);
                int tabRight = getTabTextViewRight(i);
                if (tabLeft >= selectedLeft && tabRight <= selectedRight) {
                    traverseTabStateNew(false, i);
                }
            }
        }

        // draw indicator line
        if (getTabCount() >= 2) {

            int scrollbarHeight = mScrollbarHeight;
            if (mScrollbarHeightCustom > 0) {
                scrollbarHeight = mScrollbarHeightCustom;
            }
            int tabHeight = getHeight();
            // The bar sits 4 px above the bottom underline, is scrollbarHeight tall and is
            // shortened by indicatorLinePadding at each end. It uses content coordinates, so it
            // scrolls with the tabs.
            mRefreshRect.set((int) (scrollOffsetLeft +indicatorLinePadding), tabHeight - scrollbarHeight - mTabUnderLineHeight - 4, (int) (scrollOffsetRight - indicatorLinePadding), tabHeight - mTabUnderLineHeight - 4);


            if (this.mScrollbarDrawable != null) {
                mScrollbarDrawable.setBounds(mRefreshRect);
                mScrollbarDrawable.draw(canvas);
            } else {

                int scrollbarColor = mScrollbarColor;
                if (scrollbarColor != 0) {
                    mPaint.setColor(scrollbarColor);
                    canvas.drawRect(mRefreshRect, mPaint);
                }

            }

            if (mTabUnderLine) {
                canvas.save();
                // Translating by the scroll offset cancels the content scroll, so the underline
                // stays fixed across the visible width while the tabs move.
                canvas.translate(getScrollX(), 0);
                int color = mTabUnderLineColor;
                if (mTabUnderLineColors != null) {
                    color = decideColorByTheme(mTabUnderLineColors);
                }
                sPaint.setColor(color);
                // getWidth() is in the view's own coordinates, so the right end matches the view
                // width wherever this view sits in its parent.
                canvas.drawRect(mTabUnderLineMarginLeft, tabHeight - mTabUnderLineHeight, getWidth() - mTabUnderLineMarginRight, tabHeight, sPaint);
                canvas.restore();
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            // The index comes from the tag set by setTabListener. It must lie within the adapter's
            // count, so views without a tag or with a stale index are ignored.
            Integer indexObject = (Integer) v.getTag(TAB_TAG_ID);
            if (indexObject != null && (indexObject >= 0 && indexObject < mViewPager.getAdapter().getCount())) {
                traverseTabState(mFirstTranversal);
                mClickEventDispacth.send(indexObject);
                mViewPager.switchToPage(indexObject, mTabSwitchAnimation);
            }
        }
    }

    /**
     * An offset of 0 means the pager rests on a tab, so only a redraw is needed. Otherwise both
     * edges are interpolated in one linear step between the current and next tab. Example: offset
     * 0.4 with lefts 100 and 300 gives 300*0.4 + 100*0.6 = 180.
     */
    public void animateToScrollPos() {
        if (currentPositionOffset == 0f) {
            invalidate();
            return;
        }
        float scrollOffsetLeft = 0f;
        float scrollOffsetRight = 0f;
        // Every valid position, including 0, starts the edges from the current tab's real bounds.
        if (currentPosition >= 0 && currentPosition < getTabCount()) {

            View currentTabView = getTabView(currentPosition);
            if (currentTabView == null) {
                return;
            }

            scrollOffsetLeft = getTabTextViewLeft(currentPosition);
            scrollOffsetRight = getTabTextViewRight(currentPosition);
        }

        if (currentPositionOffset > 0f && currentPosition < getTabCount() - 1) {

            int mNextTabLeft = getTabTextViewLeft(currentPosition + 1);
            int mNextTabRight = getTabTextViewRight(currentPosition + 1);
            scrollOffsetLeft = mNextTabLeft * currentPositionOffset + scrollOffsetLeft * (1.f - currentPositionOffset);
            scrollOffsetRight = mNextTabRight * currentPositionOffset + scrollOffsetRight * (1.f - currentPositionOffset);

        }

        // If the interpolated left edge comes within 125 px of the visible left, the strip scrolls
        // so that edge sits 125 px in. The right edge is handled the same way against the visible
        // right.
        int off = tabPadding * 5;
        if (scrollOffsetLeft - getScrollX() < off) {

            int targetX = (int) (scrollOffsetLeft - off);
            if (mTabSelector != null) {
                removeCallbacks(mTabSelector);
            }
            mTabSelector = new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(targetX, 0);
                    mTabSelector = null;
                }
            };

            post(mTabSelector);

        } else if (scrollOffsetRight - getScrollX() > getWidth() - off) {
            int targetX = (int) (scrollOffsetRight - getWidth() + off);

            if (mTabSelector != null) {
                removeCallbacks(mTabSelector);
            }
            mTabSelector = new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(targetX, 0);
                    mTabSelector = null;
                }
            };

            post(mTabSelector);

        }

        invalidate();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Stored before animateToScrollPos so that its redraw and dispatchDraw read the new
        // position.
        currentPosition = position;
        currentPositionOffset = positionOffset;

        animateToScrollPos();

        // Tab geometry is meaningless before the strip has a size, so the scrollbar maths below is
        // skipped.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        // With no explicit target, scrolling from the start page aims at the page after it; any
        // other position becomes the target itself.
        int targetPage = mStartPageIndex;
        if (mTargetPageIndex == -1) {
            if (position == mStartPageIndex) {
                targetPage = mStartPageIndex + 1;//起始页+1
            } else {
                targetPage = position;
            }
        } else {
            if (mTargetPageIndex != mStartPageIndex) {
                targetPage = mTargetPageIndex;
            }
        }

        int startTabWidth = getTabWidth(targetPage);
        int startTabStartX = getTabStartX(targetPage);
        int curTabWidth = getTabWidth(mStartPageIndex);
        int curTabStartX = getTabStartX(mStartPageIndex);
        // Distance between the centres of the start tab and the target tab.
        int deltaX = (startTabStartX + startTabWidth / 2 - curTabStartX) - curTabWidth / 2;

        if (startTabWidth != 0 && curTabWidth != 0) {
            // Fraction of the way from the start page to the target. Example: start 0 and target
            // 1, at position 0 with offset 0.3, gives 0.3 / 1 = 0.3.
            float progression = (position + positionOffset - mStartPageIndex) / (targetPage - mStartPageIndex);
            if (mStretchWhenScroll && mScrollbarMaxStretchedWidth != -1) {
                // The fractional part of the progression drives a stretch that grows from the
                // custom width to the maximum at 0.5, then shrinks back. Example: custom 20 and
                // maximum 60 give a width of 40 at both 0.25 and 0.75.
                float stretchedPostiton = (float) (Math.abs(progression) - Math.floor(Math.abs(progression)));

                if (stretchedPostiton <= 0.5f) {
                    mScrollbarWidth = (int) (mScrollbarWidthCustom + (stretchedPostiton / 0.5f) * (mScrollbarMaxStretchedWidth - mScrollbarWidthCustom));
                } else {
                    mScrollbarWidth = (int) (mScrollbarMaxStretchedWidth - ((stretchedPostiton - 0.5f) / 0.5f) * (mScrollbarMaxStretchedWidth - mScrollbarWidthCustom));
                }

                mScrollbarCenterX = (int) (curTabStartX + curTabWidth / 2 + deltaX * progression);
            } else {
                // Without stretching, the width is interpolated between the start and target tab
                // widths, and the centre moves by the same progression.
                mScrollbarWidth = (int) (curTabWidth + (startTabWidth - curTabWidth) * (progression));
                mScrollbarCenterX = (int) (curTabStartX + curTabWidth / 2 + deltaX * progression);
            }

            super.invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onPageScrollStateChanged(int oldState, int newState) {
        // 0: idle
        if (newState == 0) {
            scrollToChild(mViewPager.getCurrentItem());
        }
    }

    @Override
    public void onPageSelected(int position) {
    }


    public void setViewPager(HippyViewPager viewPager) {
        // Null and the pager already held are ignored. The old pager is unhooked before the new
        // one is checked for an adapter, and a missing adapter throws.
        if (mViewPager != viewPager && viewPager != null) {
            if (mViewPager != null) {
                mViewPager.setInternalPageChangeListener(null);
            }
            if (viewPager.getAdapter() == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
            mViewPager = viewPager;
            mViewPager.setInternalPageChangeListener(this);
        }
    }

    /**
     * Each of these color setters only stores its value. The new colors show at the next
     * traverseTabState or traverseTabStateNew, which happen on layout, hierarchy changes, clicks
     * and each draw.
     */
    public void setTextColors(HippyArray textColors) {
        mTextColors = textColors;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public void setTextSelectColors(HippyArray textSelectColors) {
        mTextSelectColors = textSelectColors;
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
    }

    public void setTabBackgroundColors(HippyArray tabBackgroundColors) {
        mTabBackgroundColors = tabBackgroundColors;
    }

    public void setTabBackgroundColor(int tabBackgroundColor) {
        mTabBackgroundColor = tabBackgroundColor;
    }

    public void setTabBackgroundSelectColors(HippyArray tabBackgroundSelectColors) {
        mTabBackgroundSelectColors = tabBackgroundSelectColors;
    }

    public void setTabBackgroundSelectColor(int tabBackgroundSelectColor) {
        mTabBackgroundSelectColor = tabBackgroundSelectColor;
    }

    public void setTabTextSelectBold(boolean mTabTextSelectBold) {
        this.mTabTextSelectBold = mTabTextSelectBold;
    }

    /**
     * Turns the bottom underline on and stores its geometry. The color array, when present,
     * overrides the single color at draw time.
     */
    public void setTabUnderLine(int underlineColor, HippyArray underLineColors, int height, int mMarginLeft, int mMarginRight) {
        mTabUnderLine = true;
        mTabUnderLineColor = underlineColor;
        mTabUnderLineColors = underLineColors;
        mTabUnderLineMarginLeft = mMarginLeft;
        mTabUnderLineMarginRight = mMarginRight;
        mTabUnderLineHeight = height;
        if (sPaint == null) {
            sPaint = new Paint();
        }

    }

    public void setScrollChildToCenter(boolean scrollChildToCenter) {
        this.mScrollChildToCenter = scrollChildToCenter;
    }

    public void setTabScrollerHeight(int tabScrollerHeight) {
        mScrollbarHeightCustom = tabScrollerHeight;
    }

    public void setTabScrollerWidth(int tabScrollerWidth) {
        mScrollbarWidthCustom = tabScrollerWidth;
    }

    /**
     * Copies the current custom height and bar colors at call time. setTabScrollerHeight and the
     * bar color setters therefore take effect only if they run before this. A custom height of -1
     * falls back to 1dp.
     */
    public void setTabScrollerEnabled(boolean tabScrollerEnabled) {
        mTabScrollerEnabled = tabScrollerEnabled;
        if (mTabScrollerEnabled) {//是否开启滚动指示条
            mScrollbarHeight = mScrollbarHeightCustom == -1 ? (int) PixelUtil.dp2px(1) : mScrollbarHeightCustom;
            mScrollbarColor = mTabScrollBarColor;
            mScrollbarWidth = 0;
            if (mTabScrollBarColors != null) {
                mScrollbarColor = decideColorByTheme(mTabScrollBarColors);
            }
        }
    }

    public void setTabScrollBarColors(HippyArray tabScrollerColor) {
        mTabScrollBarColors = tabScrollerColor;
    }

    public void setTabScrollBarColor(int tabScrollerColor) {
        mTabScrollBarColor = tabScrollerColor;
    }

    public void setTabSwitchAnimationEnabled(boolean tabSwitchAnimation) {
        mTabSwitchAnimation = tabSwitchAnimation;
    }

    public void setTabScaleWhenScroll(boolean tabViewScaleWhenScroll) {
        mTabViewScaleWhenScroll = tabViewScaleWhenScroll;
    }

    public void setStretchScrollBar(boolean stretchWhenScroll) {
        mStretchWhenScroll = stretchWhenScroll;
    }

    public void setScrollBarMaxStrechWidth(int width) {
        mScrollbarMaxStretchedWidth = width;
    }

    public void setTabTextScaleEnable(boolean enable) {
        mEnableTabTextScale = enable;
    }

    public void setTabTextScaleRatio(float ratio) {
        mTabTextScaleRatio = ratio;
    }

    public void setTabScrollBarPaddingLeft(int tabScrollBarPaddingLeft) {
        this.tabScrollBarPaddingLeft = tabScrollBarPaddingLeft;
    }

    public void setTabScrollBarPaddingRight(int tabScrollBarPaddingRight) {
        this.tabScrollBarPaddingRight = tabScrollBarPaddingRight;
    }


    /**
     * Tabs are the children of the strip's first child. The count is 0 when there is no child or
     * that child is not a ViewGroup.
     */
    int getTabCount() {
        if (getChildCount() > 0) {
            View tabLayout = getChildAt(0);
            if (tabLayout instanceof ViewGroup) {
                ViewGroup tabViewGroup = (ViewGroup) tabLayout;
                int childCount = tabViewGroup.getChildCount();
                return childCount;
            }
        }
        return 0;
    }

    /**
     * Returns null when there is no row or the index is past the last tab.
     */
    View getTabView(int index) {
        if (getChildCount() > 0) {
            View tabLayout = getChildAt(0);
            if (tabLayout instanceof ViewGroup) {
                ViewGroup tabViewGroup = (ViewGroup) tabLayout;
                if (tabViewGroup.getChildCount() > index) {
                    return tabViewGroup.getChildAt(index);
                }

            }
        }
        return null;
    }

    /**
     * Accepts a tab that is itself a HippyTextView, or the first HippyTextView among its direct
     * children; deeper text views are not searched.
     */
    HippyTextView getTabTextView(int index) {

        View tabItemView = getTabView(index);
        if (tabItemView instanceof HippyTextView) {
            return (HippyTextView) tabItemView;
        }
        if (tabItemView instanceof ViewGroup) {
            ViewGroup tabItemViewGroup = (ViewGroup) tabItemView;
            for (int i = 0; i < tabItemViewGroup.getChildCount(); i++) {
                View view = tabItemViewGroup.getChildAt(i);
                if (view instanceof HippyTextView) {
                    return (HippyTextView) view;
                }
            }
        }
        return null;
    }

    /**
     * Left edge of the tab's text in the row's coordinates. Nested text adds its own left to the
     * tab's left. A missing tab or text view yields 0.
     */
    int getTabTextViewLeft(int index) {
        View tabFullView = getTabView(index);
        View tabTextView = getTabTextView(index);
        if (tabFullView == null || tabTextView == null) {
            return 0;
        }
        if (tabFullView == tabTextView) {
            return tabTextView.getLeft();
        }
        return tabFullView.getLeft() + tabTextView.getLeft();
    }

    int getTabTextViewRight(int index) {

        View tabFullView = getTabView(index);
        View tabTextView = getTabTextView(index);
        if (tabFullView == null || tabTextView == null) {
            return 0;
        }
        if (tabFullView == tabTextView) {
            return tabTextView.getRight();
        }
        // Like the left edge, this adds the text's right edge to the tab's left edge.
        return tabFullView.getLeft() + tabTextView.getRight();
    }

    /**
     * A custom scrollbar width, when set, stands in for every tab's width.
     */
    int getTabWidth(int index) {
        if (this.mScrollbarWidthCustom != -1) {
            return this.mScrollbarWidthCustom;
        }
        View tabLayout = getTabView(index);
        if (tabLayout != null) {

            int width = tabLayout.getWidth();
            return width;
        }
        return 0;
    }

    /**
     * Adds the row's own left offset. With a custom width, the start is that width centred on the
     * tab. Example: tab 100..200 and custom 40 give 150 - 20 = 130, plus the row's left.
     */
    int getTabStartX(int index) {
        int childCount = getChildCount();

        if (childCount > 0) {
            View tabLayout = getChildAt(0);
            if (tabLayout instanceof ViewGroup) {
                ViewGroup tabViewGroup = (ViewGroup) tabLayout;
                if (tabViewGroup.getChildCount() > index) {
                    int x = tabViewGroup.getLeft();
                    View textView = tabViewGroup.getChildAt(index);
                    if (textView != null) {
                        if (this.mScrollbarWidthCustom != -1) {
                            x += ((textView.getLeft() + textView.getRight()) / 2 - this.mScrollbarWidthCustom / 2);
                        } else {
                            x += (textView.getLeft());
                        }
                    }
                    return x;
                }
            }
        }

        return 0;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * Settles the indicator on this tab by clearing the offset, then converts the tab's bounds to
     * this view's coordinates.
     */
    void scrollToChild(int position) {
        this.currentPosition = position;
        this.currentPositionOffset = 0;

        final View selectedTabView = getTabView(position);
        if (selectedTabView != null) {
            selectedTabView.getDrawingRect(mTempRect);
            super.offsetDescendantRectToMyCoords(selectedTabView, mTempRect);
            int scrollDelta = 0;
            mTempRect.right += getPaddingLeft();
            if (!mScrollChildToCenter) {
                scrollDelta = computeScrollDeltaToGetChildRectOnScreen(mTempRect);
            } else {
                int width = getWidth();
                if (width > 0) {
                    // Centres the tab. Example: tab 400..500, width 360 and scrollX 0 give 450 -
                    // 180 = 270. With zero width the delta stays 0.
                    scrollDelta = (mTempRect.right + mTempRect.left) / 2 - (width / 2) - getScrollX();
                }
            }
            super.smoothScrollBy(scrollDelta, 0);
        }
    }

    //修改选中tab的状态
    void traverseTabState(boolean animate) {
        // Styles the tab at currentPosition as selected and every other tab as normal, for both
        // text and background. Tabs without a text view are skipped entirely.
        int tabCount = getTabCount();

        for (int i = 0; i < tabCount; i++) {

            View tabView = getTabView(i);
            HippyTextView tabTextView = getTabTextView(i);
            if (tabView == null || tabTextView == null) {
                continue;
            }
            if (i == currentPosition) {
                traverseToChangeTabTextState(animate, tabTextView, true);

                int selectColor = mTabBackgroundSelectColor;

                if (mTabBackgroundSelectColors != null) {
                    selectColor = decideColorByTheme(mTabBackgroundSelectColors);
                }

                tabView.setBackgroundColor(selectColor);
            } else {
                traverseToChangeTabTextState(animate, tabTextView, false);

                int normalColor = mTabBackgroundColor;
                if (mTabBackgroundColors != null) {
                    normalColor = decideColorByTheme(mTabBackgroundColors);
                }
                tabView.setBackgroundColor(normalColor);
            }
        }
    }

    //修改选中tab的状态
    void traverseTabStateNew(boolean animate, int position) {
        // Same styling as traverseTabState, but the selected tab is the given position, so
        // dispatchDraw can highlight a tab during a scroll without changing currentPosition.
        int tabCount = getTabCount();

        for (int i = 0; i < tabCount; i++) {

            View tabView = getTabView(i);
            HippyTextView tabTextView = getTabTextView(i);
            if (tabView == null || tabTextView == null) {
                continue;
            }
            if (i == position) {
                traverseToChangeTabTextState(animate, tabTextView, true);

                int selectColor = mTabBackgroundSelectColor;

                if (mTabBackgroundSelectColors != null) {
                    selectColor = decideColorByTheme(mTabBackgroundSelectColors);
                }

                tabView.setBackgroundColor(selectColor);
            } else {
                traverseToChangeTabTextState(animate, tabTextView, false);

                int normalColor = mTabBackgroundColor;
                if (mTabBackgroundColors != null) {
                    normalColor = decideColorByTheme(mTabBackgroundColors);
                }

                tabView.setBackgroundColor(normalColor);
            }
        }
    }


    /**
     * Recurses through groups until it reaches HippyTextViews. Bold changes only when
     * mTabTextSelectBold is set. Scale is written only when text scaling is enabled; active text
     * then grows by the ratio, for example 1.2 with the default 0.2.
     */
    void traverseToChangeTabTextState(boolean animate, View view, boolean isActive) {

        int textColor = mTextColor;
        int textSelectedColor = mTextSelectColor;

        if (mTextColors != null) {
            textColor = decideColorByTheme(mTextColors);
        }

        if (mTextSelectColors != null) {
            textSelectedColor = decideColorByTheme(mTextSelectColors);
        }
        if (view instanceof HippyTextView) {
            HippyTextView _textView = (HippyTextView) view;
            _textView.setCustomColor(isActive ? textSelectedColor : textColor);
            if (mTabTextSelectBold) {
                _textView.setTextBold(isActive);
            }

            if (mEnableTabTextScale) {
                view.setScaleX(isActive ? (1.0f + mTabTextScaleRatio) : 1.f);
                view.setScaleY(isActive ? (1.0f + mTabTextScaleRatio) : 1.f);
            }
            view.postInvalidate();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = group.getChildAt(i);
                traverseToChangeTabTextState(animate, childView, isActive);
            }
            // The animate flag is mFirstTranversal from most callers, so groups gain the hierarchy
            // listener only before manageChilderComplete has finished.
            if (animate) {
                group.setOnHierarchyChangeListener(mOnHierarchyChangeListener);
            }
        }
    }

    /**
     * Follows only the first child at each level, so text in a later sibling is not found.
     */
    private HippyTextView recusiveFindText(View view) {
        if (view instanceof HippyTextView) {
            return (HippyTextView) view;
        }

        if (view instanceof ViewGroup) {
            ViewGroup tabItemViewGroup = (ViewGroup) view;
            if (tabItemViewGroup.getChildCount() > 0) {
                View childView = tabItemViewGroup.getChildAt(0);
                return recusiveFindText(childView);
            }

        }

        return null;
    }


    /**
     * Re-run after every hierarchy change, so each tab's tag again matches its current position in
     * the row.
     */
    void setTabListener() {
        int count = getTabCount();

        for (int i = 0; i < count; i++) {
            final int index = i;
            final View tabView = getTabView(index);
            if (tabView == null) {
                continue;
            }
            tabView.setTag(TAB_TAG_ID, index);
            tabView.setOnClickListener(this);
        }
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return null;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher gestureDispatcher) {

    }


    /**
     * A null array makes the strip transparent; otherwise its first entry becomes the background
     * color.
     */
    public void setTabViewGroupBgColors(HippyArray bgColors) {

        if (bgColors != null) {
            setBackgroundColor(decideColorByTheme(bgColors));
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
        mBackgroudColors = bgColors;
    }

    private void prepareHierarchyChangeListener() {
        if (getChildCount() > 0) {
            View root = getChildAt(0);
            if (root instanceof ViewGroup) {
                ((ViewGroup) root).setOnHierarchyChangeListener(mOnHierarchyChangeListener);
            }
        }
    }

    /**
     * Installs the row listener only on the first pass. It then restyles and rebinds with the
     * animate flag still true, and only afterwards clears mFirstTranversal. Resetting the counter
     * starts a fresh round of layout attempts.
     */
    protected void manageChilderComplete() {

        if (mFirstTranversal) {
            prepareHierarchyChangeListener();
        }
        
        traverseTabState(mFirstTranversal);

        setTabListener();

        mFirstTranversal = false;
        mRefreshTabCount = 0;
        layoutOnTabChangedTask();
    }

    /**
     * The first call lays out at once. If the last tab still has a right edge of 0,
     * layoutOnTabChanged calls back in, and each further call posts a retry after 120 ms. Trace:
     * count 1 runs immediately; count 2 retries; count 3 skips. That gives at most two real
     * layouts per round. A pending removal scroll needs mViewPager to be set.
     */
    private void layoutOnTabChangedTask() {
        if (mRefreshTabCount == 0) {
            mRefreshTabCount++;
            layoutOnTabChanged();
            if (mOnChildViewRemoved) {
                scrollToChild(mViewPager.getCurrentItem());
                mOnChildViewRemoved = false;
            }

        } else {
            mRefreshTabCount++;
            SdThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshTabCount < 3) {
                        layoutOnTabChanged();
                    }
                }
            }, 120);
        }

    }

    /**
     * Makes the row exactly as wide as the last tab's right edge plus both paddings. It applies
     * the paddings, lays the row out to that width directly, then requests layout so the scroll
     * range matches.
     */
    private synchronized void layoutOnTabChanged() {
        if (getChildCount() > 0) {
            View root = getChildAt(0);
            View tab = getTabView(getTabCount()-1);
            if (root instanceof ViewGroup && tab != null) {
                if (this.tabScrollBarPaddingLeft > 0) {
                    tabScrollBarPaddingLeft = this.tabScrollBarPaddingLeft;
                }
                int rootRight = tab.getRight();
                if (rootRight == 0) {
                    layoutOnTabChangedTask();
                    return;
                }
                rootRight += tabScrollBarPaddingLeft + tabScrollBarPaddingRight;
                root.setPadding(tabScrollBarPaddingLeft, root.getPaddingTop(),
                        tabScrollBarPaddingRight, root.getPaddingBottom());

                root.layout(0, root.getTop(), rootRight, root.getBottom());
                root.requestLayout();
                this.requestLayout();
            }
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // Records the X at which the superclass first decides to intercept, marking the start of a
        // drag.
        boolean eat = super.onInterceptTouchEvent(event);
        if (eat && !mHasStartDragging) {
            mHasStartDragging = true;
            mTouchDownX = event.getX();
        }

        return eat;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // After the finger moves beyond the touch slop from the recorded X, or on up or
                // cancel, the drag flag clears so the next intercept records a fresh X.
                float diffX = Math.abs(event.getX() - mTouchDownX);
                if (diffX > ViewConfiguration.getTouchSlop() && mHasStartDragging) {
                    mHasStartDragging = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mHasStartDragging = false;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only the first array entry is read. A null array yields 0, which is fully transparent, and
     * an empty array is not guarded.
     */
    private int decideColorByTheme(HippyArray colorArray) {

        if (colorArray != null) {
            return colorArray.getInt(0);
        }
        return 0;
    }

    @Override
    public void setOverScrollMode(int mode) {
        // A Resources.NotFoundException from the superclass is printed and swallowed, so this call
        // never throws it.
        try {
            super.setOverScrollMode(mode);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear map of target from the range [fromOne, fromTwo] onto [toOne, toTwo]. Example: target
     * 0.25 in [0, 0.5] onto [100, 200] gives 150.
     */
    public static float parseValue(float target, float fromOne, float fromTwo, float toOne, float toTwo) {
        return toOne + ((toTwo - toOne) * (target - fromOne)) / (fromTwo - fromOne);
    }

}
