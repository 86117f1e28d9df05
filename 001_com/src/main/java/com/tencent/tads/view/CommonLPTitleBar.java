/*
 * Builds a white landing-page title bar entirely in code: a thin bottom divider, an orange loading
 * strip that starts at zero width, a close icon inside a left container, a centered single-line
 * title, and a right refresh button with a back button placed to its left. Callers construct it
 * and then must call init(). init() either runs the onCustomLayout hook or builds the default
 * views and then calls onViewsCreated. Until one of those fills the protected fields, every getter
 * returns null. setShareIcon later swaps the right button's image between the share and refresh
 * assets.
 */
package com.tencent.tads.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tads.utility.TadUtil;

/**
 * 默认titlebar
 */
public class CommonLPTitleBar extends RelativeLayout {
    protected Context mContext;
    protected boolean customLayout = false;
    /**
     * Given to refreshButton as its view id so that backButton's LEFT_OF rule can anchor to it;
     * both uses must keep the same value.
     */
    protected final int titleButtonId = 105;
    /**
     * Kept in dp: TadPage passes it through TadUtil.dip2px when sizing the bar, so a subclass
     * changing it should also use dp.
     */
    protected int titleBarHeight = 45;
    protected RelativeLayout rootLayout = null;
    protected ImageView mLoadingView = null;
    /**
     * Made non-clickable in buildLayout so that touches are not consumed by the icon and reach
     * closeContainer, which is the view callers attach the click listener to.
     */
    protected //关闭按钮
            View closeButton = null;
    protected View closeContainer = null;
    protected TextView titleView = null;
    protected //刷新按钮
            View refreshButton = null;
    protected View backButton = null;

    public CommonLPTitleBar(Context context){
        super(context);
        mContext = context;
    }

    public void init() {
        // customLayout is false by default, so only a subclass that sets it before init() takes
        // the custom path; that path skips onViewsCreated.
        if (customLayout) {
            onCustomLayout();
        } else {
            buildLayout();
            onViewsCreated();
        }
    }

    protected void buildLayout() {
        // Converts 1 dp to pixels by multiplying by TadUtil.sDensity and truncating, so a density
        // of 3.0 gives a 3 px divider and 1.5 gives 1 px.
        int pad = (int)(1 * TadUtil.sDensity);
        // The default bar is its own root, so getRootLayout returns this view and TadPage's
        // setVisibility on the bar and addView of the root act on the same object.
        rootLayout = this;

        rootLayout.setBackgroundColor(Color.WHITE);

        // 主界面的titlebar的下边框
        TextView tv_hline = new TextView(mContext);
        RelativeLayout.LayoutParams titleBarLineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, pad);
        titleBarLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // ARGB value: black with a low alpha, drawn as a faint grey line across the bottom edge.
        tv_hline.setBackgroundColor(0x21000000);
        rootLayout.addView(tv_hline, titleBarLineParams);

        // 主界面的titlebar的loadingBar
        mLoadingView = new ImageView(mContext);
        mLoadingView.setBackgroundColor(0xffff7000);
        pad = (int)(2 * TadUtil.sDensity);
        // Width 0 means the strip draws nothing until its layout width is changed; it shares
        // ALIGN_PARENT_BOTTOM with the divider and, being added later, draws over it.
        RelativeLayout.LayoutParams loadingBarParams = new RelativeLayout.LayoutParams(0, pad);
        loadingBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(mLoadingView, loadingBarParams);

        //关闭按钮
        closeButton = createImageButton("adcore/images/ad_close.png");
        closeButton.setClickable(false);
        int imageWidth = (int)(24 * TadUtil.sDensity);
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(imageWidth, (int)(24 * TadUtil.sDensity));
        closeButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The 24 dp container holds the centered 24 dp icon and is the view exposed through
        // getCloseContainer.
        closeContainer = new RelativeLayout(mContext);
        ((RelativeLayout)closeContainer).addView(closeButton, closeButtonParams);

