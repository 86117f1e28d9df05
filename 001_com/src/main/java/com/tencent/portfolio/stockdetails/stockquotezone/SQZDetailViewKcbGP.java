/*
 * Shows a grid of realtime quote fields for A-share stocks of two boards, chosen as stockType 0 or
 * 1 from BaseStockData, plus optional AH, CDR, GDR and convertible-bond panels. setRealtimeData
 * has fillRealtimeValues turn the quote into strings in a fixed order, then refreshValues writes
 * them into the value cells, shrinking text to a measured or one-seventh width. titleViews,
 * valueTextViews, valueTexts and the title arrays must match position by position. Optional panels
 * are inflated from ViewStubs on first data. With several bonds, a TPTaskScheduler task calls
 * taskNeedDeduce, which slides the next bond into one of two slot views.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.control.VerticalImageSpan;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.personalpage.views.ExpandableLayout;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailHsGpKzzInfoView;
import com.tencent.portfolio.stockdetails.StockDetailKzzCloseStateManager;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.ah.AHComparePriceData;
import com.tencent.portfolio.stockdetails.exchange.ExchangeRateDataCenter;
import com.tencent.portfolio.stockdetails.exchange.ExchangeRateValuePopup;
import com.tencent.portfolio.stockdetails.hskzz.HsKzzStockBondData;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.utils.ResouceUtil;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.widget.AntiRelativeSizeSpan;
import com.tencent.portfolio.widget.IconfontTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Inflates its layout into itself, so every findViewById call below searches its own children; as
 * a timer delegate it receives the scheduler callbacks that drive the bond carousel.
 */
public class SQZDetailViewKcbGP extends LinearLayout implements TPTaskScheduler.TPTimerTaskDelegate {
    private static String TAG = "SQZDetailViewKcbGP";
    /**
     * Indexed as row times ten plus column, matching the value ids; slots 9, 18, 19, 28 and 29 get
     * no view and stay null, so a loop over the whole array meets nulls, while valueTextViews
     * holds only the filled slots.
     */
    private TextView[] valueViews;
    /**
     * Named by row and column like the value ids; titleCell08 is looked up for every stock but
     * enters titleViews only for stockType 1.
     */
    private TextView titleCell00, titleCell01, titleCell02, titleCell03, titleCell04,
            titleCell05, titleCell06, titleCell07, titleCell08, titleCell10,
            titleCell11, titleCell12, titleCell13, titleCell14, titleCell15,
            titleCell16, titleCell17, titleCell20, titleCell21, titleCell22,
            titleCell23, titleCell24, titleCell25, titleCell26, titleCell27;

    /**
     * Show the four yes/no flags that refreshValues takes from realtimeLongHS.mAttributes through
     * setYesNoText.
     */
    private TextView extrasValue00, extrasValue10, extrasValue20, extrasValue01;
    /**
     * Container of cell 08; initViews hides it when the stock is on the KCB board.
     */
    private View gpArea08;

    private View quoteExtrasLayout;

    private View deficitView;
    private View abView;
    private View vieView;
    private View registerView;

    /**
     * Arrow image that setEnableGoneAreaVisibe and setEnableGoneAreaGone swap between the collapse
     * and expand drawables.
     */
    private ImageView enableGoneArrow;
    /**
     * Holds the foldable part of the grid; its first state comes from the QuoteViewIsVisible
     * preference and later states from setEnableGoneArea.
     */
    private ExpandableLayout expandableLayout;
    private IconfontTextView peTtmTipIcon, pnTipIcon;

    // 沪深可转债相关
    private boolean kzzInflated;
    /**
     * Kept in a field so the dialog's own button handler can close the same dialog.
     */
    private CommonAlertDialog kzzCloseDialog;
    /**
     * List the carousel cycles through; set only when there are two or more bonds and cleared by
     * cancelKzzCarousel, which also keeps onAttachedToWindow from restarting the carousel.
     */
    private ArrayList<HsKzzStockBondData> kzzBondList;
    private ViewGroup hsKzzRoot;
    private StockDetailHsGpKzzInfoView kzzView1;
    private StockDetailHsGpKzzInfoView kzzView2;
    private ObjectAnimator kzzAnimator1;
    private ObjectAnimator kzzAnimator2;
    /**
     * One click and one close listener per slot, so each slot's setData can point at the bond that
     * slot currently shows.
     */
    KzzInfoViewClickListener kzzClickListener1;
    KzzInfoViewClickListener kzzClickListener2;
    KzzInfoViewCloseBtnClickListener kzzCloseListener1;
    KzzInfoViewCloseBtnClickListener kzzCloseListener2;
    /**
     * Position in kzzBondList of the bond in the front slot; advanced modulo the list size on each
     * carousel step.
     */
    private int kzzIndex = 0;
    /**
     * True while kzzView1 is the front slot; flipped on each step so the two slots take turns
     * receiving the next bond.
     */
    private boolean kzzView1Front = true;
    /**
     * Chooses how bindKzzData binds a bond: together with the realtime latest price, or the bond
     * alone.
     */
    private boolean withLatestPrice;

    // AH股溢价信息
    private boolean hgtInflated;
    /**
     * Stays null until the AH stub is inflated, so the null checks on it also mean the panel was
     * never inflated.
     */
    private View hgtLayout;
    private TextView hgtField1, hgtField2, hgtField3, hgtField4, hgtField5;
    /**
     * Last AH data passed to updateAhViews, stored even when it is null or not ready.
     */
    AHComparePriceData ahCompareData;

    // CDR/GDR相关
    private boolean cdrInflated;
    /**
     * Null until the CDR stub is inflated; the same stub also holds gbStockLayout.
     */
    private View cdrInfoLayout;
    private TextView cdrField1;
    private TextView cdrField2;
    private TextView cdrField3;
    private TextView cdrField4;
    private TextView cdrField5;

    private View gbStockLayout;
    private TextView gbStockField1;
    private TextView gbStockField2;
    private TextView gbStockField3;
    private TextView gbStockField4;

    /**
     * Each inflated flag keeps its ViewStub from being inflated twice; after inflation a ViewStub
     * leaves the hierarchy, so findViewById on its id returns null.
     */
    private boolean gdrInflated;
    private View gdrInfoLayout;
    private TextView gdrField1;
    private TextView gdrField2;
    private TextView gdrField3;
    private TextView gdrField4;
    private TextView gdrField5;

    /**
     * Latest quote from setRealtimeData; null until the first non-null call, and read by
     * refreshValues and bindKzzData.
     */
    private StockRealtimeData realtimeData;
    /**
     * Title cells in display order, built by collectTitleViews and used by position together with
     * valueTextViews.
     */
    private ArrayList<TextView> titleViews = new ArrayList<>();
    private ArrayList<TextView> valueTextViews = new ArrayList<>();
    /**
     * Twenty-four titles for stockType 0, in the same order fillRealtimeValues appends values; the
     * market-value title sits at position 18.
     */
    private String[] titlesKcb = new String[]{"今　开", "昨　收", "换手率", "量　比", "委　比", "涨停价",
            "跌停价", "成交量固", "最　高", "最　低", "市盈TTM", "市盈动", "市盈静",
            "均　价", "振　幅", "成交额固", "成交量竞", "成交额竞", "总市值", "流通市值", "市净率", "内　盘", "外　盘", "股息率"};
    /**
     * Twenty-five titles for stockType 1: the same list with the beta title inserted at 8, which
     * moves every later title one place on, so market value sits at 19.
     */
    private String[] titlesCyb = new String[]{"今　开", "昨　收", "换手率", "量　比", "委　比", "涨停价",
            "跌停价", "成交量固", "贝塔值", "最　高", "最　低", "市盈TTM", "市盈动", "市盈静",
            "均　价", "振　幅", "成交额固", "成交量竞", "成交额竞", "总市值", "流通市值", "市净率", "内　盘", "外　盘", "股息率"};
    private BaseStockData stockData;
    private Context context = null;
    /**
     * Fallback cell width, one seventh of the view width; zero until onSizeChanged or onMeasure
     * sets it, and setRealtimeData holds back refreshValues while it is zero.
     */
    private int columnWidth;
    /**
     * Display strings from fillRealtimeValues, by position; emptied at the start of every
     * setRealtimeData call.
     */
    private ArrayList<String> valueTexts = new ArrayList<>();
    /**
     * Measured width of each value cell from onMeasure, by position in valueTextViews; a zero
     * width falls back to columnWidth.
     */
    private ArrayList<Integer> valueWidths = new ArrayList<>();
    /**
     * Set once in the constructor; any stock that is not on the CYB board keeps 0 and uses the KCB
     * titles and cell set.
     */
    private int stockType = 0;//0:科创，1:创业

    /**
     * The three price colours are read once, when the view is created.
     */
    private int colorRed = SkinResourcesUtils.getColor(R.color.priceRedColor);
    private int colorGreen = SkinResourcesUtils.getColor(R.color.priceGreenColor);
    private int colorNoChange = SkinResourcesUtils.getColor(R.color.rgNoChangeColor);
    /**
     * Popup currently shown for the market-value conversion, or null; refreshMarketValuePopup
     * pushes new values into it while it shows.
     */
    private ExchangeRateValuePopup exchangeRatePopup;
    /**
     * Raw totalMC text from the previous fillRealtimeValues call, used to detect a change and to
     * prefill a newly opened popup; starts empty.
     */
    private String lastMarketValue = "";

