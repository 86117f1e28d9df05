/*
 * Fills a container with either a stock index view (when the index setting is on) or a logged-out
 * prompt, and overlays a login banner that slides and fades in or out at child index 0 of the same
 * container. The constructor reads the login state, the index setting and a persisted close count,
 * builds the views, then registers with the login component, a broadcast receiver, the settings
 * listeners and the group stock list callbacks; onDestroy undoes each registration. Login changes,
 * broadcasts, group list results and refreshLoginBanner recompute shouldShowLoginBanner and
 * compare it with the cached loginBannerShowing, acting only when the two differ.
 */
package com.tencent.portfolio.groups.stare.btest;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.CommonBroadCastReceiver;
import com.tencent.portfolio.bannerbubble.TPBannerBubbleManager;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.data.GroupsHeaderIndexDataManager;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.logic.callback.IGetGroupStockListsCallBack;
import com.tencent.portfolio.groups.stare.VMContainerLifecycleCallbacks;
import com.tencent.portfolio.groups.util.MyGroupDataUtil;
import com.tencent.portfolio.groups.util.PortfolioSettingUtils;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class BStareIndexManagerModule extends VMContainerLifecycleCallbacks implements PortfolioLoginStateListener,
        IGetGroupStockListsCallBack, PortfolioSettingUtils.UserConfigListener {
    /**
     * After this many banner closes, stored under CLOSE_LOGIN_COUNT, shouldShowRecommendBanner
     * returns false for good, because the count is persisted and reloaded in the constructor.
     */
    private static int CLOSE_LOGIN_LIMIT = 3;
    private static String CLOSE_LOGIN_COUNT = "close_login_count";
    /**
     * Cached login state; onPortfolioLoginStateChanged rebuilds the content views only when the
     * live state differs from it.
     */
    private boolean isLoggedIn;
    private Context context;
    private ViewGroup container;
    private LoginComponent loginComponent;
    private BStareIndexModuleView indexView;
    private BUnLoginViewModule unLoginView;
    /**
     * Cached index setting; refreshLoginViewsIfChanged rebuilds only when the live setting differs
     * from it.
     */
    private boolean stareIndexEnabled;
    private BUnLoginBottomViewModule unLoginBottomView;
    /**
     * loginBannerShowing is the current decision; loginBannerClosed lives only in memory and hides
     * the banner for this instance once closeLoginBanner runs.
     */
    private boolean loginBannerShowing;
    private boolean loginBannerClosed;
    private int closeLoginCount;
    /**
     * 70dp converted to pixels, matching the -70dp top margin set in updateBottomBanner, so the
     * hide animation slides the banner exactly its reserved height.
     */
    private float bottomBannerOffset;
    /**
     * IS_SHOWING or NOT_SHOWING while a show or hide animation runs, IDLED after it ends, and 0
     * (IDLED) before any animation; it stops a second animation in the same direction from
     * restarting.
     */
    private int animationState;
    private final int IS_SHOWING = 1;
    private final int NOT_SHOWING = -1;
    private final int IDLED = 0;
    private AnimatorSet bottomAnimator;
    private CommonBroadCastReceiver broadcastReceiver = new CommonBroadCastReceiver() {
        @Override
        protected List<String> getActions() {
            ArrayList<String> actions = new ArrayList<>();
            actions.add("MY_GROUP_PAGE_BANNER_BROADCAST");
            actions.add("EMPTY_RECOMMEND_CLOSE");
            return actions;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the shown-to-hidden change is handled here: the banner is hidden at once,
            // without animation, when it was showing and no longer qualifies.
            boolean showLoginBanner = shouldShowLoginBanner();
            if (!loginBannerShowing || showLoginBanner) {
                return;
            }

            loginBannerShowing = showLoginBanner;
            updateBottomBanner(loginBannerShowing);
            if (loginBannerShowing) {
                CBossReporter.reportEventName("jichu.banner.loginbanner_show");
            }
        }
    };

    public BStareIndexManagerModule(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        // The offset must be set before updateBottomBanner or any animation runs, since both
        // measure against it.
        bottomBannerOffset = JarEnv.dip2px(this.context, 70.f);
        loginComponent = ModuleManager.getModule(LoginComponent.class);
        loginComponent.addLoginStateListener(this);
        isLoggedIn = loginComponent.isLoggedIn();
        broadcastReceiver.registerBroadcast();
        stareIndexEnabled = PortfolioSettingUtils.isIndexEnabled();
        // The close count has to be loaded before shouldShowLoginBanner, which compares it with
        // CLOSE_LOGIN_LIMIT.
        closeLoginCount = TPPreferenceUtil.getInt(CLOSE_LOGIN_COUNT, 0);
        loginBannerShowing = shouldShowLoginBanner();
        // At construction the banner is applied without animation; updateBottomBanner inserts it
        // at index 0, so it sits above whichever content view updateContentViews added.
        updateContentViews();
        updateBottomBanner(loginBannerShowing);
        if (loginBannerShowing) {
            CBossReporter.reportEventName("jichu.banner.loginbanner_show");
        }

        PortfolioSettingUtils.getInstance().addListener(this);
        MyGroupsLogic.INSTANCE.addReqGetGroupStocksCallBack(this);
    }

    // The login banner shows for a logged-out user on a system or auto group that has stocks,
    // or whose stock recommendation has been closed.
    public static boolean shouldShowRecommendBanner(boolean isLogin, boolean recommendGroupBanner, boolean isClose,
                                                    int closeLoginCount) {
        // A null mGroupItems counts as not empty, so such a group returns true below; only an
        // empty list falls through to the closed-recommendation check.
        if (closeLoginCount >= CLOSE_LOGIN_LIMIT || isLogin || recommendGroupBanner || isClose) {
            return false;
        } else {
            PortfolioGroupData group = getSelectedGroupData();
            if (group == null) {
                return false;
            } else if (!MyGroupDataUtil.INSTANCE.isSysGroup(group) && !MyGroupDataUtil.INSTANCE.isAutoGroup(group)) {
                return false;
            } else {
                boolean isEmpty = group.mGroupItems != null && group.mGroupItems.isEmpty();
                if (!isEmpty) {
                    return true;
                }

                // For an auto group the preference key gets its mAutoTag appended, so each auto
                // group keeps its own closed flag, while system groups share the bare key.
                String autoTag = group != null && MyGroupDataUtil.INSTANCE.isAutoGroup(group) ? group.mAutoTag : "";
                boolean present = TPPreferenceUtil.getBoolean("stock_list_recommend_closed" + autoTag, false);
                return present;
            }
        }
    }

    /**
     * Resolves the selected group id through MyGroupsLogic; the one caller shown here treats a
     * null result as no banner.
     */
    public static PortfolioGroupData getSelectedGroupData() {
        String groupId = MyGroupsLogic.INSTANCE.getSelectGroupId();
        return MyGroupsLogic.INSTANCE.getPortfolioGroupData(groupId);
    }

    /**
     * Removes the current content view, then adds the index view if the setting is on, otherwise
     * the logged-out view if the user is logged out; a logged-in user with the index off gets
     * neither. Both views are created once and reused on later rebuilds.
     */
    private void updateContentViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (indexView != null) {
            container.removeView(indexView);
        }

        if (unLoginView != null && unLoginView.isShowing()) {
            container.removeView(unLoginView.getView());
        }

        // Returning true consumes every touch that reaches the container itself, so it is not
        // passed on to the container's parent.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Only an index view that already exists closes its graph popup before the views are
        // rebuilt.
        if (!PortfolioSettingUtils.isIndexEnabled() && indexView != null) {
            indexView.dismissPopup();
        }

        if (PortfolioSettingUtils.isIndexEnabled()) {
            if (indexView == null) {
                indexView = (BStareIndexModuleView) inflater.inflate(R.layout.b_stare_index_view, container, false);
            }

            // A view may be added to only one parent at a time, so it is detached first; a reused
            // index view may still be attached.
            if (indexView.getParent() != null) {
                ((ViewGroup) indexView.getParent()).removeView(indexView);
            }

            container.addView(indexView);
        } else if (!this.loginComponent.isLoggedIn()) {
            if (unLoginView == null) {
                unLoginView = new BUnLoginViewModule(context, container);
            }

            // The same detach step covers a logged-out view that was not removed above because
            // isShowing() returned false.
            if (unLoginView.getView().getParent() != null) {
                ((ViewGroup) unLoginView.getView().getParent()).removeView(unLoginView.getView());
            }

            container.addView(unLoginView.getView());
        }

        refreshViews();
    }

    /**
     * Requires the container's layout params to be LinearLayout.LayoutParams. Showing sets a -70dp
     * top margin so the banner's reserved height is pulled up; hiding resets it to 0 and sets the
     * banner to GONE. Hiding before any banner exists does nothing.
     */
    private void updateBottomBanner(boolean isLoginBanner) {

        if (isLoginBanner && unLoginBottomView == null) {
            unLoginBottomView = new BUnLoginBottomViewModule(this, context, container);
            if (unLoginBottomView.getView().getParent() != null) {
                ((ViewGroup) unLoginBottomView.getView().getParent()).removeView(unLoginBottomView.getView());
            }
            container.addView(unLoginBottomView.getView(), 0);
        }

        if (isLoginBanner) {
            ((LinearLayout.LayoutParams) container.getLayoutParams()).topMargin = JarEnv.dip2px(context, -70.f);
            unLoginBottomView.getView().setVisibility(View.VISIBLE);
        } else if (unLoginBottomView != null) {
            ((LinearLayout.LayoutParams) container.getLayoutParams()).topMargin = 0;
            unLoginBottomView.getView().setVisibility(View.GONE);
        }
    }

    public void refreshViews() {
        if (unLoginView != null) {
            unLoginView.refreshTips();
        }
        if (indexView != null) {
            indexView.onRefresh();
        }
        if (unLoginBottomView != null) {
            unLoginBottomView.refreshTips();
        }
    }

    /**
     * Picks up an index setting change made while the page was hidden, then resumes the index
     * view.
     */
    @Override
    public void onShow() {
        this.refreshLoginViewsIfChanged();
        if (indexView != null) {

            indexView.onResume();
        }
    }

    @Override
    public void onHide() {
        if (indexView != null) {

            indexView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (indexView != null) {
            indexView.onDestroy();

        }
        if (unLoginBottomView != null) {
            unLoginBottomView.release();
        }
        broadcastReceiver.unRegisterBroadcast();
        loginComponent.removeLoginStateListener(this);
        PortfolioSettingUtils.getInstance().removeListener(this);
        // Stops the header index data system along with the listener removals, so nothing keeps
        // updating after the page is gone.
        GroupsHeaderIndexDataManager.INSTANCE.stopSystem();
        MyGroupsLogic.INSTANCE.removeReqGetGroupStocksCallBack(this);
    }

    private void refreshLoginViewsIfChanged() {
        boolean useBlockIndex = PortfolioSettingUtils.isIndexEnabled();
        if (stareIndexEnabled == useBlockIndex) {
            return;
        }

        stareIndexEnabled = useBlockIndex;
        updateContentViews();
    }

    @Override
    public void onPortfolioLoginStateChanged(int i) {
        if (isLoggedIn != loginComponent.isLoggedIn()) {
            isLoggedIn = loginComponent.isLoggedIn();
            updateContentViews();
        }

        boolean showLoginBanner = shouldShowLoginBanner();
        if (loginBannerShowing == showLoginBanner) {
            return;
        }

        loginBannerShowing = showLoginBanner;
        animateBottomBanner();
    }

    @Override
    public void onConfigChanged() {
        refreshLoginViewsIfChanged();
    }

    @Override
    public void onReqGetGroupStockListsComplete(ArrayList<PortfolioGroupData> arrayList) {
        boolean recommendLoginBanner = this.shouldShowLoginBanner();
        if (!this.loginBannerShowing || recommendLoginBanner) {
            return;
        }

        this.loginBannerShowing = recommendLoginBanner;
        this.animateBottomBanner();
    }

    public void refreshLoginBanner() {
        boolean showLoginBanner = shouldShowLoginBanner();
        if (loginBannerShowing == showLoginBanner) {
            return;
        }

        loginBannerShowing = showLoginBanner;
        animateBottomBanner();
    }

    /**
     * Each close is persisted, so a third close (CLOSE_LOGIN_LIMIT) suppresses the banner in later
     * sessions as well.
     */
    public void closeLoginBanner() {
        loginBannerClosed = true;
        loginBannerShowing = false;
        closeLoginCount++;
        TPPreferenceUtil.commitInt(CLOSE_LOGIN_COUNT, closeLoginCount);
        animateBottomBanner();
    }

    private boolean shouldShowLoginBanner() {
        return shouldShowRecommendBanner(loginComponent.isLoggedIn(), TPBannerBubbleManager.getInstance().isBannerShowing(),
                loginBannerClosed, closeLoginCount);
    }

    /**
     * Duration scales with the distance still to travel. For example, with an offset of 210px and
     * the banner at translationY 105, showing takes 300*105/210 = 150ms; from rest, showing or
     * hiding takes the full 300ms. Alpha resumes from its current value, except that a fully
     * visible banner being shown again starts at 0, and a fully faded banner being hidden starts
     * at 1.
     */
    private void animateBottomBanner() {
        boolean isShowing = loginBannerShowing;
        if (isShowing) {
            if (animationState == IS_SHOWING) {
                return;
            }

            if (bottomAnimator != null && bottomAnimator.isStarted()) {
                // Cancelling the running set also fires its listener's onAnimationEnd, which sets
                // animationState to IDLED; the new state is therefore assigned only after start().
                bottomAnimator.cancel();
            }
            // The banner is made visible and the margin applied before animating, so the slide
            // plays on a view that is already laid out.
            updateBottomBanner(true);

            CBossReporter.reportEventName("jichu.banner.loginbanner_show");

            float distance =
                    unLoginBottomView.getView().getTranslationY() > 0.f ? unLoginBottomView.getView().getTranslationY() : bottomBannerOffset;
            float startAlpha =
                    unLoginBottomView.getView().getAlpha() < 1.f ? unLoginBottomView.getView().getAlpha() : 0.f;
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(unLoginBottomView.getView(),
                    "translationY", distance, 0.f);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(
                    unLoginBottomView.getView(), "alpha", startAlpha, 1.f);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            bottomAnimator = new AnimatorSet();
            bottomAnimator.play(translationAnimator).with(alphaAnimator);
            bottomAnimator.setDuration((long) (300 * distance / bottomBannerOffset));
            bottomAnimator.start();
            this.animationState = IS_SHOWING;
        } else if (unLoginBottomView != null) {
            if (animationState == NOT_SHOWING) {
                return;
            }

            if (bottomAnimator != null && bottomAnimator.isStarted()) {
                bottomAnimator.cancel();
            }

            float startAlpha =
                    unLoginBottomView.getView().getAlpha() > 0.f ? unLoginBottomView.getView().getAlpha() : 1.f;
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(unLoginBottomView.getView(),
                    "translationY", unLoginBottomView.getView().getTranslationY(), bottomBannerOffset);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(
                    unLoginBottomView.getView(), "alpha", startAlpha, 0.f);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            bottomAnimator = new AnimatorSet();
            bottomAnimator.play(translationAnimator).with(alphaAnimator);
            bottomAnimator.setDuration(
                    (long) (300 * (bottomBannerOffset - unLoginBottomView.getView().getTranslationY()) / bottomBannerOffset));
            bottomAnimator.start();
            this.animationState = NOT_SHOWING;
        }

        // bottomAnimator is created only after the banner view exists, so when no banner exists
        // and none is wanted, no animation runs and no listener is added.
        if (bottomAnimator != null) {
            bottomAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // On end the final visibility and margin are applied for the direction
                    // captured in isShowing: a completed hide leaves the banner GONE with a 0
                    // margin.
                    BStareIndexManagerModule.this.updateBottomBanner(isShowing);
                    BStareIndexManagerModule.this.animationState = IDLED;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    @Override
    public void onReqGetGroupStockListsFailed(int ret, int requestId) {

    }

}
