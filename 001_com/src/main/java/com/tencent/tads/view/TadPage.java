/*
 * Landing page built on AdCorePage that supplies its own title bar and its own button handling.
 * addTitleBar takes a title bar from the app's service handler, or the default CommonLPTitleBar,
 * checks that the required views exist, and stores them in the base page's fields. It wires those
 * buttons to this page's onClick, which dispatches on VIEW_TAG tags. updateRightImgButton switches
 * the right button between share and refresh, changing both its icon and its tag, so the same
 * button triggers different actions. TadPageReportListener sends page events and errors to
 * SplashReporter, adding the order's cid.
 */
package com.tencent.tads.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.adcore.utility.AdCoreSystemUtil;
import com.tencent.adcore.utility.AdShareInfoResolver;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.view.AdCorePage;
import com.tencent.adcore.view.AdCorePageListener;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.manager.CanvasAdManager;
import com.tencent.tads.report.SplashReporter;
import com.tencent.tads.service.AppTadConfig;
import com.tencent.tads.splash.SplashConfigure;
import com.tencent.tads.utility.TadUtil;

public class TadPage extends AdCorePage implements View.OnClickListener {

    /**
     * Null when creation failed; updateRightImgButton then does nothing.
     */
    private CommonLPTitleBar titleBar;
    /* 标题文字控件的左内边距*/
    private int titlePaddingLeft;
    /* 标题文字控件的上内边距*/
    private int titlePaddingTop;

    public TadPage(Context context, AdCorePageListener adPageListener,
                   boolean useSafeInterface, boolean isIndependentActivity, TadServiceHandler tadServiceHandler, TadOrder order){
        super(context, adPageListener, useSafeInterface, isIndependentActivity, tadServiceHandler);

        // The listener keeps the order so that event reports can include its cid.
        setReportListener(new TadPageReportListener(this, order));
        setInPlayer(false);
    }

