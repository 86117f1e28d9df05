/*
 * Holds the shared state for a header ViewPager whose pages host index, profit/loss and
 * portfolio-analysis module views, and passes container lifecycle events on to those views. Each
 * callback passes the event to every module field that is non-null. onContainerDestroy also stops
 * GroupsHeaderIndexDataManager. StareIndexPageChangeListener and StareIndexGuideRunnable use the
 * package-private fields directly and call pageCount, releaseModules, hasYingkuiGroup and
 * scheduleScrollAnimation. When the guide is dismissed, scheduleScrollAnimation briefly slides the
 * pager to hint at other pages.
 */
package com.tencent.portfolio.groups.stare;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.groups.data.GroupsHeaderIndexDataManager;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.util.PortfolioSettingUtils;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;

import java.util.List;

public class StareIndexManagerModule extends VMContainerLifecycleCallbacks {

    private ViewPager viewPager;

    View anchorView;
    Context context;

    TPFunctionGuide guide;
    ViewGroup headerContainer;

    StareIndexModuleView extraModuleView;
    StareIndexModuleView indexModuleView;
    StareIndexProfitLossModuleView profitLossModuleView;
    StareIndexPortfolioAnalysisModuleView analysisModuleView;
    StareIndexPortfolioAnalysisModuleView guestAnalysisModuleView;
    /**
     * Page count when profit/loss statistics are off; pageCount uses one fewer when they are on.
     */
    private static final int COUNT_DEFAULT = 4;

    /**
     * The page listener takes position modulo this value to pick a module. For example, position 7
     * gives index 3 with 4 pages but index 1 with 3 pages.
     */
    final int pageCount() {
        return isProfitLossV2Enabled() ? COUNT_DEFAULT - 1 : COUNT_DEFAULT;
    }

    /**
     * Walks the groups returned by getOwnShowGroupsListInfo and stops at the first one with group
     * type 3 whose mHasYingkui flag is set. An empty list returns false.
     */
    public boolean hasYingkuiGroup() {
        List<PortfolioGroupData> groupListData = MyGroupsLogic.INSTANCE.getOwnShowGroupsListInfo();
        boolean hasYingKuiGroup = false;
        for (PortfolioGroupData groupData : groupListData) {
            if (groupData.mGroupType == 3 && groupData.mHasYingkui) {
                hasYingKuiGroup = true;
                break;
            }
        }
        return hasYingKuiGroup;
    }

    /**
     * The setting is read again on every call, so pageCount and the listener's index 2 branch
     * follow it if it changes.
     */
    final boolean isProfitLossV2Enabled() {
        return PortfolioSettingUtils.isProfitLossStatisticsOn();
    }

    /**
     * Puts every created module into its stopped or hidden state, so the page listener can then
     * start just the selected one. The profit/loss view uses onHide while the rest use onHostStop.
     */
    final void releaseModules() {
        if (analysisModuleView != null) {
            analysisModuleView.onHostStop();
        }
        if (indexModuleView != null) {
            indexModuleView.onHostStop();
        }
        if (profitLossModuleView != null) {
            profitLossModuleView.onHide();
        }
        if (guestAnalysisModuleView != null) {
            guestAnalysisModuleView.onHostStop();
        }
        if (extraModuleView != null) {
            extraModuleView.onHostStop();
        }
    }

    /**
     * Null checks let this run before every module has been created. The profit/loss view is
     * paired onStart here with onStop in onContainerPause, while the others use
     * onHostResume/onHostPause.
     */
    @Override
    public void onContainerResume() {
        if (indexModuleView != null) {
            indexModuleView.onHostResume();
        }
        if (profitLossModuleView != null) {
            profitLossModuleView.onStart();
        }
        if (analysisModuleView != null) {
            analysisModuleView.onHostResume();
        }
        if (guestAnalysisModuleView != null) {
            guestAnalysisModuleView.onHostResume();
        }
        if (extraModuleView != null) {
            extraModuleView.onHostResume();
        }
    }

    @Override
    public void onContainerPause() {
        if (indexModuleView != null) {
            indexModuleView.onHostPause();
        }
        if (profitLossModuleView != null) {
            profitLossModuleView.onStop();
        }
        if (analysisModuleView != null) {
            analysisModuleView.onHostPause();
        }
        if (guestAnalysisModuleView != null) {
            guestAnalysisModuleView.onHostPause();
        }
        if (extraModuleView != null) {
            extraModuleView.onHostPause();
        }
    }

    @Override
    public void onContainerDestroy() {
        if (profitLossModuleView != null) {
            profitLossModuleView.onDestroy();
        }
        if (indexModuleView != null) {
            indexModuleView.onHostDestroy();
        }
        if (analysisModuleView != null) {
            analysisModuleView.onHostDestroy();
        }
        if (guestAnalysisModuleView != null) {
            guestAnalysisModuleView.onHostDestroy();
        }
        if (extraModuleView != null) {
            extraModuleView.onHostDestroy();
        }
        GroupsHeaderIndexDataManager.INSTANCE.stopSystem();
    }

    /**
     * Peek animation: moves the pager's scroll x from 0 to minus half its width over 500 ms, then
     * back to 0 over another 500 ms. Both halves share one listener that feeds the animated value
     * to scrollTo. Example: a 1080 px pager goes from scrollX 0 to -540 and back. A negative
     * scroll x shifts the content right.
     */
    public void startScrollAnimation() {
        final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int valueX = (Integer) animation.getAnimatedValue();
                viewPager.scrollTo(valueX, 0);
            }
        };
        // Integer division, so an odd width of 1081 gives 540.
        int widthDis = viewPager.getWidth() / 2;
        ValueAnimator leftMove = ValueAnimator.ofInt(0, -widthDis);
        leftMove.setDuration(500);
        leftMove.addUpdateListener(updateListener);
        leftMove.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The width is read again here, so the return leg starts from half the width at
                // the moment the first leg ends.
                ValueAnimator backMove = ValueAnimator.ofInt(-viewPager.getWidth() / 2, 0);
                backMove.setDuration(500);
                backMove.addUpdateListener(updateListener);
                backMove.start();
            }
        });
        leftMove.start();
    }

    /**
     * Called from the guide's dismiss listener; the 150 ms delay separates the peek from the guide
     * closing.
     */
    final void scheduleScrollAnimation() {
        TPThreadService.getInst().postDelayed(new Runnable() {
            @Override
            public void run() {
                startScrollAnimation();
            }
        }, 150);
    }
}
