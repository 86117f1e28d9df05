/*
 * Shows a list of drawable resource ids as an endlessly looping image carousel that can advance on
 * its own, with a page indicator at the bottom. The ViewPager's adapter reports Integer.MAX_VALUE
 * pages and maps each page to its position modulo the data size, and paging starts near the middle
 * so the user can swipe either way. setBannerData loads the images, starts the loop and jumps to
 * the start page. A Handler message drives auto-advance: each message moves the pager to
 * currentPosition and schedules the next one, while page-selected callbacks write the page
 * actually shown back into currentPosition. User drags cancel the pending message and resume the
 * loop once scrolling is idle, and attach/detach resume or cancel it.
 */
package com.tencent.portfolio.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.portfolio.banner.indicator.BaseIndicator;
import com.tencent.portfolio.banner.indicator.RectangleIndicator;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.tpwidget.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PortfolioBannerView  extends FrameLayout {

    private ViewPager viewPager;
    private BaseIndicator indicator;

    /**
     * Master switch read from attributes. When false, the handler ignores loop messages and drag
     * state is not tracked.
     */
    private boolean autoScroll;
    private int pageMargin;
    /**
     * Delay in milliseconds between automatic page changes; the default is 2000.
     */
    private long toggleDuration;
    /**
     * Despite its name, this is used as the indicator view's height in dp (default 6).
     */
    private float indicatorMarginBottom;
    private float radius;

    private List<Integer> bannerData = new ArrayList<>();

    /**
     * The adapter position the next loop message will show; it starts at 1073741823
     * (Integer.MAX_VALUE / 2).
     */
    private int currentPosition = Integer.MAX_VALUE/ 2;

    private boolean hasPageMargin;
    /**
     * Set by startAutoScroll and not cleared anywhere in this class. The handler and
     * onAttachedToWindow check it before scheduling the next page.
     */
    private boolean autoScrollStarted = false;

    private boolean wasDragging = false;
    /**
     * Only the first advance after construction is posted without delay.
     */
    private boolean firstScroll = true;

    private LoopingPagerAdapter pagerAdapter;
    private ScrollPageListener scrollPageListener;

    /**
     * Holds the view only through a weak reference, so a queued message does not keep a released
     * banner alive.
     */
    private final Handler loopHandler = new LoopingHandler(this);

    public interface ScrollPageListener {
        // 滚动时 position为0 - cellNum ,而 不是 0 - Integer.Max
        void onPageChanged(int position);

        /**
         * Called each time scrolling returns to idle, with whether that idle ended a user drag.
         */
        void onDragStateChanged(boolean whetherDrag);
    }

    public PortfolioBannerView(Context context) {
        this(context,null);
    }

    public PortfolioBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortfolioBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read first because hasPageMargin decides the clipping and pager setup
        // that follow.
        readStyledAttributes(context, attrs, defStyleAttr);

        if(hasPageMargin){
            setClipChildren(false);
        }
        setupViewPager(context, attrs);
        setupIndicator(context);
    }

    private void readStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BannerView, defStyleAttr, 0);
        autoScroll = typedArray.getBoolean(R.styleable.BannerView_banner_auto_scroll, true);
        pageMargin = typedArray.getDimensionPixelSize(R.styleable.BannerView_banner_page_margin, 0);
        toggleDuration = typedArray.getInteger(R.styleable.BannerView_banner_toggle_duration, 2000);
        radius = typedArray.getDimensionPixelSize(R.styleable.BannerView_banner_radius, 0);

        indicatorMarginBottom = typedArray.getFloat(R.styleable.BannerView_banner_indicator_margin_bottom, 6.0f);
        if(pageMargin > 0){
            hasPageMargin = true;
        }
        typedArray.recycle();
    }

    private void setupViewPager(Context context, AttributeSet attrs) {
        viewPager = new ViewPager(context, attrs);
        viewPager.setId(generateViewId());
        LayoutParams vpLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if(hasPageMargin){
            // With a page margin, the pager is inset horizontally by pageMargin and vertically by
            // 16dp. Clipping is turned off so neighbouring pages peek in.
            int yMargin = (int)TPJarEnv.dpToPx(16);
            vpLayoutParams.setMargins(pageMargin, yMargin, pageMargin, yMargin);
        }
        addView(viewPager, vpLayoutParams);

        viewPager.addOnPageChangeListener(pageChangeListener);
        bannerData = new ArrayList<>();
        pagerAdapter = new LoopingPagerAdapter();

        viewPager.setAdapter(pagerAdapter);
        if(hasPageMargin){
            // Keeps up to five pages on each side alive so the peeking neighbours stay drawn, with
            // half the margin as the gap between pages.
            viewPager.setOffscreenPageLimit(5);
            viewPager.setPageMargin(pageMargin/2);
            viewPager.setClipChildren(false);
        }
    }

    private void setupIndicator(Context context) {
        indicator = new RectangleIndicator(context);
        indicator.setId(generateViewId());
        LayoutParams indicatorLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, (int)TPJarEnv.dpToPx(indicatorMarginBottom));
        indicatorLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(indicator, indicatorLayoutParams);
    }

    //ViewPager的滑动监听
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            //判断空数据
            handlePageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            handlePageScrollState(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };

    private void handlePageSelected(int position) {
        // Position 0 and empty data are ignored. Otherwise, with three images, position 1073741825
        // maps to indicator index 2.
        if (position == 0 || bannerData.isEmpty()) {
            return;
        }

        // Syncing currentPosition here makes the next automatic advance continue from the page a
        // swipe landed on.
        setScrollPosition(position);
        int dataSize = bannerData.size();

        indicator.setCurrentPosition(position % dataSize);

        if (scrollPageListener != null) {
            scrollPageListener.onPageChanged(position % dataSize);
        }
    }

    private void handlePageScrollState(int state) {
        // Without auto scroll, drag state is neither tracked nor reported.
        if (!autoScroll) {
            return;
        }
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                if (scrollPageListener != null) {
                    scrollPageListener.onDragStateChanged(wasDragging);
                }
                // An idle that did not follow a drag, such as the end of an automatic scroll, only
                // notifies the listener.
                if (!wasDragging) {
                    return;
                }
                wasDragging = false;
                // Pending messages are removed before reposting so only one loop message is ever
                // queued from this path. After 100 ms the handler re-shows the settled page and
                // schedules the next advance.
                loopHandler.removeMessages(LoopingHandler.LOOPING_AUTO_SCROLL);
                //手势滑动结束后，稍后继续轮播
                loopMessage(100);
                break;

            case ViewPager.SCROLL_STATE_DRAGGING:
                wasDragging = true;
                //在播放状态下，触摸ViewPager，则暂停轮播
                loopHandler.removeMessages(LoopingHandler.LOOPING_AUTO_SCROLL);
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
        }
    }
    private void setScrollPosition(int position) {
        currentPosition = position;
    }

    // 循环滚动
    private void advanceToNextPage() {
        // The position is incremented before posting, so the message shows the following page
        // unless onPageSelected overwrites currentPosition first.
        currentPosition++;
        if (firstScroll) {
            //首次立即滚动
            loopMessage(0);
            firstScroll = false;
        } else {
            //开启下一轮循环
            loopMessage(toggleDuration);
        }
    }

    private static class LoopingHandler extends Handler {
        private static final int LOOPING_AUTO_SCROLL = 291;

        private final WeakReference<PortfolioBannerView> viewRef;

        public LoopingHandler(PortfolioBannerView bannerView) {
            viewRef = new WeakReference<>(bannerView);
        }

        @Override
        public void handleMessage(Message msg) {
            PortfolioBannerView foreground = viewRef.get();
            // Messages do nothing once the view is collected or auto scroll is disabled, and the
            // chain then stops because nothing reposts.
            if (foreground == null || !foreground.isAutoScrollEnabled()) {
                //banner View释放 或者 未开启轮播，直接返回
                return;
            }
            if (msg.what == LOOPING_AUTO_SCROLL) {
                ViewPager vp = foreground.getBannerViewPager();
                int currentItem = foreground.getCurrentIndex();
                if (vp != null && currentItem >= 0) {
                    vp.setCurrentItem(currentItem);
                }
                // The handler reschedules only while auto scroll has been started, which keeps the
                // chain going one message at a time.
                if (foreground.isAutoScrolling()) {
                    //开启下一轮循环
                    foreground.advanceToNextPage();
                }
            }
        }
    }

    //发送轮播的message
    private void loopMessage(long delay) {
        loopHandler.sendEmptyMessageDelayed(LoopingHandler.LOOPING_AUTO_SCROLL, delay);
    }

    private class LoopingPagerAdapter extends PagerAdapter {

        /**
         * Integer.MAX_VALUE pages make the carousel appear endless; only a single image gets a
         * real count of 1.
         */
        private int count = Integer.MAX_VALUE;

        public LoopingPagerAdapter() {}

        @Override
        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            // Any count other than 1, including 0, keeps the looping size. For example,
            // setCount(3) leaves Integer.MAX_VALUE, and setCount(1) gives one page that cannot be
            // swiped.
            if (count!=1) {
                this.count=Integer.MAX_VALUE;
                return;
            }
            this.count = count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, so new images replace
            // cached ones.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CardView cardView = new CardView(getContext());
            cardView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cardView.setCardElevation(5);
            cardView.setRadius(radius);

            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            int dataSize = bannerData.size();

            // With no data, a bare image view is returned without being added to the container.
            if(dataSize == 0){
                return imageView;
            }

            int targetPosition = position % dataSize;

            //取模结果为负数时修正
            if (targetPosition < 0) {
                // The correction keeps the index within 0 to dataSize - 1 before it is used as a
                // list index.
                targetPosition += dataSize;
            }

            imageView.setImageResource(bannerData.get(targetPosition));
            cardView.addView(imageView);
            container.addView(cardView);
            return cardView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }
    }

    public void setBannerData(List<Integer> resIds) {
        // Returns early on a null list or before the view is built. Existing data is replaced, not
        // appended.
        if (bannerData == null || pagerAdapter==null || indicator==null || viewPager == null || resIds==null) {
            return;
        }
        bannerData.clear();
        bannerData.addAll(resIds);
        // The count is set before notifying so the adapter reports the new size during the
        // rebuild.
        pagerAdapter.setCount(resIds.size());
        pagerAdapter.notifyDataSetChanged();

        // Looping starts only with more than one image. Earlier messages are removed first so
        // repeated calls do not stack loops.
        if (resIds.size() > 1) {
            //先启动轮播
            loopHandler.removeMessages(LoopingHandler.LOOPING_AUTO_SCROLL);
            startAutoScroll(toggleDuration);
        }

        indicator.setCellCount(resIds.size());
        // Jumps to a start page whose index modulo the count is 0 for sizes 2 to 5. For example, 4
        // images start at 1073741824, and 1073741824 % 4 = 0.
        viewPager.setCurrentItem(getMeasureModeForCount(resIds.size()));
    }

    public void setShowIndicator(boolean isShow) {
        if (indicator != null) {
            indicator.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public void setIndicatorWithMargin(BaseIndicator itemIndicator,float indicatorMarginBottom) {

        // The current indicator is removed and replaced. The new one does not receive the current
        // cell count or position here.
        removeView(indicator);
        indicator = itemIndicator;

        LayoutParams indicatorLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, (int)TPJarEnv.dpToPx(indicatorMarginBottom));
        indicatorLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        addView(indicator, indicatorLayoutParams);

        invalidate();
    }

    public void setIndicator(BaseIndicator indicator) {
        setIndicatorWithMargin(indicator,6.0f);
    }

    /**
     * Records the new delay and posts the next advance. Only the very first call is immediate;
     * later ones wait toggleDuration.
     */
    public void startAutoScroll(long toggleDuration) {
        autoScrollStarted = true;
        this.toggleDuration = toggleDuration;
        advanceToNextPage();
    }

    public boolean isAutoScrolling() {
        return autoScrollStarted;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public boolean isAutoScrollEnabled() {
        return autoScroll;
    }

    public int getCurrentIndex() {
        return currentPosition;
    }

    public ViewPager getBannerViewPager() {
        return viewPager;
    }

    public void setScrollPageListener(ScrollPageListener pageListener) {
        this.scrollPageListener = pageListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightMeasuredSpec = MeasureSpec.getSize(heightMeasureSpec);
        // A wrap_content or unspecified height is forced to exactly 200dp; an exact height is
        // kept.
        if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
            heightMeasuredSpec = (int) TPJarEnv.dpToPx(200f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightMeasuredSpec, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When reattached, the loop resumes only if it was started, there is more than one image
        // and no message is already queued.
        if (autoScrollStarted && bannerData.size() > 1
                && !loopHandler.hasMessages(LoopingHandler.LOOPING_AUTO_SCROLL)) {
            loopMessage(toggleDuration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending loop messages are removed when the view leaves the window, so no page change
        // runs while detached.
        loopHandler.removeMessages(LoopingHandler.LOOPING_AUTO_SCROLL);
    }

    /**
     * Picks the start position from the image count. 3, 4 and 5 give 1073741823, 1073741824 and
     * 1073741825, each divisible by its count; every other count uses 1073741824.
     */
    private int getMeasureModeForCount(int count) {
        int measureModeCurrentItemIndex;
        switch (count) {
            case 3:
                measureModeCurrentItemIndex = Integer.MAX_VALUE / 2;
                break;
            case 4:
                measureModeCurrentItemIndex = Integer.MAX_VALUE / 2 + 1;
                break;
            case 5:
                measureModeCurrentItemIndex = Integer.MAX_VALUE / 2 + 2;
                break;
            default:
                measureModeCurrentItemIndex = Integer.MAX_VALUE / 2 + 1;
        }
        return measureModeCurrentItemIndex;
    }

}