    @Override
    protected void addTitleBar() {
        try {
            if (AppTadConfig.getInstance().getTadServiceHandler() != null) {
                // A bar supplied by the handler is used as it is, and init() is not called on it
                // here, so it must arrive with its views already built.
                titleBar = AppTadConfig.getInstance().getTadServiceHandler().customTitleBar(mContext);
            } else {
                SLog.d("TadPage", "getTadServiceHandler is null");
            }
            if (titleBar == null) {
                SLog.d("TadPage", "create common titleBar instance failed");
                titleBar = new CommonLPTitleBar(mContext);
                titleBar.init();
            }
            // The loading view is not required; if any of the other five views is missing, no
            // title bar is added at all.
            if (titleBar.getRootLayout() == null || titleBar.getCloseContainer() == null
                    || titleBar.getTitleView() == null || titleBar.getRefreshButton() == null
                    || titleBar.getBackButton() == null) {
                SLog.d("TadPage", "create titleBar failed");
                return;
            }
            titleBar.getRootLayout().setId(99);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, TadUtil.dip2px(titleBar.getTitleBarHeight()));
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // For the default bar the bar and its root are the same view; a custom bar may return
            // a different root, and only that root is added.
            titleBar.setVisibility(VISIBLE);
            addView(titleBar.getRootLayout(), titleParams);

            titleBar.getCloseContainer().setTag(VIEW_TAG.EXIT);
            titleBar.getCloseContainer().setOnClickListener(this);

            titleView = titleBar.getTitleView();
            // The original paddings are recorded so that the BACK handling can restore them later.
            titlePaddingLeft = titleView.getPaddingLeft();
            titlePaddingTop = titleView.getPaddingTop();

            mImgBtnRight = titleBar.getRefreshButton();
            mImgBtnRight.setTag(VIEW_TAG.REFRESH);
            mImgBtnRight.setOnClickListener(this);

            mImgBtnPrevious = titleBar.getBackButton();
            mImgBtnPrevious.setTag(VIEW_TAG.BACK);
            mImgBtnPrevious.setOnClickListener(this);

            mLoadingView = titleBar.getLoadingView();
        } catch (Throwable e) {
            SLog.d("TadPage", "addTitleBar failed");
        }
    }

    @Override
    public void updateRightImgButton(boolean isShare, View imageButton, boolean isVisible) {
        if(null == titleBar || null == imageButton) {
            SLog.v("TadPage", "updateRightImgButton failed");
            return;
        }
        boolean isNetworkAvailable = AdCoreSystemUtil.isNetworkConnected();
        // Share shows only when the caller asks for it, the SDK config enables landing-page share
        // and the network is connected; if any of these fails, the refresh icon is shown instead.
        boolean canShare = isShare && SplashConfigure.enableSdkLandingPageShare & isNetworkAvailable;
        SLog.d("TadPage", "updateRightImgButton, isShare: " + isShare
                + ", isNetworkAvailable: " + isNetworkAvailable
                + ", enableSdkLandingPageShare: " + SplashConfigure.enableSdkLandingPageShare
                + ", canShare: " + canShare);
        titleBar.setShareIcon(canShare);
        // The tag decides what onClick does, so the icon and the action always switch together.
        imageButton.setTag(canShare ? VIEW_TAG.SHARE : VIEW_TAG.REFRESH);

        if (isVisible) {
            // isShown is also false when an ancestor is hidden, so VISIBLE may be set on a button
            // whose own visibility already was VISIBLE; that call is harmless.
            if (!imageButton.isShown()) {
                imageButton.setVisibility(VISIBLE);
            }
        } else {
            if (imageButton.isShown()) {
                imageButton.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        // Views without a VIEW_TAG tag are ignored.
        if (obj == null || !(obj instanceof VIEW_TAG)) {
            return;
        }
        VIEW_TAG tag = (VIEW_TAG) obj;
        switch (tag) {
            case EXIT:{
                if (mAdPageListener != null) {
                    mAdPageListener.onCloseButtonClicked();
                }
                // A standalone activity is finished after the listener is told; an embedded page
                // closes its landing view instead.
                if (isIndependentActivity) {
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                } else {
                    closeLandingView();
                }
                break;
            }
            case REFRESH: {
                SLog.v("TadPage", "refreshImgBtn onClick");
                reloadWebView();
                break;
            }
            case ERROR_REFRESH: {
                SLog.v("TadPage", "errorRefreshBtn onClick");
                reloadWebView();
                break;
            }
            case SHARE: {
                // If no share info was provided, it is resolved from the loaded page on demand;
                // when that also yields null, no share panel opens.
                if (shareInfo == null) {
                    SLog.v("TadPage", "share info is null while share button is clicked, get shareInfo from web page.");
                    shareInfo = AdShareInfoResolver.resolve(mJsBridge, mLastTitle, mWebViewWrapper);
                }
                SLog.v("TadPage", "shareImgBtn onClick");
                if (shareInfo != null) {
                    SLog.d("TadPage", "shareInfo, title: " + shareInfo.getTitle() + ", subTitle: " + shareInfo.getSubtitle()
                            + ", url: " + shareInfo.getUrl() + ", logo: " + shareInfo.getLogo());
                    mJsBridge.showSharePanel(shareInfo.getTitle(), shareInfo.getSubtitle(), shareInfo.getUrl(), shareInfo.getLogo(), true, null);
                }
                break;
            }
            case BACK: {
                if (mWebViewWrapper == null) {
                    return;
                }
                // While the error view is showing, BACK dismisses the error and shows the web view
                // again, instead of going back in history.
                if (mLnrError != null && mLnrError.isShown()) {
                    mLnrError.setVisibility(GONE);
                    if (!mWebViewWrapper.canGoBack()) {
                        mImgBtnPrevious.setVisibility(GONE);
                        if (mImgBtnPrevious != null && titleView != null && mImgBtnRight != null) {
                            if (mImgBtnPrevious.isShown()) {
                                // The button was just set GONE, so isShown is false here and the
                                // other branch runs, restoring the recorded paddings.
                                titleView.setPadding(titlePaddingLeft * 2, titlePaddingTop, titlePaddingLeft * 2, titlePaddingTop);
                            } else {
                                titleView.setPadding(titlePaddingLeft, titlePaddingTop, titlePaddingLeft, titlePaddingTop);
                            }
                            titleView.invalidate();
                        }
                    }

                    if(titleView != null){
                        // Restores the title of the last page that loaded, replacing whatever the
                        // error state displayed.
                        titleView.setText(mLastTitle);
                    }

                    if (mWebViewWrapper.getWebview() != null) {
                        mWebViewWrapper.getWebview().setVisibility(VISIBLE);
                    }
                    return;
                }
                // With no error showing, BACK moves the web view back one page in its history.
                mWebViewWrapper.goBack();
                break;
            }
        }
    }

    @Override
    public void openCanvasAd(final String title) {
        // Uses the base page's oid and soid; unlike the splash view, it sends no click ping and
        // closes nothing.
        SLog.d("TadPage", "openCanvasAd, url: " + title + ", oid: " + oid + ", soid: " + soid);
        CanvasAdManager.getInstance().openCanvasLandingPage(mContext, title, null, oid, soid);
    }

    enum VIEW_TAG {
        EXIT, REFRESH, SHARE, BACK, ERROR_REFRESH
    }

    // 落地页的事件、异常进开屏上报（事件号即 dp3 码），带上订单的 oid、cid
    static class TadPageReportListener implements ReportListener {

        private final TadPage page;
        private final TadOrder order;

        TadPageReportListener(TadPage page, TadOrder order) {
            this.page = page;
            this.order = order;
        }

        @Override
        public void reportEvent(String oid, String actionId) {
            // actionId becomes the numeric event code, so non-numeric values are dropped before
            // Integer.parseInt could throw.
            if (!TadUtil.isNumeric(actionId)) {
                return;
            }
            // A null order reports an empty cid rather than failing.
            String cid = order == null ? "" : order.cid;
            SplashReporter.getInstance().fill(Integer.parseInt(actionId),
                    new String[]{SplashReporter.KEY_OID, SplashReporter.KEY_CID}, new String[]{oid, cid});
        }

        @Override
        public void reportError(Throwable t, String clazz) {
            SplashReporter.getInstance().reportException(t, clazz);
        }
    }
}
