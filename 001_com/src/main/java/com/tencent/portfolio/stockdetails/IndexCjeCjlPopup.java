/*
 * Popup shown below an anchor view with the turnover and volume of the composite index linked to
 * sz399006 or sz399005. The constructor inflates and configures the window, binds the views and
 * sends a first quote request. show drops the popup down, dims the activity window and registers a
 * timer task, and each tick calls requestData again, which cancels the previous request first.
 * Dismissal restores the window alpha, stops the timer and the request, then notifies the listener
 * the caller set; pauseRefresh and resumeRefresh let the host page stop and restart the timer.
 */
package com.tencent.portfolio.stockdetails;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.qt.CQtCallCenter;
import com.tencent.portfolio.common.qt.QtData;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;
import com.tencent.portfolio.widget.OrientationDetectPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

public class IndexCjeCjlPopup extends OrientationDetectPopupWindow implements TPTaskScheduler.TPTimerTaskDelegate {
    private static final String TAG = IndexCjeCjlPopup.class.getSimpleName();
    /**
     * Key of the timer in the shared scheduler; startAutoRefresh checks it so one popup never
     * registers two timers.
     */
    private static final String AUTO_REFRESH_TASK_NAME = "hs_zs_cje_cjl_popup_auto_refresh";

    private Activity activity;
    private View anchorView;
    private String indexCode;

    private ViewGroup titleLayout;
    private TextView indexNameView;
    private TextView cjeView;
    private TextView cjlView;
    private TextView descView;
    /**
     * The caller's listener only; the listener actually installed on PopupWindow is the internal
     * one from initPopup, which calls this one last.
     */
    private PopupWindow.OnDismissListener dismissListener;

    /**
     * Id of the latest quote request, 0 before any is sent; cancelQtRequest uses it.
     */
    private int qtRequestId;

    /**
     * The first request is sent before show, and its callback drops results while the popup is not
     * showing, so the values usually come from the requests the timer sends after show.
     */
    public IndexCjeCjlPopup(Activity activity, View anchorView, String indexCode) {
        this.activity = activity;
        View contentView = View.inflate(activity, R.layout.hs_index_cje_cjl_popup_window, null);
        setContentView(contentView);
        this.anchorView = anchorView;
        this.indexCode = indexCode;
        initPopup();
        bindViews(contentView);
        requestData();
    }

