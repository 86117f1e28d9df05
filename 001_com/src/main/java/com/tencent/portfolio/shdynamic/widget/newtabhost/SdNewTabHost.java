/*
 * Couples a collapsible header inside a vertical scroll view with the list in the current pager
 * page. One vertical drag or fling first collapses or expands the header, then scrolls the list or
 * pulls its refresh wrapper. dispatchTouchEvent feeds every touch to a gesture detector: onScroll
 * routes by the scroll view's position to onVerticalScroll, onHeaderScroll or onContentScroll, and
 * onFling splits the distance between header and list and starts one animate method. The
 * headerScrolling flag is set by those handlers and cleared on each down event, and it decides
 * whether children still get touches. Without a header, or with zero header range, touches pass
 * through untouched.
 */
package com.tencent.portfolio.shdynamic.widget.newtabhost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;

import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.mtt.hippy.views.list.HippyListView;
import com.tencent.mtt.hippy.views.refresh.RefreshWrapper;
import com.tencent.mtt.hippy.views.scroll.HippyVerticalScrollView;
import com.tencent.mtt.hippy.views.view.HippyViewGroup;
import com.tencent.mtt.hippy.views.viewpager.HippyViewPagerItem;
import com.tencent.portfolio.shdynamic.util.SdFlingUtils;

public class SdNewTabHost extends HippyViewGroup implements HippyViewBase {
    private SdNewTabView pageTab;
    private SdViewPager viewPager;
    private SdSegmentHeaderView headerView;
    private HippyVerticalScrollView scrollView;
    private NativeGestureDispatcher gestureDispatcher;
    private GestureDetector gestureDetector;
    /**
     * The single shared animator; each animate method cancels the running one before replacing it,
     * so only one fling animation is ever active.
     */
    private ValueAnimator animator;
    /**
     * Previous animated values, kept so each frame applies only the change since the last frame.
     */
    private float lastListAnimValue = 0f;
    private float lastHeaderAnimValue = 0f;
    private float lastOverscrollAnimValue = 0f;
    /**
     * True once this gesture's onScroll has moved the header, list or refresh wrapper itself;
     * while true, touches are withheld from children.
     */
    private boolean headerScrolling;
    private RefreshWrapper refreshWrapper;
    private SdFlingUtils flingUtils;
    /**
     * Scaled minimum fling velocity from ViewConfiguration; onFling acts only above twice this
     * value.
     */
    private float minFlingVelocity;
    /**
     * Zero or less means not yet known; getHeaderViewMaxScroll recomputes until it gets a positive
     * value, then keeps it.
     */
    private int cachedHeaderMaxScroll;
    //手势方向：0未确定，1纵向，-1横向
    public int scrollAxis;

