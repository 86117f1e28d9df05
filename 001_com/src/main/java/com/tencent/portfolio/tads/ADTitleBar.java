/*
 * Builds, in code, a dark title bar and a loading overlay for the ad SDK's landing page, registers
 * them with an ICommonLPTitleBar, and updates them from that bar's webview status callbacks. The
 * constructor's order matters: initViews creates the views, bindCommonTitleBar fetches the bar and
 * hands it those views and this object as both callbacks, initLoadingView needs that bar to exist,
 * and initAnimations prepares the animations started when the overlay is shown. onProcess swaps
 * the close icon and its text label, picks refresh or share for the right button, and runs or
 * stops the loading animations, with updateTitleMargins resizing the title's side margins.
 */
package com.tencent.portfolio.tads;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tads.main.AdManager;
import com.tencent.tads.main.ICommonLPTitleBar;
import com.tencent.tads.main.ICommonLPTitleBar.OnViewClickPreprocess;
import com.tencent.tads.main.ICommonLPTitleBar.OnWebviewProcess;
import com.tencent.tads.main.ICommonLPTitleBar.VIEW_TAG;
import com.tencent.tads.main.ICommonLPTitleBar.WEBVIEW_STATUS;

public class ADTitleBar implements OnViewClickPreprocess, OnWebviewProcess {
    private Animation rotateAnimation = null;
    private Animation logoFlipAnimation = null;
    /**
     * Shared by every frame of logoFlipAnimation to build its 3D rotation matrix.
     */
    Camera camera = null;
    private Context context;
    private ICommonLPTitleBar commonTitleBar = null;
    private RelativeLayout titleBarLayout = null;
    private View backView = null;
    private View closeView = null;
    private ImageView closeIcon = null;
    private TextView backText = null;
    private FrameLayout titleContainer = null;
    private TextView titleView = null;
    private FrameLayout rightContainer = null;
    private View refreshView = null;
    private View shareView = null;
    private int backViewId = 103;
    private View loadingView = null;
    private ImageView loadingRing = null;
    /**
     * Read by logoFlipAnimation for its measured size, which sets the rotation center.
     */
    ImageView loadingLogo = null;

    public ADTitleBar(Context context) {
        this.context = context;
        initViews();
        bindCommonTitleBar();
        initLoadingView();
        initAnimations();
    }

