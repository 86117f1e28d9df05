/*
 * A horizontally scrolling tab strip for a ViewPager that shows one tab per page, each tab holding
 * two lines of text cut from the page title. setViewPager registers an inner page listener and
 * builds the tabs; page scrolls and tab clicks then go through onPositionScrolled, which stores
 * the selected position and swipe fraction, scrolls the strip to keep that tab in view, and asks
 * for a redraw. onDraw draws every tab's text in normal colours, redraws the span under the
 * indicator in focus colours, and then draws the indicator bar. Tab text is placed using the
 * tabOffsets table that updateTabs builds from the screen width. Only the selected position
 * survives a saved-state round trip.
 */
package com.tencent.portfolio.financialcalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.PagerSlidingTabItemView;

public class PagerSlidingTabStripWithTwo extends HorizontalScrollView {

    /**
     * Forwards every pager callback to pageChangeListener after updating the strip, so outside
     * code should register here rather than on the pager.
     */
    private final PageListener pageListener = new PageListener();
    public ViewPager.OnPageChangeListener pageChangeListener;
    private LinearLayout.LayoutParams wrapTabLayoutParams;
    private LinearLayout.LayoutParams weightTabLayoutParams;
    private LinearLayout.LayoutParams titleLayoutParams;
    private LinearLayout.LayoutParams subtitleLayoutParams;
    private LinearLayout tabsContainer;
    private ViewPager viewPager;
    private int pageCount;

    private int selectedPosition = 0;
    private float positionOffset = 0;

    private Paint indicatorPaint;
    private RectF indicatorRect;
    private Paint textPaint;
    private Paint focusTextPaint;
    private Paint text1Paint;
    private Paint focusText1Paint;

    private int indicatorColor = SkinResourcesUtils.getColor(R.color.market_calendar_pager_tab_indicator_line);
    private int textFocusColor = SkinResourcesUtils.getColor(R.color.market_calendar_pager_tab_focus_text_color);
    private int textColor = SkinResourcesUtils.getColor(R.color.market_calendar_pager_tab_text_color);

    private float textSize = 46;
    private float focusTextSize = 50;
    private float indicatorHeightRatio = 0.05f;
    /**
     * Cumulative left edges of the tabs, with pageCount + 1 entries, so tab i spans tabOffsets[i]
     * to tabOffsets[i + 1].
     */
    private int tabOffsets[];
    private int tabPadding = 24;
    private int sidePadding = 0;
    private boolean equalTabWidth = false;
    /**
     * The pending smooth-scroll task, kept so that a newer scroll target can cancel an older one
     * before it runs.
     */
    private Runnable scrollRunnable;
    private Context context;

    public PagerSlidingTabStripWithTwo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStripWithTwo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        // Each attribute is read by its index in the styleable; a resource id of -1 means the
        // attribute was not set, so the skin default colour from the field initialiser stays.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStripWithTwo);
        equalTabWidth = a.getBoolean(2, equalTabWidth);
        int layoutId = a.getResourceId(0, -1);
        if (layoutId != -1)
            indicatorColor = SkinResourcesUtils.getColor(layoutId);

        int layoutId1 = a.getResourceId(6, -1);
        if (layoutId1 != -1)
            textFocusColor = SkinResourcesUtils.getColor(layoutId1);

        int layoutId2 = a.getResourceId(5, -1);
        if (layoutId2 != -1)
            textColor = SkinResourcesUtils.getColor(layoutId2);

