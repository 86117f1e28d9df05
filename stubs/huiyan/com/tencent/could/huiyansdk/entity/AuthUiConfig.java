// Stand-in for the HuiYan face liveness SDK's check page look (Tencent Cloud face SDK, not available):
// the layout and colours the app sets; no check page opens here.
package com.tencent.could.huiyansdk.entity;

/**
 * Keeps the check page's layout resource id, colours and status-bar flags as the app sets them;
 * there are only setters and no getters, so nothing in this stub reads the values back.
 */
public class AuthUiConfig {

    private int authLayoutResId;
    private int authLayoutBgColor;
    private int loadingStageBgColor;
    private int loadingStageTipsColor;
    private int feedBackTxtColor;
    private int feedBackErrorColor;
    private int feedBackExtraTipColor;
    private int cancelTxtColor;
    private int countDownTxtColor;
    private int authCircleCorrectColor;
    private int authCircleErrorColor;
    private int statusBarColor;
    private boolean transparentStatusBar;
    private boolean useDeepColorStatusBarIcon;

    public void setAuthLayoutResId(int authLayoutResId) {
        this.authLayoutResId = authLayoutResId;
    }

    public void setAuthLayoutBgColor(int authLayoutBgColor) {
        this.authLayoutBgColor = authLayoutBgColor;
    }

    public void setLoadingStageBgColor(int loadingStageBgColor) {
        this.loadingStageBgColor = loadingStageBgColor;
    }

    public void setLoadingStageTipsColor(int loadingStageTipsColor) {
        this.loadingStageTipsColor = loadingStageTipsColor;
    }

    public void setFeedBackTxtColor(int feedBackTxtColor) {
        this.feedBackTxtColor = feedBackTxtColor;
    }

    public void setFeedBackErrorColor(int feedBackErrorColor) {
        this.feedBackErrorColor = feedBackErrorColor;
    }

    public void setFeedBackExtraTipColor(int feedBackExtraTipColor) {
        this.feedBackExtraTipColor = feedBackExtraTipColor;
    }

    public void setCancelTxtColor(int cancelTxtColor) {
        this.cancelTxtColor = cancelTxtColor;
    }

    public void setCountDownTxtColor(int countDownTxtColor) {
        this.countDownTxtColor = countDownTxtColor;
    }

    public void setAuthCircleCorrectColor(int authCircleCorrectColor) {
        this.authCircleCorrectColor = authCircleCorrectColor;
    }

    public void setAuthCircleErrorColor(int authCircleErrorColor) {
        this.authCircleErrorColor = authCircleErrorColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public void setTransparentStatusBar(boolean transparentStatusBar) {
        this.transparentStatusBar = transparentStatusBar;
    }

    public void setUseDeepColorStatusBarIcon(boolean useDeepColorStatusBarIcon) {
        this.useDeepColorStatusBarIcon = useDeepColorStatusBarIcon;
    }
}
