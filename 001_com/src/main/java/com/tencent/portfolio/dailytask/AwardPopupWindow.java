/*
 * Shows a bottom award bar inside a container, optionally with a go-to image and a reward toast.
 * show inflates the layout, fills in the text, wires the tap and close handlers, sets the bottom
 * margin and adds the view; a non-empty toast text then triggers AwardToast, after the toast image
 * loads if a URL is given. Tapping the bar routes to backUrl, wrapping http links in the app's
 * web-browser route, then removes the bar and calls onClick; the close button removes the bar and
 * calls onClose. popupView holds the most recent bar, and dismiss and the params overload act on
 * that bar.
 */
package com.tencent.portfolio.dailytask;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.portfolio.function_UtilsModle.R;

public class AwardPopupWindow {

    /**
     * Replaced on each show call, so after two shows dismiss removes only the second bar.
     */
    private ViewGroup popupView;
    /**
     * Read when a click happens, so a listener set after show still receives the events.
     */
    private SnackBarEventListener eventListener;

    /* 横条被点击、被关闭时的回调 */
    public interface SnackBarEventListener {
        void onClick();

        void onClose();
    }

    public void setEventListener(SnackBarEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Shows the bar from a parameter set: tips on the bar, subTips as the reward toast (extra is its
     * image), backUrl as the tap target (extraUrl is its go-to image) and offset as the bottom
     * margin. With showClose false the close button is hidden. Nothing is shown without a
     * container or when the task config turned the bar off (showSnackBar false).
     */
    public void show(AwardWindowParams params) {
        if (params == null || params.container == null || !params.showSnackBar) {
            return;
        }
        show(params.container, params.tips, params.subTips, params.backUrl, params.offset, params.extraUrl, params.extra);
        // Runs after the other overload has set popupView to the new bar, so only that bar loses
        // its close button.
        if (!params.showClose) {
            popupView.findViewById(R.id.banner_close_btn).setVisibility(View.GONE);
        }
    }

    /**
     * Takes the bar off its container; does nothing if it was never shown or is already gone.
     */
    public void dismiss() {
        if (popupView != null && popupView.getParent() instanceof ViewGroup) {
            ((ViewGroup) popupView.getParent()).removeView(popupView);
        }
    }

    /**
     * barText goes on the bar, toastText and toastImageUrl go to AwardToast, backUrl is the tap
     * target, bottomMargin is in pixels and goToImageUrl fills the go-to image.
     */
    public void show(final ViewGroup container, String barText, final String toastText, final String backUrl,
                     int bottomMargin, String goToImageUrl, final String toastImageUrl) {
        if (container == null) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Passing false applies the container's layout params without attaching the view; it is
        // attached by the addView below.
        popupView = (ViewGroup) inflater.inflate(R.layout.award_popup_view_3, container, false);

        // init content
        popupView.findViewById(R.id.banner_bg).setAlpha(0.95f);
        TextView bar = popupView.findViewById(R.id.banner_text);
        bar.setText(barText);

        // The go-to button appears only when there is a tap target. Its image loads only when a
        // URL is given and the activity is still valid for Glide.
        if (!TextUtils.isEmpty(backUrl)) {
            View gotoBtn = popupView.findViewById(R.id.banner_goto_btn);
            gotoBtn.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(goToImageUrl)) {
                if (!TPActivityCheck.isActivityInvalid(container.getContext())) {
                    final ImageView goToImage = popupView.findViewById(R.id.banner_goto_image);
                    // Stays INVISIBLE, keeping its space, until the bitmap arrives; a failed load
                    // leaves it hidden.
                    goToImage.setVisibility(View.INVISIBLE);
                    Glide.with(container.getContext()).asBitmap()
                            .load(goToImageUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource,
                                                            Transition<? super Bitmap> transition) {
                                    goToImage.setVisibility(View.VISIBLE);
                                    goToImage.setImageBitmap(resource);
                                }
                            });
                }
            }
        }

        View rootBg = popupView.findViewById(R.id.banner_root);
        rootBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(backUrl)) {
                    String jumpUrl = backUrl;
                    // For an http link, the URL is placed in a JSON info object, encoded with
                    // RouterUtil and appended to the web-browser scheme; any other backUrl is
                    // passed to the router unchanged, as a scheme.
                    if (backUrl.startsWith("http") || backUrl.startsWith("https")) {
                        jumpUrl = "qqstock://WebBrowser?info=" + RouterUtil.encode(
                                "{\"p_url\":\"" + backUrl + "\",\"StockWebviewJSBridgeEnabled\":true}");
                    }
                    RouterFactory.getInstance().jumpToScheme(container.getContext(), jumpUrl);
                }
                // The bar is removed even when backUrl is empty, so a tap without a target only
                // closes it.
                container.removeView(popupView);
                if (eventListener != null) {
                    eventListener.onClick();
                }
            }
        });

        View closeBtn = popupView.findViewById(R.id.banner_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(popupView);
                if (eventListener != null) {
                    eventListener.onClose();
                }
            }
        });

        // The bottom margin, in pixels, goes on banner_root's params, cast to
        // FrameLayout.LayoutParams, before the bar is added, so the first layout pass already uses
        // it.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootBg.getLayoutParams();
        params.bottomMargin = bottomMargin;

        // add to parent
        container.addView(popupView);

        // The toast is added inside popupView. With an image URL and a valid activity it waits for
        // Glide to deliver the bitmap; otherwise it shows right away with the default icon.
        if (!TextUtils.isEmpty(toastText)) {
            if (!TextUtils.isEmpty(toastImageUrl) && !TPActivityCheck.isActivityInvalid(container.getContext())) {
                Glide.with(container.getContext()).asBitmap().load(toastImageUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource,
                                                        Transition<? super Bitmap> transition) {
                                AwardToast.show(container.getContext(), popupView, toastText, resource);
                            }
                        });
            } else {
                AwardToast.show(container.getContext(), popupView, toastText, null);
            }
        }

    }

}