        textSize = a.getDimension(7, textSize);
        indicatorHeightRatio = a.getDimension(1, indicatorHeightRatio);
        // The ratio actually used is 0.007 of the view height, whatever the attribute holds.
        indicatorHeightRatio = 0.007f;
        tabPadding = (int) a.getDimension(4, tabPadding);
        // Because tabPadding ends up 0, the indicatorPadding derived from it in onPositionScrolled
        // is also 0.
        tabPadding = 0;
        sidePadding = (int) a.getDimension(3, sidePadding);
        a.recycle();
        // Fill-viewport stretches the tab container to the strip's width, and turning off
        // will-not-draw is needed for onDraw to run at all, since a ViewGroup skips its own
        // drawing by default.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        focusTextPaint = new Paint();
        focusTextPaint.setAntiAlias(true);
        focusTextPaint.setColor(textFocusColor);
        focusTextPaint.setTextSize(textSize);
        focusText1Paint = new Paint();
        focusText1Paint.setAntiAlias(true);
        focusText1Paint.setColor(textFocusColor);
        focusText1Paint.setTextSize(focusTextSize);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        text1Paint = new Paint();
        text1Paint.setAntiAlias(true);
        text1Paint.setColor(textColor);
        text1Paint.setTextSize(focusTextSize);
        wrapTabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        weightTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17);
        titleLayoutParams.bottomMargin = dpToPx(this.context, 5);
        subtitleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17);
        indicatorRect = new RectF();
    }

    /**
     * Rounds to the nearest pixel; at density 3, 5 dp gives 15.5, which truncates to 15.
     */
    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Must be called after the pager has an adapter; it replaces any single page listener already
     * set on the pager.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.setOnPageChangeListener(pageListener);
        updateTabs();

    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Rebuilds all tabs from the adapter; call it again whenever the page count or titles change.
     */
    public void updateTabs() {
        tabsContainer.removeAllViews();
        pageCount = viewPager.getAdapter().getCount();
        // Slot 0 stays 0 from array creation, and each later slot adds one tab width.
        tabOffsets = new int[pageCount + 1];
        QLog.d("diana_PagerSlidingTabStripWithTwo", "notifyDataSetChanged -- " + pageCount);
        for (int i = 0; i < pageCount; i++) {
            // Every tab gets the same share of the screen width less both side paddings; with a
            // 1080 px screen, no side padding and 4 pages, each tab is 270 px and the offsets are
            // 0, 270, 540, 810, 1080. With zero pages the loop body never runs, so there is no
            // division by zero.
            int tabWidth = (int) (JarEnv.sScreenWidth - 2 * sidePadding) / pageCount;
            addTwoLineTab(i, viewPager.getAdapter().getPageTitle(i).toString(), tabWidth);
            tabOffsets[i + 1] = tabOffsets[i] + tabWidth;
            QLog.d("diana_PagerSlidingTabStripWithTwo", "PageTitle -- " + viewPager.getAdapter().getPageTitle(i).toString());
        }

        // Runs once after the next layout pass, removing itself first, so the indicator is placed
        // on the pager's current page only once the tabs have real sizes.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                else
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onPositionScrolled(viewPager.getCurrentItem(), 0);
            }
        });
    }

    private void addTwoLineTab(final int position, String date, int tabWidth) {
        // Title is "first,second"; the second line uses the third '-' separated part of the whole title when present
        String[] dateWithWeek = date.split(",");
        String str1 = "";
        String str2 = "";
        // With fewer than two comma parts both lines stay empty. Example: "a,b-c-d" gives "a" on
        // the first line and "d" on the second, because the dash split of the whole string is
        // "a,b", "c", "d".
        if (dateWithWeek.length > 1) {
            str1 = dateWithWeek[0];
            str2 = dateWithWeek[1];
            if (str2 != null) {
                String[] week = date.split("-");
                if (week.length > 2) {
                    str2 = week[2];
                }
            }
        }

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        linearLayout.setLayoutParams(linearParams);

        PagerSlidingTabItemView title = new PagerSlidingTabItemView(getContext());
        title.setTextAndWidth(str1, tabWidth, equalTabWidth);

        PagerSlidingTabItemView subTitle = new PagerSlidingTabItemView(getContext());
        subTitle.setTextAndWidth(str2, tabWidth, equalTabWidth);

        // The layout is new here, so this removal leaves it empty; the two lines are then added in
        // order, title at index 0 and subtitle at index 1, which onDraw relies on.
        linearLayout.removeAllViews();
        linearLayout.addView(title, 0, titleLayoutParams);
        linearLayout.addView(subTitle, 1, subtitleLayoutParams);
        addTabView(position, linearLayout);
    }

    private void addTabView(final int position, View tabView) {

        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // Jumps to the page without animation, then moves the indicator at once instead of
                // waiting for a pager scroll callback.
                viewPager.setCurrentItem(position, false);
                onPositionScrolled(position, 0);
            }
        });

        // The same LayoutParams instance is shared by all tabs; with equalTabWidth, zero width
        // plus weight 1 splits the strip evenly, otherwise each tab wraps its content.
        tabsContainer.addView(tabView, position, equalTabWidth ? weightTabLayoutParams : wrapTabLayoutParams);


    }

    /**
     * Computes the indicator span from tabOffsets only to decide scrolling; onDraw recomputes the
     * span from the tab views' own bounds.
     */
    public void onPositionScrolled(int position, float positionOffset) {
        this.selectedPosition = position;
        this.positionOffset = positionOffset;
        float lineLeft = 0;
        float lineRight = 0;
        if (selectedPosition >= 0 && selectedPosition < pageCount) {
            lineLeft = tabOffsets[selectedPosition];
            lineRight = tabOffsets[selectedPosition + 1];
        }
        // During a swipe, the span slides linearly toward the next tab. With 270 px tabs, position
        // 1 and offset 0.25, left = 0.25*540 + 0.75*270 = 337.5 and right = 0.25*810 + 0.75*540 =
        // 607.5. The last tab is excluded because it has no next tab.
        if (positionOffset > 0.0f && selectedPosition < pageCount - 1) {
            float lineNextLeft = tabOffsets[selectedPosition + 1];
            float lineNextRight = tabOffsets[selectedPosition + 2];
            lineLeft = positionOffset * lineNextLeft + (1.0f - positionOffset) * lineLeft;
            lineRight = positionOffset * lineNextRight + (1.0f - positionOffset) * lineRight;
        }

        int indicatorPadding = tabPadding * 3;
        float indicatorLineLeft = lineLeft;
        float locationX = (indicatorLineLeft - getScrollX());
        // If the span's left edge is left of the visible area (less the padding), scroll so it
        // lines up with the left edge; otherwise, if its right edge runs past the visible width,
        // scroll so that right edge lines up with the strip's right side.
        if (locationX < indicatorPadding) {
            final int sX = (int) (indicatorLineLeft - indicatorPadding);
            if (scrollRunnable != null) {
                removeCallbacks(scrollRunnable);
            }
            scrollRunnable = new Runnable() {
                public void run() {
                    smoothScrollTo(sX, 0);
                    scrollRunnable = null;
                }
            };
            // Posting defers the scroll to the UI queue, and cancelling the earlier task means
            // only the latest target is scrolled to during rapid callbacks.
            post(scrollRunnable);
        } else if (lineRight - getScrollX() > (getWidth()) - indicatorPadding) {
            final int sX = (int) (lineRight - getWidth() + indicatorPadding);
            if (scrollRunnable != null) {
                removeCallbacks(scrollRunnable);
            }
            scrollRunnable = new Runnable() {
                public void run() {
                    smoothScrollTo(sX, 0);
                    scrollRunnable = null;
                }
            };
            post(scrollRunnable);
        }

        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or before any tabs exist.
        if (isInEditMode() || pageCount == 0) {
            return;
        }
        final int height = getHeight();

        // Colours are reapplied on every draw, so changes to the colour fields appear on the next
        // invalidate.
        indicatorPaint.setColor(indicatorColor);
        textPaint.setColor(textColor);
        focusTextPaint.setColor(textFocusColor);
        focusText1Paint.setColor(textFocusColor);
        text1Paint.setColor(textColor);


        View currentTab = tabsContainer.getChildAt(selectedPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (positionOffset > 0.0f && selectedPosition < pageCount - 1) {
            View nextTab = tabsContainer.getChildAt(selectedPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();
            lineLeft = (positionOffset * nextTabLeft + (1.0f - positionOffset) * lineLeft);
            lineRight = (positionOffset * nextTabRight + (1.0f - positionOffset) * lineRight);
        }

        // First pass: every line of every tab in the normal colours, placed horizontally by
        // tabOffsets and vertically by each line view's own bounds; child 0 is drawn with
        // drawBottom and textPaint, child 1 with drawTop and text1Paint.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View view = tabsContainer.getChildAt(i);
            if (view == null || !(view instanceof LinearLayout)) {
                continue;
            }

            for (int k = 0; k < 2; k++) {
                View view1 = ((LinearLayout) view).getChildAt(k);
                if (view1 == null || !(view1 instanceof PagerSlidingTabItemView)) {
                    continue;
                }
                QLog.d("diana_PagerSlidingTabStripWithTwo", "VIEW TOP--" + view.getTop() + "--BOTTOM--" + view.getBottom());
                QLog.d("diana_PagerSlidingTabStripWithTwo", "VIEW1 TOP--" + view1.getTop() + "--BOTTOM--" + view1.getBottom());
                if (k == 0)
                    ((PagerSlidingTabItemView) view1).drawBottom(canvas, tabOffsets[i], view1.getTop(), tabOffsets[i + 1], view1.getBottom(), textPaint);
                else
                    ((PagerSlidingTabItemView) view1).drawTop(canvas, tabOffsets[i], view1.getTop(), tabOffsets[i + 1], view1.getBottom(), text1Paint);

            }

        }
        // Redraw the texts in focus colours, clipped to the indicator span
        canvas.save();
        // Everything drawn until restore is limited to the indicator span, so mid-swipe only the
        // covered part of each tab shows in the focus colour.
        canvas.clipRect(lineLeft, 0, lineRight, height);

        for (int i = 0; i < tabsContainer.getChildCount(); i++) {

            View view = tabsContainer.getChildAt(i);
            if (view == null || !(view instanceof LinearLayout)) {
                continue;
            }
            int viewLeft = view.getLeft();
            int viewRight = view.getRight();
            // A tab is skipped here only when it reaches beyond the span on both the left and the
            // right.
            if (viewLeft < lineLeft && viewRight > lineRight) {
                continue;
            }
            for (int k = 0; k < 2; k++) {
                View view1 = ((LinearLayout) view).getChildAt(k);
                if (view1 == null || !(view1 instanceof PagerSlidingTabItemView)) {
                    continue;
                }
                QLog.d("diana_PagerSlidingTabStripWithTwo", "VIEW TOP--" + view.getTop() + "--BOTTOM--" + view.getBottom());
                QLog.d("diana_PagerSlidingTabStripWithTwo", "VIEW1 TOP--" + view1.getTop() + "--BOTTOM--" + view1.getBottom());
                if (k == 0)
                    ((PagerSlidingTabItemView) view1).drawBottom(canvas, tabOffsets[i], view1.getTop(), tabOffsets[i + 1], view1.getBottom(), focusTextPaint);
                else
                    ((PagerSlidingTabItemView) view1).drawTop(canvas, tabOffsets[i], view1.getTop(), tabOffsets[i + 1], view1.getBottom(), focusText1Paint);
            }
        }
        canvas.restore();

        // The bar spans lineLeft to lineRight and sits on the bottom edge; at a height of 150 px
        // with the 0.007 ratio it is about 1 px tall.
        indicatorRect.set(lineLeft, height - indicatorHeightRatio * height, lineRight, height);
        QLog.d("diana_PagerSlidingTabStripWithTwo", "mIndicatorLineRect--top--" + (height - indicatorHeightRatio * height) + "--BOTTOM--" + height);
        canvas.drawRect(indicatorRect, indicatorPaint);

    }

    /**
     * Sets the first-line size for both normal and focus paints; the view is not invalidated here.
     */
    public void setTextSize(int size) {
        textSize = size;
        focusTextPaint.setTextSize(textSize);
        textPaint.setTextSize(textSize);
    }

    /**
     * Sets the second-line size; both second-line paints start at focusTextSize, 50.
     */
    public void setText1Size(int size) {
        focusTextSize = size;
        text1Paint.setTextSize(focusTextSize);
        focusText1Paint.setTextSize(focusTextSize);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState below; the swipe offset is not restored,
        // so the indicator comes back resting on the saved tab.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        selectedPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPosition = selectedPosition;
        return savedState;
    }

    private static class SavedState extends BaseSavedState {

        int currentPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the position after the superclass fields, in the same order writeToParcel wrote
         * them.
         */
        private SavedState(Parcel parcel) {
            super(parcel);
            currentPosition = parcel.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }

        /**
         * Required by Parcelable so the framework can recreate the saved state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<PagerSlidingTabStripWithTwo.SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // The strip is updated before the outside listener is told, so that listener sees the
            // strip already moved.
            onPositionScrolled(position, positionOffset);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the pager comes to rest, the indicator snaps to the current item with zero
            // offset, removing any fraction left from the last scroll callback.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                onPositionScrolled(viewPager.getCurrentItem(), 0);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

    }

}
