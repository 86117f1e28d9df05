/*
 * Draws a horizontally scrolling row of page titles kept in step with a ViewPager, painting the
 * titles itself over plain item views. setViewPager needs an adapter already set and must come
 * before the other pager calls. It registers a PageListener and calls notifyDataSetChanged, which
 * rebuilds the tabs and a table of their left edges. Page scrolls and tab clicks update
 * currentPosition and its offset, post a scroll that centres that tab, and invalidate. onDraw then
 * either resizes titles between two sizes (drawScale) or recolours the selected title and draws an
 * underline (drawOldStyle).
 */
package com.tencent.portfolio.common.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.example.func_widgetmodule.R;
import com.tencent.basedesignspecification.FontGearScaleUtil;
import com.tencent.basedesignspecification.TextGearStrategy;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.utils.ResourceUtil;
import com.tencent.portfolio.utils.ValueUtils;
import com.tencent.portfolio.widget.WrapPagerSlidingTabItemView;

public class GroupPagerSlidingTabStrip extends HorizontalScrollView {
    private static final String TAG = "PagerSlidingTabStrip";
    /**
     * Read once when the class loads and used as the tab text size unless the layout sets
     * tabTextSize.
     */
    private static final float defaultTabTextSize = ResourceUtil.getDimension2(R.dimen.common_pager_tab_indicator_textsize);
    /**
     * Receives every ViewPager callback after the strip has handled it; set through
     * setOnPageChangeListener.
     */
    public ViewPager.OnPageChangeListener delegatePageListener;
    private final PageListener pageListener = new PageListener();
    private ViewPager pager;
    /**
     * Adapter count captured by the last notifyDataSetChanged; the per-tab arrays are sized from
     * it.
     */
    private int tabCount;
    /**
     * Page index the highlight starts from; set by animateToScrollPos and adjustToScrollPos and
     * saved with the instance state.
     */
    private int currentPosition = 0;
    /**
     * Fraction from 0 up to 1 of the way from currentPosition toward the next tab, as reported by
     * onPageScrolled; 0 when settled.
     */
    private float currentPositionOffset = 0f;
    private int tabTextFocusColor = DesignSpecificationColorUtil.getColor(TPColor.Primary);
    private int tabTextColor = DesignSpecificationColorUtil.getColor(TPColor.MidGray);
    // 主字体大小
    private float tabTextSize = defaultTabTextSize;
    // 主字体大小(适配字体大小档位)
    private int actualTabTextSize = (int) (tabTextSize * FontGearScaleUtil.getFontScale(TextGearStrategy.GEAR12333));
    /**
     * textPaint draws unselected titles and textHlPaint selected ones; both are reused and have
     * their size, stroke and colour changed while drawing.
     */
    private Paint textPaint, textHlPaint;
    // tab间距
    private int tabPadding = 25;
    /**
     * Underline thickness; the underline's bottom sits indicatorLineMarginBottom above the strip's
     * bottom.
     */
    private float indicatorLineHeight = ResourceUtil.getDimension2(R.dimen.common_slidingtab_underline_height);
    /**
     * Fixed underline width, used while indicatorScale is 0 or below.
     */
    private float indicatorLineWidth = JarEnv.dip2px(getContext(), 12);
    private float indicatorLinePadding = (float) ResourceUtil.getDimension2(R.dimen.common_slidingtab_underline_padding);
    // 下划线距底部高度
    private float indicatorLineMarginBottom = JarEnv.dip2px(getContext(), 2);
    // 左侧间距
    private int leftPadding = JarEnv.dip2px(getContext(), 0);
    /**
     * Single child of the scroll view, holding one item view per tab in adapter order, so child
     * index equals page index.
     */
    private LinearLayout tabsContainer;
    private boolean shouldExpand = false;
    /**
     * One flag per tab, passed to the item view on every draw to show a red point;
     * notifyDataSetChanged replaces it with an all-false array.
     */
    private boolean[] mRedPointArray;
    /**
     * New-tip flags per tab; drawOldStyle is the one place that pushes them to the item views,
     * through setTips.
     */
    private boolean[] mNewTipsArray;
    /**
     * Chooses drawScale over drawOldStyle, and makes notifyDataSetChanged measure titles with the
     * minimum and maximum sizes.
     */
    private boolean scaleAnimate = false;
    /**
     * Read through isInClick.
     */
    private boolean mIsInCLick = false;
    private RectF mIndicatorLineRect;
    /**
     * Underline image built in the constructor; setIndicatorColor tints it through its paint.
     */
    private NinePatch indicatorLineNinePatch;
    /** The underline's width as a share of its tab's width; 0 keeps the fixed indicatorLineWidth. */
    private float indicatorScale = 0;
    private LinearLayout.LayoutParams defaultTabLayoutParams;
    private LinearLayout.LayoutParams expandedTabLayoutParams;
    /**
     * Tabs growing and shrinking during the click animation; -1 means no animation runs, and
     * zoomOffset moves from 0 to 1 meanwhile.
     */
    private int zoomInPosition = -1;
    private int zoomOutPosition = -1;
    private float zoomOffset = 0f;
    private ValueAnimator tabSwitchAnim;
    /**
     * Title sizes used by scale mode, both multiplied by the same font gear scale as
     * actualTabTextSize.
     */
    private final int mTabTextSizeMin = (int) (ResourceUtil.getDimension2(R.dimen.common_pager_tab_minsize) * FontGearScaleUtil.getFontScale(TextGearStrategy.GEAR12333));
    private final int mTabTextSizeMax = (int) (ResourceUtil.getDimension2(R.dimen.common_pager_tab_maxsize) * FontGearScaleUtil.getFontScale(TextGearStrategy.GEAR12333));
    /**
     * Set by drawScale: the x where the current tab began, and the titles of the shrinking and
     * growing tabs, used to place the tabs after them.
     */
    private int hl1Left;
    private String hlStr1, hlStr2;
    /**
     * Running left edges of the tabs from the container's start, excluding leftPadding; entry i is
     * tab i's left and entry i + 1 its right, so the length is tabCount + 1. With widths 110 and
     * 90 it holds 0, 110, 200.
     */
    private int[] mItemLeftPosX;
    /**
     * Told about taps on a tab other than the current one.
     */
    private SlidingTabStripClickListener mSlidingTabStripClickListener;