    /**
     * Lays out backView at the left, closeView beside it, a centered title and a right-side slot
     * with refresh and share buttons; pixel sizes are dp times the density from getSdensity, so at
     * density 3 the 22dp close-icon margins are 66px.
     */
    protected void initViews() {
        this.titleBarLayout = new RelativeLayout(this.context);
        float density = AdManager.getAdUtil().getSdensity();
        this.titleBarLayout.setBackgroundColor(Color.parseColor("#1d2228"));
        this.backView = new LinearLayout(this.context);
        this.backView.setTag(VIEW_TAG.BACK);
        // The id lets closeView be placed RIGHT_OF backView.
        this.backView.setId(this.backViewId);
        ((LinearLayout) this.backView).setOrientation(LinearLayout.HORIZONTAL);
        this.backView.setPadding(AdManager.getAdUtil().dip2px(7), 0, 0, 0);
        ImageView backIcon = new ImageView(this.context);
        backIcon.setImageResource(2130837853);
        LinearLayout.LayoutParams backIconLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout) this.backView).addView(backIcon, backIconLp);
        TextView backLabel = new TextView(this.context);
        backLabel.setGravity(Gravity.CENTER);
        backLabel.setTextColor(Color.parseColor("#FF7789a0"));
        backLabel.setTextSize(17.0f);
        backLabel.setText(2131230820);
        LinearLayout.LayoutParams backTextLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backTextLp.gravity = Gravity.CENTER;
        ((LinearLayout) this.backView).addView(backLabel, backTextLp);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        this.titleBarLayout.addView(this.backView, lp);
        // Despite its name, backText lives in closeView next to closeIcon, and onProcess shows one
        // or the other.
        this.closeView = new LinearLayout(this.context);
        this.closeView.setTag(VIEW_TAG.CLOSE);
        ((LinearLayout) this.closeView).setOrientation(LinearLayout.HORIZONTAL);
        this.closeIcon = new ImageView(this.context);
        this.closeIcon.setImageResource(2130837853);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconLp.leftMargin = (int) (22.0f * density);
        iconLp.rightMargin = (int) (22.0f * density);
        ((LinearLayout) this.closeView).addView(this.closeIcon, iconLp);
        this.backText = new TextView(this.context);
        this.backText.setGravity(Gravity.CENTER);
        this.backText.setTextColor(Color.parseColor("#FF7789a0"));
        this.backText.setTextSize(17.0f);
        this.backText.setText(2131230821);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textLp.gravity = Gravity.CENTER;
        textLp.leftMargin = (int) (4.0f * density);
        ((LinearLayout) this.closeView).addView(this.backText, textLp);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.RIGHT_OF, this.backViewId);
        this.titleBarLayout.addView(this.closeView, lp);
        // Both start hidden, so the bar opens with only the close icon on the left.
        this.backView.setVisibility(View.GONE);
        this.backText.setVisibility(View.GONE);
        // Right margin of the right-side button slot.
        int margin = (int) (24.0f * density);
        this.titleContainer = new FrameLayout(this.context);
        this.titleView = new TextView(this.context);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setText(" ");
        this.titleView.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams titleLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.gravity = Gravity.CENTER;
        this.titleContainer.addView(this.titleView, titleLp);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 88dp side margins keep the centered title clear of the left and right controls.
        lp.leftMargin = (int) (88.0f * density);
        lp.rightMargin = (int) (88.0f * density);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.titleBarLayout.addView(this.titleContainer, lp);
        this.rightContainer = new FrameLayout(this.context);
        this.refreshView = new ImageView(this.context);
        this.refreshView.setTag(VIEW_TAG.REFRESH);
        this.refreshView.setBackgroundResource(2130837644);
        this.refreshView.setVisibility(View.GONE);
        this.shareView = new ImageView(this.context);
        this.shareView.setTag(VIEW_TAG.SHARE);
        this.shareView.setBackgroundResource(2130837646);
        this.shareView.setVisibility(View.GONE);
        // Both buttons fill the same 24 by 22dp slot and overlap, so their visibility alone
        // decides which one shows; both start hidden.
        FrameLayout.LayoutParams buttonLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.rightContainer.addView(this.refreshView, buttonLp);
        this.rightContainer.addView(this.shareView, buttonLp);
        lp = new RelativeLayout.LayoutParams((int) (24.0f * density), (int) (22.0f * density));
        // Pinned to the right, with a 24dp right margin.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.setMargins(0, 0, margin, 0);
        this.titleBarLayout.addView(this.rightContainer, lp);
    }

    /**
     * Must run before initLoadingView, which calls setLoadingView on the bar fetched here.
     */
    private void bindCommonTitleBar() {
        this.commonTitleBar = AdManager.getCommonLPTitleBar();
        this.commonTitleBar.setTitleBar(this.titleBarLayout);
        this.commonTitleBar.setCloseView(this.closeView);
        this.commonTitleBar.setTitleView(this.titleView);
        this.commonTitleBar.setRefreshView(this.refreshView);
        this.commonTitleBar.setShareView(this.shareView);
        this.commonTitleBar.setBackView(this.backView);
        // These registrations route the bar's click preprocessing to onPreprocess and its webview
        // status updates to onProcess.
        this.commonTitleBar.setClickPreProcessCallBack(this);
        this.commonTitleBar.setWebviewProcessCallBack(this);
    }

    private void initLoadingView() {
        this.loadingView = new RelativeLayout(this.context);
        // Side length of the square holding ring and logo: screen width divided by density, plus
        // twice dip2px(20); with width 1080, density 3 and dip2px(20) giving 60, that is 360 + 120
        // = 480 px.
        int lengthCount = (int) ((((float) AdManager.getAdUtil().getSwidth()) / AdManager.getAdUtil().getSdensity()) + ((float) (AdManager.getAdUtil().dip2px(20) * 2)));
        this.loadingRing = new ImageView(this.context);
        this.loadingRing.setImageResource(2130839173);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(lengthCount, lengthCount);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((RelativeLayout) this.loadingView).addView(this.loadingRing, lp);
        this.loadingLogo = new ImageView(this.context);
        this.loadingLogo.setImageResource(2130839172);
        int logoPadding = AdManager.getAdUtil().dip2px(60);
        // The 60dp padding on each side shrinks the logo inside the same square as the ring.
        this.loadingLogo.setPadding(logoPadding, logoPadding, logoPadding, logoPadding);
        ((RelativeLayout) this.loadingView).addView(this.loadingLogo, lp);
        this.commonTitleBar.setLoadingView(this.loadingView);
    }

    private void initAnimations() {
        this.camera = new Camera();
        // The ring spins about its own center once per second.
        this.rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateAnimation.setInterpolator(new LinearInterpolator());
        this.rotateAnimation.setDuration(1000);
        // Spins the logo about its vertical axis: at interpolatedTime 0.25 the camera turns 90
        // degrees, leaving the logo edge-on, and at 1 it is face-on again.
        this.logoFlipAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                Matrix matrix = t.getMatrix();
                // save and restore return the shared camera to no rotation between frames, since
                // each frame sets an absolute angle.
                ADTitleBar.this.camera.save();
                ADTitleBar.this.camera.rotateY((float) (((double) (360.0f * interpolatedTime)) + 0.0d));
                ADTitleBar.this.camera.getMatrix(matrix);
                ADTitleBar.this.camera.restore();
                // Shifting the origin to the logo's center before the rotation and back after
                // makes it turn about its center rather than its left edge; for a 300px wide logo
                // that is a shift of -150 then +150.
                matrix.preTranslate((float) (-ADTitleBar.this.loadingLogo.getMeasuredWidth() >> 1), (float) (-ADTitleBar.this.loadingLogo.getMeasuredHeight() >> 1));
                matrix.postTranslate((float) (ADTitleBar.this.loadingLogo.getMeasuredWidth() >> 1), (float) (ADTitleBar.this.loadingLogo.getMeasuredHeight() >> 1));
            }
        };
        this.logoFlipAnimation.setInterpolator(new LinearInterpolator());
        // Two seconds per flip, twice the length of the ring's spin.
        this.logoFlipAnimation.setDuration(2000);
    }

    public ICommonLPTitleBar getCommonTitleBar() {
        return this.commonTitleBar;
    }

    /**
     * The switch has only a default branch, so every tagged view passes through with nothing
     * changed.
     */
    @Override
    public void onPreprocess(View view) {
        if (view != null && this.commonTitleBar != null && view.getTag() != null && (view.getTag() instanceof VIEW_TAG)) {
            switch ((VIEW_TAG) view.getTag()) {
                default:
                    return;
            }
        }
    }

    /**
     * Does nothing for a null status or a missing bar; each case only changes visibility or
     * animations of views built here.
     */
    @Override
    public void onProcess(WEBVIEW_STATUS status) {
        if (status != null && this.commonTitleBar != null) {
            switch (status) {
                // Replaces the close icon with the text label inside closeView; backView's own
                // visibility is not changed here.
                case BACK_BUTTON_VISIBLE:
                    if (!(this.closeIcon == null || !this.closeIcon.isShown() || this.closeIcon == null)) {
                        this.closeIcon.setVisibility(View.GONE);
                    }
                    if (this.backText != null) {
                        this.backText.setVisibility(View.VISIBLE);
                    }
                    // Passing true allows the wider 98dp margins if backView is on screen.
                    updateTitleMargins(true);
                    return;
                case BACK_BUTTON_GONE:
                    if (!(this.backText == null || !this.backText.isShown() || this.backText == null)) {
                        this.backText.setVisibility(View.GONE);
                    }
                    if (this.closeIcon != null) {
                        this.closeIcon.setVisibility(View.VISIBLE);
                    }
                    updateTitleMargins(false);
                    return;
                // While a page loads, refresh is shown and share hidden.
                case START:
                    if (this.refreshView != null && this.shareView != null) {
                        this.refreshView.setVisibility(View.VISIBLE);
                        this.shareView.setVisibility(View.GONE);
                        return;
                    }
                    return;
                case FINISH:
                    if (this.refreshView != null && this.shareView != null) {
                        // Share replaces refresh only when the bar reports share info for the
                        // finished page.
                        if (this.commonTitleBar.hasShareInfo()) {
                            this.refreshView.setVisibility(View.GONE);
                            this.shareView.setVisibility(View.VISIBLE);
                            return;
                        }
                        this.refreshView.setVisibility(View.VISIBLE);
                        this.shareView.setVisibility(View.GONE);
                        return;
                    }
                    return;
                case SHOW_LOADING_VIEW:
                    if (this.loadingView != null) {
                        this.loadingView.setVisibility(View.VISIBLE);
                        // bringToFront places the overlay above its siblings in its parent.
                        this.loadingView.bringToFront();
                        if (!(this.loadingRing == null || this.rotateAnimation == null)) {
                            // Integer.MAX_VALUE repeats keep both animations running until
                            // DISMISS_LOADING_VIEW clears them.
                            this.rotateAnimation.setRepeatCount(Integer.MAX_VALUE);
                            this.loadingRing.startAnimation(this.rotateAnimation);
                        }
                        if (!(this.loadingLogo == null || this.logoFlipAnimation == null)) {
                            this.logoFlipAnimation.setRepeatCount(Integer.MAX_VALUE);
                            this.loadingLogo.startAnimation(this.logoFlipAnimation);
                        }
                        return;
                    }
                    return;
                case DISMISS_LOADING_VIEW:
                    if (this.loadingView != null) {
                        if (this.loadingRing != null) {
                            // Stops both animations started by SHOW_LOADING_VIEW before the
                            // overlay is hidden.
                            this.loadingRing.clearAnimation();
                        }
                        if (this.loadingLogo != null) {
                            this.loadingLogo.clearAnimation();
                        }
                        this.loadingView.setVisibility(View.GONE);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Sets the title's side margins to 98dp only when needHidden is true and backView is on
     * screen, otherwise 88dp; at density 2 that is 196 or 176 px per side. It does nothing unless
     * backView, the title container, the title view and at least one right-side button exist.
     */
    private void updateTitleMargins(boolean needHidden) {
        if (this.backView != null && this.titleContainer != null && this.titleView != null && (this.refreshView != null || this.shareView != null)) {
            float sdensity = AdManager.getAdUtil().getSdensity();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.titleContainer.getLayoutParams();
            if (!this.backView.isShown() || !needHidden) {
                lp.leftMargin = (int) (88.0f * sdensity);
                lp.rightMargin = (int) (88.0f * sdensity);
            } else {
                lp.leftMargin = (int) (98.0f * sdensity);
                lp.rightMargin = (int) (98.0f * sdensity);
            }
            // Reapplying the params makes the new margins take effect at the next layout pass.
            this.titleContainer.setLayoutParams(lp);
            this.titleContainer.invalidate();
        }
    }
}