    public SQZDetailViewKcbGP(Context context, BaseStockData stockData) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        this.stockData = stockData;
        // The CYB check runs first; a stock for which neither check holds keeps the default 0.
        if(this.stockData != null && this.stockData.isHSGP_A_CYB()){//创业
            stockType = 1;
        }else if(this.stockData != null  && this.stockData.isHSGP_A_KCB()){//科创
            stockType = 0;
        }
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // The layout is attached to this view, so it must be inflated before initViews looks up
        // the cells.
        inflater.inflate(R.layout.stockquotezone_detail_kcb_gp, this);
        initViews();
    }

    /**
     * Looks up every cell, wires the tip icons, hides the KCB-only areas, restores the fold state
     * and finally builds the ordered lists and titles; stockType must already be set, because the
     * list building depends on it.
     */
    private void initViews() {
        this.titleCell00 = this.findViewById(R.id.sqz_detail_gp_title_00);
        this.titleCell01 = this.findViewById(R.id.sqz_detail_gp_title_01);
        this.titleCell02 = this.findViewById(R.id.sqz_detail_gp_title_02);
        this.titleCell03 = this.findViewById(R.id.sqz_detail_gp_title_03);
        this.titleCell04 = this.findViewById(R.id.sqz_detail_gp_title_04);
        this.titleCell05 = this.findViewById(R.id.sqz_detail_gp_title_05);
        this.titleCell06 = this.findViewById(R.id.sqz_detail_gp_title_06);
        this.titleCell07 = this.findViewById(R.id.sqz_detail_gp_title_07);
        this.titleCell08 = this.findViewById(R.id.sqz_detail_gp_title_08);
        this.titleCell10 = this.findViewById(R.id.sqz_detail_gp_title_10);
        this.titleCell11 = this.findViewById(R.id.sqz_detail_gp_title_11);
        this.titleCell12 = this.findViewById(R.id.sqz_detail_gp_title_12);
        this.titleCell13 = this.findViewById(R.id.sqz_detail_gp_title_13);
        this.titleCell14 = this.findViewById(R.id.sqz_detail_gp_title_14);
        this.titleCell15 = this.findViewById(R.id.sqz_detail_gp_title_15);
        this.titleCell16 = this.findViewById(R.id.sqz_detail_gp_title_16);
        this.titleCell17 = this.findViewById(R.id.sqz_detail_gp_title_17);
        this.titleCell20 = this.findViewById(R.id.sqz_detail_gp_title_20);
        this.titleCell21 = this.findViewById(R.id.sqz_detail_gp_title_21);
        this.titleCell22 = this.findViewById(R.id.sqz_detail_gp_title_22);
        this.titleCell23 = this.findViewById(R.id.sqz_detail_gp_title_23);
        this.titleCell24 = this.findViewById(R.id.sqz_detail_gp_title_24);
        this.titleCell25 = this.findViewById(R.id.sqz_detail_gp_title_25);
        this.titleCell26 = this.findViewById(R.id.sqz_detail_gp_title_26);
        this.titleCell27 = this.findViewById(R.id.sqz_detail_gp_title_27);

        initPeTtmTip();
        initPnTip();

        // Thirty slots cover rows 0 to 2 with ten columns each, though only columns 0 to 8 of row
        // 0 and 0 to 7 of rows 1 and 2 are filled.
        valueViews = new TextView[3*10];
        this.valueViews[0] = this.findViewById(R.id.sqz_detail_gp_value_00);
        this.valueViews[1] = this.findViewById(R.id.sqz_detail_gp_value_01);
        this.valueViews[2] = this.findViewById(R.id.sqz_detail_gp_value_02);
        this.valueViews[3] = this.findViewById(R.id.sqz_detail_gp_value_03);
        this.valueViews[4] = this.findViewById(R.id.sqz_detail_gp_value_04);
        this.valueViews[5] = this.findViewById(R.id.sqz_detail_gp_value_05);
        this.valueViews[6] = this.findViewById(R.id.sqz_detail_gp_value_06);
        this.valueViews[7] = this.findViewById(R.id.sqz_detail_gp_value_07);
        this.valueViews[8] = this.findViewById(R.id.sqz_detail_gp_value_08);
        this.valueViews[10] = this.findViewById(R.id.sqz_detail_gp_value_10);
        this.valueViews[11] = this.findViewById(R.id.sqz_detail_gp_value_11);
        this.valueViews[12] = this.findViewById(R.id.sqz_detail_gp_value_12);
        this.valueViews[13] = this.findViewById(R.id.sqz_detail_gp_value_13);
        this.valueViews[14] = this.findViewById(R.id.sqz_detail_gp_value_14);
        this.valueViews[15] = this.findViewById(R.id.sqz_detail_gp_value_15);
        this.valueViews[16] = this.findViewById(R.id.sqz_detail_gp_value_16);
        this.valueViews[17] = this.findViewById(R.id.sqz_detail_gp_value_17);

        this.valueViews[20] = this.findViewById(R.id.sqz_detail_gp_value_20);
        this.valueViews[21] = this.findViewById(R.id.sqz_detail_gp_value_21);
        this.valueViews[22] = this.findViewById(R.id.sqz_detail_gp_value_22);
        this.valueViews[23] = this.findViewById(R.id.sqz_detail_gp_value_23);
        this.valueViews[24] = this.findViewById(R.id.sqz_detail_gp_value_24);
        this.valueViews[25] = this.findViewById(R.id.sqz_detail_gp_value_25);
        this.valueViews[26] = this.findViewById(R.id.sqz_detail_gp_value_26);
        this.valueViews[27] = this.findViewById(R.id.sqz_detail_gp_value_27);

        this.gpArea08 = this.findViewById(R.id.sqz_detail_gp_area_08);

        this.quoteExtrasLayout = this.findViewById(R.id.sqz_detail_quote_extras_layout);
        this.deficitView = this.findViewById(R.id.deficit_vg);
        this.extrasValue00 = this.findViewById(R.id.sqz_detail_extras_value_00);
        this.abView = this.findViewById(R.id.ab_vg);
        this.extrasValue10 = this.findViewById(R.id.sqz_detail_extras_value_10);
        this.vieView = this.findViewById(R.id.vie_view);
        this.extrasValue20 = this.findViewById(R.id.sqz_detail_extras_value_20);
        this.registerView = this.findViewById(R.id.register_vg);
        this.extrasValue01 = this.findViewById(R.id.sqz_detail_extras_value_01);

        // 科创板隐藏vie、register及area_08区域
        if(stockData != null && stockData.isHSGP_A_KCB()) {
            if (vieView != null) {
                vieView.setVisibility(View.GONE);
            }
            if (registerView != null) {
                registerView.setVisibility(View.GONE);
            }
            // For KCB stocks stockType is 0 and the lists built later leave cell 08 out, so the
            // hidden area would carry no value anyway.
            if (gpArea08 != null) {
                gpArea08.setVisibility(View.GONE);
            }
        }

        this.expandableLayout = (ExpandableLayout) this.findViewById(R.id.sqz_detail_gp_enable_expandable_main_layout);
        LinearLayout expandMainLayout = (LinearLayout) this.findViewById(R.id.sqz_detail_hshk_main_expand_linear_layout);
        // The expandable layout gets its child before any expand or collapse call below.
        expandableLayout.setChildView(expandMainLayout);
        this.enableGoneArrow = (ImageView) this.findViewById(R.id.sqz_detail_gp_enable_gone_area_arrow);

        // 开关的初始化状态
        boolean isEnableGoneAreaVisible = PConfiguration.sSharedPreferences.getBoolean("QuoteViewIsVisible", false);
        // The saved state is applied with justSetState true, so the grid opens in that state
        // without an animation; a missing preference means collapsed.
        if (isEnableGoneAreaVisible) {
            this.setEnableGoneAreaVisibe(true);
        } else {
            this.setEnableGoneAreaGone(true);
        }

        // Both lists must exist before applyTitles, which reads titleViews by position.
        initTitlesAndValues();
        applyTitles();
    }

    /**
     * Runs once, right after the bond stub is inflated; before that kzzView1 and kzzView2 are
     * null, which animateKzzCarousel and stopKzzPolling check.
     */
    private void initKzzViews(View view) {
        hsKzzRoot = (ViewGroup) view.findViewById(R.id.sqz_detail_hs_kzz_root);
        kzzView1 = (StockDetailHsGpKzzInfoView) view.findViewById(R.id.kzz_view_1);
        kzzView2 = (StockDetailHsGpKzzInfoView) view.findViewById(R.id.kzz_view_2);
        kzzClickListener1 = new KzzInfoViewClickListener(this.context);
        kzzClickListener2 = new KzzInfoViewClickListener(this.context);
        kzzView1.setOnClickListener(kzzClickListener1);
        kzzView2.setOnClickListener(kzzClickListener2);
        kzzCloseListener1 = new KzzInfoViewCloseBtnClickListener();
        kzzCloseListener2 = new KzzInfoViewCloseBtnClickListener();
        kzzView1.setCloseBtnClickListener(kzzCloseListener1);
        kzzView2.setCloseBtnClickListener(kzzCloseListener2);
    }

    /**
     * Binds the AH panel, keeps it hidden until setAhStockInfoView shows it, and on click opens
     * the stock described by the data tag.
     */
    private void initHgtView(View view) {
        hgtLayout = view.findViewById(R.id.sqz_detail_hshk_hgt);
        hgtField1 = (TextView) hgtLayout.findViewById(R.id.sqz_detail_hgt_field_1);
        hgtField2 = (TextView) hgtLayout.findViewById(R.id.sqz_detail_hgt_field_2);
        hgtField3 = (TextView) hgtLayout.findViewById(R.id.sqz_detail_hgt_field_3);
        hgtField4 = (TextView) hgtLayout.findViewById(R.id.sqz_detail_hgt_field_4);
        hgtField5 = (TextView) hgtLayout.findViewById(R.id.sqz_detail_hgt_field_5);
        hgtLayout.setVisibility(View.GONE);
        hgtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the data object that setAhStockInfoView stores at the end of each
                // bind.
                AHComparePriceData info = (AHComparePriceData)hgtLayout.getTag();
                Bundle bundle = new Bundle();

                BaseStockData data = new BaseStockData(info.stockName, info.remark, info.securityType);
                ArrayList<BaseStockData> list = new ArrayList<BaseStockData>();
				list.add(data);
				bundle.putSerializable("simpledatalist", list);
				bundle.putInt("current", 0);
                bundle.putString("select_group_id", "");

				// Two events are reported for the same click, each carrying the stock code.
				CBossReporter.reportSingleProperty("sd_hgt_stock_click", "stockid", data.mStockCode.toString(12));
				CBossReporter.reportSingleProperty("sd_from_hgcompare", "stockid", data.mStockCode.toString(12));
                // The detail page is opened with a one-entry list and current index 0, the same
                // bundle shape the other click handlers here build.
                TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle, 102, 110);
            }
        });
    }

    /**
     * Binds the CDR row and the row of the stock behind the CDR, which share one stub; only the
     * second row opens a page on click.
     */
    private void initCdrView(View view) {
        cdrInfoLayout = view.findViewById(R.id.sqz_detail_hlt_cdr_info_layout);
        cdrField1 = (TextView) view.findViewById(R.id.sqz_detail_hlt_cdr_field_1);
        cdrField2 = (TextView) view.findViewById(R.id.sqz_detail_hlt_cdr_field_2);
        cdrField3 = (TextView) view.findViewById(R.id.sqz_detail_hlt_cdr_field_3);
        cdrField4 = (TextView) view.findViewById(R.id.sqz_detail_hlt_cdr_field_4);
        cdrField5 = (TextView) view.findViewById(R.id.sqz_detail_hlt_cdr_field_5);
        gbStockLayout = view.findViewById(R.id.sqz_detail_hlt_cdr_gb_stock_layout);
        gbStockField1 = (TextView) view.findViewById(R.id.sqz_detail_hlt_cdr_gb_stock_field_1);
        gbStockField2 = (TextView) view.findViewById(R.id.sqz_detail_hlt_cdr_gb_stock_field_2);
        gbStockField3 = (TextView) view.findViewById(R.id.sqz_detail_hlt_cdr_gb_stock_field_3);
        gbStockField4 = (TextView) view.findViewById(R.id.sqz_detail_hlt_cdr_gb_stock_field_4);

        cdrInfoLayout.setOnClickListener(null);

        gbStockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AHComparePriceData info = (AHComparePriceData)gbStockLayout.getTag();
                Bundle bundle = new Bundle();

                // A tap does nothing until setHltGlobalInfoView has tagged a record that carries
                // the global stock code.
                if (info == null ||
                        info.stockName == null ||
                        info.cdrShInfo == null ||
                        info.cdrShInfo.globalInfo == null ||
                        info.cdrShInfo.globalInfo.stockCode == null) {
                    return;
                }

                // Opens the global stock with its name and code from cdrShInfo.globalInfo and the
                // security type of the outer data.
                BaseStockData data = new BaseStockData(info.cdrShInfo.globalInfo.stockName, info.cdrShInfo.globalInfo.stockCode, info.securityType);
                ArrayList<BaseStockData> list = new ArrayList<BaseStockData>();
                list.add(data);
                bundle.putSerializable("simpledatalist", list);
                bundle.putInt("current", 0);
                bundle.putString("select_group_id", "");

                TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle, 102, 110);
            }
        });
    }

    /**
     * Binds the GDR panel; its click opens the stock named in gdrShInfo once setHltGdrInfoView has
     * tagged the data.
     */
    private void initGdrView(View view) {
        gdrInfoLayout = view.findViewById(R.id.sqz_detail_hlt_gdr_info_layout);
        gdrField1 = (TextView) view.findViewById(R.id.sqz_detail_hlt_gdr_field_1);
        gdrField2 = (TextView) view.findViewById(R.id.sqz_detail_hlt_gdr_field_2);
        gdrField3 = (TextView) view.findViewById(R.id.sqz_detail_hlt_gdr_field_3);
        gdrField4 = (TextView) view.findViewById(R.id.sqz_detail_hlt_gdr_field_4);
        gdrField5 = (TextView) view.findViewById(R.id.sqz_detail_hlt_gdr_field_5);
        gdrInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AHComparePriceData info = (AHComparePriceData)gdrInfoLayout.getTag();
                Bundle bundle = new Bundle();

                // Returns quietly when the tag is missing or lacks the GDR code.
                if (info == null ||
                        info.stockName == null ||
                        info.gdrShInfo == null ||
                        info.gdrShInfo.stockCode == null) {
                    return;
                }

                BaseStockData data = new BaseStockData(info.gdrShInfo.stockName, info.gdrShInfo.stockCode, info.securityType);
                ArrayList<BaseStockData> list = new ArrayList<BaseStockData>();
                list.add(data);
                bundle.putSerializable("simpledatalist", list);
                bundle.putInt("current", 0);
                bundle.putString("select_group_id", "");

                TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle, 102, 110);
            }
        });
    }

    /**
     * Opens the PE TTM tip dialog; it differs from initPnTip only in the first factory argument,
     * and a null dialog is not shown.
     */
    private void initPeTtmTip() {
        peTtmTipIcon = (IconfontTextView) this.findViewById(R.id.pe_ttm_tip_icon);
        peTtmTipIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TPBaseSpecificationAlertDialog dialog = new QuoteTipsDialogFactory(context,
                                0, 1).buildDialog();

                if (dialog != null) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Same pattern as initPeTtmTip, with 1 as the first factory argument.
     */
    private void initPnTip() {
        pnTipIcon = (IconfontTextView) this.findViewById(R.id.pn_tip_icon);
        pnTipIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TPBaseSpecificationAlertDialog dialog = new QuoteTipsDialogFactory(context,
                        1, 1).buildDialog();

                if (dialog != null) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Public entry for the fold state: justSetState true jumps straight to the state, false
     * animates, and an animated request made while an animation runs is dropped.
     */
    public void setEnableGoneArea(boolean expand, boolean justSetState) {
        if (expand) {
            this.setEnableGoneAreaVisibe(justSetState);
        } else {
            this.setEnableGoneAreaGone(justSetState);
        }
    }

    private void setEnableGoneAreaVisibe(boolean justSetState) {

        if (this.expandableLayout != null) {
            if (justSetState) {
                this.expandableLayout.setVisibility(View.VISIBLE);
                this.expandableLayout.setExpandStatus(true);
            } else {
                // Skipping while an animation runs avoids starting a second one; prepareExpand is
                // called before the layout is made visible and animated.
                if (!expandableLayout.isAnimating()) {
                    this.expandableLayout.prepareExpand();
                    if (this.expandableLayout.getVisibility() == View.GONE) {
                        this.expandableLayout.setVisibility(View.VISIBLE);
                    }
                    this.expandableLayout.startExpandAnimation();
                }
            }
        }

        if (this.enableGoneArrow != null) {
            this.enableGoneArrow.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_collapse_img));
        }
    }

    private void setEnableGoneAreaGone(boolean justSetState) {

        if (this.expandableLayout != null) {
            if (justSetState) {
                this.expandableLayout.setVisibility(View.GONE);
                this.expandableLayout.setExpandStatus(false);
            } else {
                // The animated path does not change visibility here; only the instant path sets
                // GONE.
                if (!expandableLayout.isAnimating()) {
                    this.expandableLayout.startCollapseAnimation();
                }
            }
        }

        if (this.enableGoneArrow != null) {
            this.enableGoneArrow.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_expand_img));
        }
    }

    //size changed改变
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        //分7列,即宽度=w/7
        int width = w/7;
        // Only a real width change resets columnWidth; for example a width of 1080 gives 1080 / 7
        // = 154 by integer division. Values are redrawn only if a quote has arrived, since
        // setRealtimeData skipped refreshValues while the width was still zero.
        if (columnWidth != width) {
            columnWidth = width;
            if (realtimeData != null) {
                refreshValues();
            }
        }
    }

    /**
     * Must run after stockType is known, because both collectors add cell 08 only for stockType 1.
     */
    private void initTitlesAndValues() {
        collectTitleViews();
        collectValueViews();
    }

    /**
     * Clears first so a repeated call does not duplicate cells; the result holds 24 views for
     * stockType 0 and 25 for stockType 1, row 0 first, then rows 1 and 2.
     */
    private void collectTitleViews() {
        if (this.titleViews != null && this.titleViews.size() > 0) {
            this.titleViews.clear();
        }
        if (this.titleViews != null) {
            this.titleViews.add(this.titleCell00);
            this.titleViews.add(this.titleCell01);
            this.titleViews.add(this.titleCell02);
            this.titleViews.add(this.titleCell03);
            this.titleViews.add(this.titleCell04);
            this.titleViews.add(this.titleCell05);
            this.titleViews.add(this.titleCell06);
            this.titleViews.add(this.titleCell07);
            if(stockType == 1){
                this.titleViews.add(this.titleCell08);
            }
            this.titleViews.add(this.titleCell10);
            this.titleViews.add(this.titleCell11);
            this.titleViews.add(this.titleCell12);
            this.titleViews.add(this.titleCell13);
            this.titleViews.add(this.titleCell14);
            this.titleViews.add(this.titleCell15);
            this.titleViews.add(this.titleCell16);
            this.titleViews.add(this.titleCell17);
            this.titleViews.add(this.titleCell20);
            this.titleViews.add(this.titleCell21);
            this.titleViews.add(this.titleCell22);
            this.titleViews.add(this.titleCell23);
            this.titleViews.add(this.titleCell24);
            this.titleViews.add(this.titleCell25);
            this.titleViews.add(this.titleCell26);
            this.titleViews.add(this.titleCell27);
        }
    }

    /**
     * Builds the value list in the same order as collectTitleViews, so a title and its value share
     * one position.
     */
    private void collectValueViews() {
        if (this.valueTextViews != null && this.valueTextViews.size() > 0) {
            this.valueTextViews.clear();
        }
        if (this.valueTextViews != null) {
            this.valueTextViews.add(this.valueViews[0]);
            this.valueTextViews.add(this.valueViews[1]);
            this.valueTextViews.add(this.valueViews[2]);
            this.valueTextViews.add(this.valueViews[3]);
            this.valueTextViews.add(this.valueViews[4]);
            this.valueTextViews.add(this.valueViews[5]);
            this.valueTextViews.add(this.valueViews[6]);
            this.valueTextViews.add(this.valueViews[7]);
            if(stockType == 1){
                this.valueTextViews.add(this.valueViews[8]);
            }
            this.valueTextViews.add(this.valueViews[10]);
            this.valueTextViews.add(this.valueViews[11]);
            this.valueTextViews.add(this.valueViews[12]);
            this.valueTextViews.add(this.valueViews[13]);
            this.valueTextViews.add(this.valueViews[14]);
            this.valueTextViews.add(this.valueViews[15]);
            this.valueTextViews.add(this.valueViews[16]);
            this.valueTextViews.add(this.valueViews[17]);
            this.valueTextViews.add(this.valueViews[20]);
            this.valueTextViews.add(this.valueViews[21]);
            this.valueTextViews.add(this.valueViews[22]);
            this.valueTextViews.add(this.valueViews[23]);
            this.valueTextViews.add(this.valueViews[24]);
            this.valueTextViews.add(this.valueViews[25]);
            this.valueTextViews.add(this.valueViews[26]);
            this.valueTextViews.add(this.valueViews[27]);
        }

    }

    /**
     * Stops when there are no title views; otherwise dispatches on stockType, which the
     * constructor sets only to 0 or 1.
     */
    private void applyTitles() {
        if (this.titleViews == null ) {
            return;
        }

        int count = this.titleViews.size();
        if (count == 0) {
            return;
        }

        if (stockType == 0) {//科创
            setTitleForKcb(count);
        }else if(stockType == 1){//创业
            setTitleForCyb(count);
        }
    }

    /***
     * 科创版，设置标题与小字号
     */
    private void setTitleForKcb(int count){
        // Walks the titles by position, bounded by both the view count and the array length. The
        // PE titles get a half-size span on the character at 2, the TTM title on characters 2 to
        // 4, and the four volume and amount titles on the character at 3; position 18 is left to
        // applyDownArrowSpan, which sets that title itself.
        String[] titles  = this.titlesKcb;
        for (int index = 0; index < count && index<titles.length; index++) {

            if (index == 11 || index == 12) {//市盈动,市盈静
                SpannableString spanTitle = new SpannableString(titles[index]);
                AntiRelativeSizeSpan span = new AntiRelativeSizeSpan(0.5f);
                spanTitle.setSpan(span, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                this.titleViews.get(index).setText(spanTitle);
            } else if (index == 10) {//市盈TTM
                SpannableString spanTitle = new SpannableString(titles[index]);
                AntiRelativeSizeSpan span = new AntiRelativeSizeSpan(0.5f);
                spanTitle.setSpan(span, 2, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                this.titleViews.get(index).setText(spanTitle);
            }else if (index == 18) {//总市值，点击
                applyDownArrowSpan();
            }else if (index == 7 || index == 15 || index == 16 || index == 17) {//成交量固，成交额固，成交量竞，成交额竞
                SpannableString spanTitle = new SpannableString(titles[index]);
                AntiRelativeSizeSpan span = new AntiRelativeSizeSpan(0.5f);
                spanTitle.setSpan(span, 3, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                this.titleViews.get(index).setText(spanTitle);
            } else {
                this.titleViews.get(index).setText(titles[index]);
            }
        }
    }

    /***
     * 创业板，设置标题与小字号
     */
    private void setTitleForCyb(int count){
        // Mirrors setTitleForKcb with every position after 7 moved up by one for the inserted beta
        // title; position 7 keeps its place, so the volume and amount set reads 7, 16, 17 and 18,
        // and market value is 19.
        String[] titles  = this.titlesCyb;
        for (int index = 0; index < count && index<titles.length; index++) {

            if (index == 12 || index == 13) {//市盈动,市盈静
                SpannableString spanTitle = new SpannableString(titles[index]);
                AntiRelativeSizeSpan span = new AntiRelativeSizeSpan(0.5f);
                spanTitle.setSpan(span, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                this.titleViews.get(index).setText(spanTitle);
            } else if (index == 11) {//市盈TTM
                SpannableString spanTitle = new SpannableString(titles[index]);
                AntiRelativeSizeSpan span = new AntiRelativeSizeSpan(0.5f);
                spanTitle.setSpan(span, 2, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                this.titleViews.get(index).setText(spanTitle);
            }else if (index == 19) {//总市值，点击
                applyDownArrowSpan();
            }else if (index == 7 || index == 16 || index == 17 || index == 18) {//成交量固，成交额固，成交量竞，成交额竞
                SpannableString spanTitle = new SpannableString(titles[index]);
                AntiRelativeSizeSpan span = new AntiRelativeSizeSpan(0.5f);
                spanTitle.setSpan(span, 3, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                this.titleViews.get(index).setText(spanTitle);
            } else {
                this.titleViews.get(index).setText(titles[index]);
            }
        }
    }

    //更新数据
    private void refreshValues() {
        // Nothing is drawn before fillRealtimeValues has produced strings.
        if (this.valueTexts == null || this.valueTexts.size() == 0) {
            return;
        }

        int count = this.valueTexts.size();
        // The loop covers only as many cells as valueTexts holds, so an exception that cut
        // fillRealtimeValues short leaves the later cells unchanged.
        for (int index = 0; index < count; index++) {
            int marketValueIndex = 18;
            if (stockType == 0) {
                marketValueIndex = 18;
            } else {
                marketValueIndex = 19;
            }
            // The market-value cell is set as clickable text and is not shrunk; every other cell
            // is shrunk to fit its width.
            if (index == marketValueIndex) {
                setValueClickable(marketValueIndex, this.valueTexts.get(index));
            } else {
                // A measured cell width wins over the one-seventh fallback; for example, with
                // columnWidth 154 and a measured 120 for that cell, the text is fitted to 120.
                int width = columnWidth;
                if (index < this.valueWidths.size() &&
                    this.valueWidths.get(index) > 0) {
                    width = this.valueWidths.get(index);
                }
                // TextViewUtil fits the text into the chosen width, with 13 as its size argument.
                TextViewUtil.setAndShrinkTextSize(this.valueTextViews.get(index),
                        width,
                        this.valueTexts.get(index), 13);
            }
        }

        // The four flags are written only when the quote carries attributes; otherwise they keep
        // their previous text.
        if (realtimeData != null && realtimeData.realtimeLongHS != null &&
                realtimeData.realtimeLongHS.mAttributes != null) {
            // The first flag passes false and the other three true, so the same code 1 shows the
            // negative word in the first cell and the positive word in the rest.
            setYesNoText(extrasValue00, realtimeData.realtimeLongHS.mAttributes.attributeName, false);
            setYesNoText(extrasValue10, realtimeData.realtimeLongHS.mAttributes.attributeValue, true);
            setYesNoText(extrasValue20, realtimeData.realtimeLongHS.mAttributes.attributeTitle, true);
            setYesNoText(extrasValue01, realtimeData.realtimeLongHS.mAttributes.attributeExtra, true);
        }
    }

    /**
     * Maps a flag string to a yes or no word: with isNeedInverse true, 1 gives yes and 0 gives no;
     * with false the two swap; any other text, including null and empty, gives --.
     */
    private void setYesNoText(TextView textView, String text, boolean isNeedInverse) {
        if (!TextUtils.isEmpty(text) && "1".equals(text)) {
            textView.setText(isNeedInverse ? "是":"否");
        } else if (!TextUtils.isEmpty(text) && "0".equals(text)) {
            textView.setText(isNeedInverse ? "否":"是");
        } else {
            textView.setText("--");
        }
    }

    /**
     * 更新AH股溢价信息
     */
    public void updateAhViews(AHComparePriceData data) {
        // The data is stored before any check, so a null or unready value also replaces the
        // previous one.
        this.ahCompareData = data;
        // The three panels are handled independently: the AH panel needs isReady, the CDR pair
        // needs cdrShInfo and the GDR panel needs gdrShInfo. A missing part hides its panel if it
        // was ever inflated; before inflation there is nothing to hide.
        if (data == null || !data.isReady()) {
            if (hgtLayout != null) {
                hgtLayout.setVisibility(View.GONE);
            }
        } else {
            // The stub is inflated at most once; hgtLayout is set by initHgtView, so the null
            // check below also covers a stub that could not be found.
            if (!hgtInflated) {
                ViewStub stub = this.findViewById(R.id.sqz_detail_hshk_hgt_layout_stub);
                if (stub != null) {
                    View view = stub.inflate();
                    hgtInflated = true;
                    initHgtView(view);
                }
            }
            if (hgtLayout != null) {
                setAhStockInfoView(data);
            }
        }
        // The CDR and global-stock rows share one stub but are bound separately, so each setter
        // can hide its own row when its part of cdrShInfo is missing.
        if (data == null || data.cdrShInfo == null) {
            if (cdrInfoLayout != null) {
                cdrInfoLayout.setVisibility(View.GONE);
            }
            if (gbStockLayout != null) {
                gbStockLayout.setVisibility(View.GONE);
            }
        } else {
            if (!cdrInflated) {
                ViewStub stub = this.findViewById(R.id.stockquotezone_detail_hlt_cdr_panel_layout_stub);
                if (stub != null) {
                    View view = stub.inflate();
                    cdrInflated = true;
                    initCdrView(view);
                }
            }
            if (cdrInfoLayout != null) {
                setHltCdrInfoView(data);
            }
            if (gbStockLayout != null) {
                setHltGlobalInfoView(data);
            }
        }

        if (data == null || data.gdrShInfo == null) {
            if (gdrInfoLayout != null) {
                gdrInfoLayout.setVisibility(View.GONE);
            }
        } else {
            if (!gdrInflated) {
                ViewStub stub = this.findViewById(R.id.stockquotezone_detail_hlt_gdr_panel_layout_stub);
                if (stub != null) {
                    View view = stub.inflate();
                    gdrInflated = true;
                    initGdrView(view);
                }
            }
            if (gdrInfoLayout != null) {
                setHltGdrInfoView(data);
            }
        }
    }

    /**
     * 更新AH股溢价指标
     */
    public void updateAhComparePrice(AHComparePriceData data, TNumber price, TNumber aSharePrice, String hSharePrice, String timeStr) {
        // Nothing changes unless data, a normal price and a non-null H price text are given; the
        // data object is updated in place, so the caller's reference sees the new prices and
        // texts.
        if (data == null || price == null || !price.isNormal || hSharePrice == null) {
            return;
        }
        // An abnormal or null A price keeps the previous data.aSharePrice.
        if (aSharePrice != null && aSharePrice.isNormal) {
            data.aSharePrice = aSharePrice;
        }
        if (!TextUtils.isEmpty(hSharePrice)) {
            data.hSharePrice = TNumber.stringToNumber(hSharePrice);
        }

        // The time text goes into hStockCode, which setAhStockInfoView shows in the fourth field.
        // With a space, the part after the first space is used; otherwise characters 8 to 13 are
        // read as hours, minutes and seconds and joined with colons.
        if (timeStr != null) {
            if (timeStr.contains(" ")) {
                data.hStockCode = timeStr.split(" ")[1];
            } else {
                data.hStockCode = timeStr.substring(8, 10) + ":" + timeStr.substring(10, 12) + ":" + timeStr.substring(12, 14);
            }
        }

        // A/H
        try {
            // Worked example: an A price of 10, an HKD to CNY rate of 0.9 and a price of 8 give
            // 100 * (10 * 0.9 / 8 - 1) = 12.5, shown as 12.50%. The parameter aSharePrice is used
            // here, not data.aSharePrice, and any exception skips both the label update and the
            // rebind.
            double compareReallyValue = 100*(aSharePrice.doubleValue*ExchangeRateDataCenter.getInstance().getHkdToCnyValue()/price.doubleValue-1);
            String compareValue = String.format(Locale.getDefault(), "%.2f%%", compareReallyValue);
            data.code = "溢价(H/A): " + compareValue;
            setAhStockInfoView(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置AH股溢价信息
     */
    private void setAhStockInfoView(AHComparePriceData data) {
        // Callers reach this only once hgtLayout exists, since the method ends by showing and
        // tagging it without a check; field 1 shows the aStockCode label and field 2 the A price
        // with a currency suffix picked from that label.
        if (hgtField1 != null) {
            String stockCode = data.aStockCode;
            hgtField1.setText(stockCode);
        }

        if (hgtField2 != null) {
            String sharePrice = data.aSharePrice.toString();
            // One label adds CNY, the other HKD, and any other label adds no suffix.
            if ("A股".equals(data.aStockCode)) {
                sharePrice += " CNY";
            } else if ("H股".equals(data.aStockCode)) {
                sharePrice += " HKD";
            }
            hgtField2.setText(sharePrice);

            // A/H
            if (data.hSharePrice.doubleValue > 1e-05) {
                // Both coloured fields follow the sign of hSharePrice with a 1e-05 dead band: in
                // show mode 0 a positive value is red and a negative one green, other modes swap
                // the two, and a value inside the band gets the no-change colour.
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) { //敏感 正常模式
                    hgtField2.setTextColor(colorRed);
                } else {
                    hgtField2.setTextColor(colorGreen);
                }
            } else if (data.hSharePrice.doubleValue < -1e-05) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    hgtField2.setTextColor(colorGreen);
                } else {
                    hgtField2.setTextColor(colorRed);
                }
            } else {
                hgtField2.setTextColor(colorNoChange);
            }
        }
        if (hgtField3 != null) {
            // toPStringP formats the H value for display; its colour follows the same rule as
            // field 2.
            hgtField3.setText(data.hSharePrice.toPStringP());

            if (data.hSharePrice.doubleValue > 1e-05) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) { //敏感 正常模式
                    hgtField3.setTextColor(colorRed);
                } else {
                    hgtField3.setTextColor(colorGreen);
                }
            } else if (data.hSharePrice.doubleValue < -1e-05) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    hgtField3.setTextColor(colorGreen);
                } else {
                    hgtField3.setTextColor(colorRed);
                }
            } else {
                hgtField3.setTextColor(colorNoChange);
            }
        }
        if (hgtField4 != null) {
            hgtField4.setText(data.hStockCode);
        }
        if (hgtField5 != null) {
            hgtField5.setText(data.code);
        }

        // The tag lets the click handler in initHgtView open the stock for this data.
        hgtLayout.setVisibility(View.VISIBLE);
        hgtLayout.setTag(data);
    }

    /**
     * 设置CDR换算价的信息
     */
    private void setHltCdrInfoView(AHComparePriceData data) {
        // Without cdrInfo the CDR row is hidden, while gbStockLayout may still be shown by
        // setHltGlobalInfoView.
        if (data == null || data.cdrShInfo == null || data.cdrShInfo.cdrInfo == null) {
            cdrInfoLayout.setVisibility(View.GONE);
            return;
        }

        cdrInfoLayout.setVisibility(View.VISIBLE);
        if (cdrField1 != null) {
            cdrField1.setText("CDR换算价");
        }
        // Fields whose source text is null keep their previous text; price and difference get the
        // currency appended after a space.
        if (cdrField2 != null && data.cdrShInfo.cdrInfo.cdrPrice != null && data.cdrShInfo.cdrInfo.currency != null) {
            cdrField2.setText(String.format("%s %s", data.cdrShInfo.cdrInfo.cdrPrice, data.cdrShInfo.cdrInfo.currency));
        }

        if (cdrField3 != null && data.cdrShInfo.cdrInfo.conversionRatio != null) {
            cdrField3.setText(data.cdrShInfo.cdrInfo.conversionRatio);
        }
        if (cdrField4 != null && data.cdrShInfo.cdrInfo.priceDifference != null && data.cdrShInfo.cdrInfo.currency != null) {
            cdrField4.setText(String.format("%s %s", data.cdrShInfo.cdrInfo.priceDifference, data.cdrShInfo.cdrInfo.currency));
        }
        if (cdrField5 != null && data.cdrShInfo.cdrInfo.actualPremium != null) {
            // The premium text is parsed as a float and printed with two decimals, so 3.456
            // becomes 3.46%; text that does not parse shows 0.00%.
            double zd = 0.0;
            try {
                zd = Float.parseFloat(data.cdrShInfo.cdrInfo.actualPremium);
            } catch (NumberFormatException e) {
                zd = 0.0;
            }
            // Locale.CHINA fixes the decimal point whatever the device locale is.
            cdrField5.setText(String.format(Locale.CHINA, "%.2f%%", zd));
        }

        // The sign of the price difference picks the colour for price, difference and premium together.
        // An unparseable or null difference falls back to the neutral colour.
        try {
            double price = Double.valueOf(data.cdrShInfo.cdrInfo.priceDifference);
            if (price > 1e-05) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) { //敏感 正常模式
                    cdrField2.setTextColor(colorRed);
                    cdrField4.setTextColor(colorRed);
                    cdrField5.setTextColor(colorRed);
                } else {
                    cdrField2.setTextColor(colorGreen);
                    cdrField4.setTextColor(colorGreen);
                    cdrField5.setTextColor(colorGreen);
                }
            } else if (price < -1e-05) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    cdrField2.setTextColor(colorGreen);
                    cdrField4.setTextColor(colorGreen);
                    cdrField5.setTextColor(colorGreen);
                } else {
                    cdrField2.setTextColor(colorRed);
                    cdrField4.setTextColor(colorRed);
                    cdrField5.setTextColor(colorRed);
                }
            } else {
                cdrField2.setTextColor(colorNoChange);
                cdrField4.setTextColor(colorNoChange);
                cdrField5.setTextColor(colorNoChange);
            }
        } catch (Exception e) {
            cdrField2.setTextColor(colorNoChange);
            cdrField4.setTextColor(colorNoChange);
            cdrField5.setTextColor(colorNoChange);
        }

        cdrInfoLayout.setVisibility(View.VISIBLE);
        cdrInfoLayout.setTag(data);
    }

    /**
     * 设置CDR对应的正股信息
     */
    private void setHltGlobalInfoView(AHComparePriceData data) {
        // Hidden without globalInfo; the price uses the currency from cdrInfo, so a missing
        // cdrInfo leaves the price text unchanged.
        if (data == null || data.cdrShInfo == null || data.cdrShInfo.globalInfo == null) {
            gbStockLayout.setVisibility(View.GONE);
            return;
        }

        gbStockLayout.setVisibility(View.VISIBLE);
        if (gbStockField1 != null) {
            gbStockField1.setText(data.cdrShInfo.globalInfo.stockName);
        }
        if (gbStockField2 != null && data.cdrShInfo.globalInfo.price != null && data.cdrShInfo.cdrInfo != null && data.cdrShInfo.cdrInfo.currency != null) {
            gbStockField2.setText(String.format("%s %s", data.cdrShInfo.globalInfo.price, data.cdrShInfo.cdrInfo.currency));
        }

        if (gbStockField3 != null && data.cdrShInfo.globalInfo.changePercent != null) {
            gbStockField3.setText(String.format("%s%%",  data.cdrShInfo.globalInfo.changePercent));
        }
        if (gbStockField4 != null && data.cdrShInfo.globalInfo.time != null) {
            String timeStr = data.cdrShInfo.globalInfo.time;
            // Only two time shapes are recognised and any other length leaves the field as it was:
            // a 19-character stamp gives characters 11 to 15, a 14-character one gives characters
            // 8 to 11 with a colon between, so 0930 becomes 09:30, each followed by the
            // London-time label.
            if (timeStr.length() == 19) { // yyyy-MM-dd HH:mm:ss
                timeStr = timeStr.substring(11, 16) + " 伦敦时间";
                gbStockField4.setText(timeStr);
            } else if (timeStr.length() == 14) { // yyyyMMddHHmmss
                timeStr = timeStr.substring(8, 10) + ":" + timeStr.substring(10, 12) + " 伦敦时间";
                gbStockField4.setText(timeStr);
            }
        }

        // The colour follows the sign of changePercent with the same 1e-05 band and show-mode swap
        // used for the AH fields; a null or unparseable value gives the no-change colour.
        try {
            double price = Double.valueOf(data.cdrShInfo.globalInfo.changePercent);
            if (price > 1e-05) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) { //敏感 正常模式
                    gbStockField2.setTextColor(colorRed);
                    gbStockField3.setTextColor(colorRed);
                } else {
                    gbStockField2.setTextColor(colorGreen);
                    gbStockField3.setTextColor(colorGreen);
                }
            } else if (price < -1e-05) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    gbStockField2.setTextColor(colorGreen);
                    gbStockField3.setTextColor(colorGreen);
                } else {
                    gbStockField2.setTextColor(colorRed);
                    gbStockField3.setTextColor(colorRed);
                }
            } else {
                gbStockField2.setTextColor(colorNoChange);
                gbStockField3.setTextColor(colorNoChange);
            }
        } catch (Exception e) {
            gbStockField2.setTextColor(colorNoChange);
            gbStockField3.setTextColor(colorNoChange);
        }

        gbStockLayout.setVisibility(View.VISIBLE);
        // The tag is what the click handler in initCdrView reads to open the global stock.
        gbStockLayout.setTag(data);
    }

    /**
     * 设置GDR换算价的信息
     */
    private void setHltGdrInfoView(AHComparePriceData data) {
        // Returns without hiding the panel when GDR info is missing; updateAhViews does not call
        // this in that case.
        if (data == null || data.gdrShInfo == null || data.gdrShInfo == null) {
            return;
        }

        if (gdrField1 != null) {
            gdrField1.setText("GDR换算价");
        }

        // Converted price and difference are labelled CNY; the premium uses toPStringP of
        // premiumPercent.
        if (gdrField2 != null && data.gdrShInfo.convertedPrice != null) {
            gdrField2.setText(String.format("%s CNY", data.gdrShInfo.convertedPrice));
        }
        if (gdrField3 != null && data.gdrShInfo.conversionRatio != null) {
            gdrField3.setText(data.gdrShInfo.conversionRatio);
        }
        if (gdrField4 != null && data.gdrShInfo.priceDifference != null) {
            gdrField4.setText(String.format("%s CNY", data.gdrShInfo.priceDifference.toPString()));
        }
        if (gdrField5 != null && data.gdrShInfo.premiumPercent != null) {
            gdrField5.setText(data.gdrShInfo.premiumPercent.toPStringP());
        }

        // The colour follows the sign of priceDifference with the 1e-05 band; a null difference
        // throws inside the try and falls back to the no-change colour.
        try {
            double zd = data.gdrShInfo.priceDifference.doubleValue;

            if (zd > 1e-05) {
                //敏感 正常模式
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    gdrField2.setTextColor(colorRed);
                    gdrField4.setTextColor(colorRed);
                    gdrField5.setTextColor(colorRed);
                } else {
                    gdrField2.setTextColor(colorGreen);
                    gdrField4.setTextColor(colorGreen);
                    gdrField5.setTextColor(colorGreen);
                }
            } else if (zd < -1e-05) {
                //敏感 正常模式
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    gdrField2.setTextColor(colorGreen);
                    gdrField4.setTextColor(colorGreen);
                    gdrField5.setTextColor(colorGreen);
                } else {
                    gdrField2.setTextColor(colorRed);
                    gdrField4.setTextColor(colorRed);
                    gdrField5.setTextColor(colorRed);
                }
            } else {
                gdrField2.setTextColor(colorNoChange);
                gdrField4.setTextColor(colorNoChange);
                gdrField5.setTextColor(colorNoChange);
            }
        } catch (Exception e) {
            gdrField2.setTextColor(colorNoChange);
            gdrField4.setTextColor(colorNoChange);
            gdrField5.setTextColor(colorNoChange);
        }

        gdrInfoLayout.setVisibility(View.VISIBLE);
        // The tag is read by the click handler in initGdrView.
        gdrInfoLayout.setTag(data);
    }

    /**
     * 设置可转债信息，根据跳动轮播
     */
    public void setKzzBondData(ArrayList<HsKzzStockBondData> kzzBonds, boolean withLatestPriceParam) {
        // Stored before the early returns, so it also applies to bonds the carousel binds later.
        this.withLatestPrice = withLatestPriceParam;

        // Empty data or a closed or ineligible stock hides both slots and stops any running
        // carousel task.
        if (kzzBonds == null || kzzBonds.size() == 0) { // 无数据
            cancelKzzCarousel();
            if (kzzView1 != null) {
                kzzView1.setVisibility(View.GONE);
            }
            if (kzzView2 != null) {
                kzzView2.setVisibility(View.GONE);
            }
            return;
        }

        // The close state is kept per stock code in StockDetailKzzCloseStateManager, so once
        // stopKzzPolling marks a code, later bond data for it is ignored.
        if (this.stockData == null || !this.stockData.isHSGP() || this.stockData.isHSGPNQ() || StockDetailKzzCloseStateManager.getInstance().isClosed(this.stockData.getStockCodeStr())) {
            cancelKzzCarousel();
            if (kzzView1 != null) {
                kzzView1.setVisibility(View.GONE);
            }
            if (kzzView2 != null) {
                kzzView2.setVisibility(View.GONE);
            }
            return;
        }

        // The bond stub is inflated the first time eligible data arrives; initKzzViews wires both
        // slots and their listeners.
        if (!kzzInflated) {
            ViewStub stub = this.findViewById(R.id.sqz_detail_hs_kzz_layout_stub);
            if (stub != null) {
                View view = stub.inflate();
                kzzInflated = true;
                initKzzViews(view);
            }
        }

        // 只有一条数据，不轮播
        if (kzzBonds.size() == 1) {
            cancelKzzCarousel();
            // Translations are reset because a cancelled carousel step can leave a slot part way
            // through its slide.
            this.kzzView1.setTranslationY(0.0f);
            this.kzzView2.setTranslationY(0.0f);
            this.kzzView1.setVisibility(View.VISIBLE);
            this.kzzView2.setVisibility(View.GONE);
            HsKzzStockBondData bond = kzzBonds.get(0);
            this.bindKzzData(bond, kzzView1);
            // Both listeners of slot 1 point at the single bond; slot 2 is hidden and keeps
            // whatever it had.
            this.kzzClickListener1.setData(bond);
            this.kzzCloseListener1.setData(bond);
            return;
        }

        // 定时更新一下，不要每次都开启轮播
        kzzBondList = kzzBonds;
        // While a task exists the new list only replaces kzzBondList, so the running carousel
        // keeps its index and picks up the fresh bonds on its next step.
        if (!TPTaskScheduler.shared().hasTask(this.getKzzPollingTaskName())) {

            this.kzzView1.setVisibility(View.VISIBLE);
            this.kzzView2.setVisibility(View.GONE);
            this.kzzView1.setTranslationY(0.0f);
            this.kzzView2.setTranslationY(0.0f);

            HsKzzStockBondData bond = kzzBonds.get(0);
            this.bindKzzData(bond, kzzView1);
            this.kzzClickListener1.setData(bond);
            this.kzzCloseListener1.setData(bond);

            // A fresh start begins from bond 0 with slot 1 in front, matching what was just bound.
            this.kzzIndex = 0;
            this.kzzView1Front = true;
            // The task calls back taskNeedDeduce with 4.0f as the interval argument; its name ties
            // it to this stock and this view.
            TPTaskScheduler.shared().addTask(getKzzPollingTaskName(), this, 4.0f);
        }
    }

    /**
     * Each step advances kzzIndex, binds that bond to the slot going to the front, slides that
     * slot in from one slot height below while the other slides out upward over 800 ms, and on the
     * incoming animation's end hides the outgoing slot. With three bonds the steps run: index 1 in
     * slot 2, index 2 in slot 1, index 0 in slot 2.
     */
    private void animateKzzCarousel() {
        if (this.kzzView1 == null || this.kzzView2 == null) {
            return;
        }
        // A list of one or none needs no motion; setKzzBondData shows those cases statically.
        if (kzzBondList == null || kzzBondList.size() <= 1) {
            return;
        }

        // Both slots must be visible during the slide; the end listener hides the one that left.
        this.kzzView1.setVisibility(View.VISIBLE);
        this.kzzView2.setVisibility(View.VISIBLE);

        // Only the incoming animator gets this listener, so the end work runs once per step.
        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (kzzView1Front) {
                    kzzView1.setVisibility(View.VISIBLE);
                    kzzView2.setVisibility(View.GONE);
                    kzzView1.setTranslationY(0.0f);
                    kzzView2.setTranslationY(0.0f);
                } else {
                    kzzView1.setVisibility(View.GONE);
                    kzzView2.setVisibility(View.VISIBLE);
                    kzzView1.setTranslationY(0.0f);
                    kzzView2.setTranslationY(0.0f);
                }
            }
        };
        // The index wraps over the list. The two slots take turns showing the next bond, also
        // while wrapping from the last bond to 0.
        kzzIndex = (kzzIndex + 1)%kzzBondList.size();
        kzzView1Front = !kzzView1Front;

        final HsKzzStockBondData bond;

        // Earlier animators lose their listeners before cancel, because cancel also ends an
        // animator and would otherwise run the old end handler against the newly flipped state.
        if (this.kzzAnimator1 != null) {
            this.kzzAnimator1.removeAllListeners();
            this.kzzAnimator1.cancel();
            this.kzzAnimator1 = null;
        }
        if (this.kzzAnimator2 != null) {
            this.kzzAnimator2.removeAllListeners();
            this.kzzAnimator2.cancel();
            this.kzzAnimator2 = null;
        }

        bond = kzzBondList.get(kzzIndex);
        // One slot height is the slide distance: the incoming slot moves from height to 0 and the
        // outgoing one from 0 to minus height.
        float height = ResouceUtil.getDimension2(R.dimen.hs_kzz_info_view_height);
        if (kzzView1Front) {
            this.bindKzzData(bond, kzzView1);
            this.kzzClickListener1.setData(bond);
            this.kzzCloseListener1.setData(bond);

            this.kzzAnimator1 = ObjectAnimator.ofFloat(kzzView1, "translationY", height, 0.0f);
            this.kzzAnimator1.setDuration(800);
            this.kzzAnimator1.setInterpolator(new AccelerateInterpolator());
            this.kzzAnimator1.addListener(listener);
            this.kzzAnimator1.start();

            this.kzzAnimator2 = ObjectAnimator.ofFloat(kzzView2, "translationY", 0.0f, -height);
            this.kzzAnimator2.setDuration(800);
            this.kzzAnimator2.setInterpolator(new AccelerateInterpolator());
            this.kzzAnimator2.start();
        } else {
            this.bindKzzData(bond, kzzView2);
            this.kzzClickListener2.setData(bond);
            this.kzzCloseListener2.setData(bond);

            this.kzzAnimator2 = ObjectAnimator.ofFloat(kzzView2, "translationY", height, 0.0f);
            this.kzzAnimator2.setDuration(800);
            this.kzzAnimator2.addListener(listener);
            this.kzzAnimator2.setInterpolator(new AccelerateInterpolator());
            this.kzzAnimator2.start();

            this.kzzAnimator1 = ObjectAnimator.ofFloat(kzzView1, "translationY", 0.0f, -height);
            this.kzzAnimator1.setDuration(800);
            this.kzzAnimator1.setInterpolator(new AccelerateInterpolator());
            this.kzzAnimator1.start();
        }
    }

    /**
     * When withLatestPrice is set but the realtime latest price is missing or not normal, nothing
     * is bound and the slot keeps its previous content.
     */
    private void bindKzzData(HsKzzStockBondData kzzBond, StockDetailHsGpKzzInfoView infoView) {
        if (this.withLatestPrice) {
            if (this.realtimeData != null &&
                    this.realtimeData.realtimeLongHS != null &&
                    this.realtimeData.realtimeLongHS.latestPrice.isNormal) {
                infoView.bindStockBondByPrice(kzzBond, this.realtimeData.realtimeLongHS.latestPrice);
            }
        } else {
            infoView.bindStockBond(kzzBond);
        }
    }

    /**
     * Scheduler callback for the carousel task; the task name argument is not used.
     */
    @Override
    public void taskNeedDeduce(String s) {
        this.animateKzzCarousel();
    }

    /**
     * Opens the detail page of the bond last given to setData, with security type ZQ-KZZ, and
     * reports the jump with the bond symbol.
     */
    private class KzzInfoViewClickListener implements View.OnClickListener {
        private Context context;
        HsKzzStockBondData bondData;

        KzzInfoViewClickListener(Context context) {
            this.context = context;
        }

        public void setData(HsKzzStockBondData bondData) {
            this.bondData = bondData;
        }

        @Override
        public void onClick(View v) {
            // Before any setData call the tap is ignored.
            if (bondData == null) {
                return;
            }
            Bundle bundle = new Bundle();
            ArrayList<BaseStockData> list = new ArrayList<BaseStockData>();
            BaseStockData data = new BaseStockData(bondData.name, bondData.symbol, "ZQ-KZZ");
            list.add(data);
            bundle.putSerializable("simpledatalist", list);
            bundle.putInt("current", 0);

            TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle,
                    102, 110);
            if (bondData != null) {
                CBossReporter.reportSingleProperty("hangqing.geguye.stock_jumpto_bond", "stockid", bondData.symbol);
            }
        }
    }

    /**
     * On the first close ever, a dialog asks for confirmation, and only its left button stops the
     * carousel and records that the dialog was seen; after that, a close acts at once.
     */
    private class KzzInfoViewCloseBtnClickListener implements StockDetailHsGpKzzInfoView.CloseBtnClickListener {
        HsKzzStockBondData bondData;

        public void setData(HsKzzStockBondData bondData) {
            this.bondData = bondData;
        }

        @Override
        public void onClose() {
            // The preference key holds no stock code, so the dialog appears once for the whole app
            // rather than once per stock.
            boolean hasClosedBefore = TPPreferenceUtil.getBoolean("hs_kzz_view_close_btn_clicked", false);
            if (!hasClosedBefore) {
                kzzCloseDialog = new CommonAlertDialog(context, null,
                        "关闭后，可到\"行情-债券排行\"查看可转债信息", "我知道了", null);
                kzzCloseDialog.setCanceledOnTouchOutside(false);
                kzzCloseDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                    @Override
                    public void dialogLeftListener() {
                        kzzCloseDialog.closeDialog();
                        stopKzzPolling();
                        TPPreferenceUtil.commitBoolean("hs_kzz_view_close_btn_clicked", true);
                    }

                    @Override
                    public void dialogRightListener() {
                    }
                });
                kzzCloseDialog.showDialog();
            } else {
                stopKzzPolling();
            }

            // The close event is reported on every tap of the close button, whether or not the
            // dialog is confirmed later.
            if (bondData != null) {
                CBossReporter.reportSingleProperty("hangqing.geguye.stock_bond_close", "stockid", bondData.symbol);
            }
        }
    }

    /**
     * 停止可转债轮播
     */
    private void stopKzzPolling() {
        // Marks the stock code closed, so setKzzBondData and onAttachedToWindow leave the carousel
        // off for this code afterwards; only running animators are cancelled, and their references
        // are kept.
        TPTaskScheduler.shared().removeTask(getKzzPollingTaskName());
        if (this.stockData != null) {
            StockDetailKzzCloseStateManager.getInstance().markClosed(this.stockData.getStockCodeStr());
        }
        if (this.kzzAnimator1 != null && this.kzzAnimator1.isRunning()) {
            this.kzzAnimator1.removeAllListeners();
            this.kzzAnimator1.cancel();
        }
        if (this.kzzAnimator2 != null && this.kzzAnimator2.isRunning()) {
            this.kzzAnimator2.removeAllListeners();
            this.kzzAnimator2.cancel();
        }
        if (kzzView1 != null) {
            kzzView1.setVisibility(View.GONE);
        }
        if (kzzView2 != null) {
            kzzView2.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike stopKzzPolling it does not mark the stock closed, so new data can start the carousel
     * again; clearing kzzBondList keeps onAttachedToWindow from restarting it.
     */
    private void cancelKzzCarousel() {
        // The task name is built from stockData, so removal is skipped without it.
        if (this.stockData != null) {
            TPTaskScheduler.shared().removeTask(getKzzPollingTaskName());
        }
        kzzBondList = null;
        if (this.kzzAnimator1 != null) {
            this.kzzAnimator1.removeAllListeners();
            this.kzzAnimator1.cancel();
            this.kzzAnimator1 = null;
        }
        if (this.kzzAnimator2 != null) {
            this.kzzAnimator2.removeAllListeners();
            this.kzzAnimator2.cancel();
            this.kzzAnimator2 = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts after a detach only when a list of two or more bonds is kept, the stock is not
        // closed and no task is registered; kzzIndex and kzzView1Front are kept, so the rotation
        // resumes where it stopped.
        if (kzzBondList != null && kzzBondList.size() > 1 && this.stockData != null
                && !StockDetailKzzCloseStateManager.getInstance().isClosed(this.stockData.getStockCodeStr())
                && !TPTaskScheduler.shared().hasTask(getKzzPollingTaskName())) {
            TPTaskScheduler.shared().addTask(getKzzPollingTaskName(), this, 4.0f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the task stops the scheduler from animating a detached view; kzzBondList is
        // kept for reattachment.
        if (this.stockData != null) {
            TPTaskScheduler.shared().removeTask(getKzzPollingTaskName());
        }
    }

    /**
     * The view's hash code is part of the name, so two panels for the same stock get separate
     * tasks; stockData must not be null here.
     */
    private String getKzzPollingTaskName() {
        return "hs_kzz_info_view_polling_time_" + this.stockData.getStockCodeStr() + "_" + this.hashCode();
    }

    /**
     * Same test that sets stockType to 1, so the beta value is added exactly when the beta title
     * and cell are in the lists.
     */
    private boolean isCybStock() {
        return this.stockData != null && this.stockData.isHSGP_A_CYB();
    }

    public void setRealtimeData(StockRealtimeData data) {

        // A null quote is ignored and the previous strings stay on screen.
        if (data == null) {
            return;
        }

        this.realtimeData = data;
        // fillRealtimeValues appends, so the list is emptied first to keep positions aligned with
        // the cells.
        if (this.valueTexts != null && this.valueTexts.size() > 0) {
            this.valueTexts.clear();
        }

        // 1、填充字符串
        this.fillRealtimeValues();

        // 2、刷新字符串长度(每一列的最大宽度已经知道，就可以根据字符长度判断是否需要缩小字号)
        if (columnWidth > 0) {
            this.refreshValues();
        }
    }

    /**
     * 获取字符串形式的实时行情数据，用于填充整个区域
     */
    private void fillRealtimeValues() {
        // Each block appends one string, and the beta block does so only for CYB stocks, so the
        // list reaches 24 or 25 entries in title order; any exception, such as a null field or a
        // market value that does not parse, stops the fill and leaves a shorter list.
        try {

            String suffix = "";
            // Volumes get the share unit for KCB stocks and the lot unit for all others.
            if (stockData != null && stockData.isHSGP_A_KCB()) {
                suffix = "股";
            } else {
                suffix = "手";
            }

            // 今开
            if (Math.abs(realtimeData.realtimeLongHS.cqToday.doubleValue) < 1e-08) {
                // Open uses a 1e-08 zero test and previous close 1e-06; a zero shows --.
                valueTexts.add("--");
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.cqToday));
            }
            // 昨收
            if (Math.abs(realtimeData.realtimeLongHS.cqYesterday.doubleValue) < 1e-06) {
                valueTexts.add("--");
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.cqYesterday));
            }

            // 换手率
            if (!realtimeData.realtimeLongHS.changedRate.isNormal) {
                valueTexts.add("--");
            } else {
                valueTexts.add(realtimeData.realtimeLongHS.changedRate.toStringP());
            }

            // 量比
            if (Math.abs(realtimeData.realtimeLongHS.amountRate.doubleValue) > 1e-08) {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.amountRate.toString()));
            } else {
                valueTexts.add("--");
            }

            // 委比
            double  buyValue = 0.0;
            double sellValue = 0.0;
            // Buy and sell totals come from the full order queue when HKPayManager.isHsValid()
            // holds, otherwise from the five best levels; queue entries that fail to parse add
            // nothing.
            if (HKPayManager.getInstance().isHsValid()) {
                // 委买手数
                if (realtimeData.realtimeLongHS.mHandicapQueueData != null &&
                        realtimeData.realtimeLongHS.mHandicapQueueData.buyHandicapQueue != null &&
                        realtimeData.realtimeLongHS.mHandicapQueueData.buyHandicapQueue.getHandicapData() != null &&
                        realtimeData.realtimeLongHS.mHandicapQueueData.sellHandicapQueue != null &&
                        realtimeData.realtimeLongHS.mHandicapQueueData.sellHandicapQueue.getHandicapData() != null) {
                    for (HandicapData handicapData: realtimeData.realtimeLongHS.mHandicapQueueData.buyHandicapQueue.getHandicapData()) {
                        try {
                            buyValue += Double.parseDouble(handicapData.getNumberBuySell());
                        } catch (Exception e) {
                            // 所有异常都捕获，外面有判分母为0的处理
                        }
                    }
                    for (HandicapData handicapData: realtimeData.realtimeLongHS.mHandicapQueueData.sellHandicapQueue.getHandicapData()) {
                        try {
                            sellValue += Double.parseDouble(handicapData.getNumberBuySell());
                        } catch (Exception e) {
                            // 所有异常都捕获，外面有判分母为0的处理
                        }
                    }
                }
            } else {
                if (realtimeData.realtimeLongHS.fiveRecordData != null) {
                    buyValue = realtimeData.realtimeLongHS.fiveRecordData.nBuy1.doubleValue +
                            realtimeData.realtimeLongHS.fiveRecordData.nBuy2.doubleValue +
                            realtimeData.realtimeLongHS.fiveRecordData.nBuy3.doubleValue +
                            realtimeData.realtimeLongHS.fiveRecordData.nBuy4.doubleValue +
                            realtimeData.realtimeLongHS.fiveRecordData.nBuy5.doubleValue;
                    sellValue = realtimeData.realtimeLongHS.fiveRecordData.nSale1.doubleValue +
                            realtimeData.realtimeLongHS.fiveRecordData.nSale2.doubleValue +
                            realtimeData.realtimeLongHS.fiveRecordData.nSale3.doubleValue +
                            realtimeData.realtimeLongHS.fiveRecordData.nSale4.doubleValue +
                            realtimeData.realtimeLongHS.fiveRecordData.nSale5.doubleValue;
                }
            }
            // Worked example: buy 300 and sell 100 give (300 - 100) / 400 * 100 = 50, passed to
            // getScaleNumber with 2 places; a zero sum shows --.
            if ((buyValue + sellValue) != 0) {
                String weiBi = NumberUtil.getScaleNumber((float)((buyValue - sellValue) / (buyValue + sellValue) * 100), 2);
                valueTexts.add(weiBi + "%");
            }else{
                valueTexts.add("--");
            }

            // 涨停
            if (Math.abs(realtimeData.realtimeLongHS.priceUS.doubleValue + 1) < 1e-06) {
                // A limit of -1, within 1e-06, shows the no-limit word; zero or any other negative
                // shows --, and a positive price is shown as is. The down-limit block below uses
                // the same rule.
                valueTexts.add("不限");
            } else if (Math.abs(realtimeData.realtimeLongHS.priceUS.doubleValue) < 1e-06 || realtimeData.realtimeLongHS.priceUS.doubleValue < -1e-06) {
                valueTexts.add("--");
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.priceUS));
            }
            // 跌停
            if (Math.abs(realtimeData.realtimeLongHS.priceDS.doubleValue + 1) < 1e-06) {
                valueTexts.add("不限");
            } else if (Math.abs(realtimeData.realtimeLongHS.priceDS.doubleValue) < 1e-06 || realtimeData.realtimeLongHS.priceDS.doubleValue < -1e-06) {
                valueTexts.add("--");
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.priceDS));
            }
            // 成交量
            String cjlStr = String.valueOf(realtimeData.realtimeLongHS.cjlGu);
            // The volume text is formatted by formatCjlNumber and then given the unit suffix; the
            // competitive volume below follows the same steps.
            cjlStr = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(cjlStr);
            cjlStr += suffix;
            valueTexts.add(cjlStr);

            if (isCybStock()) {
                if (TextUtils.isEmpty(realtimeData.realtimeLongHS.betaValue)) {
                    valueTexts.add("--");
                } else {
                    valueTexts.add(realtimeData.realtimeLongHS.betaValue);
                }
            }

            // 最高
            if (Math.abs(realtimeData.realtimeLongHS.highestPrice.doubleValue) < 1e-06) {

                valueTexts.add("--");
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.highestPrice));
            }
            // 最低
            if (Math.abs(realtimeData.realtimeLongHS.lowestPrice.doubleValue) < 1e-06) {

                valueTexts.add("--");
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.lowestPrice));
            }

            // 市盈TTM
            if (Math.abs(realtimeData.realtimeLongHS.marketRate.doubleValue) < 1e-08) {
                // PE values use a 1e-08 band: inside it --, below it the loss word, above it the
                // number; the dynamic, static and book ratios follow the same rule.
                valueTexts.add("--");
            } else if (realtimeData.realtimeLongHS.marketRate.doubleValue < 1e-08) {
                valueTexts.add("亏损");
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.marketRate));
            }

            // 市盈动
            if (Math.abs(realtimeData.realtimeLongHS.dynamicPE.doubleValue) < 1e-08) {
                valueTexts.add("--");
            } else if (realtimeData.realtimeLongHS.dynamicPE.doubleValue < 1e-08) {
                valueTexts.add("亏损");
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.dynamicPE));
            }

            // 市盈静
            if (Math.abs(realtimeData.realtimeLongHS.staticPE.doubleValue) < 1e-08) {
                valueTexts.add("--");
            } else if (realtimeData.realtimeLongHS.staticPE.doubleValue < 1e-08) {
                valueTexts.add("亏损");
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.staticPE));
            }

            // An average price of zero, within 1e-06, shows --.
            if(!(Math.abs(realtimeData.realtimeLongHS.averagePrice.doubleValue) < 1e-06)){//均价

                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.averagePrice));
            } else {
                valueTexts.add("--");
            }

            // 振幅
            valueTexts.add(realtimeData.realtimeLongHS.swingDay + "%");

            // The amount is scaled by 10000 before the range checks: 0.004 gives 40 and shows 40;
            // 0.5 gives 5000 and shows 0.50 with the ten-thousand suffix; 3 gives 30000 and goes
            // to formatCjlNumber. A not-normal amount shows --, and the competitive amount below
            // uses the same steps.
            double cje = realtimeData.realtimeLongHS.cjeGu.doubleValue * 10000;
            if (realtimeData.realtimeLongHS.cjeGu.isNormal) {
                if (Math.abs(cje) < 1e-06) {
                    valueTexts.add("0");
                } else if (cje < 100) {
                    valueTexts.add(String.valueOf((int) Math.rint(cje)));
                } else if (cje < 10000) {
                    valueTexts.add(String.format(Locale.getDefault(), "%.2f万", realtimeData.realtimeLongHS.cjeGu.doubleValue));
                } else {
                    String cjeS = String.valueOf(cje);
                    cjeS = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(cjeS);
                    valueTexts.add(cjeS);
                }
            } else {
                valueTexts.add("--");
            }

            // 成交量竞
            String cjlStrCj = String.valueOf(realtimeData.realtimeLongHS.totalBargain);
            cjlStrCj = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(cjlStrCj);

            cjlStrCj += suffix;
            valueTexts.add(cjlStrCj);

            // 成交额竞
            String.valueOf(realtimeData.realtimeLongHS.cje);
            cje = realtimeData.realtimeLongHS.cje.doubleValue;
            cje = cje * 10000;
            if (realtimeData.realtimeLongHS.cje.isNormal) {
                if (Math.abs(cje) < 1e-06) {
                    valueTexts.add("0");
                } else if (cje < 100) {
                    valueTexts.add(String.valueOf((int) Math.rint(cje)));
                } else if (cje < 10000) {
                    valueTexts.add(String.format(Locale.getDefault(), "%.2f万", realtimeData.realtimeLongHS.cje.doubleValue));
                } else {
                    String cjeS = String.valueOf(cje);
                    cjeS = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(cjeS);
                    valueTexts.add(cjeS);
                }
            } else {
                valueTexts.add("--");
            }

            // 总市值
            String totalMcStr = String.valueOf(realtimeData.realtimeLongHS.totalMC);

            // The popup is refreshed before lastMarketValue is overwritten, so the comparison
            // inside sees the previous value.
            refreshMarketValuePopup(totalMcStr);
            lastMarketValue = totalMcStr;

            // The market value is multiplied by 100000000 and the product's text is formatted by
            // formatYiAmount; a text that does not parse throws and ends the fill here.
            totalMcStr = StockQuoteZoneTextUtil.getInstance().formatYiAmount(String.valueOf(Double.parseDouble(totalMcStr) * 100000000));
            valueTexts.add(totalMcStr);

            // 流通市值
            String circulatMcStr = String.valueOf(realtimeData.realtimeLongHS.circulatMC);
            circulatMcStr = StockQuoteZoneTextUtil.getInstance().formatYiAmount(String.valueOf(Double.parseDouble(circulatMcStr) * 100000000));
            valueTexts.add(circulatMcStr);

            // 市净率
            if (Math.abs(realtimeData.realtimeLongHS.jingRate.doubleValue) < 1e-08) {
                valueTexts.add("--");
            } else if (realtimeData.realtimeLongHS.jingRate.doubleValue < 1e-08) {
                valueTexts.add("亏损");
            } else {
                valueTexts.add(realtimeData.realtimeLongHS.jingRate.toString());
            }

            // 内盘
            Double longValue = Double.valueOf(realtimeData.realtimeLongHS.inQ / 10000.0);
            // Worked examples for the inner volume: 1000000000 divides to 100000 and is formatted
            // raw by formatCjlNumber; 25000 divides to 2.5 and shows 2.50 with the ten-thousand
            // suffix; below 10000 the raw value is shown, 0 when it rounds to 0.00, with a zero
            // fraction stripped when hasZeroFraction reports one.
            if (longValue >= 1) {
                if (longValue >= 10000) {
                    String inQ = String.valueOf(realtimeData.realtimeLongHS.inQ);
                    String scaleInQ = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(inQ);
                    valueTexts.add(scaleInQ);
                } else {
                    DecimalFormat fnum = new DecimalFormat("0.00");
                    String inQ = fnum.format(longValue);
                    valueTexts.add(inQ + "万");
                }
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                if ("0.00".equals(decimalFormat.format(realtimeData.realtimeLongHS.inQ))) {
                    valueTexts.add("0");
                } else {
                    String inQ = String.valueOf(realtimeData.realtimeLongHS.inQ);
                    if (StockQuoteZoneTextUtil.getInstance().hasZeroFraction(inQ)) {
                        valueTexts.add(StockQuoteZoneTextUtil.getInstance().stripZeroFraction(String.valueOf(realtimeData.realtimeLongHS.inQ)));
                    } else {
                        valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.inQ));
                    }
                }

            }

            // 外盘
            longValue = Double.valueOf(realtimeData.realtimeLongHS.outQ / 10000.0);
            // The outer volume uses the same thresholds and formatting as the inner volume.
            if (longValue >= 1) {
                if (longValue >= 10000) {
                    String inQ = String.valueOf(realtimeData.realtimeLongHS.outQ);
                    String scaleInQ = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(inQ);
                    valueTexts.add(scaleInQ);
                } else {
                    DecimalFormat fnum = new DecimalFormat("0.00");
                    String inQ = fnum.format(longValue);
                    valueTexts.add(inQ + "万");
                }
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                if ("0.00".equals(decimalFormat.format(realtimeData.realtimeLongHS.outQ))) {
                    valueTexts.add("0");
                } else {
                    String outQ = String.valueOf(realtimeData.realtimeLongHS.outQ);
                    if (StockQuoteZoneTextUtil.getInstance().hasZeroFraction(outQ)) {
                        valueTexts.add(StockQuoteZoneTextUtil.getInstance().stripZeroFraction(String.valueOf(realtimeData.realtimeLongHS.outQ)));
                    } else {
                        valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.outQ));
                    }
                }
            }

            // 股息率
            valueTexts.add(realtimeData.realtimeLongHS.dividendPE + "%");

        } catch (Exception exception) {
            QLog.de(TAG, "setRTDataForHSGPType Exception " + exception.toString());
        }
    }

    /**
     * 用于测量行情数值的宽度（后面判断是否需要缩小字号）
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // 必须调用一下，父类可能还要测量
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            throw e;
        }

        // 记录每个数值控件的宽度（后面需要判断要不要缩小字号了）
        if (this.valueWidths != null) {
            this.valueWidths.clear();
            // The widths are collected from valueTextViews, so their positions follow valueTexts
            // also when cell 08 is left out.
            for (int index=0; index<this.valueTextViews.size(); index++) {
                this.valueWidths.add(this.valueTextViews.get(index).getMeasuredWidth());
            }
        }

        // 宽度改变，需要从新分列值(宽度=w/7)
        if (getWidth() != 0) {
            // getWidth reflects the last layout pass, so on the first measure it is 0 and
            // columnWidth is left as it was.
            this.columnWidth = getWidth()/7;
        }
    }

    /***
     * 显示市值转换
     */
    private void showExchangeRatePopup(View view, int type) {
        // Each open reports an event, builds a new popup anchored at the given view and dims the
        // window to half opacity until dismissal; a context that is not an Activity only logs the
        // failure.
        CBossReporter.reportEventName("sd_value_click");
        if (this.exchangeRatePopup != null) {
            this.exchangeRatePopup = null;
        }
        this.exchangeRatePopup = new ExchangeRateValuePopup(this.getContext(), view, type);
        this.exchangeRatePopup.show();
        try {
            Window window = ((Activity)this.context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 0.5f;
            window.setAttributes (params);
        } catch (Exception e) {
            QLog.de(TAG, "showMarketValuePopup cause exception: " + e.toString());
        }

        // On dismiss the window opacity returns to 1, the reference is cleared so
        // refreshMarketValuePopup stops updating it, and for type 10001 the market-value title
        // gets its down arrow back.
        this.exchangeRatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                try {
                    Window window = ((Activity)context).getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.alpha = 1.f;
                    window.setAttributes (params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                exchangeRatePopup = null;

                if (type == 10001) {
                    SQZDetailViewKcbGP.this.applyDownArrowSpan();
                }
            }
        });

        //恢复上次汇率计算数值
        if (this.exchangeRatePopup != null && type == 10001) {
            // Type 10001, the only type passed in this class, prefills the last market value and
            // switches the title to the up arrow while the popup is open.
            this.exchangeRatePopup.setInputValue(lastMarketValue);
            applyUpArrowSpan();
        }
    }

    /***
     * 刷新市值转换界面
     */
    private void refreshMarketValuePopup(String latestMarketValue) {
        // The popup input is replaced only when the raw value changed and the popup is showing;
        // since lastMarketValue starts empty, the first value counts as a change.
        boolean needsRefresh = false;
        if (this.lastMarketValue != null && latestMarketValue != null && !this.lastMarketValue.equals(latestMarketValue)) {
            needsRefresh = true;
        }
        boolean isShowExchangeWindow = false;
        if (this.exchangeRatePopup != null && this.exchangeRatePopup.isShowing()) {
            isShowExchangeWindow = true;
        }

        if (needsRefresh && isShowExchangeWindow) {
            this.exchangeRatePopup.setInputValue(latestMarketValue);
        }
    }

    /**
     * 添加向下的箭头(用于标题的最右侧，如：总市值)
     */
    private SpannableString addDownArrow(SpannableString source) {
        // Six placeholder characters are appended and an image span covers exactly those six, so a
        // three-character title gets the span from 3 to 9; the drawable bounds start at x 5,
        // leaving a gap before the arrow.
        SpannableString spannableString = new SpannableString(source.toString() + "[icon]");
        Drawable drawable= SkinResourcesUtils.getDrawable(R.drawable.stock_detail_market_value_down_arrow);
        drawable.setBounds(5, 0, drawable.getIntrinsicWidth()+5, drawable.getIntrinsicHeight());
        //开始替换
        spannableString.setSpan(new VerticalImageSpan(drawable),
                source.toString().length(), source.toString().length() + 6,    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 添加向上的箭头(用于标题的最右侧，如：总市值)
     */
    private SpannableString addUpArrow(SpannableString source) {
        // Same construction as addDownArrow with the up-arrow drawable.
        SpannableString spannableString = new SpannableString(source.toString() + "[icon]");
        Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_market_value_up_arrow);
        drawable.setBounds(5, 0, drawable.getIntrinsicWidth()+5, drawable.getIntrinsicHeight());
        //开始替换
        spannableString.setSpan(new VerticalImageSpan(drawable),
                source.toString().length(), source.toString().length() + 6,    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /***
     * 总市值添加向上的箭头
     */
    private void applyUpArrowSpan() {
        // Resets the market-value title with an up arrow and a click that opens the popup; used
        // while the popup is open.
        String[] titles  = this.titlesKcb;
        if (stockType == 0) {//科创
            titles = this.titlesKcb;
        } else if(stockType == 1){//创业
            titles = this.titlesCyb;
        }

        final int index;
        if (stockType == 0) {
            index = 18;
        } else {
            index = 19;
        }

        // The check needs index + 1 title views, so 19 for stockType 0 and 20 for stockType 1.
        if (this.titleViews == null || this.titleViews.size()< index + 1 ||
                titles == null  || titles.length < index + 1) {
            return;
        }

        SpannableString spanTitle = new SpannableString(titles[index]);
        // Without a loaded exchange rate the title is plain, with no arrow and no click.
        if (ExchangeRateDataCenter.getInstance().isLoaded()) {//可以获得汇率时才显示点击
            spanTitle = addUpArrow(spanTitle);

            spanTitle.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showExchangeRatePopup(titleViews.get(index), 10001);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(SkinResourcesUtils.getColor(R.color.stock_details_market_value_change_text_color));
                    ds.setUnderlineText(false);
                }
            }, 0, spanTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.titleViews.get(index).setText(spanTitle);
        // LinkMovementMethod is what delivers taps to the ClickableSpan.
        this.titleViews.get(index).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /***
     * 总市值添加向下的箭头
     */
    private void applyDownArrowSpan() {
        // Same as applyUpArrowSpan with the down arrow; it is the resting state set by the title
        // setup and by the popup dismiss.
        String[] titles = this.titlesKcb;
        if (stockType == 0) {//科创
            titles = this.titlesKcb;
        } else if(stockType == 1){//创业
            titles = this.titlesCyb;
        }

        final int index;
        if (stockType == 0) {
            index = 18;
        } else {
            index = 19;
        }
        if (this.titleViews == null || this.titleViews.size()< index + 1 ||
                titles == null  || titles.length < index + 1) {
            return;
        }

        SpannableString spanTitle = new SpannableString(titles[index]);
        if (ExchangeRateDataCenter.getInstance().isLoaded()) {//可以获得汇率时才显示点击
            spanTitle = addDownArrow(spanTitle);

            spanTitle.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showExchangeRatePopup(titleViews.get(index), 10001);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(SkinResourcesUtils.getColor(R.color.stock_details_market_value_change_text_color));
                    ds.setUnderlineText(false);
                }
            }, 0, spanTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.titleViews.get(index).setText(spanTitle);
        this.titleViews.get(index).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /***
     * 设置可点击的市值文本
     */
    private void setValueClickable(int index, String valueText) {

        // Needs index + 1 entries in both lists, since the popup anchors at the title view of the
        // same position.
        if (this.titleViews == null || this.titleViews.size() < index + 1 ||
                this.valueTextViews == null || this.valueTextViews.size() < index + 1) {
            return;
        }

        SpannableString spanValue = new SpannableString(valueText);
        // The value opens the same popup as the title, anchored at the title, but only once the
        // exchange rate is loaded; otherwise it is plain text.
        if (ExchangeRateDataCenter.getInstance().isLoaded()) {//可以获得汇率时才显示点击
            spanValue.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showExchangeRatePopup(titleViews.get(index), 10001);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_two_value_text_color));
                    ds.setUnderlineText(false);
                }
            }, 0, spanValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.valueTextViews.get(index).setText(spanValue);
        this.valueTextViews.get(index).setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps the tapped value from flashing a selection colour.
        this.valueTextViews.get(index).setHighlightColor(getResources().getColor(android.R.color.transparent));
    }
}