    public GroupPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public GroupPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each attribute falls back to the field's default when the layout leaves it out.
     */
    public GroupPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_shouldExpand, shouldExpand);
        tabTextFocusColor = a.getColor(R.styleable.PagerSlidingTabStrip_tabTextFocusColor, tabTextFocusColor);
        tabTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_tabTextColor, tabTextColor);
        tabTextSize = a.getDimension(R.styleable.PagerSlidingTabStrip_tabTextSize, tabTextSize);
        // Recomputed because the field initializer used the default size before the attribute was
        // read.
        actualTabTextSize = (int) (tabTextSize * FontGearScaleUtil.getFontScale(TextGearStrategy.GEAR12333));
        indicatorLineHeight = a.getDimension(R.styleable.PagerSlidingTabStrip_indicatorLineHeight, indicatorLineHeight);
        indicatorLinePadding = a.getDimension(R.styleable.PagerSlidingTabStrip_indicatorLinePadding, indicatorLinePadding);
        tabPadding = (int) a.getDimension(R.styleable.PagerSlidingTabStrip_tabPadding, tabPadding);
        scaleAnimate = a.getBoolean(R.styleable.PagerSlidingTabStrip_animateScale, false);
        leftPadding = (int) a.getDimension(R.styleable.PagerSlidingTabStrip_leftPadding, leftPadding);
        a.recycle();
        // Fill viewport stretches the container to at least the visible width, which weighted tabs
        // need; setWillNotDraw(false) is required because a ViewGroup otherwise skips onDraw,
        // where all titles and the underline are painted.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabsContainer.setPadding(leftPadding, 0, 0, 0);
        addView(tabsContainer);

        textHlPaint = new Paint();
        textHlPaint.setAntiAlias(true);
        textHlPaint.setColor(tabTextFocusColor);
        textHlPaint.setTextSize(actualTabTextSize);
        textHlPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // A stroke with FILL_AND_STROKE thickens the selected glyphs; the normal paint uses stroke
        // 0.
        textHlPaint.setStrokeWidth(1.2f);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(tabTextColor);
        textPaint.setTextSize(actualTabTextSize);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeWidth(0);

        // Normal tabs wrap their content; expanded tabs get zero width and weight 1, so they share
        // the strip equally.
        defaultTabLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        mIndicatorLineRect = new RectF();

        // The drawable's nine-patch chunk lets the underline stretch to any rectangle.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.group_pager_sliding_tab_bottom_line);
        indicatorLineNinePatch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
    }

    /**
     * Changes tab widths only at the next notifyDataSetChanged, but drawScale reads it on every
     * frame.
     */
    public void setTabPadding(int padding) {
        tabPadding = padding;
    }

    /**
     * Jumps the pager without its own animation and scrolls the strip to the tab; unlike a tap it
     * runs no zoom animation and calls no click listener. Returns at once when the tab is already
     * current.
     */
    public void smoothSetCurTab(final int position) {
        if (currentPosition == position) return;

        pager.setCurrentItem(position, false);
        animateToScrollPos(position, 0);
    }

    /**
     * Lets the pager scroll smoothly; the strip then follows through PageListener callbacks.
     */
    public void setCurrentTab(final int position) {
        pager.setCurrentItem(position);
    }

    /**
     * Throws IllegalStateException when the pager has no adapter; each call adds pageListener to
     * the given pager.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(
            ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * The centring target depends on the width, so it is recomputed without animation whenever the
     * size changes.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (this.pager != null)
            adjustToScrollPos(this.pager.getCurrentItem(), 0, false);
    }

    /**
     * Discards all tab views and rebuilds them from the adapter titles; red-point and tip flags
     * return to false because new arrays are made.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        mItemLeftPosX = new int[tabCount + 1];
        mRedPointArray = new boolean[tabCount];
        mNewTipsArray = new boolean[tabCount];
        for (int i = 0; i < tabCount; i++) {
            mRedPointArray[i] = false;
        }
        QLog.d(TAG, "notifyDataSetChanged -- " + tabCount);
        // In scale mode the paints take their final sizes before measuring, so tab widths match
        // drawScale's spacing.
        if (scaleAnimate) {
            textPaint.setTextSize(mTabTextSizeMin);
            textHlPaint.setTextSize(mTabTextSizeMax);
        }
        // Width is the title width plus tabPadding on both sides; in scale mode only the last tab
        // is measured at the larger size. A title 60 px wide with tabPadding 25 gives 110.
        for (int i = 0; i < tabCount; i++) {
            int width = (int) (scaleAnimate && i == tabCount - 1 ?
                    textHlPaint.measureText(pager.getAdapter().getPageTitle(i).toString()) :
                    textPaint.measureText(pager.getAdapter().getPageTitle(i).toString())) +
                    tabPadding * 2;
            addTextTab(i, pager.getAdapter().getPageTitle(i).toString(), width);
            mItemLeftPosX[i + 1] = mItemLeftPosX[i] + width;
            QLog.d(TAG, "PageTitle -- " + pager.getAdapter().getPageTitle(i).toString());
        }
        // Runs once after the next layout, when the width and scroll range are known, then scrolls
        // straight to the pager's item; the listener removes itself first, using the older method
        // name below Jelly Bean.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                adjustToScrollPos(pager.getCurrentItem(), 0, false);
            }
        });
    }

    /**
     * The item view gets the full tab width and the title's width in textPaint at its current
     * size.
     */
    private void addTextTab(final int position, String title, int width) {

        WrapPagerSlidingTabItemView view = new WrapPagerSlidingTabItemView(getContext());
        view.mItemView.setTextAndWidth(title, width, shouldExpand);
        view.mItemView.setTextWidth(textPaint.measureText(title));

        addTab(position, view.getView());
    }

    private void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        // Order matters here: switchToPageWithAnimation compares against currentPosition, so it
        // must run before animateToScrollPos changes it, or no tab would be recorded as shrinking.
        tabView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener hears only of a different tab, and mIsInCLick stays true until the
                // handler ends, so code reached through setCurrentItem and the scroll can tell the
                // change came from a tap.
                if (mSlidingTabStripClickListener != null && currentPosition != position) {
                    mIsInCLick = true;
                    mSlidingTabStripClickListener.onTargetTabClick(position);
                }
                switchToPageWithAnimation(position);
                pager.setCurrentItem(position, false);
                animateToScrollPos(position, 0);
                mIsInCLick = false;
            }
        });

        // Added at the page's index so child index matches page index; the expand setting is fixed
        // per tab here.
        tabsContainer.addView(tabView, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
    }

    /**
     * Animates zoomOffset from 0 to 1 over 150 ms with the new tab growing and the old one
     * shrinking; drawScale is the reader of these fields. Tapping the current tab does nothing.
     */
    private void switchToPageWithAnimation(int position) {
        if (position == currentPosition) return;
        // Cancelling fires the old animator's end listener, which clears the zoom fields; they are
        // set again just below.
        if(tabSwitchAnim != null) tabSwitchAnim.cancel();
        zoomInPosition = position;
        zoomOutPosition = currentPosition;
        tabSwitchAnim = ValueAnimator.ofFloat(0f,1.0f);
        tabSwitchAnim.setDuration(150);
        tabSwitchAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                zoomOffset =  (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        // At the end the fields return to -1 and 0, so drawScale goes back to its scroll-driven
        // branch.
        tabSwitchAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                zoomInPosition = -1;
                zoomOutPosition = -1;
                zoomOffset = 0;
                postInvalidate();
                tabSwitchAnim = null;
            }
        });
        tabSwitchAnim.start();
    }

    /**
     * Same centring scroll as animateToScrollPos but leaves currentPosition and the offset
     * unchanged, so the highlight stays where it was.
     */
    public void animateToScrollPosWithoutSelection(final int position, final float positionOffset) {
        float left, right;
        if (position >= 0 && position < tabCount) {
            left = mItemLeftPosX[position];
            right = mItemLeftPosX[position + 1];
        } else {
            left = 0;
            right = 0;
        }

        // Blends toward the next tab's edges; the bound keeps position + 2 within the tabCount + 1
        // entries.
        if (positionOffset > 0 && position < tabCount - 1) {
            float newLeft = mItemLeftPosX[position + 1];
            float newRight = mItemLeftPosX[position + 2];

            left = positionOffset * newLeft + (1f - positionOffset) * left;
            right = positionOffset * newRight + (1f - positionOffset) * right;
        }

        // The scroll X is subtracted and added back, so the target is the tab centre minus half
        // the view width, which the scroll view limits to its range. A tab spanning 110 to 200 in
        // a 360 px view gives 155 - 180 = -25, so it scrolls to 0.
        int newScrollX = (int) (left + (right - left) / 2f) - getScrollX() - getWidth() / 2;
        final int _newScrollX = newScrollX + getScrollX();
        // Only the latest posted scroll runs; an older pending one is removed first.
        if (mTabSelector != null) removeCallbacks(mTabSelector);
        mTabSelector = new Runnable() {
            public void run() {
                smoothScrollTo(_newScrollX, 0);
                mTabSelector = null;
            }
        };
        post(mTabSelector);

        invalidate();
    }

    /**
     * Pending centring scroll shared by the three scroll methods; cleared when it runs.
     */
    private Runnable mTabSelector;

    /**
     * Records the page and offset, then centres the blended tab. With offset 0.5 between tabs at
     * 110 to 200 and 200 to 320, left becomes 155 and right 260, centred at 207.
     */
    public void animateToScrollPos(final int position, final float positionOffset) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        float left, right;
        if (currentPosition >= 0 && currentPosition < tabCount) {
            left = mItemLeftPosX[currentPosition];
            right = mItemLeftPosX[currentPosition + 1];
        } else {
            left = 0;
            right = 0;
        }

        if (currentPositionOffset > 0 && currentPosition < tabCount - 1) {
            float newLeft = mItemLeftPosX[currentPosition + 1];
            float newRight = mItemLeftPosX[currentPosition + 2];

            left = currentPositionOffset * newLeft + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * newRight + (1f - currentPositionOffset) * right;
        }

        int newScrollX = (int) (left + (right - left) / 2f) - getScrollX() - getWidth() / 2;
        final int _newScrollX = newScrollX + getScrollX();
        if (mTabSelector != null) removeCallbacks(mTabSelector);
        mTabSelector = new Runnable() {
            public void run() {
                smoothScrollTo(_newScrollX, 0);
                mTabSelector = null;
            }
        };
        post(mTabSelector);

        invalidate();
    }

    /**
     * Centres the tab at position alone; the offset is stored for drawing but not blended into the
     * target. With smooth it posts a smooth scroll, otherwise it jumps at once.
     */
    public void adjustToScrollPos(int position, float positionOffset, boolean smooth) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        float left, right;
        if (currentPosition >= 0 && currentPosition < tabCount) {
            left = mItemLeftPosX[currentPosition];
            right = mItemLeftPosX[currentPosition + 1];
        } else {
            left = 0;
            right = 0;
        }

        int newScrollX = (int) (left + (right - left) / 2f) - getScrollX() - getWidth() / 2;
        final int _newScrollX = newScrollX + getScrollX();

        if (smooth) {
            if (mTabSelector != null) removeCallbacks(mTabSelector);
            mTabSelector = new Runnable() {
                public void run() {
                    smoothScrollTo(_newScrollX, 0);
                    mTabSelector = null;
                }
            };
            post(mTabSelector);
        } else {
            scrollTo(_newScrollX, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or before any tabs exist; colours are reapplied
        // from the fields on every frame.
        if (isInEditMode() || tabCount == 0) return;
        textPaint.setColor(tabTextColor);
        textHlPaint.setColor(tabTextFocusColor);
        if (scaleAnimate) {
            drawScale(canvas);
        } else {
            drawOldStyle(canvas);
        }
    }

    /**
     * Lays titles out from a running x rather than from child bounds, giving each tab tabPadding,
     * the title width in the chosen paint, and tabPadding again. Children whose tag is not an item
     * view are skipped without moving x.
     */
    private void drawScale(Canvas canvas) {
        int x = 0;
        for (int i = 0; i < tabsContainer.getChildCount();i ++) {
            View tab = tabsContainer.getChildAt(i);
            if(tab == null || !(tab.getTag() instanceof WrapPagerSlidingTabItemView)) continue;
            WrapPagerSlidingTabItemView item = (WrapPagerSlidingTabItemView) tab.getTag();
            Paint tp = textPaint;
            // While a click animation runs, size and stroke follow zoomOffset; otherwise they
            // follow the page scroll offset.
            if(zoomInPosition >= 0 && zoomOutPosition >= 0 && zoomInPosition != zoomOutPosition) {
                if (i == zoomInPosition) {
                    // Both animating tabs use textHlPaint, which is resized before each measure,
                    // so each title is measured at its own size.
                    float textSize = ValueUtils.mapRange(zoomOffset, 0, 1f, mTabTextSizeMin, mTabTextSizeMax);
                    textHlPaint.setTextSize(textSize);
                    textHlPaint.setStrokeWidth(ValueUtils.mapRange(zoomOffset, 0, 1f, 0, 1.2f));
                    hlStr1 = item.mItemView.getTextStr();
                    tp = textHlPaint;
                } else if (i == zoomOutPosition) {
                    float textSize = ValueUtils.mapRange(zoomOffset, 0, 1f, mTabTextSizeMax, mTabTextSizeMin);
                    textHlPaint.setTextSize(textSize);
                    textHlPaint.setStrokeWidth(ValueUtils.mapRange(zoomOffset, 0, 1f, 1.2f, 0));
                    hlStr2 = item.mItemView.getTextStr();
                    tp = textHlPaint;
                } else {
                    tp.setTextSize(mTabTextSizeMin);
                    tp.setStrokeWidth(0);
                }
                int textWidth = (int) tp.measureText(item.mItemView.getTextStr());
                int ltx = x + tabPadding;
                x = ltx + textWidth;
                drawTabView(canvas, item, ltx, x, tp, i);
                // After the tab that follows the later of the two animating tabs, x is reset when
                // both titles have equal length: that tab's stored right edge plus how much hlStr1
                // widens from the small to the large size. A stored edge of 400 with hlStr1
                // measuring 50 small and 60 large gives 410.
                boolean hlStrCtrl = hlStr1 != null && hlStr2 != null && hlStr1.length() == hlStr2.length();
                if (i == Math.max(zoomInPosition, zoomOutPosition) + 1 && i < tabCount - 1 && hlStrCtrl) {
                    textHlPaint.setStrokeWidth(1.2f);
                    textHlPaint.setTextSize(mTabTextSizeMax);
                    textPaint.setTextSize(mTabTextSizeMin);
                    textPaint.setStrokeWidth(0);
                    x = (int) (mItemLeftPosX[i + 1] + (textHlPaint.measureText(hlStr1) - textPaint.measureText(hlStr1)));
                } else {
                    x += tabPadding;
                }
            } else {
                if (i == currentPosition) {
                    // The current tab shrinks from the large to the small size as the offset goes
                    // from 0 to 1 while the next tab grows, each switching paint at the halfway
                    // point; hl1Left keeps where the current tab began.
                    float textSize = ValueUtils.mapRange(currentPositionOffset, 0, 1f, mTabTextSizeMax, mTabTextSizeMin);
                    tp = currentPositionOffset < .5f ? textHlPaint : textPaint;
                    tp.setTextSize(textSize);
                    tp.setStrokeWidth(ValueUtils.mapRange(currentPositionOffset, 0, 1f, 1.2f, 0));
                    hlStr1 = item.mItemView.getTextStr();
                    hl1Left = x;
                } else if (i == currentPosition + 1) {
                    float textSize = ValueUtils.mapRange(currentPositionOffset, 0, 1f, mTabTextSizeMin, mTabTextSizeMax);
                    tp = currentPositionOffset >= .5f ? textHlPaint : textPaint;
                    tp.setTextSize(textSize);
                    tp.setStrokeWidth(ValueUtils.mapRange(currentPositionOffset, 0, 1f, 0, 1.2f));
                    hlStr2 = item.mItemView.getTextStr();
                } else {
                    tp.setTextSize(mTabTextSizeMin);
                    tp.setStrokeWidth(0);
                }

                int textWidth = (int) tp.measureText(item.mItemView.getTextStr());
                int ltx = x + tabPadding;
                x = ltx + textWidth;
                drawTabView(canvas, item, ltx, x, tp, i);
                // After the growing tab, x jumps to where the pair ends once the swap completes:
                // four paddings, the current title small and the next title large. With hl1Left 0,
                // tabPadding 25 and titles of 50 and 60 px, x is 210. This holds only for
                // equal-length titles.
                if (i == currentPosition +  1 && hlStr1 != null && hlStr2 != null && hlStr1.length() == hlStr2.length()) {
                    textHlPaint.setStrokeWidth(1.2f);
                    textHlPaint.setTextSize(mTabTextSizeMax);
                    textPaint.setTextSize(mTabTextSizeMin);
                    textPaint.setStrokeWidth(0);
                    x = (int) (hl1Left + tabPadding * 4 + textPaint.measureText(hlStr1) + textHlPaint.measureText(hlStr2));
                } else {
                    x += tabPadding;
                }
            }
        }
    }

    /**
     * Top and bottom come from the child while left and right come from drawScale's running x; the
     * red-point flag is looked up by child index.
     */
    private void drawTabView(Canvas canvas, WrapPagerSlidingTabItemView item, int ltx, int rbx, Paint paint, int index) {
        View v = item.getView();
        item.mItemView.drawBottom(canvas, ltx, v.getTop(), rbx, v.getBottom(), paint, mRedPointArray[index]);
    }

    /**
     * Draws every title in textPaint at its child bounds, redraws titles in textHlPaint clipped to
     * the highlighted tab, then places the underline beneath it. Draws nothing when
     * currentPosition has no child.
     */
    private void drawOldStyle(Canvas canvas) {

        final int height = getHeight();

        View currentTabView = tabsContainer.getChildAt(currentPosition);
        if (currentTabView == null) return;
        float lineLeft = currentTabView.getLeft();
        float lineRight = currentTabView.getRight();

        float lineLeftTo = lineLeft, lineRightTo = lineRight;
        // tab under the indicator line: the following one once the scroll passes halfway
        View nextTabView = currentTabView;

        // Past halfway the highlight and underline move to the following tab; lineLeftTo and
        // lineRightTo hold the blended edges used to pick which tabs are redrawn.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View followingTabView = tabsContainer.getChildAt(currentPosition + 1);
            float followingLeft = followingTabView.getLeft();
            float followingRight = followingTabView.getRight();

            lineLeftTo = currentPositionOffset * followingLeft + (1f - currentPositionOffset) * lineLeft;
            lineRightTo = currentPositionOffset * followingRight + (1f - currentPositionOffset) * lineRight;
            if (currentPositionOffset >= 0.5f) {
                nextTabView = followingTabView;
                lineLeft = followingLeft;
                lineRight = followingRight;
            }
        }

        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // Tip flags reach the item views here, during drawing.
            if (tab.getTag() instanceof WrapPagerSlidingTabItemView) {
                ((WrapPagerSlidingTabItemView) (tab.getTag()))
                        .mItemView
                        .draw(canvas, tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom(), textPaint, mRedPointArray[i]);
                ((WrapPagerSlidingTabItemView) (tab.getTag())).setTips(mNewTipsArray[i]);
            }
        }

        // The clip limits the highlighted redraw to the highlighted tab's columns, so its title
        // shows in the focus colour over the normal draw.
        canvas.save();
        canvas.clipRect(lineLeft, 0, lineRight, height);
        if (tabsContainer.getChildCount() >= 2) {
            //draw again
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                View tab = tabsContainer.getChildAt(i);
                if (tab.getTag() instanceof WrapPagerSlidingTabItemView
                        && (tab.getLeft() >= lineLeftTo || tab.getRight() <= lineRightTo)) {
                    ((WrapPagerSlidingTabItemView) (tab.getTag()))
                            .mItemView
                            .draw(canvas, tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom(), textHlPaint, mRedPointArray[i]);
                }
            }
        }

        canvas.restore();
        if (tabsContainer.getChildCount() >= 2) {
            // draw line
            float tabWidth = nextTabView.getRight() - nextTabView.getLeft();
            float linePadding = indicatorScale > 0 ? tabWidth * indicatorScale : indicatorLineWidth;
            float leftPos = nextTabView.getLeft() + (tabWidth - linePadding) / 2;
            mIndicatorLineRect.set(leftPos, height - indicatorLineHeight - indicatorLineMarginBottom, leftPos + linePadding, height - indicatorLineMarginBottom);
            indicatorLineNinePatch.draw(canvas, mIndicatorLineRect);
        }
    }

    /** Tints the underline. */
    public void setIndicatorColor(int color) {
        // SRC_IN keeps the image's alpha and fills it with the colour; each call replaces the
        // previous paint.
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        indicatorLineNinePatch.setPaint(paint);
        invalidate();
    }

    /** The underline's width as a share of its tab's width (e.g. 0.15). */
    public void setIndicatorScale(float scale) {
        this.indicatorScale = scale;
        invalidate();
    }

    public void setIndicatorPadding(int padding) {
        this.indicatorLinePadding = padding;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeight) {
        this.indicatorLineHeight = indicatorLineHeight;
        invalidate();
    }

    public float getIndicatorLineHeight() {
        return indicatorLineHeight;
    }

    public boolean getShouldExpand() {
        return shouldExpand;
    }

    /**
     * Tabs already added keep the layout params chosen in addTab; the new value applies from the
     * next notifyDataSetChanged.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        requestLayout();
    }

    /**
     * Switches the drawing style at the next frame; tab widths keep the measurement mode of the
     * last rebuild.
     */
    public void setScaleAnimate(boolean scaleAnimate) {
        this.scaleAnimate = scaleAnimate;
        invalidate();
    }

    public float getTextSize() {
        return actualTabTextSize;
    }

    /**
     * Both paints get the gear-scaled size; tab widths are remeasured only by
     * notifyDataSetChanged, and scale mode overrides these sizes while drawing.
     */
    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        actualTabTextSize = (int) (tabTextSize * FontGearScaleUtil.getFontScale(TextGearStrategy.GEAR12333));
        textHlPaint.setTextSize(actualTabTextSize);
        textPaint.setTextSize(actualTabTextSize);
    }

    /**
     * mItemLeftPosX leaves this padding out, so centring ignores it.
     */
    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
        tabsContainer.setPadding(leftPadding, 0, 0, 0);
        requestLayout();
    }

    public void setTextColorResource(int resId) {
        this.tabTextColor = getResources().getColor(resId);
        textPaint.setColor(tabTextColor);
    }

    public int getTextColor() {
        return tabTextColor;
    }

    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
        textPaint.setColor(tabTextColor);
    }

    public void setTextFocusColorResource(int resId) {
        this.tabTextFocusColor = getResources().getColor(resId);
        textHlPaint.setColor(tabTextFocusColor);
    }

    public int getTextFocusColor() {
        return tabTextFocusColor;
    }

    public void setTextFocusColor(int textFocusColor) {
        this.tabTextFocusColor = textFocusColor;
        textHlPaint.setColor(tabTextFocusColor);
    }

    public int getTabPaddingLeftRight() {
        return tabPadding;
    }

    /**
     * Same effect as setTabPadding.
     */
    public void setTabPaddingLeftRight(int tabPadding) {
        this.tabPadding = tabPadding;
    }

    public ViewPager getViewPager() {
        return pager;
    }

    /**
     * Indexes outside the last rebuild's tab range, and calls before any rebuild, are ignored.
     */
    public void showRedPoint(int index) {
        if (mRedPointArray == null || index < 0 || index >= mRedPointArray.length) {
            return;
        }
        mRedPointArray[index] = true;
        invalidate();
    }

    public void dismissRedPoint(int index) {
        if (mRedPointArray == null || index < 0 || index >= mRedPointArray.length) {
            return;
        }
        mRedPointArray[index] = false;
        invalidate();
    }

    public void showNewTips(int index) {
        if (mNewTipsArray == null || index < 0 || index >= mNewTipsArray.length) {
            return;
        }
        mNewTipsArray[index] = true;
        invalidate();
    }

    public void dismissNewTips(int index) {
        if (mNewTipsArray == null || index < 0 || index >= mNewTipsArray.length) {
            return;
        }
        mNewTipsArray[index] = false;
        invalidate();
    }

    /**
     * False for any index outside the tab range or before any rebuild.
     */
    public boolean isHaveRedDot(int index) {
        if (mRedPointArray == null || index < 0 || index >= mRedPointArray.length) {
            return false;
        } else {
            return mRedPointArray[index];
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state made by onSaveInstanceState below; only currentPosition is
        // restored.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    public void setSlidingTabStripClickListener(SlidingTabStripClickListener l) {
        mSlidingTabStripClickListener = l;
    }

    /**
     * Updates the strip first, then forwards each callback to delegatePageListener.
     */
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
            // When scrolling settles, centres smoothly on the pager's item with a zero offset,
            // clearing any leftover fraction.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                adjustToScrollPos(pager.getCurrentItem(), 0, true);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Selection is just forwarded; the highlight follows onPageScrolled.
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    /**
     * Carries currentPosition, written after the parent state and read back in the same order.
     */
    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        int currentPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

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

    /**
     * Called from a tab's click handler before the page changes, and only for a tab other than the
     * current one.
     */
    public interface SlidingTabStripClickListener {
        public void onTargetTabClick(int position);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Null for an index outside the current children.
     */
    public View getTabView(int index) {
        if (tabsContainer != null && index >= 0 && index < tabsContainer.getChildCount()) {
            return tabsContainer.getChildAt(index);
        }
        return null;
    }

    public boolean isInClick() {
        return mIsInCLick;
    }
}
