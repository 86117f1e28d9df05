/*
 * Drives two touch-linked layouts on one screen: a title bar that slides out of view when the list
 * is scrolled away from its top and slides back when it returns or is swiped down, and a drawer
 * above the pull-to-refresh pager that follows the finger once the pull passes the refresh point
 * by 20dp. Touches reach CustomGestureDetector, attached to the DrawerLayout. On ACTION_DOWN it
 * decides whether the gesture is handled, then feeds both the title-bar detector and the drawer
 * listener, and on ACTION_UP it settles a half-open drawer. Both paths share the
 * ListViewStateProvider, which must be set before bindLayout because the first title-bar layout
 * pass calls it. Settings changes from PortfolioSettingUtils resize or close the drawer.
 */
package com.tencent.portfolio.groups.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.eventtracker.utils.ReflectHelper;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.widget.CommonRefreshHeaderTime;
import com.tencent.portfolio.widget.HoldCommonPtrFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class GestureBehavior implements
        PortfolioSettingUtils.UserConfigListener {
    /**
     * Last instance built by create; getInstance returns null until create has run.
     */
    private static GestureBehavior instance;
    /**
     * Accumulated vertical scroll, 100 passed through JarEnv.dip2pix, that the title bar needs
     * before it switches state; fast flings set dragOffset straight to plus or minus this value.
     */
    private final int swipeThreshold = JarEnv.dip2pix(100);
    // 1: title bar hidden, 2: title bar shown
    private int drawerState = 2;
    /**
     * Signed sum of scroll distanceY since the last down or direction change: positive while the
     * finger moves up, negative while it moves down.
     */
    private int dragOffset;
    public float dragStartY;
    /**
     * Axis lock for the title-bar gesture: 0 until the first scroll or fling of a touch, then 1
     * for vertical or -1 for horizontal, which makes the rest of that touch ignored.
     */
    public int scrollAxis;
    private boolean suspended;
    private boolean gestureEnabled;
    /**
     * Set once the drawer has followed the finger during the current touch; on ACTION_UP it turns
     * the event into a cancel.
     */
    private boolean hasDragged = false;
    private RelativeLayout rootLayout = null;
    private LinearLayout titleBar = null;
    /**
     * Title-bar detector: it accumulates vertical movement in dragOffset and lets
     * updateDrawerState turn it into a show or hide.
     */
    private CGestureDetector gestureDetector = new CGestureDetector(
            new CGestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Each new touch starts with no axis lock and no carried drag.
                    scrollAxis = 0;
                    dragOffset = 0;
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                 float distanceX, float distanceY) {
                    if (scrollAxis == 0) {
                        // The first movement decides the axis for the whole touch; a tie counts as
                        // horizontal.
                        scrollAxis = Math.abs(distanceY) > Math.abs(distanceX) ? 1
                                : -1;
                    }
                    if (scrollAxis < 0)
                        return false;
                    if (Math.abs(dragOffset) > 0
                            || Math.abs(distanceY) > Math.abs(distanceX)) {
                        // A reversal of direction drops the opposite-signed total, so only
                        // movement in the current direction counts toward the threshold; for
                        // example, +80 followed by a -5 step gives -5, not 75.
                        if (dragOffset * distanceY < 0) {
                            dragOffset = 0;
                        }
                        dragOffset += distanceY;
                        updateDrawerState();
                    }
                    return false;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2,
                                 float velocityX, float velocityY) {
                    if (scrollAxis == 0) {
                        scrollAxis = Math.abs(velocityY) > Math.abs(velocityX) ? 1
                                : -1;
                    }
                    if (scrollAxis < 0)
                        return false;
                    if (Math.abs(dragOffset) > 0
                            || Math.abs(velocityY) > Math.abs(velocityX)) {
                        // A vertical fling faster than 2000 px/s acts like a full-threshold drag:
                        // downward (positive velocity) shows the title bar, and upward hides it.
                        if (Math.abs(velocityY) > 2000) {
                            if (velocityY > 0)
                                dragOffset = -swipeThreshold;
                            else
                                dragOffset = swipeThreshold;
                            updateDrawerState();
                        }
                    }
                    return false;
                }
            });
    /**
     * Supplies the list state and receives onOffsetChanged after every title-bar or drawer move;
     * setDistanceY, setDrawerPosition and updateDrawerState call it without a null check.
     */
    private ListViewStateProvider stateProvider;
    private ViewGroup drawerContainer;
    private CommonRefreshHeaderTime refreshHeader;
    /**
     * Animates the drawer to targetTranslation after release; while it runs, onScroll leaves the
     * drawer alone.
     */
    private ValueAnimator settleAnimator;
    /**
     * Axis lock for the drawer gesture, reset to 0 on each ACTION_DOWN; 1 means vertical and -1
     * horizontal. The refresh handler also requires 1.
     */
    public int scrollDirection;
    private boolean titleSettingEnabled;
    private boolean drawerSettingEnabled;
    private GestureDetector detector;

    /**
     * Drawer listener driven by CustomGestureDetector; it moves the drawer with the finger while
     * the pager's pull offset is past the refresh point.
     */
    private GestureDetector.SimpleOnGestureListener flingListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Only a fast upward fling, mostly vertical and more than twice the system minimum,
            // changes the release target to fully closed. super.onTouchEvent detects it on
            // ACTION_UP before the settle step reads targetTranslation.
            if (velocityY < 0 && (Math.abs(velocityY) > Math.abs(velocityX))
                    && Math.abs(velocityY) > minFlingVelocity * 2) {
                float drawerHeight = getDrawerHeight();
                targetTranslation = -drawerHeight;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            if (scrollDirection == -1)
                return false;
            if (scrollDirection == 0) {
                scrollDirection = Math.abs(distanceY) > Math.abs(distanceX) ? 1 : -1;
            }
            // isAnimating refers to the title-bar animators, so the drawer does not move while the
            // title bar slides.
            if (gestureEnabled && !isAnimating()
                    && scrollDirection == 1) {
                float drawerHeight = getDrawerHeight();
                // The pull offsets come from the PtrIndicator read in initMembers; the current and
                // last positions are compared against the refresh offset plus 20dp below.
                int basicOffset = ptrIndicator.getOffsetToRefresh();
                int currentOffset = ptrIndicator.getCurrentPosY();
                int lastOffset = ptrIndicator.getLastPosY();
                // Opening threshold is basicOffset plus 20dp. For example, at density 2 with a
                // 120px refresh offset, the drawer starts following only once the pull passes
                // 160px.
                int distance = JarEnv.dip2px(
                        TPJarEnv.appContext, 20);
                // When the touch began with the drawer closed, the refresh header shows its
                // release label while the pull is past the threshold.
                if (targetTranslation == -drawerHeight) {
                    refreshHeader.setReleaseLabel(currentOffset > basicOffset + distance);
                }
                // distanceY is the previous position minus the current one, so a negative value
                // means the finger moves down. Requiring the last position to be past the
                // threshold as well skips the frame that first crosses it.
                if (distanceY < 0
                        && currentOffset > basicOffset + distance
                        && lastOffset >= basicOffset + distance
                        && drawer.getTranslationY() < 0
                        && (settleAnimator == null || !settleAnimator
                        .isRunning())) {
                    // Overshooting the open position snaps the drawer to 0 and vibrates once.
                    if (drawer.getTranslationY() - distanceY > 0) {
                        setDrawerPosition(drawerHeight, 0);
                        vibrate();
                        CBossReporter.reportEventName("b.mystock.profit.pull");
                    } else {
                        setDrawerPosition(
                                drawerHeight,
                                drawer.getTranslationY()
                                        - distanceY);
                        hasDragged = true;
                    }
                } else if (distanceY > 0
                        && currentOffset < basicOffset + distance
                        && lastOffset <= basicOffset + distance
                        && drawer.getTranslationY() > -drawerHeight
                        && (settleAnimator == null || !settleAnimator
                        .isRunning())) {
                    // Moving up below the threshold closes the drawer step by step, clamped at
                    // -drawerHeight.
                    if (drawer.getTranslationY() - distanceY < -drawerHeight) {
                        setDrawerPosition(drawerHeight, -drawerHeight);
                    } else {
                        setDrawerPosition(
                                drawerHeight,
                                drawer.getTranslationY()
                                        - distanceY);
                        hasDragged = true;
                    }
                }
            }
            return false;
        }
    };
    /**
     * Hides the title bar by moving position from 1 to 0 and ends in state 1; created lazily by
     * instantiateAnimator.
     */
    private ValueAnimator collapseAnimator;
    /**
     * Shows the title bar again by moving position from 0 to 1, ends in state 2 and clears
     * dragOffset.
     */
    private ValueAnimator expandAnimator;
    private int navigationBarHeight;
    private Vibrator vibrator;
    private int minFlingVelocity;
    /**
     * Drawer translation to settle to on release. It is set to the drawer's translation at
     * ACTION_DOWN, so a plain release returns the drawer to where it started unless an upward
     * fling changes the target to -drawerHeight.
     */
    public float targetTranslation;
    private View drawer;
    private HoldCommonPtrFrameLayout pagerContainer;
    private PtrIndicator ptrIndicator;
    private View divider;
    /**
     * True only while the drawer has a positive height and sits at translation 0; each change is
     * broadcast.
     */
    public boolean drawerOpen;

    /**
     * Reads the dimensions and services once and registers as the sole settings listener.
     */
    private GestureBehavior(Context context) {
        navigationBarHeight = (int) context.getResources().getDimension(R.dimen.common_navigationbar_height);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        detector = new CustomGestureDetector(context, flingListener);
        titleSettingEnabled = PortfolioSettingUtils.isModeVisible();
        drawerSettingEnabled = PortfolioSettingUtils.isModeShown();
        // Clearing first means a replaced instance no longer receives onConfigChanged.
        PortfolioSettingUtils.getInstance().clearListeners();
        PortfolioSettingUtils.getInstance().addListener(this);
    }

    /**
     * Replaces the shared instance on every call; the old one keeps its views but stops getting
     * settings callbacks.
     */
    public static GestureBehavior create(Context context) {
        instance = new GestureBehavior(context);
        return instance;
    }

    public static GestureBehavior getInstance() {
        return instance;
    }

    /**
     * Compares raw screen coordinates with the view's on-screen visible rectangle, so the result
     * does not depend on which parent dispatched the event.
     */
    public static boolean isTouchInside(View view, MotionEvent event) {
        double x = event.getRawX();
        double y = event.getRawY();
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.contains((int) x, (int) y);
    }

    private void setTitleBar(LinearLayout titleBar) {
        if (titleBar == null)
            return;
        this.titleBar = titleBar;
        // Puts the title bar at its shown position once both views are bound.
        setDistanceY(1);
    }

    /**
     * Binds the container before the title bar. Only the second setDistanceY(1) call, made with
     * both views present, moves anything, and that call already needs the state provider.
     */
    public void bindLayout(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
        setDrawerContainer((ViewGroup) rootLayout.findViewById(R.id.main_drawer_container));
        setTitleBar((LinearLayout) rootLayout.findViewById(R.id.my_groups_new_title_app_bar));
    }

    private void setDrawerContainer(ViewGroup drawerContainer) {
        if (drawerContainer == null)
            return;
        this.drawerContainer = drawerContainer;
        initMembers();
        setDistanceY(1);
    }

    /**
     * Feeds the title-bar detector directly, outside the drawer detector's ACTION_DOWN gating.
     */
    public void dispatchTouchEvent(MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    public void setStateProvider(ListViewStateProvider stateProvider) {
        this.stateProvider = stateProvider;
    }

    /**
     * At the list top, any non-upward drag shows the bar (state 2). Otherwise the state changes
     * only once the drag reaches swipeThreshold: an upward drag hides the bar unless the list is
     * at top, and a downward drag shows it. For example, with a 200px threshold, scrolls of 120
     * then 90 give 210 and switch to state 1. The animation starts only when the state actually
     * changed.
     */
    public void updateDrawerState() {
        int lastState = drawerState;
        if (stateProvider.isListAtTop() && dragOffset <= 0) {
            drawerState = 2;
            if (lastState != drawerState) {
                triggerTitleBar();
            }
        } else if (Math.abs(dragOffset) > 0) {
            if (Math.abs(dragOffset) >= swipeThreshold) {
                if (dragOffset > 0) {
                    if (!stateProvider.isListAtTop()) {
                        drawerState = 1;
                    }
                } else {
                    drawerState = 2;
                }
            }
            if (lastState != drawerState) {
                triggerTitleBar();
            }
        }
    }

    /**
     * State 2 means the title bar is shown; the refresh handler requires it.
     */
    public boolean isDrawerCollapsed() {
        return drawerState == 2;
    }

    /**
     * Back to the resting layout: no drag carried over, title bar shown (state 2) and the drawer
     * closed.
     */
    public void resetProgress() {
        dragOffset = 0;
        drawerState = 2;
        // Ending the settle animation jumps it to its final frame first; the drawer is then forced
        // closed.
        if (settleAnimator != null && settleAnimator.isRunning()) {
            settleAnimator.end();
        }
        setDistanceY(1);
        float drawerHeight = getDrawerHeight();
        setDrawerPosition(drawerHeight, -drawerHeight);
    }

    /**
     * Puts the title bar back to shown when the state is 1, without changing drawerState.
     */
    public void restoreTitleBar() {
        if (titleBar != null && drawerContainer != null) {
            if (!isDrawerCollapsed()) {
                setDistanceY(1);
            }
        }
    }

    /**
     * Starts the animation matching drawerState only when no animation runs and the bar sits
     * exactly at the opposite end, so a bar stopped half-way is left as it is.
     */
    private void triggerTitleBar() {
        if (titleBar != null && drawerContainer != null) {
            switch (drawerState) {
                case 1:
                    if (!isAnimating()
                            && isTitleBarExpanded()) {
                        startExpand();
                    }
                    break;
                case 2:
                    if (!isAnimating()
                            && isTitleBarCollapsed()) {
                        startCollapse();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void startExpand() {
        if (expandAnimator != null) {
            expandAnimator.start();
        }
    }

    private void startCollapse() {
        if (collapseAnimator != null) {
            collapseAnimator.start();
        }
    }

    private boolean isTitleBarCollapsed() {
        return titleBar.getTranslationY() == -navigationBarHeight;
    }

    private boolean isTitleBarExpanded() {
        return titleBar.getTranslationY() == 0;
    }

    /**
     * Creates the animators on first use; startExpand and startCollapse are reached only through
     * here from triggerTitleBar, so they find them.
     */
    public boolean isAnimating() {
        instantiateAnimator();
        return expandAnimator.isRunning()
                || collapseAnimator.isRunning();
    }

    /**
     * Both animators run for 400ms over fraction 0 to 1; their update listeners map the fraction
     * to a setDistanceY position.
     */
    private void instantiateAnimator() {
        if (expandAnimator != null
                && collapseAnimator != null)
            return;

        expandAnimator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(400);
        expandAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                setDistanceY(1.0F);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setDistanceY(0.0F);
                drawerState = 1;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // A fraction of 0.25 gives position 0.75: the bar sits a quarter of its height up
                // and is 75% opaque.
                float v = 1.0F - valueAnimator.getAnimatedFraction();
                setDistanceY(v);
            }
        });
        collapseAnimator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(400);
        collapseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                setDistanceY(0.0F);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setDistanceY(1.0F);
                drawerState = 2;
                dragOffset = 0;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float v = valueAnimator.getAnimatedFraction();
                setDistanceY(v);
            }
        });
    }

    /**
     * Position 1 shows the title bar at 0 and pushes the drawer container down by the bar height.
     * Position 0 moves the bar up by its height, fades it out and lifts the container to 0. For
     * example, with a 48px bar at 0.5, the bar is at -24, the container at 24 and alpha is 0.5.
     */
    private void setDistanceY(float position) {
        if (drawerContainer != null
                && titleBar != null) {
            titleBar.setTranslationY(-navigationBarHeight
                    * (1.0F - position));
            drawerContainer.setTranslationY(navigationBarHeight
                    * position);
            titleBar.setAlpha(position);
            stateProvider.onOffsetChanged();
        }
    }

    /**
     * Requires the drawer_ll, drawer and main_pager_container views inside the container, and
     * hooks the drawer detector into the DrawerLayout.
     */
    private void initMembers() {
        DrawerLayout drawerLayout = (DrawerLayout) drawerContainer.findViewById(R.id.drawer_ll);
        drawerLayout.setDrawerDetector(detector);
        drawer = drawerContainer.findViewById(R.id.drawer);
        pagerContainer = (HoldCommonPtrFrameLayout) drawerContainer.findViewById(R.id.main_pager_container);
        refreshHeader = (CommonRefreshHeaderTime) pagerContainer.getHeaderView();
        // Reads the pager's private mPtrIndicator field by reflection; onScroll uses it for the
        // pull offsets.
        ptrIndicator = (PtrIndicator) ReflectHelper.getDeclaredFieldValue(
                pagerContainer, PtrFrameLayout.class, "mPtrIndicator");
        pagerContainer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout,
                                             View view, View view2) {
                // Pull-to-refresh starts only while the title bar is shown and idle, the touch was
                // accepted on ACTION_DOWN, and its scroll is locked vertical.
                return stateProvider.canRefresh()
                        && isDrawerCollapsed()
                        && !isAnimating()
                        && gestureEnabled
                        && scrollDirection == 1;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                stateProvider.startRefresh();
            }
        });
        divider = pagerContainer.findViewById(R.id.my_groups_group_divider_block);
    }

    public void onResume() {
        suspended = true;
        // Reapplies the settings unconditionally, since they may have changed while the screen was
        // away.
        applySettings(true);
    }

    public void onPause() {
        suspended = false;
    }

    /**
     * Total vertical shift of the pager: the title-bar push on the container plus the drawer push
     * on the pager.
     */
    public float getDrawerOffset() {
        return 0 + drawerContainer.getTranslationY()
                + pagerContainer.getTranslationY();
    }

    /**
     * 65 with both settings on, 51 with one, and 0 with none, passed through JarEnv.dip2px. Every
     * drawer position is measured against this value, and 0 pins the drawer and pager at 0.
     */
    public float getDrawerHeight() {
        float drawerHeight = 0;
        boolean titleSetting = isTitleSettingEnabled();
        boolean drawerSetting = isDrawerSettingEnabled();
        if (titleSetting && drawerSetting) {
            drawerHeight += JarEnv.dip2px(TPJarEnv.appContext, 65);
        } else if (titleSetting || drawerSetting) {
            drawerHeight += JarEnv.dip2px(TPJarEnv.appContext, 51);
        }

        return drawerHeight;
    }

    private boolean isTitleSettingEnabled() {
        return titleSettingEnabled;
    }

    /**
     * The drawer gesture has something to pull only while at least one of its two settings is on
     * (the drawer height is 0 otherwise).
     */
    public boolean isGestureEnabled() {
        return isTitleSettingEnabled() || isDrawerSettingEnabled();
    }

    private boolean isDrawerSettingEnabled() {
        return drawerSettingEnabled;
    }

    public boolean canHandleTouch(MotionEvent e) {
        return stateProvider.canHandleTouch(e);
    }

    /**
     * Acts only when targetTranslation is exactly closed or open; other values start nothing. The
     * duration scales with the distance left, up to 400ms. For example, with a 130px drawer at
     * -39, closing gives progress 0.3 and 280ms, while opening takes 120ms.
     */
    private void animateToTarget() {
        final float drawerHeight = getDrawerHeight();
        if (targetTranslation == -drawerHeight) {
            // A zero height makes the closing run last the full 400ms.
            float progress = drawerHeight == 0 ? 0
                    : (Math.abs(drawer.getTranslationY()) / drawerHeight);
            int duration = (int) ((1.0F - progress) * 400);
            settleAnimator = ValueAnimator.ofFloat(
                    drawer.getTranslationY(), -drawerHeight).setDuration(Math.abs(duration));
            settleAnimator
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float translation = (Float) animation
                                    .getAnimatedValue();
                            setDrawerPosition(drawerHeight, translation);
                        }
                    });
            settleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    stateProvider.onOffsetChanged();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            settleAnimator.start();
        } else if (targetTranslation == 0) {
            float progress = drawerHeight == 0 ? 1
                    : (Math.abs(drawer.getTranslationY()) / drawerHeight);
            int duration = (int) (progress * 400);
            settleAnimator = ValueAnimator.ofFloat(
                    drawer.getTranslationY(), 0).setDuration(Math.abs(duration));
            settleAnimator
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float translation = (Float) animation
                                    .getAnimatedValue();
                            setDrawerPosition(drawerHeight, translation);
                        }
                    });
            settleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    stateProvider.onOffsetChanged();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            settleAnimator.start();
        }
    }

    /**
     * Keeps the pager right below the drawer: the drawer goes to translateY and the pager to
     * translateY plus drawerHeight, so closed (-h) leaves the pager at 0 and open (0) puts it at
     * h. Returns true without doing anything when the views aren't bound, and false otherwise.
     */
    private boolean setDrawerPosition(float drawerHeight, float translateY) {
        if (drawer == null
                || pagerContainer == null) {
            return true;
        }
        if (drawerHeight == 0) {
            drawer.setTranslationY(0);
            pagerContainer.setTranslationY(0);
        } else {
            drawer.setTranslationY(translateY);
            pagerContainer.setTranslationY(translateY + drawerHeight);
        }
        boolean open = drawerHeight > 0
                && translateY == 0;
        if (open != drawerOpen) {
            drawerOpen = open;
            broadcastDrawerVisibility();
        }
        stateProvider.onOffsetChanged();
        return false;
    }

    protected void vibrate() {
        if (vibrator != null) {
            vibrator.vibrate(30);
        }
    }

    @Override
    public void onConfigChanged() {
        applySettings(false);
    }

    /**
     * physical forces the pass; otherwise it runs only when a setting changed. A running settle is
     * ended first, then a half-open drawer is closed and an open one resized. For example, with
     * both settings on and the drawer open at 65dp, switching one off leaves the drawer at 0 and
     * moves the pager from 65dp to 51dp.
     */
    public void applySettings(boolean physical) {
        boolean titleSettingEnabled = PortfolioSettingUtils.isModeVisible();
        boolean drawerSettingEnabled = PortfolioSettingUtils.isModeShown();
        if (physical || this.titleSettingEnabled != titleSettingEnabled
                || this.drawerSettingEnabled != drawerSettingEnabled) {
            this.titleSettingEnabled = titleSettingEnabled;
            this.drawerSettingEnabled = drawerSettingEnabled;
            float drawerHeight = getDrawerHeight();
            if (settleAnimator != null && settleAnimator.isRunning()) {
                settleAnimator.end();
            }
            if (drawerHeight == 0) {
                if (drawer.getTranslationY() != 0
                        || pagerContainer.getTranslationY() != 0) {
                    setDrawerPosition(0, 0);
                }
            } else {
                // A drawer closed at the old height also fails this test and is re-closed at the
                // new height.
                if (drawer.getTranslationY() != 0
                        && drawer.getTranslationY() != -drawerHeight) {
                    setDrawerPosition(drawerHeight, -drawerHeight);
                }
                if (drawer.getTranslationY() == 0
                        && pagerContainer.getTranslationY() != drawerHeight) {
                    setDrawerPosition(drawerHeight, 0);
                }
            }
        }
    }

    /**
     * Sent through LocalBroadcastManager, so it stays inside this app; the boolean extra "open"
     * carries the new state.
     */
    private void broadcastDrawerVisibility() {
        Intent intent = new Intent("com.tencent.portfolio.BROADCAST_DRAWER_VISIBLE_CHANGED");
        Bundle bundle = new Bundle();
        bundle.putBoolean("open", drawerOpen);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
    }

    /**
     * Callbacks the list screen implements; onOffsetChanged fires after every title-bar or drawer
     * translation change.
     */
    public interface ListViewStateProvider {
        boolean canHandleTouch(MotionEvent e);

        boolean canRefresh();

        boolean isListAtTop();

        void startRefresh();

        void onOffsetChanged();
    }

    /**
     * Gate in front of both listeners: ACTION_DOWN decides whether this touch drives the drawer
     * and title bar, and ACTION_UP settles a half-open drawer and ends the gesture.
     */
    class CustomGestureDetector extends GestureDetector {

        public CustomGestureDetector(Context context,
                                     OnGestureListener listener) {
            super(context, listener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The pager is disabled for touches the provider refuses and is re-enabled on
                // ACTION_UP.
                gestureEnabled = canHandleTouch(event);
                pagerContainer.setEnabled(gestureEnabled);
                hasDragged = false;
                scrollDirection = 0;
                // Capturing the drawer's current translation makes a plain release settle back to
                // where the touch began.
                targetTranslation = drawer.getTranslationY();
                dragStartY = targetTranslation;
                refreshHeader.setReleaseLabel(false);
            }
            if (!gestureEnabled) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    pagerContainer.setEnabled(true);
                }
                return super.onTouchEvent(event);
            }
            // The title-bar detector sees only touches accepted here, and it gets each event
            // before the drawer listener.
            gestureDetector.onTouchEvent(event);
            boolean ret = super.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                float drawerHeight = getDrawerHeight();
                // Only a drawer caught between open and closed is animated; an end position needs
                // nothing.
                if (drawer.getTranslationY() != 0
                        && drawer.getTranslationY() != -drawerHeight) {
                    animateToTarget();
                }
                if (hasDragged) {
                    // The action is changed after both detectors have handled the event, so
                    // anything that handles this same event object next sees a cancel instead of a
                    // release.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                gestureEnabled = false;
                pagerContainer.setEnabled(true);
            }
            return ret;
        }
    }
}
