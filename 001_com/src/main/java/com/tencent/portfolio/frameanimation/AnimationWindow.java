/*
 * Shows an operation animation as a popup inside a caller-supplied container, either as a looping
 * Lottie view or as stacked frame-animation layers. Each show method builds the popup through
 * initPopup first. Tapping the animation dismisses the popup and reports confirm; the cancel
 * button, or a touch reaching the popup background, reports cancel and dismisses. isActive is true
 * once the window is dismissed or its activity is invalid. The Lottie update listener and each
 * layer's frame callback poll it to tear the popup down.
 */
package com.tencent.portfolio.frameanimation;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.tencent.foundation.framework.IAwardTaskContainer;
import com.tencent.portfolio.frameanimation.data.AnimationBean;
import com.tencent.portfolio.frameanimation.data.LayerBean;
import com.tencent.portfolio.ninecelebration.AnimationLoaderFactory;
import com.tencent.portfolio.operation.R;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.portfolio.widget.lottie.LottieViewPropertyManager;

import java.lang.ref.WeakReference;

public class AnimationWindow {

    public interface WindowCallback {
        void onConfirm();

        void onCancel();
    }

    private ViewGroup popupView;
    private ViewGroup parentGroup;
    private FrameLayout animationContainer;
    private LottieAnimationView lottieView;
    private LottieViewPropertyManager lottieManager;
    private WeakReference<Activity> activityRef;
    private WindowCallback callback;
    private String animationId;
    /**
     * Set by dismiss and never cleared, so isActive stays true for this instance from then on.
     */
    private boolean dismissed;

    private AnimationLayerDrawable[] layerDrawables;

    public AnimationWindow(WindowCallback callback, String animationId) {
        this.callback = callback;
        this.animationId = animationId;
    }

    /**
     * Must run before anything uses popupView or parentGroup. The activity is held weakly, and it
     * is marked as having shown the operation animation when it implements that interface.
     */
    private void initPopup(ViewGroup container, Activity activity) {
        parentGroup = container;
        activityRef = new WeakReference<>(activity);

        //标记运营动画已显示
        if (activity instanceof IAwardTaskContainer) {
            ((IAwardTaskContainer) activity).setOperationShown(true);
        }

        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the container for layout params but not attached. Each show method adds it
        // itself; showLottie does so only after its composition loads.
        popupView = (ViewGroup) inflater.inflate(R.layout.animation_popup_view, parentGroup, false);

        animationContainer = popupView.findViewById(R.id.animation_view);
        popupView.findViewById(R.id.cancel_btn_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
            }
        });
        // Returning false leaves the event unconsumed, but cancel and dismiss have already run on
        // the first touch event that reaches the popup itself.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
                return false;
            }
        });
    }

    /**
     * Can run several times: from clicks, touches, the Lottie update listener and layer callbacks.
     * The flag is set first so that later layer callbacks see isActive as true. The preloader for
     * this animation id is reset only when layers were shown. initPopup must have run, since
     * parentGroup is used unconditionally.
     */
    public void dismiss() {
        dismissed = true;
        if (layerDrawables != null) {
            for (AnimationLayerDrawable drawable : layerDrawables) {
                if (drawable != null) {
                    drawable.stop();
                }
            }
            FramePreLoader preLoader = AnimationLoaderFactory.getPreLoader(animationId);
            if (preLoader != null) {
                preLoader.reset();
            }
        }

        if (lottieView != null) {
            lottieView.cancelAnimation();
            lottieView = null;
        }
        parentGroup.removeView(popupView);
    }

    /**
     * True means the popup should close: after dismiss, before initPopup has stored an activity,
     * or once TPActivityCheck reports the referenced activity invalid.
     */
    public boolean isActive() {
        return dismissed || activityRef == null || TPActivityCheck.isActivityInvalid(activityRef.get());
    }

    /**
     * The popup is attached only when the composition has loaded and the window is still usable.
     * The update listener dismisses it if that changes during playback. Loop and autoplay are set
     * on the manager before commitChanges applies the JSON source.
     */
    public void showLottie(ViewGroup container, Activity activity, final AnimationBean animationBean) {
        initPopup(container, activity);
        lottieView = new LottieAnimationView(parentGroup.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        lottieView.setLayoutParams(lp);
        lottieView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        lottieView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                if (!isActive()) {
                    parentGroup.addView(popupView);
                }
            }
        });
        lottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isActive()) {
                    dismiss();
                }
            }
        });
        lottieManager = new LottieViewPropertyManager(lottieView);
        lottieManager.setLoop(true);
        lottieManager.setAutoPlay(true);
        animationContainer.addView(lottieView);
        lottieManager.setAnimationJsonSource(animationBean.mLottieUrl);
        lottieManager.commitChanges();
        animationContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }

    /**
     * Builds one full-size ImageView and AnimationLayerDrawable per layer, in list order, so later
     * layers draw above earlier ones in the container.
     */
    public void showLayers(ViewGroup container, Activity activity, AnimationBean animationBean) {
        initPopup(container, activity);
        ImageView[] views = new ImageView[animationBean.mLayers.size()];
        layerDrawables = new AnimationLayerDrawable[animationBean.mLayers.size()];
        for (int i = 0; i < animationBean.mLayers.size(); i++) {
            LayerBean layer = animationBean.mLayers.get(i);
            ImageView imageView = new ImageView(parentGroup.getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            imageView.setLayoutParams(lp);
            AnimationLayerDrawable drawable = new AnimationLayerDrawable(imageView, this);
            drawable.setAnimationData(layer);
            layerDrawables[i] = drawable;
            views[i] = imageView;
        }
        for (ImageView view : views) {
            if (view != null) animationContainer.addView(view);
        }
        // Starting is posted to the container's queue, so every layer begins only after this
        // method has added the popup to the parent.
        animationContainer.post(new Runnable() {
            @Override
            public void run() {
                if (layerDrawables != null) {
                    for (AnimationLayerDrawable drawable : layerDrawables) {
                        if (drawable != null) {
                            drawable.start();
                        }
                    }
                }
            }
        });

        parentGroup.addView(popupView);
        // Dismisses first and only then notifies confirm, the same order as in showLottie.
        animationContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }
}