    /**
     * Computes 1 + (t - 1)^5: t = 0 gives 0, t = 0.5 gives 0.96875 and t = 1 gives 1, so almost
     * all the motion happens early and the end slows gently.
     */
    static final Interpolator easeOutQuintInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            return 1.0f + ((t -= 1.0f) * t * t * t * t);
        }
    };

    public SdNewTabHost(Context context) {

        super(context);
        flingUtils = new SdFlingUtils(context);
        initGestureDetector(context);

    }

    public void release() {
        cancelAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public void setScrollView(HippyVerticalScrollView scrollView) {
        this.scrollView = scrollView;
        // The scroll view's own scrolling is turned off because this host drives it through
        // scrollTo.
        this.scrollView.setScrollEnabled(false);
    }

    public void setHeaderView(SdSegmentHeaderView view) {
        this.headerView = view;
    }

    public void setPageTab(SdNewTabView pageTab) {
        this.pageTab = pageTab;
        // The tab and pager may arrive in either order; whichever setter runs second links the tab
        // to the pager.
        if (viewPager != null) {
            this.pageTab.setViewPager(viewPager);
        }
    }

    public void setViewPager(SdViewPager viewPager) {
        this.viewPager = viewPager;
        if (pageTab != null) {
            this.pageTab.setViewPager(this.viewPager);
        }
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return gestureDispatcher;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher dispatcher) {
        gestureDispatcher = dispatcher;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A zero header range means there is nothing to collapse, so normal dispatch is used and
        // no gesture handling happens.
        if (headerView == null || getHeaderViewMaxScroll() == 0) {
            return super.dispatchTouchEvent(event);
        }

        // The detector runs before the headerScrolling check, so the move event that first sets
        // the flag is already withheld from children.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        if (!headerScrolling) {
            super.dispatchTouchEvent(event);
            if (gestureDispatcher != null) {
                gestureDispatcher.handleTouchEvent(event);
            }
        } else { //锁住用户滑动
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) { //放开viewPager滑动
                viewPager.setScrollEnabled(true);
            } else {
                viewPager.setScrollEnabled(false);
            }
        }
        // In this path the host always claims the event so that later events of the gesture keep
        // coming here.
        return true;
    }

    private void initGestureDetector(Context context) {
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        gestureDetector = new CustomGestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a mainly vertical fling faster than twice the minimum fling velocity is
                // handled.
                if (Math.abs(velocityY) > Math.abs(velocityX)
                        && Math.abs(velocityY) > minFlingVelocity * 2) {
                    //不能在刷新中，否则会取消fling
                    if (isPullingRefresh()) {
                        return false;
                    }

                    float flingDistance = (float) flingUtils.getFlingDistance(velocityY);
                    int flingDuration = flingUtils.getFlingDuration((int) velocityY);
                    // The sign is flipped so a downward finger fling (positive velocityY) gives a
                    // negative distance, meaning toward the top of the content.
                    flingDistance *= -1 * Math.signum(velocityY);

                    // When the header is already at one end and this gesture never moved it, a
                    // fling toward that end is left to the list's own handling.
                    if (isHeaderFullyScrolled()) {
                        if (flingDistance >= 0 && !headerScrolling) {
                            return false;
                        }
                    } else if (isHeaderAtTop()) {
                        if (flingDistance <= 0 && !headerScrolling) {
                            return false;
                        }
                    }
                    dispatchFlingScroll(flingDistance, flingDuration);
                }
                // Returns false in every case, so the detector never reports the fling as
                // consumed.
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The axis is fixed by the first scroll step of a gesture and reset on the next
                // down event.
                if (scrollAxis == 0) {
                    scrollAxis = Math.abs(distanceY) > Math.abs(distanceX) ? 1 : -1;
                }
                //滑动Hippy中的控件，事件由Hippy消耗
                if (scrollAxis == -1 && !headerScrolling) {
                    return false;
                }
                // The header position chooses the handler: at or above 0, at or past the maximum,
                // or in between.
                float currentScrollY = scrollView.getScrollY();
                float newScrollY = currentScrollY + distanceY;

                //header处于顶端或底（刷新列表的情况），可以滑动顶部遮住的列表或者滑动header中的控件
                if (currentScrollY <= 0) {
                    onVerticalScroll(newScrollY, distanceY);
                } else if (currentScrollY >= getHeaderViewMaxScroll()) {
                    onContentScroll(newScrollY, distanceY);
                } else {
                    onHeaderScroll(newScrollY, distanceY);
                }

                //当滑动header事件时事件被子控件手势拦截，就不要把事件传递给viewPager（解决children和viewPager冲突）
                return headerScrolling;
            }

        });
    }

    /**
     * Splits a fling distance into a list part and a header part, scales the duration by the share
     * actually travelled, and picks one animation.
     */
    private void dispatchFlingScroll(float flingDistance, int flingDuration) {
        HippyListView listView = getListView();
        if (listView == null || scrollView == null) {
            return;
        }

        float offsetListView;//列表滑动的距离
        float offsetHeader;//header滑动的距离
        float totalOffset;
        float duration;

        //下滑
        if (flingDistance < 0) {
            // For example, if this gives -500 and the fling is -300, -500 + 300 is below 0, so the
            // list takes the whole fling and the header stays.
            offsetListView = listView.getHeightBefore(0) - listView.getOffsetY();//列表未滑动的距离
            if (offsetListView - flingDistance < 0) {//开始滑动列表
                offsetListView = flingDistance;
                offsetHeader = 0;
            } else {//列表滑动前，需要先滑动header
                // For example, with -500 left in the list, a fling of -800 and a header range of
                // 200, the header gets max(-200, -300) = -200.
                offsetHeader = Math.max(-getHeaderViewMaxScroll(), flingDistance - offsetListView);
            }
            totalOffset = offsetListView + offsetHeader;
            // Continuing that example, the total is -700, so the duration is 700/800 of the fling
            // duration.
            duration = Math.abs(totalOffset / flingDistance * flingDuration);

        } else { //上滑
            float currentScrollY = scrollView.getScrollY();//header的滚动位置
            if (flingDistance + currentScrollY <= getHeaderViewMaxScroll()) {//header足够计算
                offsetHeader = flingDistance;
                offsetListView = 0; //列表不滑动
            } else {
                // For example, with header range 200, scrollY 50 and a fling of 600, the header
                // gets 150 and the list gets min(maxListOffset, 450).
                int maxListOffset = Math.max(listView.getTotalHeight() - getHeight(), getHeight());
                offsetHeader = getHeaderViewMaxScroll() - currentScrollY;
                offsetListView = Math.min(maxListOffset, flingDistance - offsetHeader);
            }
            totalOffset = offsetListView + offsetHeader;
            duration = Math.abs(totalOffset / flingDistance * flingDuration);
        }
        //最后一次动画的duration根据滑动算出
        flingDuration = (int) duration;

        //header和列表各自滑动
        if (offsetHeader > 0 && offsetListView > 0) {
            animateListScrollWithHeader(totalOffset, flingDuration, offsetHeader);
        } else if (offsetHeader < 0 && offsetListView < 0) {
            animateListScrollToTop(totalOffset, flingDuration);
        } else if (offsetHeader != 0) {
            //动画根据滑动距离调整时间
            int durationHead = (int) Math.max(1, Math.abs(flingDuration * (offsetHeader / totalOffset)));
            //滚动后需要限制滚动位置在0到HeaderMaxScroll范围
            float scrollY = Math.min(getHeaderViewMaxScroll(), offsetHeader + scrollView.getScrollY());
            float limitScrollY = Math.max(0, scrollY);
            animateHeaderScroll((int) limitScrollY, durationHead);
        } else if (offsetListView != 0) {
            animateListScroll(offsetListView, flingDuration);
        }
    }

    //用ValueAnimator实现手势fling距离，自定义变速器造成滑动结束前减速落下的效果
    private void animateListScroll(float totalDistance, int duration) {
        HippyListView listView = getListView();
        if (listView == null) {
            return;
        }

        if (animator != null) {
            animator.cancel();
        }
        lastListAnimValue = 0;
        animator = ValueAnimator.ofFloat(0, totalDistance);
        animator.setInterpolator(easeOutQuintInterpolator);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (Float) animation.getAnimatedValue();
                // Each frame scrolls the list by the change since the last frame, truncated to
                // whole pixels.
                float dy = currentValue - lastListAnimValue;
                listView.scrollBy(0, (int) dy);
                lastListAnimValue = currentValue;
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Reset again when the animation actually starts, so the first delta is measured
                // from 0.
                lastListAnimValue = 0;
            }
        });
        animator.start();
    }

    /**
     * The second argument is used as the absolute target scroll position; it animates from the
     * current scrollY to it with ValueAnimator's default interpolator.
     */
    private void animateHeaderScroll(int totalDistance, int duration) {

        if (animator != null) {
            animator.cancel();
        }

        animator = ValueAnimator.ofInt(scrollView.getScrollY(), totalDistance);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                scrollView.scrollTo(0, currentValue);
            }
        });
        animator.start();
    }

    /**
     * Animates an upward fling in which the header takes the first headerTotalOffset pixels and
     * the list takes the rest.
     */
    private void animateListScrollWithHeader(float totalDistance, int duration , float headerTotalOffset) {
        HippyListView listView = getListView();
        if (listView == null) {
            return;
        }

        if (animator != null) {
            animator.cancel();
        }
        lastHeaderAnimValue = 0;
        animator = ValueAnimator.ofFloat(0, totalDistance);
        animator.setInterpolator(easeOutQuintInterpolator);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (Float) animation.getAnimatedValue();
                float dy = currentValue - lastHeaderAnimValue;

                float newHeaderOffset = lastHeaderAnimValue + dy;
                float max = Math.abs(headerTotalOffset);
                //header偏移限制在自身可滑动范围内
                boolean isScrollHeaderFinished = Math.abs(lastHeaderAnimValue) >= max;
                boolean notFinish = Math.abs(newHeaderOffset) >= max;
                if (!isScrollHeaderFinished) {
                   if (!notFinish) { //如果滑动header（一直滑）没结束，直接偏移
                        scrollHeaderBy(dy);
                    } else {
                       scrollHeaderTo(getHeaderViewMaxScroll());//要滑动超过Header范围，所以直接讲header偏移为最大值
                       dy = newHeaderOffset - headerTotalOffset;//滑动多出的距离用来给列表偏移
                       listView.scrollBy(0, (int) dy);
                    }
                } else {
                   listView.scrollBy(0, (int) dy); //header到最大偏移，开始滑动列表
                }

                lastHeaderAnimValue = currentValue;
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lastHeaderAnimValue = 0;
            }
        });
        animator.start();
    }

    /**
     * Animates a downward fling: the list is scrolled back to its top first, and the remaining
     * motion expands the header.
     */
    private void animateListScrollToTop(float totalDistance, int duration) {
        HippyListView listView = getListView();
        if (listView == null) {
            return;
        }
        lastOverscrollAnimValue = 0;
        if (animator != null) {
            animator.cancel();
        }

        //下滑
        animator = ValueAnimator.ofFloat(0, totalDistance);
        animator.setInterpolator(easeOutQuintInterpolator);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (Float) animation.getAnimatedValue();
                float dy = currentValue - lastOverscrollAnimValue;

                float listCurrentOffsetY = listView.getOffsetY();

                //列表通知与header同时滑动（刷新列表）
                if (listCurrentOffsetY > 0) {
                    //列表还没滑到顶端
                    if (listCurrentOffsetY + dy >  0) {
                        listView.scrollBy(0, (int) dy);
                    } else {
                        // For example, list offset 10 and dy -25: the list scrolls -10 and the
                        // header gets the remaining -15.
                        float offY = -listCurrentOffsetY;
                        listView.scrollBy(0, (int) offY);
                        dy -= offY;
                        scrollHeaderBy(dy);
                    }
                } else { //普通的header折叠
                    scrollHeaderBy(dy);
                }

                lastOverscrollAnimValue = currentValue;
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lastOverscrollAnimValue = 0;
            }
        });
        animator.start();
    }

    /**
     * Reaching either end of the header range clamps there and cancels the running animation,
     * which ends any fling at that point.
     */
    private void scrollHeaderBy(float deltaY) {
        float currentScrollY = scrollView.getScrollY();
        float newScrollY = currentScrollY + deltaY;
        if (newScrollY <= 0) {
            scrollHeaderTo(0f);
            if (animator != null) {
                animator.cancel();
            }
        } else if (newScrollY >= getHeaderViewMaxScroll()) {
            scrollHeaderTo(getHeaderViewMaxScroll());
            if (animator != null) {
                animator.cancel();
            }
        } else {
            scrollHeaderTo(newScrollY);
        }
    }

    /**
     * Clearing the reference lets a later animate call start from no animator.
     */
    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Wraps GestureDetector to reset the per-gesture state on down and to release the pager and
     * refresh wrapper on up or cancel.
     */
    class CustomGestureDetector extends GestureDetector {

        public CustomGestureDetector(Context context, OnGestureListener listener) {
            super(context, listener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // A new touch resets the axis and flag and stops any fling animation that is still
            // running.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                headerScrolling = false;
                scrollAxis = 0;
                cancelAnimation();
            }

            boolean result = super.onTouchEvent(ev);
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                // GestureDetector declares no setEnabled, so this call goes to the enclosing host
                // view's View.setEnabled.
                setEnabled(true);
                //关闭滑动事件锁
                viewPager.setScrollEnabled(true);

                //滑动Header手势向上时，父控件正在滑动scrollView，手动取消事件传递。手抬起时，回到梢顶或梢底
                if (headerScrolling) {
                    // Only gestures that moved the header hand their release to the refresh
                    // wrapper, which then decides whether to refresh.
                    pullRefresh(ev);
                }
            }

            return result;
        }
    }

    private void pullRefresh(MotionEvent e1) {
        RefreshWrapper refreshWrapper = getRefreshWrapper();
        if (refreshWrapper != null) {
            refreshWrapper.pullToRefresh(e1);
        }
    }

    //上拉刷新时（translationY > 0，无法滑动）
    private boolean isPullingRefresh () {
        RefreshWrapper refreshWrapper = getRefreshWrapper();
        return refreshWrapper != null && refreshWrapper.getTranslationY() > 0;
    }

    //有模糊距离，滑动手势在不同情况下确定偏移范围
    private void onVerticalScroll(float newScrollY, float distanceY) {
        if (distanceY < 0) {
            //可以上拉刷新，或者前后header同时滑动（刷新的情况）
            if (canPullRefresh()) {
                translateRefresh(distanceY);
            } else {
                // For example, with 30 pixels left to the list's top and distanceY -50, the list
                // scrolls -30 and the header is asked for -20 more, which scrollHeaderTo clamps to
                // 0.
                float distanceToTop = getListViewTopPosScroll();
                if (distanceToTop + distanceY < 0) {//距离超过顶端，分开处理列表和header的滑动
                    scrollListBy(-distanceToTop); //滑动列表至顶端
                    scrollHeaderTo(newScrollY + distanceToTop); //剩余滑动给header
                } else { //距离不超过顶端就只用滑动列表（header已在顶端）
                    scrollListBy(distanceY);
                }
            }

        } else {//放开刷新
            if (getRefreshWrapperTranslationY() > 0) {
                translateRefresh(distanceY);
            } else {
                //当scroll不在梢顶或梢底时，滑动Header控件
                //无法到梢顶的scroll不需要关闭控件事件传递
                scrollHeaderTo(newScrollY);
            }
        }
        // Every path through this method sets the flag, so from here on children stop getting this
        // gesture's touches.
        headerScrolling = true;
    }

    private void onHeaderScroll(float newScrollY, float distanceY) {

        // For example, header at 10 and distanceY -25 gives -15: the header goes to 0 and the rest
        // goes to refresh or the list.
        if (newScrollY < 0) { //滑到超过0，需要松开刷新
            scrollHeaderTo(0); //scrollView滑到梢顶，不需要关闭控件事件传递
            //滑动前后header和列表
            if (canPullRefresh()) {
                translateRefresh(distanceY);
            } else {
                float distanceToTop = getListViewTopPosScroll();
                if (distanceToTop + distanceY < 0) {
                    scrollListBy(-distanceToTop);
                    scrollHeaderTo(newScrollY + distanceToTop);
                } else {
                    scrollListBy(distanceY);
                }
            }
            headerScrolling = true;

        } else if (newScrollY <= getHeaderViewMaxScroll()) {

            scrollHeaderTo(newScrollY);
            headerScrolling = true;

        } else { //滑到scrollView梢底

            // For example, header range 200, current 190 and distanceY 25 give 215: the header
            // stops at 200 and the list scrolls 15.
            scrollHeaderTo(getHeaderViewMaxScroll());
            scrollListBy(newScrollY - getHeaderViewMaxScroll());
            headerScrolling = true;
        }

    }

    private void onContentScroll(float newScrollY, float distanceY) {
        if (distanceY >= 0) {//不能超过scrollView滑动的梢底

            // distanceY of 0 or more here means the finger moves up with the header already
            // collapsed.
            if (!headerScrolling) {
                //只有header滑动过的手势才继续滑动列表
                return;
            }
            scrollListBy(distanceY);

        } else {//从梢底开始向上滑（滑动frontRecyclerView或者叫列表刷新）
            if (canPullRefresh()) {
                // When the list is ready for pull, the header expands directly by the drag amount.
                scrollHeaderTo(newScrollY);
                headerScrolling = true;
            } else {
                float distanceToTop = getListViewTopPosScroll();
                if (distanceToTop + distanceY < 0) {
                    scrollListBy(-distanceToTop);
                    scrollHeaderTo(newScrollY + distanceToTop);
                    headerScrolling = true;
                } else {
                    scrollListBy(distanceY);
                    headerScrolling = true;
                }
            }
        }
    }

    private void scrollHeaderTo(float y) {
        if (scrollView != null) {
            // Every header move goes through here, so the scroll position always stays between 0
            // and the header's range.
            scrollView.scrollTo(0, (int) Math.min(getHeaderViewMaxScroll(), Math.max(0, y)));
        }
    }

    //只用列表滑动，让子控件有滑动回弹效果
    private void scrollListBy(float deltaY) {
        HippyListView listView = getListView();
        if (listView != null) {
            listView.scrollBy(0, (int) deltaY);
        }
    }

    //获取ListView距离顶部可滑动距离
    //顶部被遮住的前列表滑动
    private float getListViewTopPosScroll() {
        HippyListView listView = getListView();
        if (listView != null && listView.getFirstVisibleItemPos() == 0) {
            // The first child's top is above the list's top by the amount the list is scrolled, so
            // this is the distance still to scroll back.
            return listView.getTop() - listView.getChildAt(0).getTop();
        }
        // Because this is the host's height, the split branches in the scroll handlers are taken
        // only when one step is larger than that height.
        return getHeight();//否则直接返回控件高度
    }

    //平移列表使刷新Header下来
    private void translateRefresh(float distanceY) {
        RefreshWrapper refreshWrapper = getRefreshWrapper();
        if (refreshWrapper != null) {
            // Passes a third of the finger movement with the sign flipped; for example, a 30 pixel
            // downward step (distanceY -30) gives 10.
            refreshWrapper.setTranslationYOffset(-distanceY / 3);
        }
    }

    private float getRefreshWrapperTranslationY() {
        RefreshWrapper refreshWrapper = getRefreshWrapper();
        if (refreshWrapper != null) {
            return refreshWrapper.getTranslationY();
        }
        return 0f;
    }

    public void scrollToTop() {
        cancelAnimation();
        HippyListView list = getListView();
        if (list == null) {
            return;
        }
        //返回顶部时，显示超过前10个item要立即滚动
        if (list.getFirstVisibleItemPos() > 10) {
            list.scrollToIndex(0, 10, false, 300);
        }
        //滚动到顶部
        post(new Runnable() {
            @Override
            public void run() {
                list.scrollToIndex(0, 0, true,300);
            }
        });
        if (scrollView != null) {
            // Expands the header at the same time as the list returns.
            scrollView.smoothScrollTo(0, 0);
        }
    }

    public float getHeaderViewMaxScroll() {
        if (headerView == null || scrollView == null) {
            return 0;
        }

        // Heights are 0 before layout, so the value is recomputed until it is positive and is
        // never refreshed after that.
        if (cachedHeaderMaxScroll <= 0) {
            cachedHeaderMaxScroll = headerView.getHeight();
            if (scrollView.getChildCount() > 0) {
                View scrollContent = scrollView.getChildAt(0);
                // For example, header height 300, content 1800 and viewport 1600 give min(300,
                // 200) = 200.
                cachedHeaderMaxScroll = Math.min(cachedHeaderMaxScroll, scrollContent.getHeight() - scrollView.getHeight());
            }
        }

        return cachedHeaderMaxScroll;

    }

    private boolean isHeaderFullyScrolled() {
        if (scrollView == null) {
            // With no scroll view, this check reports not collapsed and isHeaderAtTop reports at
            // top.
            return false;
        }
        return scrollView.getScrollY() >= getHeaderViewMaxScroll();
    }

    private boolean isHeaderAtTop() {
        if (scrollView == null) {
            return true;
        }
        return scrollView.getScrollY() <= 0;
    }

    //----------------------refresh相关代码------------------------------------------------------------------------

    private HippyViewGroup currentItemGroup;

    private HippyListView getListView() {
        RefreshWrapper refreshWrapper = getRefreshWrapper();
        View groupView;
        if (refreshWrapper != null && (groupView = refreshWrapper.getContentView()) instanceof HippyListView) {
            return (HippyListView) groupView;
        }
        return null;
    }

    private RefreshWrapper getRefreshWrapper() {
        if (viewPager == null) {
            return null;
        }
        Object currentItem = viewPager.getCurrentItemView();
        // The cached wrapper is reused while the pager shows the same item; a new item triggers a
        // fresh search.
        if (currentItem == currentItemGroup) {
            return refreshWrapper;
        } else if (currentItem instanceof HippyViewGroup) {
            currentItemGroup = (HippyViewGroup) currentItem;
            refreshWrapper = findRefreshWrapper((HippyViewPagerItem) currentItem);
            return refreshWrapper;
        }

        return null;
    }

    /**
     * Depth-first search in child order; the first RefreshWrapper found wins.
     */
    private RefreshWrapper findRefreshWrapper(HippyViewGroup viewGroup) {
        if (viewGroup == null) {
            return null;
        }

        for (int i = 0; i < viewGroup.getChildCount(); i ++) {
            View itemView = viewGroup.getChildAt(i);
            if (itemView instanceof RefreshWrapper) {
                return (RefreshWrapper) itemView;
            } else if (itemView instanceof HippyViewGroup) {
                RefreshWrapper refreshWrapper = findRefreshWrapper((HippyViewGroup) itemView);
                if (refreshWrapper != null) {
                    return refreshWrapper;
                }
            }
        }
        return null;
    }

    private boolean canPullRefresh() {
        RefreshWrapper refreshWrapper = getRefreshWrapper();
        if (refreshWrapper != null) {
            return refreshWrapper.isReadyForPull();
        }
        return false;
    }

}
