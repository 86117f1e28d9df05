/*
 * Draws and drives a horizontally scrolling tab bar whose single content child is a ViewGroup of
 * tabs, each tab being a HippyTextView or a group whose first direct HippyTextView child holds its
 * text. After setViewPager registers it as the pager's internal listener, onPageScrolled stores
 * the page index and fraction and scrolls the bar to keep the moving tab in view. dispatchDraw
 * then uses that state to stretch a line from the current tab toward the next one and to recolor
 * whichever tab that line covers. Clicks go the other way: bindTabClicks tags each tab with its
 * index, and onClick switches the pager to it. refreshTabs attaches a hierarchy listener, applies
 * colors and binds clicks, then sets the content width to the last tab's right edge plus padding,
 * retrying after a short delay while the tabs are still unlaid-out.
 */
package com.tencent.portfolio.shdynamic.widget.newtabhost;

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
import com.tencent.sd.views.tabhost.SdTabViewClickEvent;

/**
 * Color arrays, when set, override the matching single int color wherever both exist, and are read
 * through getFirstColor each time a color is applied.
 */
public class SdNewTabView extends HorizontalScrollView implements View.OnClickListener, ViewPager.OnPageChangeListener, HippyViewBase {
    private static final String TAG = SdNewTabView.class.getSimpleName();
    public int barColor;
    /**
     * True until the first refreshTabs; it is passed as the animate flag to the color passes,
     * which makes applyTextStyle hook the hierarchy listener into tab groups during that first
     * pass.
     */
    private boolean needsInit = true;
    /**
     * Base edge margin in px; scrollToCurrentTab uses five times this value (125).
     */
    private int scrollMargin = (int) 25;
    /**
     * Counts layout attempts since the last refreshTabs; scheduleLayoutPass uses it to decide
     * between running now and retrying later.
     */
    private int layoutRetryCount = 0;

    /**
     * Used only while indicatorColors is null; otherwise the array's first entry wins.
     */
    int indicatorColor;
    HippyArray indicatorColors;

    private int tabBackgroundColor;	// ViewGroup背景颜色
    private int tabBackgroundSelectColor;	// 选中ViewGroup背景颜色
    HippyViewPager viewPager;
    private Runnable scrollRunnable;	// scroll的runnable

    private int textColor;    // 文字颜色
    private int textSelectColor;	// 选中文字颜色
    private HippyArray textColors;    // 文字颜色
    private HippyArray textSelectColors;	// 选中文字颜色

    private HippyArray tabBackgroundColors;	// ViewGroup背景颜色
    private HippyArray tabBackgroundSelectColors;	// 选中ViewGroup背景颜色
    /**
     * 对tabBar区域进行滑动手势控制
     */
    private float touchDownX = -1;
    private boolean dragPending = false;

    int indicatorPaddingLeft;
    int indicatorPaddingRight;
    boolean indicatorEnabled;
    int indicatorHeight;

    private float indicatorInset = 0;// 指示器边距
    /**
     * Fraction from 0 to 1 toward the next page, taken from onPageScrolled; 0 means settled, and
     * scrollToTab resets it.
     */
    private float pageOffset = 0f;

    /**
     * Page the pager reports as current during a scroll; scrollToTab also sets it.
     */
    int currentPosition = 0;
    /**
     * -1 means no forced target; any other value is used by onPageScrolled as the page being
     * approached.
     */
    int forcedPosition = -1;

    private int tabScrollBarColor;
    private HippyArray tabScrollBarColors;
    /**
     * Line drawn under the current tab; when this resource does not load, barColor is used
     * instead.
     */
    Drawable bottomLineDrawable;

    Rect drawingRect = new Rect();
    boolean tabScrollerEnabled = false;
    Rect indicatorRect = new Rect();

    /**
     * Passed to switchToPage on tab clicks to choose an animated or instant switch.
     */
    boolean tabSwitchAnimationEnabled = false;
    private HippyArray tabViewGroupBgColors = null;
    private boolean tabTextScaleEnable = false;
    private float tabTextScaleRatio = 0.2f;

    /**
     * Sends the clicked index before the pager is switched.
     */
    private SdTabViewClickEvent clickEvent;

    private boolean tabTextBold = true;

    /**
     * Turns off scroll bars, fading edges and over-scroll. The bar line defaults to 1dp thick with
     * a 4dp inset on each side.
     */
    public SdNewTabView(Context context) {
        super(context);

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setFillViewport(true);
        barColor = (int) 0xFF0000FF;
        scrollBarHeight = (int) PixelUtil.dp2px(1);
        clickEvent = new SdTabViewClickEvent(this);
        bottomLineDrawable = ContextCompat.getDrawable(context, R.drawable.group_pager_sliding_tab_bottom_line);
        indicatorInset = PixelUtil.dp2px(4);
    }

