/*
 * Draws a horizontally scrolling row of text tabs bound to a ViewPager, with an indicator line and
 * highlighted text that slide with the pager's scroll offset. setViewPager must come first: it
 * installs an inner listener on the pager and calls notifyDataSetChanged, which builds one item
 * view per page title and a table of cumulative tab edges. Page callbacks update currentPosition
 * and currentPositionOffset, post a scroll that keeps the active tab in view, and invalidate.
 * onDraw then reads those two fields to interpolate the line and the highlight clip between the
 * current and next tab, and each callback is forwarded to an optional delegate listener.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.example.func_widgetmodule.R;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 * 通用滑动TabStrip，指示线和高亮文字随ViewPager滑动
 */
public class CommonSlidingTabStrip extends HorizontalScrollView {
    private static final String TAG = "CommonSlidingTabStrip";

    //支持返回现场
    static class SavedState extends BaseSavedState {
        /**
         * Selected tab index carried across recreation; it is written after the superclass state
         * and read back in the same order.
         */
        int currentPosition;


        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the superclass fields first and then the int, matching the order used by
         * writeToParcel; changing one side alone would misread the parcel.
         */
        private SavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }
    }

    private LinearLayout tabsContainer;
    private ViewPager pager;
    private int tabCount;

    /**
     * Cumulative left edges of the tabs, each width being the measured text plus padding on both
     * sides; entry i+1 minus entry i is the width of tab i, so the array holds tabCount + 1
     * entries. For widths 100, 80 and 120 it is [0, 100, 180, 300]. onDraw reads the laid-out
     * child bounds instead of this table.
     */
    private int[] mItemLeftPosX;
    /**
     * Index of the tab the pager is on or scrolling from, paired with the fraction from 0 toward 1
     * of the way to the next tab; the scroll methods write both and onDraw reads them.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;

    private Paint textPaint;
    private Paint textHlPaint;
    private Paint rectPaint;

    private int tabTextFocusColor = 0xFFFFFFFF;
    private int tabTextColor = 0xFF899198;
    private float tabTextSize = 48;

    private boolean shouldExpand = false;
    private int tabBackgroundResId = 0;
    /**
     * Pixels added on each side of the measured title to form a tab's width; it is also the unit
     * for the scroll margin in animateToScrollPos.
     */
    private int tabPadding = 24;

    /**
     * Pending scroll posted to the view's queue; each new scroll request removes it first so only
     * the latest target runs, and it clears itself after running.
     */
    private Runnable mTabSelector;

    private LinearLayout.LayoutParams defaultTabLayoutParams;
    private LinearLayout.LayoutParams expandedTabLayoutParams;

    /**
     * Inner listener installed on the pager; it updates this strip and then forwards each callback
     * to delegatePageListener when that is set.
     */
    private final PageListener pageListener = new PageListener();
    public ViewPager.OnPageChangeListener delegatePageListener;

    private float indicatorLineHeight = 3f;// 底部线的高度
    private float indicatorLineMarginBottom = JarEnv.dip2pix(1.0f);// 底部线的下边距
    private RectF mIndicatorLineRect;
    private NinePatch indicatorLineNinePatch;

    public CommonSlidingTabStrip(Context context) {
        this(context, null);
    }

    public CommonSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attribute values fall back to the field initialisers above; tabPadding is truncated to whole
     * pixels.
     */
    public CommonSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);

        shouldExpand = ta.getBoolean(R.styleable.PagerSlidingTabStrip_shouldExpand, shouldExpand);

        tabTextFocusColor = ta.getColor(R.styleable.PagerSlidingTabStrip_tabTextFocusColor, tabTextFocusColor);
        tabTextColor = ta.getColor(R.styleable.PagerSlidingTabStrip_tabTextColor, tabTextColor);
        tabTextSize = ta.getDimension(R.styleable.PagerSlidingTabStrip_tabTextSize, tabTextSize);

        indicatorLineHeight = ta.getDimension(R.styleable.PagerSlidingTabStrip_indicatorLineHeight, indicatorLineHeight);
        tabPadding = (int) ta.getDimension(R.styleable.PagerSlidingTabStrip_tabPadding, tabPadding);

        ta.recycle();

        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        textHlPaint = new Paint();
        textHlPaint.setAntiAlias(true);
        // The highlight color is taken from the skin resource, replacing whatever the
        // tabTextFocusColor attribute supplied.
        tabTextFocusColor = SkinResourcesUtils.getColor(R.color.stare_selected_text_color);
        textHlPaint.setColor(tabTextFocusColor);
        textHlPaint.setTextSize(tabTextSize);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(tabTextColor);
        textPaint.setTextSize(tabTextSize);

        defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);

        mIndicatorLineRect = new RectF();
        // The indicator bitmap is wrapped as a NinePatch using its embedded chunk, so onDraw can
        // stretch it to the indicator rectangle's width.
        Bitmap bmpIndicatorLine = BitmapFactory.decodeResource(getResources(), R.drawable.group_pager_sliding_tab_bottom_line);
        indicatorLineNinePatch = new NinePatch(bmpIndicatorLine, bmpIndicatorLine.getNinePatchChunk(), null);
    }

    /**
     * The pager is stored before the adapter check. Its setOnPageChangeListener replaces any
     * listener set earlier through that same setter, so callers wanting callbacks should register
     * through this class's setOnPageChangeListener.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.setOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * 外面传过来的都是文字的
     **/
    public void notifyDataSetChanged() {
        // Rebuilds every tab from the adapter's titles and recomputes mItemLeftPosX; toString is
        // called on each title, so the adapter must return a non-null title for every index.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        mItemLeftPosX = new int[tabCount + 1];
        QLog.d(TAG, "notifyDataSetChanged -- " + tabCount);
        for (int i = 0; i < tabCount; i++) {
            int measureTextWidth = (int) (textPaint.measureText(pager.getAdapter().getPageTitle(i).toString()) + tabPadding * 2);
            addTextTab(i, pager.getAdapter().getPageTitle(i).toString(), measureTextWidth);
            mItemLeftPosX[i + 1] = mItemLeftPosX[i] + measureTextWidth;
            QLog.d(TAG, "PageTitle -- " + pager.getAdapter().getPageTitle(i).toString());
        }

        // Scrolling needs the strip's laid-out width, so positioning at the pager's current item
        // waits for the next global layout; the listener removes itself with the API matching the
        // platform level, so it fires once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                animateToScrollPos(pager.getCurrentItem(), 0);
            }
        });
    }

    /**
     * The item view gets the title, its width including padding on both sides, and the raw text
     * width, which onDraw uses to size the indicator line.
     */
    private void addTextTab(final int position, String title, int measureTextWidth) {
        PagerSlidingTabItemView view = new PagerSlidingTabItemView(this.getContext());
        view.setTextAndWidth(title, (int) (textPaint.measureText(title) + tabPadding * 2), shouldExpand);
        view.setTextWidth(textPaint.measureText(title));
        addTab(position, view);
    }

    /**
     * The view is inserted at its page index; expanded params give each tab equal weight from a
     * zero base width, otherwise tabs wrap their content.
     */
    private void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                smoothSetCurTab(position);
            }
        });
        tabsContainer.addView(tabView, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
    }

    //高亮Tab
    public void smoothSetCurTab(int curth) {
        // Selecting the tab that is already current does nothing; otherwise the pager jumps
        // without animation and the strip scrolls to the tab with zero offset.
        if(currentPosition == curth)return;
        pager.setCurrentItem(curth, false);
        animateToScrollPos(curth, 0);
    }

    public void animateToScrollPos(float position) {
        // This compares an int with a float. A whole-number position equal to the current one
        // returns early; any other value becomes the new position with offset 0.
        if(currentPosition == position)return;
        animateToScrollPos((int) position, 0);
    }

    /**
     * Interpolates the active span between the current and next tab from mItemLeftPosX, then posts
     * a smooth scroll if the span comes within tabPadding * 3 of either viewport edge. With widths
     * 100, 80 and 120, position 0 and offset 0.5: left = 100 * 0.5 + 0 * 0.5 = 50 and right = 180
     * * 0.5 + 100 * 0.5 = 140.
     */
    public void animateToScrollPos(int position, float positionOffset) {
        this.currentPosition = position;
        this.currentPositionOffset = positionOffset;
        float currentItemLeft = 0;
        float currentItemRight = 0;
        if (currentPosition >= 0 && currentPosition < tabCount) {
            currentItemLeft = mItemLeftPosX[currentPosition];
            currentItemRight = mItemLeftPosX[currentPosition + 1];
        }

        // The position < tabCount - 1 check keeps index position + 2 within the tabCount + 1
        // entries.
        if (currentPositionOffset > 0.f && currentPosition < tabCount - 1) {
            float nextItemLeft = mItemLeftPosX[currentPosition + 1];
            float nextItemRight = mItemLeftPosX[currentPosition + 2];
            currentItemLeft = nextItemLeft * currentPositionOffset + currentItemLeft * (1.0f - currentPositionOffset);
            currentItemRight = nextItemRight * currentPositionOffset + currentItemRight * (1.0f - currentPositionOffset);
        }

        // With the default padding of 24 the margin is 72 pixels: if left minus scrollX falls
        // below 72, the strip scrolls so the left edge sits 72 pixels in, and the right edge is
        // handled the same way.
        final int startPos = tabPadding * 3;
        if (currentItemLeft - getScrollX() < startPos) {
            final int newPos = (int) (currentItemLeft - startPos);
            if (mTabSelector != null) {
                removeCallbacks(mTabSelector);
            }
            mTabSelector = new Runnable() {
                public void run() {
                    smoothScrollTo(newPos, 0);
                    mTabSelector = null;
                }
            };
            post(mTabSelector);
        } else if (currentItemRight - getScrollX() > getWidth() - startPos) {
            final int newPos = (int) (currentItemRight - getWidth() + startPos);
            if (mTabSelector != null) {
                removeCallbacks(mTabSelector);
            }
            mTabSelector = new Runnable() {
                public void run() {
                    smoothScrollTo(newPos, 0);
                    mTabSelector = null;
                }
            };
            post(mTabSelector);
        }
        // Invalidation runs whether or not a scroll was posted, so onDraw picks up the new
        // position and offset.
        invalidate();
    }

    /**
     * Used when the pager becomes idle; it keeps the settled tab inside the middle third of the
     * strip. For a width of 900, scrollX 400 and a tab left edge at 500, the gap 500 - 400 = 100
     * is below 300, so the target is 500 - 300 = 200, which places the edge 300 pixels in.
     */
    private void adjustToScrollPos(int position, float positionOffset) {
        this.currentPosition = position;
        this.currentPositionOffset = positionOffset;
        float currentItemLeft = 0;
        float currentItemRight = 0;
        if (currentPosition >= 0 && currentPosition < tabCount) {
            currentItemLeft = mItemLeftPosX[currentPosition];
            currentItemRight = mItemLeftPosX[currentPosition + 1];
        }
        int startPos = tabPadding;
        if (currentItemLeft - getScrollX() < getWidth() / 3) {
            final int newPos = (int) (currentItemLeft - getWidth() / 3);
            if (mTabSelector != null) {
                removeCallbacks(mTabSelector);
            }
            mTabSelector = new Runnable() {
                public void run() {
                    smoothScrollTo(newPos, 0);
                    mTabSelector = null;
                }
            };
            post(mTabSelector);
        } else if (currentItemRight - getScrollX() > getWidth() - getWidth() / 3) {
            final int newPos = (int) (currentItemRight - getWidth() + getWidth() / 3);
            if (mTabSelector != null) {
                removeCallbacks(mTabSelector);
            }
            mTabSelector = new Runnable() {
                public void run() {
                    smoothScrollTo(newPos, 0);
                    mTabSelector = null;
                }
            };
            post(mTabSelector);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or before any tabs exist.
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();

        // draw tab text
        textPaint.setColor(tabTextColor);
        textHlPaint.setColor(tabTextFocusColor);

        // The line bounds start at the current tab's laid-out edges and, during a swipe, blend
        // toward the next tab's edges by currentPositionOffset.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        float currentItemTextWidth = 0;
        View currentTabChild = currentTab;
        if (currentTabChild instanceof PagerSlidingTabItemView) {
            currentItemTextWidth = ((PagerSlidingTabItemView) currentTabChild).getTextWidth();
        }
        float nextItemTextWidth = 0;
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();
            lineLeft = (currentPositionOffset * nextTabLeft + (1f - currentPositionOffset) * lineLeft);//positionOffset-棒的移动--
            lineRight = (currentPositionOffset * nextTabRight + (1f - currentPositionOffset) * lineRight);

            View nextTabChild = nextTab;
            if (nextTabChild instanceof PagerSlidingTabItemView) {
                nextItemTextWidth = ((PagerSlidingTabItemView) nextTabChild).getTextWidth();
            }
        }

        // The first pass draws every title in the normal color.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tabView = tabsContainer.getChildAt(i);
            if (tabView == null) {
                continue;
            }
            if (tabView instanceof PagerSlidingTabItemView) {
                ((PagerSlidingTabItemView) tabView).draw(canvas, tabView.getLeft(), tabView.getTop(), tabView.getRight(), tabView.getBottom(), textPaint);
            }
        }

        // 在指示线范围内用高亮画笔重绘文字
        canvas.save();
        // The second pass redraws the titles with the highlight paint clipped to the line's span.
        // During a swipe, the part of each title under the moving span turns highlighted while the
        // rest stays normal.
        canvas.clipRect(lineLeft, 0f, lineRight, height);
        // With fewer than two tabs, neither the highlight pass nor the indicator line is drawn.
        if (tabsContainer.getChildCount() >= 2) {
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                View tabView = tabsContainer.getChildAt(i);
                if (tabView == null) {
                    continue;
                }
                if (tabView instanceof PagerSlidingTabItemView) {
                    if (tabView.getLeft() >= lineLeft || tabView.getRight() <= lineRight)
                        ((PagerSlidingTabItemView) tabView).draw(canvas, tabView.getLeft(), tabView.getTop(), tabView.getRight(), tabView.getBottom(), textHlPaint);
                }
            }
        }
        canvas.restore();

        // The line is as wide as the interpolated text width and centred in the span. For a tab
        // from 0 to 136 whose text is 88 wide, halfDiff is (136 - 88) / 2 = 24, so the line runs
        // from 24 to 112.
        float lineWidth = lineRight - lineLeft;
        float currentTextWidth = currentItemTextWidth * (1f - currentPositionOffset) + nextItemTextWidth * currentPositionOffset;
        float halfDiff = (lineWidth - currentTextWidth) / 2f;
        if (tabsContainer.getChildCount() >= 2) {
            mIndicatorLineRect.set(lineLeft + halfDiff, height - indicatorLineHeight - indicatorLineMarginBottom, lineRight - halfDiff, height - indicatorLineMarginBottom);
            indicatorLineNinePatch.draw(canvas, mIndicatorLineRect);
        }
    }

    public float getIndicatorLineHeight() {
        return indicatorLineHeight;
    }

    public boolean getShouldExpand() {
        return shouldExpand;
    }

    /**
     * Layout params and item widths are chosen when the tabs are built, so existing tabs keep
     * their mode until notifyDataSetChanged rebuilds them.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        requestLayout();
    }

    public float getTextSize() {
        return tabTextSize;
    }

    /**
     * Only the paints change here; the item views and the widths in mItemLeftPosX are measured
     * again on the next notifyDataSetChanged.
     */
    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        textHlPaint.setTextSize(this.tabTextSize);
        textPaint.setTextSize(this.tabTextSize);
    }

    public void setTextColorResource(int resId) {
        this.tabTextColor = getResources().getColor(resId);
    }

    public int getTextColor() {
        return tabTextColor;
    }

    /**
     * The color setters store the value, and onDraw applies it to the paints on its next pass.
     */
    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
    }

    public void setTextFocusColorResource(int resId) {
        this.tabTextFocusColor = getResources().getColor(resId);
    }

    public int getTextFocusColor() {
        return tabTextFocusColor;
    }

    public void setTextFocusColor(int textFocusColor) {
        this.tabTextFocusColor = textFocusColor;
    }

    public int getTabBackground() {
        return tabBackgroundResId;
    }

    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
    }

    public int getTabPaddingLeftRight() {
        return tabPadding;
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPadding = paddingPx;
    }

    //回复现场
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState below.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;
        requestLayout();
    }

    //支持返回现场
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            animateToScrollPos(position, positionOffset);

            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 0 is the pager's idle state; once scrolling stops, the settled tab is
            // re-centred with the middle-third rule.
            if (state == 0) {
                int current_item = pager.getCurrentItem();
                adjustToScrollPos(current_item, 0.0f);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The int position widens to a float here, so this calls the single-argument overload.
            // When the position differs, it becomes the new current position.
            animateToScrollPos(position);

            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

    }

}
