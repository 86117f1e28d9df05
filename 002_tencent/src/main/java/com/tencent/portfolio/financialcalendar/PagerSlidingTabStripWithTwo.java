/*
 * A horizontally scrolling tab strip for a ViewPager in which each tab shows a title line and a
 * subtitle line, both parsed from the page title. setViewPager puts in the internal PageListener
 * and calls populateTabs. populateTabs builds one vertical container per page, gives each an equal
 * share of the screen width and records the cumulative tab edges in tabOffsets. Page scroll events
 * go to updateScrollPosition, which stores the position and fractional offset, scrolls the strip
 * to keep the active tab visible and then invalidates. onDraw uses the same stored state to paint
 * all labels, re-paint the part under the indicator in the selected colours and draw the indicator
 * bar. The external pageChangeListener gets every event after the strip has handled it.
 */
package com.tencent.portfolio.financialcalendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.foundation.AppEnvironment;
import com.tencent.foundation.utility.Logger;
import com.tencent.portfolio.resource.ResourceColors;
import com.tencent.portfolio.widget.TabTitleView;

public class PagerSlidingTabStripWithTwo extends HorizontalScrollView {
    private static final String TAG = PagerSlidingTabStripWithTwo.class.getSimpleName();

    private ViewPager viewPager;
    /**
     * Shared between updateScrollPosition, which writes them, and onDraw, which reads them. The
     * offset is the ViewPager's fraction from 0 to 1 of the swipe toward the next page.
     */
    private int currentPosition = 0;
    private float positionOffset = 0f;

    private int pageCount;
    /**
     * Holds pageCount + 1 cumulative x edges, and tab i spans tabOffsets[i] to tabOffsets[i + 1].
     * For example, three pages on a 1080-pixel screen with no padding give 0, 360, 720, 1080.
     */
    private int[] tabOffsets;

    private Context context;

    private Paint textPaint;
    private Paint selectedTextPaint;

    private Paint subTextPaint;
    private Paint selectedSubTextPaint;

    private Paint indicatorPaint;

    private int indicatorColor = ResourceColors.getColor(R.color.market_calendar_pager_tab_indicator_line);
    private int selectedTextColor = ResourceColors.getColor(R.color.market_calendar_pager_tab_focus_text_color);
    private int textColor = ResourceColors.getColor(R.color.market_calendar_pager_tab_text_color);

    /**
     * textSize goes to both title paints. selectedTextSize goes to both subtitle paints, whether
     * or not the tab is selected.
     */
    private float textSize = 46;
    private float selectedTextSize = 50;

    /**
     * Fraction of the view height given to the indicator bar, measured up from the bottom edge.
     */
    private float indicatorHeightRatio = 0.05f;
    private int scrollMargin = 24;
    private int horizontalPadding = 0;

    private LinearLayout.LayoutParams tabLayoutParams;
    private LinearLayout.LayoutParams expandedTabLayoutParams;

    private LinearLayout.LayoutParams titleLayoutParams;
    private LinearLayout.LayoutParams subtitleLayoutParams;

    private LinearLayout tabsContainer;

    /**
     * Installed on the ViewPager by setViewPager. External code must register through
     * setOnPageChangeListener to hear page events.
     */
    private final PageListener pageListener = new PageListener();
    public ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Selects the weighted, equal-width tab layout params and is also passed to each TabTitleView.
     */
    private boolean expandTabs = false;

    private RectF indicatorRect;

    /**
     * Holds the most recently posted scroll. It is cancelled and replaced on each update so that
     * only the newest target runs.
     */
    private Runnable scrollRunnable; // 滚动任务

    public PagerSlidingTabStripWithTwo(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripWithTwo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStripWithTwo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.Styleable.PagerSlidingTabStrip);

        expandTabs = typedArray.getBoolean(7, expandTabs);
        indicatorColor = typedArray.getColor(0, indicatorColor);
        selectedTextColor = typedArray.getColor(1, selectedTextColor);
        textColor = typedArray.getColor(2, textColor);
        textSize = typedArray.getDimension(3, textSize);
        // The value that takes effect is the fixed 0.007. On a 300-pixel-high strip that gives an
        // indicator about 2.1 pixels tall.
        indicatorHeightRatio = typedArray.getDimension(5, indicatorHeightRatio);
        indicatorHeightRatio = 0.007f;
        // The value that takes effect is 0, so the margin in updateScrollPosition is 0. The strip
        // scrolls only once a tab edge crosses the visible edge.
        scrollMargin = (int) typedArray.getDimension(6, scrollMargin);
        scrollMargin = 0;
        horizontalPadding = (int) typedArray.getDimension(4, horizontalPadding);