    /**
     * Takes both sizes straight from the specs, whatever their mode, and measures no children; the
     * content child's width is set later by layoutScrollContent.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    /**
     * super.onLayout is not called. This pass re-applies the scroll offset, which
     * HorizontalScrollView.scrollTo clamps to the content width, rebinds click tags and reapplies
     * colors. It also zeroes the scroll-bar position and width, which onPageScrolled recomputes on
     * the next scroll.
     */
    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        scrollTo(getScrollX(), getScrollY());
        bindTabClicks();
        updateTabColors(needsInit);

        scrollBarX = 0;
        scrollBarWidth = 0;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    private int lastAttachState = -1;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        lastAttachState = -1;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        lastAttachState = -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the line and the indicator are painted on top of the tabs.
        // Recoloring and both lines need at least two tabs.
        super.dispatchDraw(canvas);

        if (isInEditMode() || getTabCount() == 0) {
            return;
        }
        final View currentTabView = getTabView(currentPosition);
        HippyTextView currentTextView = getTabTextView(currentPosition);
        if (currentTabView == null || currentTextView == null) {
            return;
        }
        // Edges come from getTabLeft and getTabRight, so the line follows the text's span rather
        // than the whole tab.
        float leftX = getTabLeft(currentPosition);
        float rightX = getTabRight(currentPosition);
        // tabs lying inside this range are drawn as selected
        float rangeLeftX;
        float rangeRightX;

        // Between pages the line moves in two halves. Below 0.5 only the right edge grows toward
        // the next tab's right; from 0.5 on, the left edge catches up while the right stays at the
        // next tab. E.g. current text at 100..200 and next at 220..300: offset 0.25 gives 100..250
        // with the current tab still selected; offset 0.75 gives interpolate(0.75, 0.5, 1, 100,
        // 220) = 160, so 160..300, and the next tab becomes selected.
        if (pageOffset > 0.0f && currentPosition < getTabCount() - 1) {
            float nextTabLeftX = getTabLeft(currentPosition + 1);
            float nextTabRightX = getTabRight(currentPosition + 1);
            if (pageOffset < 0.5f) {
                rangeLeftX = leftX;
                rangeRightX = rightX;
                rightX = interpolate(pageOffset, 0f, 0.5f, rightX, nextTabRightX);
            } else {
                leftX = interpolate(pageOffset, 0.5f, 1f, leftX, nextTabLeftX);
                rightX = nextTabRightX;
                rangeLeftX = nextTabLeftX;
                rangeRightX = nextTabRightX;
            }
        } else {
            rangeLeftX = leftX;
            rangeRightX = rightX;
        }

        if (getTabCount() >= 2) {
            int tabLeftX;
            int tabRightX;
            // Any tab whose text lies wholly inside the range goes to updateTabColorsAt, which
            // marks that tab selected and all others unselected, so the selected color flips at
            // the halfway point of a swipe.
            for (int i = 0; i < getTabCount(); i++) {
                tabLeftX = getTabLeft(i);
                tabRightX = getTabRight(i);

                if (tabLeftX >= rangeLeftX && tabRightX <= rangeRightX) {
                    updateTabColorsAt(false, i);
                }
            }
        }

