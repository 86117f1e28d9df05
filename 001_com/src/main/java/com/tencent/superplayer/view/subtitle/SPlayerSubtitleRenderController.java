/*
 * Wraps an SPlayerSubtitleRender text view, forwarding render, getCurrentSubtitleData and reset to
 * it, and places that view inside the player's video layout. updateVideoView posts the attach step
 * to the layout's queue; the attach step detaches the renderer from any old parent, removes
 * subtitle views from the new layout and hooks a layout-change listener on the video's render
 * view. The renderer is only added to the layout when that listener fires, and margins, font and
 * background are then computed from the render view size and from mRenderParam as it is at that
 * moment. enableRender gates render and toggles visibility.
 */
package com.tencent.superplayer.view.subtitle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.superplayer.utils.LogUtil;
import com.tencent.superplayer.view.ISPlayerVideoView;
import com.tencent.thumbplayer.api.common.TPSubtitleData;
import com.tencent.thumbplayer.api.common.TPSubtitleRenderParams;

/**
 * 字幕渲染辅助类
 */
public class SPlayerSubtitleRenderController implements ISPlayerSubtitleRender,
        ISPlayerSubtitleRenderController {
    private static final String TAG = "SPlayerSubtitleRenderController";

    /**
     * Log tag built from TAG plus biTag, so logs from several controllers can be told apart.
     */
    private final String mTag;
    /**
     * When false, render drops incoming subtitle data; enabled by default.
     */
    private boolean mRenderEnabled = true;
    private TPSubtitleRenderParams mRenderParam;
    private final ISPlayerSubtitleRender mSubtitleRender;
    /**
     * Render view and listener from the last attach, kept so the listener can be removed before a
     * new one is registered.
     */
    private View mListenedRenderView;
    private View.OnLayoutChangeListener mLayoutChangeListener;

    public SPlayerSubtitleRenderController(Context context, String biTag) {
        mSubtitleRender = new SPlayerSubtitleRender(context);
        this.mTag = TAG + "_" + biTag;
    }

    public void updateVideoView(ISPlayerVideoView videoView) {
        // Only FrameLayout video views are handled; any other type is ignored and the renderer
        // stays where it is.
        if (videoView instanceof FrameLayout) {
            FrameLayout videoLayout = (FrameLayout) videoView;
            // The attach work is posted so it runs on the layout's UI thread after the current
            // message.
            videoLayout.post(() -> updateVideoViewInner(videoView));
        }
    }

    private void updateVideoViewInner(ISPlayerVideoView videoView) {

        View view = (View) mSubtitleRender;
        ViewParent parent = view.getParent();

        // Already attached to this video view: returns early and keeps the existing listener.
        if (parent == videoView) {
            LogUtil.i(mTag, "same view ");
            return;
        }

        // A view can have only one parent, so it is removed from the old one first; adding it to
        // the new layout later would throw otherwise.
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(view);
            LogUtil.i(mTag, "remove from old first");
        }

        FrameLayout videoLayout = (FrameLayout) videoView;

        // remove all created view
        for (int i = videoLayout.getChildCount() - 1; i >= 0; i--) {
            View subView = videoLayout.getChildAt(i);
            if (subView instanceof ISPlayerSubtitleRender) {
                videoLayout.removeView(subView);
            }
        }

        // Unregisters the previous listener so the old render view no longer repositions this
        // renderer.
        if (mListenedRenderView != null && mLayoutChangeListener != null) {
            mListenedRenderView.removeOnLayoutChangeListener(mLayoutChangeListener);
        }
        mListenedRenderView = videoView.getRenderView();
        // The renderer is positioned on each layout pass of the render view, when the render
        // view's size is known.
        mLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            FrameLayout.LayoutParams layoutParams;
            // Reuses existing FrameLayout params so margins are updated in place; otherwise starts
            // from wrap-content params.
            if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            } else {
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }

            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            int videoLayoutHeight = videoLayout.getMeasuredHeight();
            int videoLayoutWidth = videoLayout.getMeasuredWidth();
            int eachVideoViewWidth = videoView.getRenderViewWidth();
            int eachVideoViewHeight = videoView.getRenderViewHeight();

            // Offsets that centre the render area in the layout, e.g. a 1080 wide layout with a
            // 960 wide render view gives 60 on each side.
            int widthMargin = (videoLayoutWidth - eachVideoViewWidth) / 2;
            int heightMargin = (videoLayoutHeight - eachVideoViewHeight) / 2;

            LogUtil.i(mTag, "onLayoutChange:" + videoLayoutWidth + "_" + videoLayoutHeight + "_"
                    + eachVideoViewWidth + "_" + eachVideoViewHeight);

            // Custom styling needs background params as well as render params; if either is
            // missing the fixed default style is used.
            if (mRenderParam != null && mRenderParam.getBackgroundParams() != null) {
                handleCustomizeRenderParamView(view, layoutParams, videoLayout, eachVideoViewWidth, widthMargin, eachVideoViewHeight, heightMargin);
            } else {
                handleDefaultRenderParamView(view, layoutParams, videoLayout, eachVideoViewWidth, widthMargin, eachVideoViewHeight, heightMargin);
            }

        };
        mListenedRenderView.addOnLayoutChangeListener(mLayoutChangeListener);
    }

    @Override
    public void render(TPSubtitleData subtitleData) {
        // While disabled, incoming data is dropped and the stored data and displayed text stay
        // unchanged.
        if (mRenderEnabled) {
            mSubtitleRender.render(subtitleData);
        }
    }

    @Override
    public TPSubtitleData getCurrentSubtitleData() {
        return mSubtitleRender.getCurrentSubtitleData();
    }

    @Override
    public void reset() {
        mSubtitleRender.reset();
    }

    @Override
    public void enableRender(boolean enable) {
        this.mRenderEnabled = enable;
        // A text renderer is shown only when it holds text, matching how render hides empty
        // subtitles.
        if (mRenderEnabled) {
            if (mSubtitleRender instanceof TextView) {
                TextView textView = (TextView) mSubtitleRender;
                if (!TextUtils.isEmpty(textView.getText())) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
            } else {
                View view = (View) mSubtitleRender;
                view.setVisibility(View.VISIBLE);
            }
        } else {
            View view = (View) mSubtitleRender;
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRenderParam(TPSubtitleRenderParams renderParam) {
        this.mRenderParam = renderParam;
    }

    @Override
    public TPSubtitleRenderParams getRenderParam() {
        return this.mRenderParam;
    }

    @Override
    public ISPlayerSubtitleRender getSubTitleRender() {
        return this.mSubtitleRender;
    }

    private void handleCustomizeRenderParamView(View view, FrameLayout.LayoutParams layoutParams,
                                                FrameLayout videoLayout, int eachVideoViewWidth, int widthMargin,
                                                int eachVideoViewHeight, int heightMargin) {
        // Margins are fractions of the render view size plus the centring offset, falling back to
        // 20 px when the size is 0 or less; e.g. height 540, offset 30 and vertical margin 0.1
        // give a bottom margin of 84.
        layoutParams.bottomMargin = eachVideoViewHeight > 0 ? heightMargin
                + (int) (eachVideoViewHeight * mRenderParam.getVerticalMargin()) : 20;
        layoutParams.leftMargin = eachVideoViewWidth > 0 ? (int) (eachVideoViewWidth * mRenderParam.getStartMargin())
                + widthMargin : 20;
        layoutParams.rightMargin = eachVideoViewWidth > 0 ? (int) (eachVideoViewWidth * mRenderParam.getEndMargin())
                + widthMargin : 20;
        if (mSubtitleRender instanceof TextView) {
            TextView tvRender = (TextView) mSubtitleRender;
            tvRender.setGravity(Gravity.CENTER);
            tvRender.setTextColor(mRenderParam.getFontColor());
            float fontSize = mRenderParam.getFontSize();
            // Font size is taken in sp unless a positive canvas height is set.
            int fontUnit = TypedValue.COMPLEX_UNIT_SP;
            if (mRenderParam.getCanvasHeight() > 0) {
                // Scales from canvas height to render height, e.g. size 24 on a 1080 canvas with a
                // 540 view gives 12 (px).
                fontSize = fontSize * eachVideoViewHeight * 1.0f / mRenderParam.getCanvasHeight();
                fontUnit = TypedValue.COMPLEX_UNIT_PX;
            }
            LogUtil.i(mTag, "addCustomizeRenderParamView " +
                    " param fontSize:" + mRenderParam.getFontSize() +
                    ", really fontSize:" + fontSize
            );
            tvRender.setTextSize(fontUnit, fontSize);
            //设置字幕背景参数
            int padding = (int) (eachVideoViewWidth * mRenderParam.getBackgroundParams().getBackgroundHorizontalMargin());
            // Padding is the background margins scaled by render view size, horizontal by width
            // and vertical by height; the same vertical value is reused as the corner radius.
            int padding2 = (int) (eachVideoViewHeight * mRenderParam.getBackgroundParams().getBackgroundVerticalMargin());
            tvRender.setPadding(padding, padding2, padding, padding2);
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);

            int radius = (int) (eachVideoViewHeight * mRenderParam.getBackgroundParams().getBackgroundVerticalMargin());
            gd.setCornerRadius(radius);
            gd.setColor(mRenderParam.getBackgroundParams().getBackgroundColor());
            tvRender.setBackgroundDrawable(gd);

            // Already in this layout: only the margins are refreshed. Otherwise the view is moved
            // in and hidden until the next non-empty subtitle or enableRender shows it.
            if (tvRender.getParent() == videoLayout) {
                tvRender.setLayoutParams(layoutParams);
                LogUtil.i(mTag, "setLayoutParams");
            } else {
                if (tvRender.getParent() instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) tvRender.getParent();
                    viewGroup.removeView(view);
                    LogUtil.i(mTag, "remove from old first");
                }
                tvRender.setVisibility(View.GONE);
                //第一次的时候addView
                videoLayout.addView(tvRender, layoutParams);
            }
        }
    }

    private void handleDefaultRenderParamView(View view, FrameLayout.LayoutParams layoutParams, FrameLayout videoLayout,
                                              int eachVideoViewWidth, int widthMargin, int eachVideoViewHeight, int heightMargin) {
        // Default margins are 5% of the render view size plus the centring offset, 20 px when the
        // size is unknown; e.g. width 960 gives 48 plus the side offset.
        layoutParams.bottomMargin = eachVideoViewHeight > 0 ? heightMargin
                + (int) (eachVideoViewHeight * 0.05) : 20;
        layoutParams.leftMargin = eachVideoViewWidth > 0 ? (int) (eachVideoViewWidth * 0.05)
                + widthMargin : 20;
        layoutParams.rightMargin = eachVideoViewWidth > 0 ? (int) (eachVideoViewWidth * 0.05)
                + widthMargin : 20;
        if (mSubtitleRender instanceof TextView) {
            TextView tvRender = (TextView) mSubtitleRender;
            tvRender.setGravity(Gravity.CENTER);
            tvRender.setTextColor(Color.RED);
            tvRender.setTextSize(20.0f);
            tvRender.setBackgroundColor(Color.BLUE);

            // This path removes and re-adds the view on every layout change, even when it is
            // already in videoLayout, and does not hide it.
            if (tvRender.getParent() instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) tvRender.getParent();
                viewGroup.removeView(view);
                LogUtil.i(mTag, "remove from old first");
            }
            //第一次的时候addView
            videoLayout.addView(tvRender, layoutParams);
        }
    }
}
