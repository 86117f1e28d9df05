/*
 * Shows a dimming mask over an activity's content view or a given ViewGroup, highlighting a target
 * view and carrying guide component views, and later removes it. The configuration and components
 * must be set before any show call, since both are read there without null checks. onCreateView
 * builds the mask once; showGuideView attaches it, optionally plays an enter animation, then
 * reports it shown and may register with TPGuideManager. Timers, back key, touch or the manager
 * all funnel into dismiss, which runs once, optionally animates out, then detaches, notifies,
 * unregisters and clears every reference through onDestroy.
 */
package com.tencent.portfolio.widget.guideview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Listens to the mask's own key and touch events so back-key releases and touches on the mask can
 * trigger dismissal.
 */
public class TPFunctionGuide implements View.OnKeyListener, View.OnTouchListener{
    /**
     * Shared by all instances: while true, both showGuideView(..., boolean) variants still build
     * the mask but return before attaching it, so nothing appears and no shown callback fires.
     */
    public static boolean isInFinTest = false;

    /**
     * Built lazily by the first show call and reused after that; null before it, after onDestroy,
     * or when the target was off screen. Having a parent means it is currently displayed.
     */
    protected UserGuideMaskView mUserGuideMaskView;
    private GuideConfiguration mGuideConfiguration; // 遮罩层显示参数配置
    /**
     * Created on first registration and kept so that exactly this instance can be removed from the
     * manager later.
     */
    private TPGuideManager.OnGuideDismissListener guideDismissListener;

    /**
     * Null when the components are unset or empty, which includes any time after onDestroy.
     */
    public GuideComponent getComponent() { // 目前只有一个引导
        return (mGuideComponents == null || mGuideComponents.length <= 0) ? null : mGuideComponents[0];
    }

    private GuideComponent[] mGuideComponents; // 引导填充物 // 可能有多个引导，比如另加一个提示
    private TPGuideBuilder.OnVisibilityChangedListener mOnVisibilityChangedListener;
    /**
     * Set by the first dismiss call and never reset, so one instance can be dismissed only once,
     * even if that first call found nothing to remove.
     */
    private boolean mDismissed;
    /**
     * Set when realDismiss runs; it keeps the exit-animation end and the fallback timer from both
     * tearing down, and stops a late enter-animation end from reporting the guide as shown.
     */
    private boolean mAnimationDismissed;

    protected TPFunctionGuide() {

    }

    void setConfiguration(GuideConfiguration configuration) {
        mGuideConfiguration = configuration;
    }

    void setComponents(GuideComponent[] components) {
        mGuideComponents = components;
    }

    public void setCallback(TPGuideBuilder.OnVisibilityChangedListener listener) {
        mOnVisibilityChangedListener = listener;
    }

    public UserGuideMaskView getUserGuideMaskView(){
        return mUserGuideMaskView;
    }

    /**
     * The boolean passed on only decides whether TPGuideManager can dismiss this guide; back-key
     * and touch dismissal depend on the configuration's mAutoDismiss instead.
     */
    public void showGuideView(Activity activity, long delayedMillis) {
        showGuideView(activity, delayedMillis, false);
    }