        if (getTabCount() >= 2) {
            // Line thickness is tabScrollerHeight when it is above zero, otherwise
            // scrollBarHeight. The rect's bottom sits indicatorHeight plus 4 px above the view's
            // bottom, which leaves a 4 px gap above the indicator strip, and its sides are
            // narrowed by indicatorInset.
            int barLineHeight = scrollBarHeight;
            if (tabScrollerHeight > 0) {
                barLineHeight = tabScrollerHeight;
            }
            int height = getHeight();
            indicatorRect.set(
                    (int) (leftX + indicatorInset),
                    height - barLineHeight - indicatorHeight - 4,
                    (int) (rightX - indicatorInset),
                    (int) (height - indicatorHeight) - 4);

            // The drawable takes precedence; the plain barColor fill is used only when no drawable
            // loaded and the color is non-zero.
            if (bottomLineDrawable != null) {
                bottomLineDrawable.setBounds(indicatorRect);
                bottomLineDrawable.draw(canvas);
            } else if (barColor != 0) {
                barPaint.setColor(barColor);
                canvas.drawRect(indicatorRect, barPaint);
            }

            // The indicator is a strip indicatorHeight tall along the bottom, from
            // indicatorPaddingLeft to getRight() minus indicatorPaddingRight. It is translated by
            // the scroll offset so it stays fixed on screen while the tabs scroll beneath it.
            if (indicatorEnabled) {
                canvas.save();
                canvas.translate(getScrollX(), 0);
                final int subIndicatorColor = this.indicatorColor;
                int fianlIndicatorColor = subIndicatorColor;
                if (indicatorColors != null) {
                    fianlIndicatorColor = getFirstColor(indicatorColors);
                }
                indicatorPaint.setColor(fianlIndicatorColor);
                canvas.drawRect(indicatorPaddingLeft, height - indicatorHeight, getRight() - indicatorPaddingRight,
                        height, indicatorPaint);
                canvas.restore();
            }
        }

    }

    /**
     * Ignores clicks until a pager with an adapter is bound. It also ignores views with no index
     * tag or with an index outside the adapter's page count. Colors are refreshed against the
     * existing currentPosition here, and the click event goes out before the pager is asked to
     * switch.
     */
    @Override public void onClick(View v) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        Integer integer = (Integer) v.getTag(67108864);
        if (integer == null) {
            return;
        }
        int pos = integer.intValue();
        if (pos >= 0 && pos < viewPager.getAdapter().getCount()) {
            updateTabColors(needsInit);
            clickEvent.send(pos);
            viewPager.switchToPage(integer, tabSwitchAnimationEnabled);
        }

    }

    /**
     * 根据滑动手势距离重新计算tabBar偏移量
     */
    public void scrollToCurrentTab() {
        // With no fractional offset the bar is only redrawn; scrolling to a settled tab is done by
        // scrollToTab when the pager goes idle.
        if (pageOffset == 0) {
            this.invalidate();
            return;
        }

        float leftX = 0;
        float rightX = 0;
        // The current tab's edges are read for any index within the tab range.
        if (currentPosition >= 0 && currentPosition < getTabCount()) {
            if (getTabView(currentPosition) == null) {
                return;
            }
            leftX = getTabLeft(currentPosition);
            rightX = getTabRight(currentPosition);
        }
        // The edges are blended linearly here, unlike the two-phase motion in dispatchDraw: offset
        // 0.4 between tabs at 100..200 and 300..400 gives 180..280.
        if (pageOffset > 0 && currentPosition < getTabCount() - 1) {
            float nextTabLeftX = getTabLeft(currentPosition + 1);
            float nextTabRightX = getTabRight(currentPosition + 1);
            leftX = (nextTabLeftX * pageOffset) + (leftX * (1 - pageOffset));
            rightX = (nextTabRightX * pageOffset) + (rightX * (1 - pageOffset));
        }

        // The margin is 125 px. If the left edge is closer than that to the visible left, or past
        // it, the bar scrolls so the edge sits 125 px in. Otherwise, if the right edge is within
        // 125 px of the visible right, it scrolls so that edge sits 125 px from it. E.g. leftX 300
        // with scrollX 250 gives d = 50, so the target is 175.
        final int margin = scrollMargin * 5;
        float d = leftX - getScrollX();
        if (d < margin) {
            final int sX = (int) (leftX - margin);
            // Any scroll still pending is dropped first so only the newest target runs, and the
            // scroll is posted to the view's queue instead of running inside the pager callback.
            if (scrollRunnable != null) {
                removeCallbacks(scrollRunnable);
            }
            scrollRunnable = new Runnable() {

                @Override
                public void run() {
                    smoothScrollTo(sX, 0);
                    scrollRunnable = null;
                }
            };
            post(scrollRunnable);
        } else if (rightX - getScrollX() > getWidth() - margin) {
            final int sX = (int) (rightX - getWidth() + margin);
            if (scrollRunnable != null) {
                removeCallbacks(scrollRunnable);
            }
            scrollRunnable = new Runnable() {

                @Override
                public void run() {
                    smoothScrollTo(sX, 0);
                    scrollRunnable = null;
                }
            };
            post(scrollRunnable);
        }
        this.invalidate();
    }

    /**
     * 滑动之后的偏移量
     */
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Position and offset are stored before the size check because scrollToCurrentTab and
        // dispatchDraw read them; the scroll-bar math below needs a laid-out view.
        currentPosition = position;
        pageOffset = positionOffset;

        scrollToCurrentTab();

        if (getWidth() == 0 || getHeight() == 0) {
            // 宽高任意为0时，不需要计算逻辑
            return;
        }
        // nextPosition is the page being approached. With no forced position, position equal to
        // selectedPosition means a forward swipe toward position + 1; otherwise position itself is
        // the page before, approached when swiping back.
        int nextPosition = 0;
        if (forcedPosition == -1) {
            if (position == selectedPosition) {
                nextPosition = position + 1;
            } else {
                nextPosition = position;
            }

        } else if (forcedPosition == selectedPosition) {
            nextPosition = selectedPosition;
        } else {
            nextPosition = forcedPosition;
        }

        // offset is the distance between the two bar centers. E.g. selected at 100 with width 80
        // and next at 200 with width 60: dX = 200 + 30 - 100 = 130, so offset = 130 - 40 = 90,
        // which moves the center from 140 to 230.
        int nextOffsetX = getTabOffsetX(nextPosition);
        int nextTabW = getTabWidth(nextPosition);
        int selectedOffsetX = getTabOffsetX(selectedPosition);
        int selectedTabW = getTabWidth(selectedPosition);
        int dX = nextOffsetX + nextTabW / 2 - selectedOffsetX;
        int offset = dX - selectedTabW / 2;

        if (nextTabW == 0 || selectedTabW == 0) {
            return;
        }

        // factor runs from 0 to 1 in both directions. Forward from selected 2 at offset 0.3 gives
        // 0.3 / 1 = 0.3; backward with position 1 and offset 0.7 gives (1.7 - 2) / (1 - 2) = 0.3.
        float factor = (position + positionOffset - selectedPosition) / (nextPosition - selectedPosition);
        // In stretch mode only the fractional part of |factor| counts. The bar widens linearly
        // from tabScrollerWidth to scrollBarMaxStrechWidth over the first half and shrinks back
        // over the second; widths 20 and 60 at factor 0.25 give 20 + 40 * 0.5 = 40. Without a max
        // width, the width is interpolated between the two tab widths.
        if (stretchScrollBar && scrollBarMaxStrechWidth != -1) {
            float t = (float) (Math.floor(Math.abs(factor)));
            float pos = (float) (Math.abs(factor) - t);
            if (pos <= 0.5) {
                scrollBarWidth = (int) (tabScrollerWidth + (scrollBarMaxStrechWidth - tabScrollerWidth) * (pos / 0.5f));
            } else {
                scrollBarWidth = (int) (scrollBarMaxStrechWidth - (scrollBarMaxStrechWidth - tabScrollerWidth) * ((pos - 0.5f) / 0.5f));
            }
        } else {
            int t = (int) (selectedTabW + (nextTabW - selectedTabW) * factor);
            scrollBarWidth = t;
        }
        // scrollBarX is the bar's center, moved from the selected tab's center by offset times
        // factor.
        scrollBarX = (int) (selectedOffsetX + selectedTabW / 2 + (offset * factor));
        super.invalidate();
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override public void onPageSelected(int position) {

    }

    @Override public void onPageScrollStateChanged(int oldState, int newState) {
        // 0: scrolling has stopped
        if (newState == 0) {
            // Settling brings the pager's current tab into place and resets pageOffset. This needs
            // viewPager to be set, which holds when the listener was registered through
            // setViewPager.
            scrollToTab(viewPager.getCurrentItem());
        }
    }

    /**
     * Binds this tab bar with a {@link HippyViewPager} instance, which must already have an adapter.
     */
    public void setViewPager(HippyViewPager viewPager) {
        // Rebinding the same pager, or passing null, does nothing. The old pager's internal
        // listener is cleared so that pager stops driving this bar.
        if (this.viewPager == viewPager || viewPager == null) {
            return;
        }

        if (this.viewPager != null) {
            this.viewPager.setInternalPageChangeListener(null);
        }

        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        this.viewPager = viewPager;
        this.viewPager.setInternalPageChangeListener(this);

    }

    /**
     * Selects tabPosition with no offset and smoothly scrolls the bar. The tab's drawing rect is
     * converted into this view's content coordinates. With centering on, the rect's center goes to
     * the middle of the viewport: rect 400..500, width 300 and scrollX 100 give 450 - 150 - 100 =
     * 200. A zero width gives no scroll. With centering off, HorizontalScrollView's helper just
     * brings the rect on screen.
     */
    void scrollToTab(int tabPosition) {
        currentPosition = tabPosition;
        pageOffset = 0f;
        final View tabView = getTabView(tabPosition);

        if (tabView != null) {
            tabView.getDrawingRect(drawingRect);

            super.offsetDescendantRectToMyCoords(tabView, drawingRect);

            drawingRect.right += getPaddingLeft();
            final int scrollDelta;
            if (!scrollChildToCenter) {
                scrollDelta = computeScrollDeltaToGetChildRectOnScreen(drawingRect);
            } else {
                int width = getWidth();
                if (width > 0) {
                    scrollDelta = ((drawingRect.right + drawingRect.left) / 2) - width / 2 - getScrollX();
                } else {
                    scrollDelta = 0;
                }
            }
            super.smoothScrollBy(scrollDelta, 0);
        }
    }

    /**
     * Marks currentPosition selected and every other tab unselected. A tab with no text view is
     * skipped entirely, background included. The animate flag only decides whether applyTextStyle
     * hooks the hierarchy listener into tab groups.
     */
    void updateTabColors(boolean animate) {
        View tab;
        HippyTextView text;
        for (int i = 0, tabCount = getTabCount(); i < tabCount; i++) {
            tab = getTabView(i);
            text = getTabTextView(i);
            if (tab == null || text == null) {
                continue;
            }
            if (i == currentPosition) {
                applyTextStyle(animate, text, true);
                int tempTabBackgroundSelectColor = tabBackgroundSelectColor;
                if (tabBackgroundSelectColors != null) {
                    tempTabBackgroundSelectColor = getFirstColor(tabBackgroundSelectColors);
                }
                tab.setBackgroundColor(tempTabBackgroundSelectColor);
            } else {
                applyTextStyle(animate, text, false);
                int tempTabBackgroundColor = tabBackgroundColor;
                if (tabBackgroundColors != null) {
                    tempTabBackgroundColor = getFirstColor(tabBackgroundColors);
                }
                tab.setBackgroundColor(tempTabBackgroundColor);
            }
        }
    }

    /**
     * Same pass as updateTabColors, but the selected index is given, so dispatchDraw can select a
     * tab before currentPosition reaches it.
     */
    void updateTabColorsAt(boolean animate, int position) {
        View tab;
        HippyTextView text;
        for (int i = 0, tabCount = getTabCount(); i < tabCount; i++) {
            tab = getTabView(i);
            text = getTabTextView(i);
            if (tab == null || text == null) {
                continue;
            }
            if (i == position) {
                applyTextStyle(animate, text, true);
                int tempTabBackgroundSelectColor = tabBackgroundSelectColor;
                if (tabBackgroundSelectColors != null) {
                    tempTabBackgroundSelectColor = getFirstColor(tabBackgroundSelectColors);
                }
                tab.setBackgroundColor(tempTabBackgroundSelectColor);
            } else {
                applyTextStyle(animate, text, false);
                int tempTabBackgroundColor = tabBackgroundColor;
                if (tabBackgroundColors != null) {
                    tempTabBackgroundColor = getFirstColor(tabBackgroundColors);
                }
                tab.setBackgroundColor(tempTabBackgroundColor);
            }
        }
    }

    /**
     * Walks the view tree. A HippyTextView gets the selected or normal text color, bold only when
     * selected if bold is on, and when selected a scale of 1 plus the ratio (1.2 with the default
     * 0.2). A ViewGroup passes the call to every child, so every text view inside a tab is styled,
     * not just the first.
     */
    void applyTextStyle(boolean animate, View tabView, boolean selected) {
        if (tabView instanceof HippyTextView) {
            final int subTextColor = textColor;
            int tempTextColor = subTextColor;
            if (textColors != null) {
                tempTextColor = getFirstColor(textColors);
            }
            final int subTextSelectColor = textSelectColor;
            int tempTextSelectColor = subTextSelectColor;
            if (textSelectColors != null) {
                tempTextSelectColor = getFirstColor(textSelectColors);
            }
            HippyTextView textView = (HippyTextView) tabView;
            textView.setCustomColor(selected ? tempTextSelectColor : tempTextColor);
            if (tabTextBold) {
                textView.setTextBold(selected);
            }
            if (tabTextScaleEnable) {
                tabView.setScaleX(selected ? 1.0f + tabTextScaleRatio : 1.0f);
                tabView.setScaleY(selected ? 1.0f + tabTextScaleRatio : 1.0f);
            }
            tabView.postInvalidate();
        } else if (tabView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) tabView;
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                applyTextStyle(animate, group.getChildAt(i), selected);
            }

            // With the listener on the group, children added to it later cause a full restyle and
            // click rebind.
            if (animate) {
                group.setOnHierarchyChangeListener(hierarchyChangeListener);
            }
        }
    }

    /**
     * Tags each tab with its index under the tag key that onClick reads. Running this on every
     * layout and hierarchy change keeps the indices in step after tabs are inserted or removed.
     */
    void bindTabClicks() {
        for (int i = 0, j = getTabCount(); i < j; i++) {
            final View tab = getTabView(i);
            if (tab != null) {
                tab.setTag(67108864, Integer.valueOf(i));
                tab.setOnClickListener(this);
            }
        }
    }

    public void setTextColors(HippyArray colors) {
        textColors = colors;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSelectColors(HippyArray colors) {
        textSelectColors = colors;
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
    }

    public void setTabBackgroundColors(HippyArray colors) {
        tabBackgroundColors = colors;
    }

    public void setTabBackgroundColor(int color) {
        tabBackgroundColor = color;
    }

    public void setTabBackgroundSelectColors(HippyArray colors) {
        tabBackgroundSelectColors = colors;
    }

    public void setTabBackgroundSelectColor(int color) {
        tabBackgroundSelectColor = color;
    }

    public void setTabTextSelectBold(boolean enabled) {
        tabTextBold = enabled;
    }

    /**
     * Turns on the bottom indicator. The width argument is stored as its height, the strip's
     * thickness. The paint is created on first use.
     */
    public void setIndicator(int color, HippyArray colors, int width, int paddingLeft, int paddingRight) {
        indicatorEnabled = true;
        indicatorColor = color;
        indicatorColors = colors;
        indicatorPaddingLeft = (int) paddingLeft;
        indicatorPaddingRight = (int) paddingRight;
        indicatorHeight = (int) width;
        if (indicatorPaint == null) {
            indicatorPaint = new Paint();
        }
    }

    public void setScrollChildToCenter(boolean value) {
        this.scrollChildToCenter = value;
    }

    public void setTabScrollerHeight(int height) {
        tabScrollerHeight = (int) height;
    }

    public void setTabScrollerWidth(int width) {
        tabScrollerWidth = (int) width;
    }

    /**
     * Height and colors are read at the moment this runs, so setTabScrollerHeight and the bar
     * color setters must be called first. An unset height falls back to 1dp, and a color array's
     * first entry beats the single color.
     */
    public void setTabScrollerEnabled(boolean enabled) {
        tabScrollerEnabled = enabled;
        if (tabScrollerEnabled) {
            scrollBarHeight = tabScrollerHeight == -1 ? (int) PixelUtil.dp2px(1) : tabScrollerHeight;
            barColor = tabScrollBarColor;
            scrollBarWidth = 0;
            if (tabScrollBarColors != null) {
                barColor = getFirstColor(tabScrollBarColors);
            }
        }
    }

    public void setTabScrollBarColors(HippyArray colors) {
        this.tabScrollBarColors = colors;
    }

    public void setTabScrollBarColor(int color) {
        this.tabScrollBarColor = color;
    }

    public void setTabSwitchAnimationEnabled(boolean is) {
        this.tabSwitchAnimationEnabled = is;
    }

    public void setTabScaleWhenScroll(boolean enable) {
        this.tabScaleWhenScroll = enable;
    }

    public void setStretchScrollBar(boolean enable) {
        this.stretchScrollBar = enable;
    }

    public void setScrollBarMaxStrechWidth(int width) {
        this.scrollBarMaxStrechWidth = (int) width;
    }

    public void setTabTextScaleEnable(boolean enable) {
        this.tabTextScaleEnable = enable;
    }

    public void setTabTextScaleRatio(float ratio) {
        this.tabTextScaleRatio = ratio;
    }

    /**
     * Scroll-bar center and width, computed in onPageScrolled and zeroed on each layout.
     */
    int scrollBarWidth = 0;
    int scrollBarHeight = 0;
    int scrollBarPaddingLeft = 0;
    int scrollBarPaddingRight = 0;
    int scrollBarX = 0;

    public void setTabScrollBarPaddingLeft(int paddingLeft) {
        scrollBarPaddingLeft = paddingLeft;
    }

    public void setTabScrollBarPaddingRight(int paddingRight) {
        scrollBarPaddingRight = paddingRight;
    }

    /**
     * -1 means unset; values above 0 replace scrollBarHeight as the line thickness in
     * dispatchDraw.
     */
    int tabScrollerHeight = -1;

    /**
     * -1 means bars take each tab's own width; otherwise every bar has this width and is centered
     * on its tab.
     */
    int tabScrollerWidth = -1;
    /**
     * Page that onPageScrolled measures the bar's travel from.
     */
    int selectedPosition = 0;

    /**
     * -1 disables stretching even when stretchScrollBar is true.
     */
    float scrollBarMaxStrechWidth = -1;
    boolean stretchScrollBar = true;

    boolean tabScaleWhenScroll = true;
    Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Static, so one paint, along with its last color, is shared by every instance of this bar.
     */
    static Paint indicatorPaint;
    float tabScaleFactor = 1.15f;
    boolean scrollChildToCenter = true;

    /**
     * Tabs are the children of the first child when that child is a ViewGroup; any other
     * arrangement counts as zero tabs.
     */
    int getTabCount() {
        if (getChildCount() > 0) {
            final View child = getChildAt(0);
            if (child instanceof ViewGroup) {
                return ((ViewGroup) child).getChildCount();
            }
        }
        return 0;
    }

    View getTabView(int i) {
        if (getChildCount() > 0) {
            final View child = getChildAt(0);
            if (child instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) child;
                if (g.getChildCount() > i) {
                    return g.getChildAt(i);
                }
            }
        }

        return null;
    }

    /**
     * Looks one level deep: the tab itself, or its first direct HippyTextView child; null
     * otherwise.
     */
    HippyTextView getTabTextView(int i) {
        final View tab = this.getTabView(i);
        if (tab instanceof HippyTextView) {
            return (HippyTextView) tab;
        }
        if (tab instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) tab;
            for (int k = 0, l = group.getChildCount(); k < l; k++) {
                View view = group.getChildAt(k);
                if (view instanceof HippyTextView) {
                    return (HippyTextView) view;
                }
            }
        }
        return null;
    }

    /**
     * Returns x within the tab container: the text's left when the tab is the text, otherwise the
     * tab's left plus the text's inset. Returns 0 when either view is missing.
     */
    int getTabLeft(int position) {

        View tab = this.getTabView(position);
        View tabText = getTabTextView(position);
        if (tab == null || tabText == null) {
            return 0;
        }
        return tab == tabText ? tabText.getLeft() : tab.getLeft() + tabText.getLeft();
    }

    /**
     * For a group tab the right edge is the tab's right minus the text's left inset, which treats
     * the text as inset equally on both sides: a tab at 100..200 with text at 10 gives 110..190.
     */
    int getTabRight(int position) {
        View tab = this.getTabView(position);
        View tabText = getTabTextView(position);
        if (tab == null || tabText == null) {
            return 0;
        }
        return tab == tabText ? tabText.getRight() : tab.getRight() - tabText.getLeft();
    }

    /**
     * A set tabScrollerWidth gives every tab the same bar width. Otherwise the tab's own width is
     * used, or 0 when the tab is missing, which makes onPageScrolled stop early.
     */
    int getTabWidth(int position) {
        if (this.tabScrollerWidth != -1) {
            return this.tabScrollerWidth;
        }
        final View tab = getTabView(position);
        if (tab != null) {
            return tab.getWidth();
        }
        return 0;
    }

    /**
     * Left edge of a tab's bar in content coordinates: container left plus tab left. With a fixed
     * scroller width the bar is centered on the tab, so a container at 0, a tab at 100..200 and
     * width 40 give 150 - 20 = 130.
     */
    int getTabOffsetX(int position) {
        if (getChildCount() > 0) {
            final View child = getChildAt(0);
            if (child instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) child;
                if (g.getChildCount() > position) {

                    int left = g.getLeft();
                    final View tab = g.getChildAt(position);

                    if (tab != null) {
                        if (this.tabScrollerWidth != -1) {
                            return left + (tab.getLeft() + tab.getRight()) / 2 - this.tabScrollerWidth / 2;
                        }
                        left += tab.getLeft();
                    }
                    return left;
                }
            }
        }

        return 0;
    }

    @Override protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

    }

    /**
     * Keeps styling and click indices current as tabs change. It registers itself on each added
     * group so nested additions are seen too, and removes itself from groups that are removed.
     */
    final OnHierarchyChangeListener hierarchyChangeListener = new OnHierarchyChangeListener() {

        @Override public void onChildViewAdded(View android, View child) {
            if (child instanceof ViewGroup) {
                ((ViewGroup) child).setOnHierarchyChangeListener(hierarchyChangeListener);
            }
            updateTabColors(needsInit);
            bindTabClicks();
        }

        @Override public void onChildViewRemoved(View android, View child) {
            // A removal may shift the selected tab, so the next synchronous layout pass scrolls
            // back to the pager's current item.
            pendingScrollToCurrent = true;
            
            if (child instanceof ViewGroup) {
                ((ViewGroup) child).setOnHierarchyChangeListener(null);
            }
            updateTabColors(needsInit);
            bindTabClicks();
        }
    };

    private boolean pendingScrollToCurrent = false;

    /**
     * Linear, unclamped map of x from [xMin, xMax] onto [yMin, yMax]; e.g. interpolate(0.25, 0,
     * 0.5, 200, 300) = 250.
     */
    public static float interpolate(float x, float xMin, float xMax, float yMin, float yMax) {
        final float dx = xMax - xMin;
        final float dy = yMax - yMin;
        final float deltaX = x - xMin;
        final float result = yMin + (dy * deltaX / dx);
        return result;
    }

    /**
     * A non-null array paints the whole bar with its first color; null clears the bar to
     * transparent.
     */
    public void setTabViewGroupBgColors(HippyArray colors) {
        if (colors != null) {
            int colorInt = getFirstColor(colors);
            setBackgroundColor(colorInt);
        }else {
            setBackgroundColor(Color.TRANSPARENT);
        }
        this.tabViewGroupBgColors = colors;
    }

    private void attachHierarchyListener() {
        if (getChildCount() > 0) {
            final View child = getChildAt(0);
            if (child instanceof ViewGroup) {
                ((ViewGroup) child).setOnHierarchyChangeListener(hierarchyChangeListener);
            }
        }
    }

    /**
     * Rebuild entry point after tabs change. The container listener is attached only on the first
     * call. needsInit is cleared after the color pass so that first pass also hooks the listener
     * into tab groups. Resetting the counter makes the layout pass run immediately.
     */
    protected void refreshTabs() {
        if (needsInit) {
            attachHierarchyListener();
        }
        updateTabColors(needsInit);
        bindTabClicks();
        needsInit = false;

        layoutRetryCount = 0;
        scheduleLayoutPass();
    }

    /**
     * The first call after a reset lays out synchronously and then handles a pending scroll. Later
     * calls come from layoutScrollContent while the last tab has no right edge yet; each posts a
     * retry after 120 ms that runs only while the counter is below 3. The counts go 1
     * (synchronous), 2 (retry runs), 3 (retry skipped), so at most one delayed attempt follows.
     */
    private void scheduleLayoutPass() {
        if (layoutRetryCount == 0) {
            layoutRetryCount++;
            layoutScrollContent();
            if (pendingScrollToCurrent) {
                // Requires a bound pager whenever a tab removal is pending.
                scrollToTab(viewPager.getCurrentItem());
                pendingScrollToCurrent = false;
            }
        } else {
            layoutRetryCount++;
            SdThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (layoutRetryCount < 3) {
                        layoutScrollContent();
                    }
                }
            }, 120L);
        }
    }

    /**
     * Sizes the tab container to its content: left padding + last tab's right + right padding,
     * e.g. 16 + 500 + 16 = 532. That padding is applied, the container is laid out explicitly from
     * x 0, and layout is requested on both views. With no tabs, getTabView(-1) yields null and
     * nothing happens; a last tab whose right is 0 is treated as not yet laid out.
     */
    private synchronized void layoutScrollContent() {
        if (getChildCount() <= 0) {
            return;
        }
        View l = getChildAt(0);
        View last = getTabView(getTabCount() - 1);
        if (!(l instanceof ViewGroup) || last == null) {
            return;
        }
        if (scrollBarPaddingLeft > 0) {
        }
        int lastRight = last.getRight();
        if (lastRight == 0) {
            // last tab not laid out yet, try again later
            scheduleLayoutPass();
        }else {
            int realWidth = scrollBarPaddingLeft + lastRight + scrollBarPaddingRight;
            l.setPadding(scrollBarPaddingLeft, l.getPaddingTop(), scrollBarPaddingRight, l.getPaddingBottom());
            l.layout(0, l.getTop(), realWidth, l.getBottom());
            l.requestLayout();
            requestLayout();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean res = super.onInterceptTouchEvent(event);
        if (res && !dragPending) {
            dragPending = true;
            touchDownX = event.getX();
        }
        return res;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - touchDownX) > ViewConfiguration.getTouchSlop() && dragPending) {
                    dragPending = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                dragPending = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragPending = false;
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Every color array is reduced to its entry at index 0; a null array gives 0.
     */
    private int getFirstColor(HippyArray colors) {
        if (colors != null) {
            return colors.getInt(0);
        }
        return 0;
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return null;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher nativeGestureDispatcher) {

    }

    @Override
    public void setOverScrollMode(int mode) {
        // A Resources.NotFoundException from the superclass is printed and swallowed; the
        // constructor calls this method too.
        try {
            super.setOverScrollMode(mode);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
