/*
 * Shows a one-time risk bar for Shanghai and Shenzhen stocks that are flagged ST or in a delisting
 * arrangement period. onDataUpdated is the entry point: it filters for HS-market data, classifies
 * the stock from productState with isStStock and isDelistingStock, and on the first qualifying
 * update inflates a ViewStub under rootView. It then binds the tip text and info icon, sets the
 * text and click handler, and reports an exposure event. Tapping the icon reports a click and
 * shows a newly built dialog, either the ST explanation or the delisting one. After the stub is
 * inflated, later updates only store the data, so the bar never switches variants or hides.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.example.libinterfacemodule.MDMG;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.TextSizeStyle;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.TPSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.component.CommonSpacerView;
import com.tencent.basedesignspecification.dialog.component.factory.CommonSpacerViewFactory;
import com.tencent.basedesignspecification.dialog.component.factory.CommonTextViewComponentFactory;
import com.tencent.basedesignspecification.dialog.component.factory.FooterSelectButtonViewFactory;
import com.tencent.basedesignspecification.dialog.component.factory.FooterTipsButtonViewFactory;
import com.tencent.basedesignspecification.dialog.interfaces.IBottomComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.basedesignspecification.dialog.interfaces.IHeaderComponent;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.widget.IconfontTextView;

import java.util.ArrayList;

/**
 * ST风险条工具帮助类
 */
public class QuoteStRiskViewHelper {
    private Context context;
    private View rootView;
    private DesignSpecificationTextView tipTextView;
    private IconfontTextView infoIcon;
    /**
     * Set after the first inflate. An inflated ViewStub is replaced in the hierarchy, so this flag
     * stops any further lookup or inflate.
     */
    private boolean stubInflated;
    /**
     * Latest data passed to onDataUpdated, stored on every call even when no bar is shown.
     */
    private StockRealtimeData stockRealtimeData;