        RelativeLayout.LayoutParams closeContainerParams = new RelativeLayout.LayoutParams(
                (int)(24 * TadUtil.sDensity), (int)(24 * TadUtil.sDensity));
        // The left margin reuses the icon width, so the close container sits 24 dp in from the
        // left edge.
        closeContainerParams.leftMargin = imageWidth;
        closeContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeContainerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rootLayout.addView(closeContainer, closeContainerParams);

        //文字部分
        FrameLayout fLayout = new FrameLayout(mContext);
        titleView = new TextView(mContext);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("正在载入...");
        titleView.setTextColor(0xff222222);
        FrameLayout.LayoutParams titleNameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleNameParams.gravity = Gravity.CENTER;
        fLayout.addView(titleView, titleNameParams);

        RelativeLayout.LayoutParams titleNameLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Equal left and right margins reserve room for the icons on both sides while keeping the
        // title text centered across the bar.
        titleNameLayoutParams.leftMargin = (int)(88 * TadUtil.sDensity);
        titleNameLayoutParams.rightMargin = (int)(88 * TadUtil.sDensity);
        titleNameLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(fLayout, titleNameLayoutParams);

        //刷新按钮或者分享按钮
        refreshButton = createImageButton("adcore/images/ad_refresh.png");
        // The id must be set before the back button's LEFT_OF rule refers to titleButtonId.
        refreshButton.setId(titleButtonId);
        // Hidden at first; TadPage.updateRightImgButton controls when it appears.
        refreshButton.setVisibility(View.GONE);

        RelativeLayout.LayoutParams refreshImageParams = new RelativeLayout.LayoutParams((int)(24 * TadUtil.sDensity), (int)(24 * TadUtil.sDensity));
        refreshImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        refreshImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        refreshImageParams.setMargins(0, 0, imageWidth, 0);
        rootLayout.addView(refreshButton, refreshImageParams);

        //返回按钮
        backButton = createImageButton("adcore/images/ad_back.png");

        RelativeLayout.LayoutParams backImageParams = new RelativeLayout.LayoutParams((int)(24 * TadUtil.sDensity), (int)(24 * TadUtil.sDensity));
        backImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Places the back button immediately to the left of the refresh or share button, with a 24
        // dp left margin from imageWidth.
        backImageParams.addRule(RelativeLayout.LEFT_OF, titleButtonId);
        backImageParams.setMargins(imageWidth, 0, 0, 0);
        rootLayout.addView(backButton, backImageParams);

        backButton.setVisibility(View.GONE);
    }

    protected void onCustomLayout(){

    }

    protected void onViewsCreated(){

    }

    public int getTitleBarHeight() {
        return titleBarHeight;
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public ImageView getLoadingView(){
        return mLoadingView;
    }

    public View getCloseContainer() {
        return closeContainer;
    }

    public View getRefreshButton() {
        return refreshButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getBackButton() {
        return backButton;
    }

    /**
     * Uses getRefreshButton(), so it needs init() to have created that button; otherwise the call
     * is made on null and throws. Only the drawable changes here; the click tag is set separately
     * by TadPage.
     */
    public void setShareIcon(boolean isShare) {
        if (isShare) {
            getRefreshButton().setBackgroundDrawable(TadUtil.drawableFromAssets("adcore/images/ad_share.png", 1.0f));
        } else {
            getRefreshButton().setBackgroundDrawable(TadUtil.drawableFromAssets("adcore/images/ad_refresh.png", 1.0f));
        }
    }

    /**
     * Sets a transparent background first, so an empty path still yields a usable but invisible
     * button; a non-empty path replaces that background with the asset drawable at scale 1.0.
     */
    protected ImageButton createImageButton(String imageAssetPath){
        ImageButton btn = new ImageButton(mContext);
        btn.setBackgroundColor(Color.TRANSPARENT);
        if (!TextUtils.isEmpty(imageAssetPath)) {
            btn.setBackgroundDrawable(TadUtil.drawableFromAssets(imageAssetPath, 1.0f));
        }
        return btn;
    }

}
