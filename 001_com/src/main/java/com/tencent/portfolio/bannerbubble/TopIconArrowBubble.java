/*
 * Adds a large icon above the arrowed task bubble, placed at the left, centre or right of its top
 * edge. The icon can be a bitmap, an image URL loaded through Glide, or a Lottie animation.
 * setTopLottie first preloads the animation on a spare view while holding the blocking key
 * "topLottie", then calls setIcon with the same params. setPosition and updatePosition run
 * updateLayout, which moves the bubble body down to leave room for the icon and sets the arrow
 * offset. It also runs after each arrow placement, because its margins depend on that result.
 */
package com.tencent.portfolio.bannerbubble;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.operation.R;
import com.tencent.portfolio.utils.GlideSimpleTarget;
import com.tencent.portfolio.widget.lottie.LottieViewPropertyManager;

public class TopIconArrowBubble extends TaskBubbleComponent {
    protected FrameLayout topIconContainer;
    protected FrameLayout topLottieContainer;
    public ImageView topIconView;
    protected TopIconPosition position;
    private LottieAnimationView topLottieView;


    public TopIconArrowBubble(View anchor, ViewGroup rootView) {
        super(anchor, rootView);
        // The lookups rely on contentView having been created by the superclass constructors; the
        // icon stays hidden until an icon method shows it.
        topIconContainer = (FrameLayout) contentView.findViewById(R.id.top_big_icon_ll);
        topLottieContainer = (FrameLayout) contentView.findViewById(R.id.top_big_icon_lottie);
        topIconView = (ImageView) contentView.findViewById(R.id.top_big_icon);
        topIconContainer.setVisibility(View.GONE);
        // LEFT is the default; updateLayout skips its work while bubbleLayout or its context is
        // null, and updateArrowPlacement runs it again.
        setPosition(TopIconPosition.LEFT);
    }

    /**
     * Margins depend on above and the hints, which are known only once the arrow placement is
     * computed, so layout is redone here.
     */
    @Override
    public boolean updateArrowPlacement() {
        boolean result = super.updateArrowPlacement();
        updateLayout();
        return result;
    }

    private void setPosition(TopIconPosition position) {
        this.position = position;
        updateLayout();
    }

    private void updateLayout() {
        if (position != null && bubbleLayout != null && bubbleLayout.getContext() != null) {
            if (bubbleLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams bubbleLayoutParam = (FrameLayout.LayoutParams) bubbleLayout.getLayoutParams();
                // When the bubble is above its target or either hint is positive, the top margin
                // is dip2px of 31 and the arrow offset is -31; otherwise it is dip2px of 38 and 0.
                // Nothing changes unless the body has FrameLayout params.
                bubbleLayoutParam.topMargin = JarEnv.dip2px(bubbleLayout.getContext(), (above || upwardHint > 0 || downwardHint > 0) ? 31 : 38);
                setArrowOffset((above || upwardHint > 0 || downwardHint > 0) ? -31 : 0);
                bubbleLayout.requestLayout();
                // The cast assumes the icon container also sits in a FrameLayout; only its gravity
                // is changed here.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topIconContainer.getLayoutParams();
                switch (position) {
                    case LEFT:
                        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                        break;
                    case RIGHT:
                        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
                        break;
                    // CENTER lands in this branch and centres the icon horizontally.
                    default:
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                }
            }

        }
    }

    /**
     * Empty here, yet setIcon calls it as the only step of the default-icon case, so that case has
     * an effect only in a subclass that overrides it.
     */
    public void onPositionChanged(TopIconPosition position) {

    }


    public void setTopIcon(Bitmap bitmap, TopIconPosition position) {
        if (null != topIconContainer && null != topIconView) {
            topIconContainer.setVisibility(View.VISIBLE);
            topIconView.setImageBitmap(bitmap);
            updatePosition(position);
        }
    }

    /**
     * Drives the top icon, unlike the base setIcon(IconParams), which drives the left one.
     * lottieUrl wins over imageUrl, which wins over the default case; a null params, position or
     * context does nothing.
     */
    public void setIcon(Context context, final IconParams params, final TopIconPosition position) {
        if (params == null || position == null || context == null) return;

        if (!TextUtils.isEmpty(params.lottieUrl)) {
            setLottie(context, params.lottieUrl, params.loop);
            updatePosition(position);
        } else if (!TextUtils.isEmpty(params.imageUrl)) {
            // A destroyed Activity skips the load and leaves the top icon as it was.
            if (context instanceof Activity && isContextDestroyed(context)) {
                return;
            }
            Glide.with(context).asBitmap().load(params.imageUrl).into(new GlideSimpleTarget() {

                @Override
                public void onResourceReadySelf(Object resource, Transition transition) {
                    onBitmapReady((Bitmap) resource, transition);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (params.showDefaultIcon) {
                        onPositionChanged(position);
                    }
                }

                public void onBitmapReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The position is applied together with the bitmap, so the earlier position
                    // stays until Glide delivers the image.
                    setTopIcon(resource, position);
                }
            });
        } else if (params.showDefaultIcon) {
            onPositionChanged(position);
        }
    }

    public void setTopLottie(final Context context, final IconParams params, final TopIconPosition position) {
        if (params == null || TextUtils.isEmpty(params.lottieUrl) || context == null)
            return;
        // The key is held from here until the preload calls back through either listener method.
        this.addBlockingKey("topLottie");
        topLottieView = new LottieAnimationView(context);
        LottieViewPropertyManager manager = new LottieViewPropertyManager(topLottieView);
        manager.setPreload(true);
        manager.setLottieAnimationPreparedListener(new LottieViewPropertyManager.LottieAnimationPreparedListener() {
            @Override
            public void onLottieAnimationPrepard() {
                TopIconArrowBubble.this.setIcon(context, params, position);
                TopIconArrowBubble.this.removeBlockingKey("topLottie");
            }

            @Override
            public void onLottieLoadFailed() {
                // Clearing the URL sends setIcon to imageUrl or the default case; the caller's
                // params keep this change.
                params.lottieUrl = null;
                TopIconArrowBubble.this.setIcon(context, params, position);
                TopIconArrowBubble.this.removeBlockingKey("topLottie");
            }
        });
        manager.setAnimationJsonSource(params.lottieUrl);
        manager.commitChanges();
    }

    /**
     * Relayout runs now and again from a Runnable posted to topIconView, so a size that changes
     * after the icon is set is picked up too.
     */
    protected void updatePosition(TopIconPosition position) {
        setPosition(position);
        requestRelayout();
        if (null != topIconView) {
            topIconView.post(new Runnable() {
                @Override
                public void run() {
                    requestRelayout();
                }
            });
        }
    }

    /**
     * Does nothing unless all three views and the context exist; the static image is hidden while
     * the animation is shown in its place.
     */
    protected void setLottie(Context context, String lottieUrl, boolean loop) {
        if (null != topIconContainer && null != topIconView && null != topLottieContainer && null != context) {
            topIconContainer.setVisibility(View.VISIBLE);
            topIconView.setVisibility(View.GONE);
            LottieAnimationView lottieAnimationView = new LottieAnimationView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            lottieAnimationView.setLayoutParams(params);
            lottieAnimationView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LottieViewPropertyManager manager = new LottieViewPropertyManager(lottieAnimationView);
            manager.setLoop(loop);
            manager.setAutoPlay(true);
            topLottieContainer.addView(lottieAnimationView);
            manager.setAnimationJsonSource(lottieUrl);
            manager.commitChanges();
        }
    }
}