    QuoteStRiskViewHelper(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    /**
     * Must run before showRiskTip, which dereferences both views.
     */
    private void bindViews(View riskLayoutView) {
        tipTextView = riskLayoutView.findViewById(R.id.sqz_detail_hs_st_tip_tv);
        infoIcon = riskLayoutView.findViewById(R.id.sqz_detail_hs_st_info_icon);
    }

    /**
     * Delisting takes precedence: when a Shenzhen state such as "DJ" makes both checks true, the
     * caller passes true and the delisting text and handler are used. Only the info icon receives
     * the click handler.
     */
    private void showRiskTip(boolean isDelisting) {
        if (isDelisting) {
            tipTextView.setText("该公司已进入退市整理期，请注意风险");
            infoIcon.setOnClickListener(this::onDelistingBarClick);
        } else {
            tipTextView.setText("该公司已被实施ST，查看ST风险说明");
            infoIcon.setOnClickListener(this::onStBarClick);
        }
    }

    /**
     * Each tap builds a new dialog rather than reusing one.
     */
    private void onDelistingBarClick(View view) {
        MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.delisting_bar_click");
        createDelistingDialog().show();
    }

    private void onStBarClick(View view) {
        MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.st_bar_click");
        createStRiskDialog().show();
    }

    /**
     * The header is a 20-unit spacer, a medium F18 title and a 16-unit spacer. The content is an
     * inflated layout plus a 20-unit spacer. The left footer button opens a help article in the
     * in-app browser, and the right button adds no action of its own.
     */
    private TPBaseSpecificationAlertDialog createStRiskDialog() {
        ArrayList<IHeaderComponent> headerComponents = new ArrayList<>();
        CommonSpacerView topView = CommonSpacerViewFactory.getInstance().createView(context, 20f);
        CommonTextViewComponentFactory titleView =
                new CommonTextViewComponentFactory.Builder()
                        .setContext(context)
                        .setContent("ST风险说明")
                        .setTextWeightStyle(TextWeightStyle.Medium)
                        .setTextSizeStyle(TextSizeStyle.F18)
                        .build();
        CommonSpacerView bottomView = CommonSpacerViewFactory.getInstance().createView(context, 16f);
        headerComponents.add(topView);
        headerComponents.add(titleView.createComponent());
        headerComponents.add(bottomView);

        QuoteTipsContentProvider contentViewProvider =
                new QuoteTipsContentProvider(context, R.layout.stock_detail_quote_st_risk_dlg_content);
        CommonSpacerView bottomSpacerView = CommonSpacerViewFactory.getInstance().createView(context, 20f);
        ArrayList<IContentComponent> contents = new ArrayList<>();
        contents.add(contentViewProvider);
        contents.add(bottomSpacerView);

        ArrayList<IBottomComponent> bottomComponents = new ArrayList<>();
        IBottomComponent footerSelectBtnFactory = new FooterSelectButtonViewFactory.Builder()
                .setContext(context)
                .setLeftButtonText("查看详情")
                .setRightButtonText("我知道了")
                .setRightTextColor(DesignSpecificationColorUtil.getColor(TPColor.Primary))
                .setMenuClickListener(new IDialogMenuClickListener() {
                    @Override
                    public void onLeftClick() {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("refresh_shown", false);
                        bundle.putString("url", "https://support.example/front/aics/#/aiserviceV2/knowledgeDetail?channel=74&qid=93");
                        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://WebBrowser", bundle);
                    }

                    @Override
                    public void onRightClick() {
                    }
                }).build().getView();
        bottomComponents.add(footerSelectBtnFactory);

        return new TPSpecificationAlertDialog.Builder()
                .setContext(context)
                .setCancelable(false)
                .setHeaderComponents(headerComponents)
                .setContentComponents(contents)
                .setBottomComponents(bottomComponents)
                .build();
    }

    /**
     * Same header and content structure as the ST dialog, with the delisting layout and a single
     * "我知道了" footer button.
     */
    private TPBaseSpecificationAlertDialog createDelistingDialog() {
        ArrayList<IHeaderComponent> headerComponents = new ArrayList<>();

        CommonSpacerView topView = CommonSpacerViewFactory.getInstance().createView(context, 20f);
        CommonTextViewComponentFactory titleView =
                new CommonTextViewComponentFactory.Builder()
                        .setContext(context)
                        .setContent("退市整理期说明")
                        .setTextWeightStyle(TextWeightStyle.Medium)
                        .setTextSizeStyle(TextSizeStyle.F18)
                        .build();

        CommonSpacerView bottomView = CommonSpacerViewFactory.getInstance().createView(context, 16f);
        headerComponents.add(topView);
        headerComponents.add(titleView.createComponent());
        headerComponents.add(bottomView);

        QuoteTipsContentProvider contentViewProvider =
                new QuoteTipsContentProvider(context, R.layout.stock_detail_quote_delisting_arrangment_dlg_content);
        CommonSpacerView bottomSpacerView = CommonSpacerViewFactory.getInstance().createView(context, 20f);
        ArrayList<IContentComponent> contents = new ArrayList<>();
        contents.add(contentViewProvider);
        contents.add(bottomSpacerView);

        ArrayList<IBottomComponent> bottomComponents = new ArrayList<>();
        IBottomComponent footTipsBtnFactory = new FooterTipsButtonViewFactory.Builder(context, 0)
                .setButtonText("我知道了")
                .build()
                .createComponent();
        bottomComponents.add(footTipsBtnFactory);

        return new TPSpecificationAlertDialog.Builder()
                .setContext(context)
                .setCancelable(false)
                .setHeaderComponents(headerComponents)
                .setContentComponents(contents)
                .setBottomComponents(bottomComponents)
                .build();
    }

    /**
     * do/while(false) acts as a block that can be left with break once a market has been decided.
     * realtimeLongHS must be non-null, which onDataUpdated guarantees. For Shanghai, only the
     * fourth character is checked, so a state "ABCS" gives true and "ABC", being too short, gives
     * false. For Shenzhen, a 'D' or 'E' anywhere in the state gives true.
     */
    private boolean isStStock(BaseStockData stockData, RealtimeLongHS realtimeLongHS) {
        boolean isStStock = false;
        do {
            if (stockData.mStockCode == null) {
                break;
            }
            // 上海
            if (stockData.mStockCode.isPrefixSH() && !TextUtils.isEmpty(realtimeLongHS.productState)) {
                // productState的第4位:'S'代表ST
                if (realtimeLongHS.productState.length() >= 4 && realtimeLongHS.productState.charAt(3) == 'S') {
                    isStStock = true;
                }
                break;
            }
            // 深圳
            if (stockData.mStockCode.isPrefixSZ() && !TextUtils.isEmpty(realtimeLongHS.productState)) {
                // 状态含D或E时展示ST风险条
                if (realtimeLongHS.productState.contains("D") || realtimeLongHS.productState.contains("E")) {
                    isStStock = true;
                }
            }
        } while (false);

        return isStStock;
    }

    /**
     * Mirrors isStStock. For Shanghai, a fourth character 'P' marks delisting, so "ABCP" gives
     * true. For Shenzhen, any 'J' in the state gives true. A null stock code or an empty state
     * gives false.
     */
    private boolean isDelistingStock(BaseStockData stockData, RealtimeLongHS realtimeLongHS) {
        boolean isDelistingStock = false;
        do {
            if (stockData.mStockCode == null) {
                break;
            }
            // 上海
            if (stockData.mStockCode.isPrefixSH() && !TextUtils.isEmpty(realtimeLongHS.productState)) {
                //productState的第4位:'P'代表退市整理
                if (realtimeLongHS.productState.length() >= 4 && realtimeLongHS.productState.charAt(3) == 'P') {
                    isDelistingStock = true;
                }
                break;
            }
            // 深圳
            if (stockData.mStockCode.isPrefixSZ() && !TextUtils.isEmpty(realtimeLongHS.productState)) {
                // 退市整理期
                isDelistingStock = realtimeLongHS.productState.contains("J");
                break;
            }
        } while (false);

        return isDelistingStock;
    }

    /**
     * All conditions must hold: not yet inflated, non-null data, non-null stock and long data, an
     * HS market, and stockStatus other than 'D'. Otherwise the call only stores the data.
     */
    public void onDataUpdated(StockRealtimeData stockRealtimeData) {
        this.stockRealtimeData = stockRealtimeData;

        if (!stubInflated &&
                stockRealtimeData != null && stockRealtimeData.realtimeLongHS != null &&
                stockRealtimeData.mBsd != null && stockRealtimeData.mBsd.isHSMarket() &&
                stockRealtimeData.realtimeLongHS.stockStatus != 'D') {

            boolean isStStock = isStStock(stockRealtimeData.mBsd, stockRealtimeData.realtimeLongHS);
            boolean isDelistingStock = isDelistingStock(stockRealtimeData.mBsd, stockRealtimeData.realtimeLongHS);
            if (isStStock || isDelistingStock) {
                // 展开ViewStub
                ViewStub riskTipStub = rootView.findViewById(R.id.sqz_detail_st_risk_layout_stub);
                // If the layout has no such stub, nothing is shown and stubInflated stays false,
                // so a later update looks for it again.
                if (riskTipStub != null) {
                    View riskLayoutView = riskTipStub.inflate();
                    // Set straight after inflate so that a repeated update cannot inflate again,
                    // even if binding or reporting fails.
                    stubInflated = true;
                    bindViews(riskLayoutView);
                    showRiskTip(isDelistingStock);

                    // 曝光上报
                    MDMG.getBossReportComponent().reportEvent(isDelistingStock ? "hq.gegu_xiangqingye.delisting_bar_show" :
                            "hq.gegu_xiangqingye.st_bar_show");
                }
            }
        }
    }
}
