/*
 * Overlays a chart with a loading, error or timeout state, chosen by an integer code passed to
 * setLoadingType. The constructor inflates the layout through X2C, looks up the spinner, icon and
 * message views, and caches the three message strings. Each state method then toggles those views
 * and sets the message. Two codes apply their state through a zero-delay post, and every
 * setLoadingType call first cancels any pending post so that only the latest code takes effect.
 */
package com.tencent.portfolio.graphics.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.x2c.X2C;

public class LoadingStatusView extends RelativeLayout {

    /**
     * Starts at 0, which matches no handled case, so setLoadingType(0) hides the view.
     */
    private int loadingType = 0;//当前的状态
    private String loadingText = "";//加载文案
    private String timeoutText = "";
    private String errorText = "";//加载有问题

    private ProgressBar waitingProgress = null;//等待的动画
    private ImageView iconView = null;//状态icon
    private TextView messageView = null;//文案

    private Handler handler = new Handler();

    public LoadingStatusView(Context context) {
        this(context, null);
    }

    public LoadingStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);

        X2C.inflate(context, R.layout.stockgraphics2_loading_view, this, true);

        waitingProgress = (ProgressBar) findViewById(R.id.stockgraphics2_loading_waiting);
        iconView = (ImageView) findViewById(R.id.stockgraphics2_loading_icon);
        messageView = (TextView) findViewById(R.id.stockgraphics2_loading_tv);

        loadingText = context.getString(R.string.stockgraphics2_loading);
        timeoutText = context.getString(R.string.stockgraphics2_tuiShi);
        errorText = context.getString(R.string.stockgraphics2_LoadingErr);
    }

    public void setLoadingViewBgColor(int color){
        setBackgroundColor(color);
    }

    public void setDefaultBackground(){
        setBackgroundColor(ColorFontStyle.backgroundColor);
    }

    /**
     * 获取当前状态
     */
    public int getLoadingCurrentTypeID() {
        return this.loadingType;
    }

    /**
     * 更新当前的状态
     */
    public void setLoadingType(int type) {
        this.loadingType = type;
        // Cancels any queued hide or error from an earlier call. For example, calling
        // setLoadingType(1) and then setLoadingType(6) keeps the loading text showing instead of
        // hiding the view afterwards.
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(errorRunnable);

        // Code 6 shows the loading text, 1 hides the view after a post, 2 and 5 show the error, 3
        // shows the timeout, 7 shows the error after a post, and any other code hides the view at
        // once.
        switch (this.loadingType) {
            case 6:
                showLoadingText();
                break;
            case 1:
                postHide();
                break;
            case 2:
            case 5:
                showError();
                break;
            case 3:
                showTimeout();
                break;
            case 7:
                postError();
                break;
            default:
                hideView();
                break;
        }
    }

    private void showLoadingText() {
        this.setVisibility(View.VISIBLE);
        waitingProgress.setEnabled(true);
        waitingProgress.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);
        messageView.setText(loadingText);
    }

    /**
     * Leaves the spinner's visibility as it is. Each show method sets it again explicitly.
     */
    private void hideView() {
        this.setVisibility(View.GONE);
        waitingProgress.setEnabled(false);
    }

    /**
     * A zero delay runs the hide after the messages already queued, and setLoadingType can cancel
     * it until then.
     */
    private void postHide() {
        handler.postDelayed(hideRunnable, 0);
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideView();
        }
    };

    private void showError() {
        this.setVisibility(View.VISIBLE);
        waitingProgress.setEnabled(false);
        waitingProgress.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
        messageView.setText(errorText);
    }

    private void postError() {
        handler.postDelayed(errorRunnable, 0);
    }

    private Runnable errorRunnable = new Runnable() {
        @Override
        public void run() {
            showError();
        }
    };

    /**
     * Uses the same layout as showError, with the spinner gone and the icon shown, and differs
     * only in the message text.
     */
    private void showTimeout() {
        this.setVisibility(View.VISIBLE);
        waitingProgress.setEnabled(false);
        waitingProgress.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
        messageView.setText(timeoutText);
    }
}