    /**
     * After showing, a positive delay posts dismiss on the mask, e.g. 3000 removes it after about
     * three seconds; zero or negative means no timed removal. If the mask could not be built no
     * timer is posted.
     */
    public void showGuideView(Activity activity, final long delayedMillis, boolean autoDismiss) {
        showGuideView(activity, autoDismiss);
        if (mUserGuideMaskView != null) {
            if (delayedMillis > 0) {
                mUserGuideMaskView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, delayedMillis);
            }
        }
    }

    public void showGuideView(ViewGroup viewGroup, long delayedMillis) {
        showGuideView(viewGroup, delayedMillis, false);
    }

    public void showGuideView(ViewGroup viewGroup, final long delayedMillis, boolean autoDismiss) {
        showGuideView(viewGroup, autoDismiss);
        if (mUserGuideMaskView != null) {
            if (delayedMillis > 0) {
                mUserGuideMaskView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, delayedMillis);
            }
        }
    }

    /**
     * Unlike the delayed overloads, these pass autoDismiss true, so the guide registers with
     * TPGuideManager.
     */
    public void showGuideView(Activity activity) {
        showGuideView(activity, true);
    }

    public void showGuideView(ViewGroup viewGroup) {
        showGuideView(viewGroup, true);
    }

    public void showGuideView(Activity activity, boolean autoDismiss) {
        // The mask is built only once; later calls reuse the same instance.
        if (mUserGuideMaskView == null) {
            mUserGuideMaskView = onCreateView(activity);
        }
        // onCreateView returns null when the target lies above the screen, in which case the guide
        // has already been marked dismissed.
        if (mUserGuideMaskView == null) {
            return;
        }
        if (isInFinTest)
        {
            return;
        }
        final boolean mAutoDismiss = autoDismiss;
        // The mask is attached to the activity's content frame.
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        final ViewGroup vp = viewGroup;
        // A mask that already has a parent makes the call a no-op, so repeated show calls neither
        // add it twice nor repeat the callbacks.
        if (mUserGuideMaskView.getParent() == null) {
            vp.addView(mUserGuideMaskView);
            // An id of -1 means no enter animation; otherwise shown is reported only when the
            // animation ends.
            if (mGuideConfiguration.mEnterAnimationId != -1) {
                Animation animation = AnimationUtils.loadAnimation(activity, mGuideConfiguration.mEnterAnimationId);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Skips the callbacks if the guide was torn down while the enter animation
                        // was still running, so no shown event or manager registration follows a
                        // dismissal.
                        if (mAnimationDismissed || mUserGuideMaskView == null) {
                            return;
                        }
                        if (mOnVisibilityChangedListener != null) {
                            mOnVisibilityChangedListener.onGuideShown();
                        }
                        if (mAutoDismiss) {
                            addGuideDissmissListener();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mUserGuideMaskView.startAnimation(animation);
            } else {
                // Without an animation the guide counts as shown at once.
                if (mOnVisibilityChangedListener != null) {
                    mOnVisibilityChangedListener.onGuideShown();
                }
                if (mAutoDismiss) {
                    addGuideDissmissListener();
                }
            }
        }
    }

    /**
     * Same flow as the Activity variant, except the mask is added straight to the given container
     * and resources come from its context.
     */
    public void showGuideView(ViewGroup vp, boolean autoDismiss) {
        if (mUserGuideMaskView == null)
            mUserGuideMaskView = onCreateView(vp);

        if (mUserGuideMaskView == null) {
            return;
        }
        if (isInFinTest)
        {
            return;
        }
        final boolean mAutoDismiss = autoDismiss;
        if (mUserGuideMaskView.getParent() == null) {
            vp.addView(mUserGuideMaskView);
            if (mGuideConfiguration.mEnterAnimationId != -1) {
                Animation animation = AnimationUtils.
                        loadAnimation(vp.getContext(), mGuideConfiguration.mEnterAnimationId);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (mAnimationDismissed || mUserGuideMaskView == null) {
                            return;
                        }
                        if (mOnVisibilityChangedListener != null) {
                            mOnVisibilityChangedListener.onGuideShown();
                        }
                        if (mAutoDismiss) {
                            addGuideDissmissListener();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mUserGuideMaskView.startAnimation(animation);
            } else {
                if (mOnVisibilityChangedListener != null) {
                    mOnVisibilityChangedListener.onGuideShown();
                }
                if (mAutoDismiss) {
                    addGuideDissmissListener();
                }
            }
        }
    }

    /**
     * Removal happens through realDismiss after an exit animation, or inline when no exit
     * animation is configured.
     */
    public void dismiss() {
        if (mDismissed) {
            return;
        }
        // The flag is set before the null and parent checks, so a call made before the mask was
        // attached still uses up the only dismissal.
        mDismissed = true;

        if (mUserGuideMaskView == null) {
            return;
        }

        // The parent is captured now because the animation callbacks need it later to remove the
        // mask.
        final ViewGroup vp = (ViewGroup) mUserGuideMaskView.getParent();
        if (vp == null) { // not attached to any parent
            return;
        }
        if (mGuideConfiguration.mExitAnimationId != -1) {
            Animation animation = AnimationUtils.
                    loadAnimation(mUserGuideMaskView.getContext(), mGuideConfiguration.mExitAnimationId);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    realDismiss(vp);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mUserGuideMaskView.startAnimation(animation);
            // fallback in case onAnimationEnd is never delivered
            mUserGuideMaskView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    realDismiss(vp);
                }
            }, animation.getDuration() > 0 ? (long) (animation.getDuration() * 1.5) : 450);
        } else {
            // Immediate path: remove, notify, unregister and release references in the same order
            // realDismiss uses.
            vp.removeView(mUserGuideMaskView);
            if (mOnVisibilityChangedListener != null) {
                mOnVisibilityChangedListener.onGuideDismiss();
            }
            removeGuideDissmissListener();
            onDestroy();
        }
    }

    /**
     * Can be reached twice per exit animation, from its end callback and from the backup timer.
     */
    private void realDismiss(ViewGroup vp) {
        if (mAnimationDismissed) {
            return;
        }

        // onDestroy may already have cleared the mask, in which case there is nothing left to
        // remove.
        if (mUserGuideMaskView == null) { // already destroyed
            return;
        }
        // Marked before removing so the second caller returns at the check above.
        mAnimationDismissed = true;

        vp.removeView(mUserGuideMaskView);
        if (mOnVisibilityChangedListener != null) {
            mOnVisibilityChangedListener.onGuideDismiss();
        }
        removeGuideDissmissListener();
        onDestroy();
    }

    /**
     * Builds the mask from the configuration; it returns null and marks the guide dismissed when
     * the target's rectangle starts or ends above the screen.
     */
    private UserGuideMaskView onCreateView(Activity activity) {
        UserGuideMaskView userGuideView = new UserGuideMaskView(activity);
        userGuideView.setFullingColor(activity.getResources().getColor(mGuideConfiguration.mFullingColorId));
        userGuideView.setFullingAlpha(mGuideConfiguration.mAlpha);
        userGuideView.setHighTargetCorner(mGuideConfiguration.mCorner);
        userGuideView.setPadding(mGuideConfiguration.mPadding);
        userGuideView.setPaddingLeft(mGuideConfiguration.mPaddingLeft);
        userGuideView.setPaddingTop(mGuideConfiguration.mPaddingTop);
        userGuideView.setPaddingRight(mGuideConfiguration.mPaddingRight);
        userGuideView.setPaddingBottom(mGuideConfiguration.mPaddingBottom);
        userGuideView.setHighTargetGraphStyle(mGuideConfiguration.mGraphStyle);
        userGuideView.setOverlayTarget(mGuideConfiguration.mOverlayTarget);
        userGuideView.setOnKeyListener(this);

        // The content view is set before any target or filling rectangle is computed from the
        // mask's getParentX and getParentY offsets.
        userGuideView.setContentView((ViewGroup) activity.findViewById(android.R.id.content));

        // set special highlight area
        if (mGuideConfiguration.mTargetView != null) {
            // An explicit target view wins over a target id. An off-screen target calls dismiss
            // while the mask field is still null, so only the dismissed flag changes before null
            // is returned.
            Rect targetRect = GuideCommonUtil.getViewAbsRect(mGuideConfiguration.mTargetView, userGuideView.getParentX(), userGuideView.getParentY());
            if(targetRectangleOutScreen(targetRect)){
                dismiss();
                return null;
            }
            userGuideView.setTargetView(mGuideConfiguration.mTargetView);
        } else {
            // Looked up by id in the activity; when no such view exists the mask gets no target at
            // all.
            View targetView = activity.findViewById(mGuideConfiguration.mTargetViewId);
            if (targetView != null) {
                Rect targetRect = GuideCommonUtil.getViewAbsRect(targetView, userGuideView.getParentX(), userGuideView.getParentY());
                if(targetRectangleOutScreen(targetRect)){
                    dismiss();
                    return null;
                }
                userGuideView.setTargetView(targetView);
            }
        }
        // 如果fullingView存在，则根据其区域设置fullingRect
        View fullingView = activity.findViewById(mGuideConfiguration.mFullingViewId);
        // Optional region: when the configured filling view exists, its absolute rectangle is
        // passed to the mask.
        if (fullingView != null) {
            Rect fullingRect = GuideCommonUtil.getViewAbsRect(fullingView, userGuideView.getParentX(), userGuideView.getParentY());
            userGuideView.setFullingRect(fullingRect);
        }

        // With outside touches allowed the mask is made non-clickable and gets no touch listener,
        // so onTouch never dismisses it.
        if (mGuideConfiguration.mOutsideTouchable) {
            userGuideView.setClickable(false);
        } else {
            userGuideView.setOnTouchListener(this);
        }

        // Each component is inflated into one child of the mask, in array order; the array must be
        // non-null here.
        for (GuideComponent component : mGuideComponents) {
            userGuideView.addView(GuideCommonUtil.componentToView(activity.getLayoutInflater(), component));
        }
        return userGuideView;
    }

    /**
     * Differs from the Activity variant in target choice: the id is looked up only when it is not
     * -1, and with neither a view nor an id the whole container becomes the target.
     */
    private UserGuideMaskView onCreateView(ViewGroup vp) {
        UserGuideMaskView userGuideView = new UserGuideMaskView(vp.getContext());

        userGuideView.setFullingColor(vp.getContext().getResources().getColor(mGuideConfiguration.mFullingColorId));

        userGuideView.setFullingAlpha(mGuideConfiguration.mAlpha);
        userGuideView.setHighTargetCorner(mGuideConfiguration.mCorner);
        userGuideView.setPadding(mGuideConfiguration.mPadding);
        userGuideView.setPaddingLeft(mGuideConfiguration.mPaddingLeft);
        userGuideView.setPaddingTop(mGuideConfiguration.mPaddingTop);
        userGuideView.setPaddingRight(mGuideConfiguration.mPaddingRight);
        userGuideView.setPaddingBottom(mGuideConfiguration.mPaddingBottom);
        userGuideView.setHighTargetGraphStyle(mGuideConfiguration.mGraphStyle);
        userGuideView.setOverlayTarget(mGuideConfiguration.mOverlayTarget);
        userGuideView.setOnKeyListener(this);

        userGuideView.setContentView(vp);

        // set special highlight area
        if (mGuideConfiguration.mTargetView != null) {
            Rect targetRect = GuideCommonUtil.getViewAbsRect(mGuideConfiguration.mTargetView, userGuideView.getParentX(), userGuideView.getParentY());
            if(targetRectangleOutScreen(targetRect)){ // target is off screen
                dismiss();
                return null;
            }
            userGuideView.setTargetView(mGuideConfiguration.mTargetView);
        } else if (mGuideConfiguration.mTargetViewId != -1) {
            View targetView = vp.findViewById(mGuideConfiguration.mTargetViewId);
            if (targetView != null) {
                Rect targetRect = GuideCommonUtil.getViewAbsRect(targetView, userGuideView.getParentX(), userGuideView.getParentY());
                if(targetRectangleOutScreen(targetRect)){ // target is off screen
                    dismiss();
                    return null;
                }
                userGuideView.setTargetView(targetView);
            }
        } else {
            // No explicit target: the container passed in is highlighted as a whole.
            userGuideView.setTargetView(vp);
        }

        // 如果fullingView存在，则根据其区域设置fullingRect
        View fullingView = vp.findViewById(mGuideConfiguration.mFullingViewId);
        if (fullingView != null) {
            Rect fullingRect = GuideCommonUtil.getViewAbsRect(fullingView, userGuideView.getParentX(), userGuideView.getParentY());
            userGuideView.setFullingRect(fullingRect);
        }

        if (mGuideConfiguration.mOutsideTouchable) {
            userGuideView.setClickable(false);
        } else {
            userGuideView.setOnTouchListener(this);
        }

        for (GuideComponent component : mGuideComponents) {
            userGuideView.addView(GuideCommonUtil.
                    componentToView(LayoutInflater.from(vp.getContext()), component));
        }
        return userGuideView;
    }

    /**
     * Releases everything; afterwards onKey and onTouch stop dismissing because the configuration
     * is null, and getComponent returns null.
     */
    private void onDestroy() {
        mGuideConfiguration = null;
        mGuideComponents = null;
        mOnVisibilityChangedListener = null;
        if (mUserGuideMaskView != null) {
            // Child views are removed before the reference is dropped.
            mUserGuideMaskView.removeAllViews();
        }
        mUserGuideMaskView = null;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only the release of the back key counts; key-down events and all other keys are left
        // unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            // Returns true only when the event triggered a dismissal, so otherwise the back key
            // keeps its normal handling.
            if (mGuideConfiguration != null && mGuideConfiguration.mAutoDismiss) {
                dismiss();
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only the vertical edges: top -20 with bottom 40 counts as off screen, while a
     * negative left edge does not.
     */
    private boolean targetRectangleOutScreen(Rect targetRect){
        if(targetRect.top < 0 || targetRect.bottom < 0){
            return true;
        }
        return false;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch dismisses only when the configuration allows auto-dismiss.
        if (mGuideConfiguration != null && mGuideConfiguration.mAutoDismiss) {
            dismiss();
        }
        // Every touch is consumed, whether or not it dismissed the guide.
        return true; // prevent from penetrating the mask layer
    }

    /**
     * Registers with the shared TPGuideManager so a manager-wide request dismisses this guide too;
     * the same listener object is reused if it already exists.
     */
    private void addGuideDissmissListener(){
        if(guideDismissListener==null){
            guideDismissListener = new TPGuideManager.OnGuideDismissListener() {
                @Override
                public void dismissGuide() {
                    TPFunctionGuide.this.dismiss();
                }
            };
        }
        TPGuideManager.getInstance().addGuideDissmissListener(guideDismissListener);
    }

    /**
     * Unregisters the exact listener added earlier and clears it, so a later registration creates
     * a fresh one.
     */
    private void removeGuideDissmissListener(){
        if(guideDismissListener!=null){
            TPGuideManager.getInstance().removeGuideDissmissListener(guideDismissListener);
            guideDismissListener = null;
        }
    }
}
