/*
 * Builds a non-cancelable tips dialog that shows two share-capital figures from a RealtimeLongHS
 * and keeps them refreshed while the dialog is visible. createDialog assembles a header spacer, a
 * content view inflated from a layout, and a two-button footer. createContentComponent keeps
 * references to the two value TextViews. When the dialog is shown, a task registered with the
 * shared TPTaskScheduler calls taskNeedDeduce, which issues a realtime request whose completion
 * flows through setRealtimeLongHS into setNumberText. When the dialog is dismissed, the task is
 * removed and the last request is cancelled. setStockData must be called before the dialog is
 * shown, and createDialog must run before setRealtimeLongHS, or there are no views to write to.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.TPSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.component.CommonSpacerView;
import com.tencent.basedesignspecification.dialog.component.factory.CommonSpacerViewFactory;
import com.tencent.basedesignspecification.dialog.component.factory.FooterSelectButtonViewFactory;
import com.tencent.basedesignspecification.dialog.interfaces.IBottomComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.basedesignspecification.dialog.interfaces.IHeaderComponent;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.request.RealtimeDataCallCenter;

import java.util.ArrayList;

class HsLtgbTipsDialogFactory implements
        TPTaskScheduler.TPTimerTaskDelegate, RealtimeDataCallCenter.GetRealtimeDataDelegate {

    /**
     * Stock that each refresh requests data for; openIndicatorPage and the left-button report also
     * read it, so it must be set before the dialog is shown.
     */
    private BaseStockData stockData;

    private RealtimeLongHS realtimeLongHS;

    /**
     * Bound in createContentComponent; it stays null until createDialog runs, and setNumberText
     * then skips it.
     */
    private TextView capitalPiluTv;

    private TextView capitalAdjustTv;

    /**
     * Id of the last realtime request, or -1 before the first refresh; each refresh overwrites it
     * so only the newest request is tracked.
     */
    private int realtimeRequestId = -1;

    private final Context context;

    public HsLtgbTipsDialogFactory(Context context) {
        this.context = context;
    }

    public void setStockData(BaseStockData stockData) {
        this.stockData = stockData;
    }

    /**
     * The value is stored and written to both TextViews at once; a null argument leaves the
     * current texts unchanged, and values set before createDialog are not shown because
     * createDialog does not re-apply them.
     */
    public void setRealtimeLongHS(RealtimeLongHS realtimeLongHS) {
        this.realtimeLongHS = realtimeLongHS;

        if (this.realtimeLongHS != null) {
            setNumberText(capitalPiluTv, realtimeLongHS.tradableCapital);
            setNumberText(capitalAdjustTv, realtimeLongHS.adjustTradableCapital);
        }
    }

    /**
     * A null view is ignored, so an update that arrives before the content is bound does nothing.
     */
    private void setNumberText(TextView textView, TNumber number) {
        if (textView == null) {
            return;
        }
        // Shows "--" for a null, abnormal or near-zero value, so 0.0 and 0.0000001 both display
        // "--". The negated ">=" test also sends NaN to "--", because every comparison with NaN is
        // false. For 12345.0, String.valueOf gives "12345.0", and that string is passed to
        // formatCjlNumber.
        if (number == null || !number.isNormal || !(Math.abs(number.doubleValue) >= 0.000001f)) {
            textView.setText("--");
        } else {
            textView.setText(StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(number.doubleValue)));
        }
    }

    /**
     * Returns the dialog without showing it; each call builds fresh components and rebinds the
     * capital TextViews to the newest content view.
     */
    public TPBaseSpecificationAlertDialog createDialog() {
        // header
        ArrayList<IHeaderComponent> headerComponents = new ArrayList<>();
        IHeaderComponent topHeaderMarginSpacer =
                CommonSpacerViewFactory.getInstance().createView(context, 20f);
        headerComponents.add(topHeaderMarginSpacer);

        // content
        IContentComponent contentComponent = createContentComponent();
        CommonSpacerView bottomMarginSpacerView =
                CommonSpacerViewFactory.getInstance().createView(context, 20f);
        ArrayList<IContentComponent> contents = new ArrayList<>();
        contents.add(contentComponent);
        contents.add(bottomMarginSpacerView);

        // footer
        ArrayList<IBottomComponent> bottomComponents = new ArrayList<>();
        // The left button opens the indicator page and then reports the click with the stock code;
        // the right button only logs.
        IDialogMenuClickListener menuClickEvents =
                new IDialogMenuClickListener() {
                    @Override
                    public void onLeftClick() {
                        QLog.d("QuoteTipsDialogDelegate", "dialogLeftListener: 点击了左边的按钮");
                        // 打开信息指标页面
                        openIndicatorPage();
                        MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.baojiaqu_dialog_leftbtn_clicked", "stockid",
                                getStockCodeString(stockData));
                    }

                    @Override
                    public void onRightClick() {
                        QLog.d("QuoteTipsDialogDelegate", "dialogRightListener: 点击了右边的按钮");
                    }
                };
        IBottomComponent footerSelectButtonViewFactory =
                new FooterSelectButtonViewFactory.Builder()
                        .setContext(context)
                        .setLeftButtonText("更多指标说明")
                        .setRightButtonText("我知道了")
                        .setLeftButtonColor(DesignSpecificationColorUtil.getColor(TPColor.Primary))
                        .setMenuClickListener(menuClickEvents)
                        .build()
                        .getView();
        bottomComponents.add(footerSelectButtonViewFactory);

        // Ties polling to visibility, so refreshes run only between onShow and onDismiss.
        IDialogLifeCycleListener dialogLifeCycleListener =
                new IDialogLifeCycleListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // The task name is the key that onDismiss passes to removeTask; the two
                        // strings must match, or the task keeps running after the dialog closes.
                        TPTaskScheduler.shared().addTask("ltgb_autorefresh", HsLtgbTipsDialogFactory.this, 5000.0f);
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        TPTaskScheduler.shared().removeTask("ltgb_autorefresh");
                        // Cancels the request from the last refresh so that a late result is not
                        // requested for a dialog that is gone.
                        RealtimeDataCallCenter.getInstance().cancelRequest(realtimeRequestId);
                    }
                };

        return new TPSpecificationAlertDialog.Builder()
                .setContext(context)
                .setCancelable(false)
                .setHeaderComponents(headerComponents)
                .setContentComponents(contents)
                .setBottomComponents(bottomComponents)
                .setLifeCycleListener(dialogLifeCycleListener)
                .build();
    }

    /**
     * If the provider has no view, no listener is set and both TextViews stay null, so later data
     * updates are ignored.
     */
    private IContentComponent createContentComponent() {
        QuoteTipsContentProvider contentProvider =
                new QuoteTipsContentProvider(context, R.layout.stock_detail_quote_tip_ltgb);

        if (contentProvider.getView() != null) {
            View feedbackContainer = contentProvider.getView().findViewById(R.id.feedback_container);
            if (feedbackContainer != null) {
                feedbackContainer.setOnClickListener(view -> onFeedbackClick(contentProvider, view));
            }
            capitalPiluTv = contentProvider.getView().findViewById(R.id.capital_pilu_tv);
            capitalAdjustTv = contentProvider.getView().findViewById(R.id.capital_adjust_tv);
        }
        return contentProvider;
    }

    /**
     * Reports the click and opens the feedback page, then dismisses the dialog that hosts this
     * content if the provider has one.
     */
    private void onFeedbackClick(QuoteTipsContentProvider contentProvider, View view) {
        MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.quote_ltgb_dlg_feedback_clicked");
        openFeedbackPage();
        if (contentProvider.getDialog() != null) {
            contentProvider.getDialog().dismiss();
        }
    }

    private void openFeedbackPage() {
        // The page address is the assistant server domain plus a fixed path and channel query.
        String url = DomainManager.INSTANCE.getAssistantServer() + "/aics-cloud/xiaomi/page.do?channel=74";
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("refresh_shown", false);
        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://WebBrowser", bundle);
    }

    private void openIndicatorPage() {
        // Requires stockData and its mStockCode to be non-null; the bundle is chosen by market
        // type.
        Bundle bundle = QuoteTipsDialogFactory.getIndicatorBundle(stockData.mStockCode.getMarketType());
        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://SHY?", bundle);
    }

    /**
     * Returns "--" when formatting throws, including when stockData or its code is null, so
     * reporting never fails.
     */
    private static String getStockCodeString(BaseStockData stockData) {
        String stockCode = "--";
        try {
            stockCode = stockData.mStockCode.toString(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stockCode;
    }

    @Override
    public void taskNeedDeduce(String taskName) {
        RealtimeDataCallCenter.getInstance().cancelRequest(realtimeRequestId);
        realtimeRequestId = RealtimeDataCallCenter.getInstance().requestRealtimeData(stockData, this, false);
    }

    @Override
    public void onGetRealtimeDataFailed(BaseStockData stockData, int count, int length, boolean isCache) {

    }

    @Override
    public void onGetRealtimeDataComplete(int request, Object stockObject, boolean isSuccess, long dataTimestamp) {
        if (stockObject instanceof RealtimeLongHS) {
            RealtimeLongHS longHsDetail = (RealtimeLongHS) stockObject;
            setRealtimeLongHS(longHsDetail);
        }
    }
}
