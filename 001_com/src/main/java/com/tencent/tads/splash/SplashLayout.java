/*
 * Builds the splash view tree in code: a full-screen image root, or a video root with the image
 * layered above it. Both roots get the same overlay of bottom logo and ad tag labels. Child views
 * are stacked in the order they are added, so later additions sit on top. addSkipView then adds
 * the skip control, either the one the app supplied or a built-in text or image button. Every
 * create or add call works on rootLayout, so createWelcomeLayout or createAdLayout must run before
 * addSkipView.
 */
package com.tencent.tads.splash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.service.AppTadConfig;
import com.tencent.tads.utility.TadUtil;
import com.tencent.tads.view.SplashImageView;
import com.tencent.tads.view.VideoViewWrapper;

public final class SplashLayout {

    private Context mContext;
    /**
     * Each create call replaces this root; later additions go to the most recent one.
     */
    private FrameLayout rootLayout;

    /**
     * 广播view：视频或welcomeImage
     */
    private ImageView welcomeImage;
    /**
     * Only createAdLayout sets this, so it stays null for the image-only layout.
     */
    VideoViewWrapper adView;

    private OutlineTextView adTagSubLabel;
    private OutlineTextView adTagLabel;

    private LinearLayout adTagLayout;

    private View bottomLogo;

    /**
     * When null, createAdInfoUi fills in a full-width, wrap-height layout pinned to the bottom.
     */
    private FrameLayout.LayoutParams bottomLogoParams;

    private View skipView;

    /**
     * A skip view the app supplies is used only if these params are supplied too; otherwise both
     * are replaced by a built-in control.
     */
    private FrameLayout.LayoutParams skipParams;

    public SplashLayout(Context context, View bottomLogo, FrameLayout.LayoutParams bottomLogoParams, View skipView, FrameLayout.LayoutParams skipParams) {
        mContext = context;
        this.bottomLogo = bottomLogo;
        this.bottomLogoParams = bottomLogoParams;
        this.skipView = skipView;
        this.skipParams = skipParams;
    }

    public VideoViewWrapper getAdView() {
        return adView;
    }

    public ImageView getWelcomeImage() {
        return welcomeImage;
    }

    public View getBottomLogo() {
        return bottomLogo;
    }

    public OutlineTextView getAdTagSubLabel() {
        return adTagSubLabel;
    }

    public View getSkipView() {
        return skipView;
    }

    public OutlineTextView getAdTagLabel() {
        return adTagLabel;
    }

    /**
     * Image-only layout: the welcome image fills the root, and the ad overlay is added on top of
     * it.
     */
    public FrameLayout createWelcomeLayout() {
        rootLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bgParams.gravity = Gravity.CENTER_HORIZONTAL;

        welcomeImage = createWelcomeImage();
        SLog.d("SplashLayout", "getImageLayout, mWelcomeImgView.visibility: " + (welcomeImage == null ? "null" : welcomeImage.getVisibility()));
        // The image is made visible here because hideWelcomeImage may leave it GONE.
        welcomeImage.setVisibility(View.VISIBLE);

        rootLayout.addView(welcomeImage, bgParams);

        createAdInfoUi();

        return rootLayout;
    }

    /**
     * 隐藏开屏Image
     */
    public void hideWelcomeImage() {
        if (welcomeImage != null) {
            welcomeImage.setVisibility(View.GONE);
        }
    }

    private ImageView createWelcomeImage() {
        return new SplashImageView(mContext);
    }

    /**
     * Video layout: the video view is added first and the welcome image after it, so the image
     * covers the video until hideWelcomeImage is called.
     */
    public FrameLayout createAdLayout() {
        rootLayout = new AdFrameLayout(mContext);
        // The application context is passed instead of the layout's context.
        adView = VideoViewWrapper.create(mContext.getApplicationContext());

        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        rootLayout.addView(adView.getVideoView(), bgParams);

        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        welcomeImage = createWelcomeImage();
        rootLayout.addView(welcomeImage, imageParams);

        createAdInfoUi();

        return rootLayout;
    }