    private void initPopup() {
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setBackgroundDrawable(new BitmapDrawable());
        }
        // Goes through super because this class overrides setOnDismissListener to store only the
        // caller's listener. On dismiss the order is: restore alpha, stop the timer and request,
        // then notify the caller.
        IndexCjeCjlPopup.super.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
                stopAutoRefresh();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    private void bindViews(View contentView) {
        descView = (TextView) contentView.findViewById(R.id.desc_tv);
        titleLayout = (ViewGroup) contentView.findViewById(R.id.index_title_ll);
        indexNameView = (TextView) contentView.findViewById(R.id.index_name_tv);
        cjlView = (TextView) contentView.findViewById(R.id.cjl_tv);
        cjeView = (TextView) contentView.findViewById(R.id.cje_tv);

        // Only these two index codes get a description, a title and a clickable title; any other
        // code keeps the layout's defaults.
        if ("sz399006".equals(indexCode)) {
            descView.setText(R.string.stockdetails_chuangyeban_cje_cjl_popup_tips);
            indexNameView.setText("创业板综(399102.SZ)");
            // Opens the details page for the composite index as a one-item list at position 0,
            // then closes the popup.
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    BaseStockData stockData = new BaseStockData("创业板综", "sz399102", "ZS");
                    ArrayList<BaseStockData> stockDataList = new ArrayList<>();
                    stockDataList.add(stockData);
                    bundle.putSerializable("simpledatalist", stockDataList);
                    bundle.putInt("current", 0);
                    TPActivityHelper.showActivity(activity, StockDetailsActivity.class, bundle, 102, 110);
                    dismiss();
                }
            });
        } else if ("sz399005".equals(indexCode)) {
            descView.setText(R.string.stockdetails_zhongxiaoban_cje_cjl_popup_tips);
            indexNameView.setText("中小板综(399101.SZ)");
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    BaseStockData stockData = new BaseStockData("中小板综", "sz399101", "ZS");
                    ArrayList<BaseStockData> stockDataList = new ArrayList<>();
                    stockDataList.add(stockData);
                    bundle.putSerializable("simpledatalist", stockDataList);
                    bundle.putInt("current", 0);
                    TPActivityHelper.showActivity(activity, StockDetailsActivity.class, bundle, 102, 110);
                    dismiss();
                }
            });
        }
    }

    /**
     * Maps the index code to the quote key. sz399006 gives index 1 and the key sz399102; sz399005
     * gives index 0 and any other code gives -1, and both keep the default key sz399101. The
     * switch on a String requires indexCode to be non-null.
     */
    private void requestData() {
        // Cancelling first keeps at most one quote request in flight for this popup.
        cancelQtRequest();

        int index = -1;
        switch (indexCode) {
            case "sz399006":
                index = 1;
                break;
            case "sz399005":
                index = 0;
                break;
            default:
                break;
        }

        String key = "sz399101";
        switch (index) {
            case 1:
                key = "sz399102";
                break;
            case 0:
            default:
                break;
        }

        final String requestKey = key;
        qtRequestId = CQtCallCenter.shared().sendQtDataReq(key, new CQtCallCenter.QtDataDelegate() {
            @Override
            public void onQtDataCompleted(HashMap<String, QtData> map) {
                // Results are applied only while the popup is showing and the map holds the
                // requested key.
                if (isShowing() && map != null && map.get(requestKey) != null) {
                    QtData qtData = map.get(requestKey);
                    if (cjeView != null) {
                        TNumber cje = TNumber.stringToNumber(qtData.cje);
                        // The turnover is multiplied by 10000 before formatting. For example,
                        // "12.5" becomes "125000.0" before it is passed to formatCjlNumber.
                        cjeView.setText(StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(cje.doubleValue * 10000.0)));
                    }
                    if (cjlView != null) {
                        cjlView.setText(String.format("%s手", StockQuoteZoneTextUtil.getInstance().formatCjlNumber(qtData.cjl)));
                    }
                }
            }

            @Override
            public void onQtDataFailed(int connError, int reqErr) {
                // A failure is only logged, and the next timer tick sends a new request.
                QLog.e(TAG, "qt request failed: connError:" + connError + ", reqErr:" + reqErr);
            }
        });
    }

    /**
     * The interval comes from AppRunningStatus, and the hasTask check makes repeated calls
     * harmless.
     */
    public void startAutoRefresh() {
        if (!TPTaskScheduler.shared().hasTask(AUTO_REFRESH_TASK_NAME)) {
            TPTaskScheduler.shared().addTask(AUTO_REFRESH_TASK_NAME, this, AppRunningStatus.shared().autoRefreshInterval());
        }
    }

    /**
     * Shared by the dismiss handler and pauseRefresh: it drops the timer and any request still in
     * flight.
     */
    public void stopAutoRefresh() {
        removeRefreshTask();
        cancelQtRequest();
    }

    private void cancelQtRequest() {
        // Nothing is cancelled while the id is still 0, before the first request.
        if (qtRequestId > 0) {
            CQtCallCenter.shared().cancelQtDataRequest(qtRequestId);
        }
    }

    private void removeRefreshTask() {
        TPTaskScheduler.shared().removeTask(AUTO_REFRESH_TASK_NAME);
    }

    public void show() {
        // On API 24 and 25 the show is posted so it runs after the anchor is laid out. The height
        // is then set to the screen height below the anchor's visible bottom, for example 1920 -
        // 600 = 1320px. Dimming and the timer still start at once, before that posted show runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                anchorView.post(new Runnable() {
                    @Override
                    public void run() {
                        Rect outRect = new Rect();
                        anchorView.getGlobalVisibleRect(outRect);
                        int h = anchorView.getResources().getDisplayMetrics().heightPixels - outRect.bottom;
                        setHeight(h);
                        showAsDropDown(anchorView);
                    }
                });
        } else {
            showAsDropDown(anchorView);
        }

        String skinState = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
        // The white skin dims the window to 0.8 alpha and other skins to 0.4.
        if ("skin_state_white".equals(skinState)) {
            setWindowAlpha(0.8f);
        } else {
            setWindowAlpha(0.4f);
        }
        startAutoRefresh();
    }

    /**
     * An alpha of exactly 1.0 also clears FLAG_DIM_BEHIND, and any other value adds it; the
     * dismiss handler passes 1.0f to undo the dimming.
     */
    private void setWindowAlpha(float value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = value;
        if (value == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public void resumeRefresh() {
        startAutoRefresh();
    }

    public void pauseRefresh() {
        stopAutoRefresh();
    }

    /**
     * Stores the listener instead of handing it to PopupWindow, so the internal cleanup in
     * initPopup always runs before it.
     */
    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener l) {
        dismissListener = l;
    }

    @Override
    public void taskNeedDeduce(String taskName) {
        requestData();
    }
}