        typedArray.recycle();

        // Fill-viewport lets the tab container stretch to the full width. Turning off
        // will-not-draw is needed because a ViewGroup otherwise skips onDraw, which paints all the
        // labels and the indicator.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);

        selectedTextPaint = new Paint();
        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setColor(selectedTextColor);
        selectedTextPaint.setTextSize(textSize);

        selectedSubTextPaint = new Paint();
        selectedSubTextPaint.setAntiAlias(true);
        selectedSubTextPaint.setColor(selectedTextColor);
        selectedSubTextPaint.setTextSize(selectedTextSize);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        subTextPaint = new Paint();
        subTextPaint.setAntiAlias(true);
        subTextPaint.setColor(textColor);
        subTextPaint.setTextSize(selectedTextSize);

        tabLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT, 1.0f);
        titleLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Puts a gap between the title line and the subtitle line. The value is converted from 5
        // dp to pixels.
        titleLayoutParams.bottomMargin = dp2px(context, 5.0f);
        subtitleLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        indicatorRect = new RectF();
    }

    /**
     * Multiplies by display density and adds 0.5 before truncating, which rounds half up. For
     * example, 5 dp at density 3 gives 15.5, and the cast makes it 15.
     */
    private int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The pager must already have an adapter, or this throws IllegalStateException. Note that the
     * field is assigned before the check. Setting the pager's single listener replaces any
     * listener set on it before.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;

        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager.setOnPageChangeListener(pageListener);
        populateTabs();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Can be called again after the adapter changes. It clears the old tabs and rebuilds the
     * offsets from the current page count.
     */
    public void populateTabs() {
        tabsContainer.removeAllViews();

        this.pageCount = viewPager.getAdapter().getCount();
        tabOffsets = new int[pageCount + 1];

        Logger.debugTaggedCaller("robin_" + TAG,"notifyDataSetChanged -- " + pageCount);

        for (int i = 0; i < pageCount; i++) {
            int position = i;
            // Uses integer division, so leftover pixels are dropped. For example, 7 pages on 1080
            // pixels give 154 each, and the last edge lands at 1078. The width comes from the
            // screen width, not from this view's measured width.
            int eachWidth = (int) (AppEnvironment.screenWidth - horizontalPadding * 2) / pageCount;
            // Each page title must be non-null, because toString is called on it.
            addTextTab(position, viewPager.getAdapter().getPageTitle(i).toString(), eachWidth);
            tabOffsets[position + 1] = tabOffsets[position] + eachWidth;
            Logger.debugTaggedCaller("robin_" + TAG,"PageTitle -- " + viewPager.getAdapter().getPageTitle(i).toString());
        }

        ViewTreeObserver vto = getViewTreeObserver();
        // Runs once after layout, since the listener removes itself, so the strip scrolls to the
        // current item only after children have been measured. Before JELLY_BEAN the removal
        // method had a different name.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                updateScrollPosition(viewPager.getCurrentItem(), 0);
            }
        });
    }

    /**
     * Splits the title on commas. With at least two pieces, the first is the title and the second
     * the subtitle. The title is then split on hyphens, and if that gives more than two pieces,
     * the third one becomes the subtitle. For example, "A-B,C-D" gives title "A-B" and subtitle
     * "D". A title with no comma leaves both lines empty.
     */
    private void addTextTab(final int position, String title, int width) {
        String title1 = "";
        String title2 = "";

        String[] titleStrings = title.split(",");
        if (titleStrings.length > 1) {
            title1 = titleStrings[0];
            title2 = titleStrings[1];

            if (title2 != null) {
                titleStrings = title.split("-");
                if (titleStrings.length > 2) {
                    title2 = titleStrings[2];
                }
            }
        }

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        TabTitleView tabTitleView = new TabTitleView(getContext());
        tabTitleView.setTitle(title1, width, expandTabs);
        TabTitleView tabTitleView1 = new TabTitleView(getContext());
        tabTitleView1.setTitle(title2, width, expandTabs);

        linearLayout.removeAllViews();
        // The title must sit at index 0 and the subtitle at index 1. onDraw chooses title or
        // subtitle paints by child index.
        linearLayout.addView(tabTitleView, 0, titleLayoutParams);
        linearLayout.addView(tabTitleView1, 1, subtitleLayoutParams);

        addTab(position, linearLayout);
    }

    private void addTab(final int position, View view) {
        view.setFocusable(true);

        // Jumps to the page without animation and moves the indicator straight to the tapped tab
        // with offset 0.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(position, false);
                updateScrollPosition(position, 0f);
            }
        });

        tabsContainer.addView(view, position, expandTabs ? expandedTabLayoutParams : tabLayoutParams);
    }

    /**
     * Finds the indicator span from tabOffsets and blends it toward the next tab by the offset.
     * For example, edges 0, 360, 720 at position 0 with offset 0.5 give a span of 180 to 540. It
     * then scrolls so the span stays visible. With width 1080, scrollX 0, right edge 1200 and
     * margin 0, the target is 120.
     */
    public void updateScrollPosition(int position, float positionOffset) {
        this.currentPosition = position;
        this.positionOffset = positionOffset;

        float left = 0;
        float right = 0;

        // A position outside the page range leaves the span at 0 to 0.
        if (currentPosition >= 0 && currentPosition < pageCount) {
            left = tabOffsets[currentPosition];
            right = tabOffsets[currentPosition + 1];
        }

        // The guard keeps currentPosition + 2 within tabOffsets, which has pageCount + 1 entries.
        if (this.positionOffset > 0.0f && currentPosition < pageCount - 1) {
            float nextTabLeft = tabOffsets[currentPosition + 1];
            float nextTabRight = tabOffsets[currentPosition + 2];

            left = left * (1.0f - this.positionOffset) + nextTabLeft * this.positionOffset;
            right = right * (1.0f - this.positionOffset) + nextTabRight * this.positionOffset;
        }

        int scrollMargin = this.scrollMargin * 3;

        // True when the span's left edge starts left of the visible area plus margin. It scrolls
        // so the left edge sits margin pixels in from the left.
        if ((left - getScrollX() < scrollMargin)) {
            final int target = (int) (left - scrollMargin);

            if (scrollRunnable != null) {
                removeCallbacks(scrollRunnable);
            }
            scrollRunnable = new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(target, 0);
                    scrollRunnable = null;
                }
            };

            // Posting delays the scroll until the current layout or event pass is finished.
            post(scrollRunnable);
        } else if (right - getScrollX() > getWidth() - scrollMargin) {
            final int target = (int) (right - getWidth() + scrollMargin);

            if (scrollRunnable != null) {
                removeCallbacks(scrollRunnable);
            }
            scrollRunnable = new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(target, 0);
                    scrollRunnable = null;
                }
            };

            post(scrollRunnable);
        }

        // Redraws even when no scroll is needed, because the indicator and label colours depend on
        // the new position and offset.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs, getChildAt(currentPosition) below would return null.
        if (isInEditMode() || pageCount == 0) {
            return;
        }

        // Paint colours are reset from the fields on every frame.
        final int height = getHeight();
        indicatorPaint.setColor(indicatorColor);
        textPaint.setColor(textColor);
        selectedTextPaint.setColor(selectedTextColor);
        selectedSubTextPaint.setColor(selectedTextColor);
        subTextPaint.setColor(textColor);

        View currentTab = tabsContainer.getChildAt(currentPosition);
        // The indicator uses the child views' laid-out edges, while text is placed by tabOffsets.
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();

        // if there is an offset, start interpolating left and right coordinates between current and next tab
        if (positionOffset > 0f && currentPosition < pageCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            float nextTabLeft = nextTab.getLeft();
            float nextTabRight = nextTab.getRight();

            lineLeft = (positionOffset * nextTabLeft + (1.0f - positionOffset) * lineLeft);
            lineRight = (positionOffset * nextTabRight + (1.0f - positionOffset) * lineRight);
        }

        // First pass: draws every title and subtitle in the normal colours across each tab's
        // tabOffsets span.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View view = tabsContainer.getChildAt(i);

            if (view != null && view instanceof LinearLayout) {
                for (int j = 0; j < 2; j++) {
                    View child = ((LinearLayout) view).getChildAt(j);
                    if (child != null && child instanceof TabTitleView) {
                        Logger.debugTaggedCaller("robin_" + TAG,"VIEW TOP--" + view.getTop() + "--BOTTOM--" + view.getBottom());
                        Logger.debugTaggedCaller("robin_" + TAG,"VIEW1 TOP--" + child.getTop() + "--BOTTOM--" + child.getBottom());
                        if (j == 0) {
                            ((TabTitleView) child).drawTitle(canvas, tabOffsets[i], child.getTop(), tabOffsets[i + 1], child.getBottom(), textPaint);
                        } else {
                            ((TabTitleView) child).drawSubTitle(canvas, tabOffsets[i], child.getTop(), tabOffsets[i + 1], child.getBottom(), subTextPaint);
                        }
                    }
                }
            }
        }

        // Clips to the indicator span and redraws labels in the selected paints. Only the text
        // under the indicator changes colour, so during a swipe a tab that is partly covered shows
        // split colouring.
        canvas.save();
        canvas.clipRect(lineLeft, 0, lineRight, height);

        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View view = tabsContainer.getChildAt(i);

            if (view != null && view instanceof LinearLayout) {
                // Skips redrawing a tab whose edges lie strictly outside both ends of the
                // indicator span.
                if (!(view.getLeft() < lineLeft && view.getRight() > lineRight)) {
                    for (int j = 0; j < 2; j++) {
                        View child = ((LinearLayout) view).getChildAt(j);
                        if (child != null && child instanceof TabTitleView) {
                            Logger.debugTaggedCaller("robin_" + TAG,"VIEW TOP--" + view.getTop() + "--BOTTOM--" + view.getBottom());
                            Logger.debugTaggedCaller("robin_" + TAG,"VIEW1 TOP--" + child.getTop() + "--BOTTOM--" + child.getBottom());
                            if (j == 0) {
                                ((TabTitleView) child).drawTitle(canvas, tabOffsets[i], child.getTop(), tabOffsets[i + 1], child.getBottom(), selectedTextPaint);
                            } else {
                                ((TabTitleView) child).drawSubTitle(canvas, tabOffsets[i], child.getTop(), tabOffsets[i + 1], child.getBottom(), selectedSubTextPaint);
                            }
                        }
                    }
                }
            }
        }
        // Restores the clip so the indicator bar below is not limited to the clipped region.
        canvas.restore();

        // The bar runs from height * (1 - ratio) to the bottom. A height of 300 and a ratio of
        // 0.007 give a top at 297.9.
        indicatorRect.set(lineLeft, height - height * indicatorHeightRatio, lineRight, height);
        Logger.debugTaggedCaller("robin_" + TAG,"mIndicatorLineRect--top--" + (height - height * indicatorHeightRatio) + "--BOTTOM--" + height);
        canvas.drawRect(indicatorRect, indicatorPaint);
    }

    /**
     * Changes both title paints. The new size shows on the next draw.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        selectedTextPaint.setTextSize(this.textSize);
        textPaint.setTextSize(this.textSize);
    }

    /**
     * Changes both subtitle paints, through the field named selectedTextSize.
     */
    public void setText1Size(int textSize) {
        this.selectedTextSize = textSize;
        subTextPaint.setTextSize(this.selectedTextSize);
        selectedSubTextPaint.setTextSize(this.selectedTextSize);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state was produced by onSaveInstanceState below. Only the position is
        // restored, and the swipe offset keeps its current value.
        TabSavedState savedState = (TabSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.savedPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        TabSavedState savedState = new TabSavedState(superState);
        savedState.savedPosition = currentPosition;
        return savedState;
    }

    /**
     * The parcel order must match on both sides: the superclass state first, then savedPosition.
     */
    private static class TabSavedState extends BaseSavedState {
        int savedPosition;

        public TabSavedState(Parcelable superState) {
            super(superState);
        }

        private TabSavedState(Parcel in) {
            super(in);
            savedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(savedPosition);
        }

        /**
         * Parcelable requires this static CREATOR to rebuild the state from a parcel.
         */
        public static final Parcelable.Creator<TabSavedState> CREATOR = new Parcelable.Creator<TabSavedState>() {
            @Override
            public TabSavedState createFromParcel(Parcel in) {
                return new TabSavedState(in);
            }

            @Override
            public TabSavedState[] newArray(int size) {
                return new TabSavedState[size];
            }
        };

    }

    /**
     * Every callback updates the strip first where needed and then forwards to pageChangeListener,
     * if one is set.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            updateScrollPosition(position, positionOffset);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, this snaps the indicator exactly onto the current item with
            // offset 0.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                updateScrollPosition(viewPager.getCurrentItem(), 0);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only forwarded. The strip follows selection through the scroll callbacks.
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }
}