    /**
     * Adds the bottom logo and the ad tag row to the current root. Both start hidden and are shown
     * later by other calls.
     */
    private void createAdInfoUi() {
        final boolean needLogoCover = SplashManager.needLogoCover;
        SLog.d("SplashLayout", "createAdInforUI, mBottomLogo: " + bottomLogo
                + ", needLogoCover: " + needLogoCover);

        // BottomLogo
        if (bottomLogo != null) {
            if (needLogoCover) {
                bottomLogo.setOnClickListener(new LogoClickListener(this));
            }
            if (bottomLogoParams == null) {
                // 底部logo
                bottomLogoParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                bottomLogoParams.gravity = Gravity.BOTTOM;
            }

            // The logo is detached from any earlier parent first, because Android's addView throws
            // if a child already has a parent. This lets the same logo be reused across layouts.
            TadUtil.safeRemoveChildView(bottomLogo);
            rootLayout.addView(bottomLogo, bottomLogoParams);
            bottomLogo.setVisibility(View.GONE);

        }

        // 广告标识
        adTagLayout = new LinearLayout(mContext);
        FrameLayout.LayoutParams advertiseLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        adTagLayout.setOrientation(LinearLayout.HORIZONTAL);
        adTagLayout.setVisibility(View.GONE);
        advertiseLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        int marginLeft;
        // A configured margin is used only if it is positive; 0 or a negative value falls back to
        // 10 dp.
        if (SplashConfigure.advTagMarginLeft > 0) {
            marginLeft = SplashConfigure.advTagMarginLeft;
        } else {
            marginLeft = TadUtil.dip2px(10);
        }

        int marginTop;
        // Top margin order: a positive configured value wins; otherwise, with notch support on and
        // a notch present, it is the notch height plus 5 dp, or 50 dp if the height reads as 0 or
        // less; in every other case it is 10 dp. Example: a 40 px notch gives 40 px plus 5 dp.
        if (SplashConfigure.advTagMarginTop > 0) {
            marginTop = SplashConfigure.advTagMarginTop;
        } else if (SplashConfigure.isNotchFriendly) {
            final boolean hasNotch = TadUtil.hasNotch();
            SLog.d("SplashLayout", "getTagTopMargin, hasNotch: " + hasNotch);
            if (hasNotch) {
                final int notchHeight = TadUtil.getNotchHeight(mContext);
                SLog.d("SplashLayout", "getTagTopMargin, notchHeight: " + notchHeight);
                if (notchHeight > 0) {
                    marginTop = notchHeight + TadUtil.dip2px(5);
                } else {
                    marginTop = TadUtil.dip2px(50);
                }
            } else {
                marginTop = TadUtil.dip2px(10);
            }
        } else {
            marginTop = TadUtil.dip2px(10);
        }
        SLog.d("SplashLayout", "createAdInforUI, marginLeft: " + marginLeft + ", marginTop: " + marginTop);
        advertiseLayoutParams.setMargins(marginLeft, marginTop, 0, 0);

        adTagLabel = new OutlineTextView(mContext);
        adTagLabel.setTextSize(10);
        adTagLabel.setTextColor(Color.WHITE);
        adTagLabel.setVisibility(View.GONE);
        // A 2 dp right padding keeps the main label from touching the sub label.
        adTagLabel.setPadding(0, 0, TadUtil.dip2px(2), 0);

        adTagLayout.addView(adTagLabel);

        adTagSubLabel = new OutlineTextView(mContext);
        adTagSubLabel.setTextSize(10);
        // Half-transparent white (alpha 0x7f) sets the sub label apart from the white main label.
        adTagSubLabel.setTextColor(Color.parseColor("#7fffffff"));
        adTagSubLabel.setVisibility(View.GONE);

        adTagLayout.addView(adTagSubLabel);

        // The whole row stays GONE until showAdTagLayout is called.
        rootLayout.addView(adTagLayout, advertiseLayoutParams);
    }

    /**
     * Picks one of three skip controls. An app-supplied view with params is re-added as is. A
     * positive tintScaleTotalHeight with order skip enabled creates a visible 60x36 dp text
     * button. Otherwise it creates a hidden image button at the top right.
     */
    public void addSkipView(int tintScaleTotalHeight, String skipText) {
        /**
         * skipView
         */
        if (this.skipView != null && this.skipParams != null) {
            TadUtil.safeRemoveChildView(this.skipView);
        } else if (tintScaleTotalHeight > 0 && AppTadConfig.getInstance().isUseOrderSkip()) {
            SLog.d("SplashLayout", "layoutSkip isUseOrderSkip = true, bottomMargin: " + tintScaleTotalHeight);
            this.skipParams = new LayoutParams(TadUtil.dip2px(60), TadUtil.dip2px(36));
            int margin = TadUtil.dip2px(10);
            // The extra bottom margin lifts the button above the bottom area. Example: a
            // tintScaleTotalHeight of 120 px gives a 10 dp plus 120 px bottom margin.
            this.skipParams.setMargins(margin, margin, margin, margin + tintScaleTotalHeight);// 10dp
            this.skipParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            // This replaces the 10 dp right margin set just above with 13 dp.
            this.skipParams.rightMargin = TadUtil.dip2px(13);

            TextView textSkip = new TextView(mContext);
            // If skipText is null or blank, the default label is used.
            textSkip.setText(skipText != null && skipText.trim().length() > 0 ? skipText : "跳过");
            textSkip.setTextSize(14);
            textSkip.setTextColor(Color.WHITE);
            textSkip.setGravity(Gravity.CENTER);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#72000000"));
            drawable.setCornerRadius(TadUtil.dip2px(4));
            drawable.setStroke(3, Color.parseColor("#99ffffff"));
            textSkip.setBackgroundDrawable(drawable);
            skipView = textSkip;
        } else {
            LinearLayout layoutSkip = new LinearLayout(mContext);

            layoutSkip.setBackgroundColor(Color.TRANSPARENT);
            this.skipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            this.skipParams.gravity = Gravity.TOP | Gravity.RIGHT;
            this.skipParams.topMargin = TadUtil.dip2px(3);
            this.skipParams.rightMargin = TadUtil.dip2px(3);

            int padding = TadUtil.dip2px(10);
            layoutSkip.setPadding(padding, padding, padding, padding);
            LinearLayout.LayoutParams imgParams =
            new LinearLayout.LayoutParams(TadUtil.dip2px(71), TadUtil.dip2px(21));

            ImageView imageViewSkip = new ImageView(mContext);
            Drawable skipDrawable = TadUtil.drawableFromAssets("splash/images/ad_skip.png", 1.0F);
            SLog.d("SplashLayout", "layoutSkip isUseOrderSkip = false, skipDrawable: " + skipDrawable);
            imageViewSkip.setBackgroundDrawable(skipDrawable);

            layoutSkip.addView(imageViewSkip, imgParams);
            // The image skip button starts GONE and must be made visible elsewhere. The text
            // button above has no such step.
            layoutSkip.setVisibility(View.GONE);

            skipView = layoutSkip;
        }

        // Added last, so the skip control sits above every other child.
        rootLayout.addView(skipView, skipParams);
    }

    /**
     * Root used for the video layout. It can return the SplashLayout that owns it and reacts to
     * size changes.
     */
    public class AdFrameLayout extends FrameLayout {

        public AdFrameLayout(Context context) {
            super(context);
        }

        SplashLayout getSplashLayout() {
            return SplashLayout.this;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            SLog.d("SplashLayout", "AdFrameLayout onSizeChanged, w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh);

            if (adView != null) {
                // On every size change a SplashTask with the new width and height is posted to the
                // view's queue, but only when a video view exists.
                post(new SplashTask(this, w, h));
            }

        }

    }

    /**
     * Only the row is made visible; each label keeps whatever visibility it was given through its
     * getter.
     */
    public void showAdTagLayout() {
        if (adTagLayout != null) {
            adTagLayout.setVisibility(View.VISIBLE);
        }
    }
}
