/*
 * Renders a stock's quote detail grid, plus optional AH, CDR, GDR and convertible-bond panels,
 * inside a vertical LinearLayout. Label and value TextViews are gathered into two parallel lists
 * whose membership depends on isHsGpStock. fillRealtimeValues appends formatted strings in the
 * same order, so applyValueTexts can pair them by position and fit each one to widths captured in
 * onMeasure or to one seventh of the view width. updateStockInfo inflates each extra panel's
 * ViewStub on first use and tags the panel with its data for click navigation. Several bonds
 * rotate through two sliding views, driven by a TPTaskScheduler task that the attach and detach
 * callbacks start and stop.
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
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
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
import com.tencent.portfolio.x2c.X2C;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 个股行情
 */
public class SQZDetailViewGP extends LinearLayout implements TPTaskScheduler.TPTimerTaskDelegate {

    private static String logTag = "SQZDetailViewGP";

    /**
     * Label order for stocks that pass isHsGpStock, with 23 entries: 贝塔值 at 7 and 股息率 at 15.
     * fillRealtimeValues, fillLabelList and fillValueViewList must produce this same sequence.
     * applyLabelTexts, applyValueTexts, applyValueLink and getHsMarketValueIndex hard-code
     * positions in it: 市盈TTM at 10, 市盈动 and 市盈静 at 11 and 12, 总市值 at 18.
     */
    private String[] hsLabels = {
            "今　开", "昨　收", "换手率", "量　比", "委　比",
            "涨停价", "跌停价", "贝塔值",
            "最　高", "最　低",
            "市盈TTM", "市盈动", "市盈静",
            "均　价", "振　幅", "股息率",
            "成交量","成交额","总市值","流通市值","市净率","内　盘","外　盘"
    };

    /**
     * Label order for every other stock. It is the same sequence without 贝塔值 and 股息率, giving 21
     * entries. That moves 市盈TTM to 9, 市盈动 and 市盈静 to 10 and 11, and 总市值 to 16, and the hard-coded
     * indexes elsewhere follow these shifts.
     */
    private String[] nonHsLabels = {
            "今　开", "昨　收", "换手率", "量　比", "委　比",
            "涨停价", "跌停价",
            "最　高", "最　低",
            "市盈TTM", "市盈动", "市盈静",
            "均　价", "振　幅",
            "成交量","成交额","总市值","流通市值","市净率","内　盘","外　盘"
    };

    /**
     * One seventh of the view width, set in onSizeChanged and in onMeasure. applyValueTexts falls
     * back to it for any cell whose measured width is 0 or not yet recorded. updateRealtimeData
     * does not draw while it is still 0.
     */
    private int columnWidth;

    private Context context = null;
    // 正股个股
    private BaseStockData stockData;
    private StockRealtimeData realtimeData;
    /**
     * valueTexts, valueWidths, labelViews and valueViewList are parallel lists: entry i of each
     * belongs to the same grid cell. valueTexts is rebuilt on every realtime update, and
     * valueWidths on every measure pass. The two view lists are built once in initViews.
     */
    private ArrayList<String> valueTexts = new ArrayList<>();
    /**
     * Filled in onMeasure from valueViewList, so a width recorded as 0 means the view was null or
     * not yet measured. Either case makes applyValueTexts use columnWidth instead.
     */
    private ArrayList<Integer> valueWidths = new ArrayList<>();
    private ArrayList<TextView> labelViews = new ArrayList<>();
    private ArrayList<TextView> valueViewList = new ArrayList<>();
    private int colorGray;
    private int colorGreen;
    private int colorRed;
    {
        // Colours are resolved once per instance. The setters below swap red and green according
        // to BaseUtilsRunningStatus show mode, and use gray for a flat or unreadable value.
        colorGray = DesignSpecificationColorUtil.getColor(TPColor.Ping);
        colorGreen = DesignSpecificationColorUtil.getColor(TPColor.Green);
        colorRed = DesignSpecificationColorUtil.getColor(TPColor.Red);
    }
    private View gdrInfoLayout;
    private TextView gdrTitleText;
    private TextView gdrPriceText;
    /**
     * CDR一行4个字段数据
     */
    private View cdrInfoLayout;
    private TextView cdrTitleText;
    private TextView cdrPriceText;
    private TextView cdrRateText;
    private TextView cdrRatioText;
    private TextView cdrPremiumText;
    /**
     * 海外基本行
     */
    private View cdrGlobalLayout;
    private TextView globalTitleText;
    private TextView globalPriceText;
    private TextView globalPercentText;
    private TextView globalTimeText;

    /**
     * GDR一行3个字段数据
     */
    private TextView gdrRatioText;
    private TextView gdrCnyText;
    private TextView gdrPercentText;

    /**
     * AH股票数据
     */
    private View ahInfoLayout;
    private TextView ahStockNameText;
    private TextView ahStockCodeText;
    private TextView ahChangeText;

    private TextView ahTimeText;
    private TextView ahPremiumText;
    /**
     * Holds the last object passed to updateStockInfo, stored even when it is null or not ready.
     */
    AHComparePriceData ahComparePriceData;

    private TextView titleView0;
    private TextView titleView1;
    private TextView titleView2;
    private TextView titleView3;
    private TextView titleView4;
    private TextView titleView5;
    private TextView titleView6;
    private TextView titleView7;
    private TextView titleView10;
    private TextView titleView11;
    private TextView titleView12;
    private TextView titleView13;
    private TextView titleView14;
    private TextView titleView15;
    private TextView titleView16;
    private TextView titleView17;
    private TextView titleView20;
    private TextView titleView21;
    private TextView titleView22;
    private TextView titleView23;
    private TextView titleView24;
    private TextView titleView25;
    private TextView titleView26;
    /**
     * Indexed by the two-digit suffix of the layout ids, so slots 8, 9, 18, 19 and 27 to 29 of the
     * 30 stay null. fillValueViewList copies only the filled slots into valueViewList, in grid
     * order.
     */
    private TextView[] valueViews;
    /**
     * A ViewStub can be inflated only once, and it leaves the hierarchy once it has been. Each
     * flag is set right after inflate(), which keeps updateStockInfo and updateKzzBonds from
     * repeating the lookup and the init call.
     */
    private boolean gdrStubInflated;
    private boolean cdrStubInflated;
    private boolean ahStubInflated;
    private ExpandableLayout expandableLayout0;
    private ExpandableLayout expandableLayout1;
    private ExpandableLayout expandableLayout2;
    private ImageView expandArrowView;
    /**
     * Set by every updateKzzBonds call. When true, bindKzzBond binds each bond against the stock's
     * latest HS price, and it skips binding while no normal price has arrived.
     */
    private boolean useLatestPrice;
    private CommonAlertDialog closeAlertDialog;

    private ViewGroup kzzRootView;

    private StockDetailHsGpKzzInfoView kzzInfoView1;
    private StockDetailHsGpKzzInfoView kzzInfoView2;

    KzzInfoViewClickListener kzzClickListener1;
    KzzInfoViewClickListener kzzClickListener2;

    KzzInfoViewCloseBtnClickListener kzzCloseListener1;
    KzzInfoViewCloseBtnClickListener kzzCloseListener2;

    private ObjectAnimator primaryAnimator;
    private ObjectAnimator secondaryAnimator;

    /**
     * The bonds being rotated. It is assigned only when more than one bond is passed in, and
     * stopKzzSwitch clears it. Detaching from the window leaves it in place, so onAttachedToWindow
     * can resume polling.
     */
    private ArrayList<HsKzzStockBondData> kzzBondList;

    /**
     * Position in kzzBondList of the bond bound to the view that is currently showing.
     * animateKzzSwitch advances it and wraps it at the list size.
     */
    private int kzzSwitchIndex = 0;

    /**
     * True when kzzInfoView2 is the showing view after the last switch. animateKzzSwitch toggles
     * it before starting the animators, and the end listener reads it.
     */
    private boolean kzzSecondViewShown = false;

    private boolean kzzStubInflated;

    private ExchangeRateValuePopup exchangeRatePopup;

    /**
     * The raw 总市值 string from the previous update. refreshExchangeRatePopup compares against it,
     * and showExchangeRatePopup uses it as the popup's starting input. It starts empty, so the
     * first non-empty value counts as a change.
     */
    private String lastMarketValue = "";
    private IconfontTextView peTtmTipIcon;
    private IconfontTextView pnTipIcon;

    /**
     * The layout is inflated into this view before initViews runs, because initViews finds every
     * child by id. stockData must be assigned first, since isHsGpStock decides which rows the
     * lists contain.
     */
    public SQZDetailViewGP(Context context, BaseStockData stockData) {
        super(context);
        setOrientation(VERTICAL);
        this.context = context;
        this.stockData = stockData;
        X2C.inflate(this.context, R.layout.stockquotezone_detail_gp_ex, this, true);
        initViews();
    }

    /**
     * Looks up the fixed grid cells, wires the two tip icons, restores the saved expanded state
     * and then builds the label and value lists. The beta area (07) and the dividend area (17) are
     * shown under the same conditions that make the list builders include titleView7 and
     * titleView17. This keeps what is visible aligned with the list positions.
     */
    private void initViews() {
        titleView0 = findViewById(R.id.sqz_detail_gp_title_00);
        titleView1 = findViewById(R.id.sqz_detail_gp_title_01);
        titleView2 = findViewById(R.id.sqz_detail_gp_title_02);
        titleView3 = findViewById(R.id.sqz_detail_gp_title_03);
        titleView4 = findViewById(R.id.sqz_detail_gp_title_04);
        titleView5 = findViewById(R.id.sqz_detail_gp_title_05);
        titleView6 = findViewById(R.id.sqz_detail_gp_title_06);
        titleView7 = findViewById(R.id.sqz_detail_gp_title_07);
        titleView10 = findViewById(R.id.sqz_detail_gp_title_10);
        titleView11 = findViewById(R.id.sqz_detail_gp_title_11);
        titleView12 = findViewById(R.id.sqz_detail_gp_title_12);
        titleView13 = findViewById(R.id.sqz_detail_gp_title_13);
        titleView14 = findViewById(R.id.sqz_detail_gp_title_14);
        titleView15 = findViewById(R.id.sqz_detail_gp_title_15);
        titleView16 = findViewById(R.id.sqz_detail_gp_title_16);
        titleView17 = findViewById(R.id.sqz_detail_gp_title_17);
        titleView20 = findViewById(R.id.sqz_detail_gp_title_20);
        titleView21 = findViewById(R.id.sqz_detail_gp_title_21);
        titleView22 = findViewById(R.id.sqz_detail_gp_title_22);
        titleView23 = findViewById(R.id.sqz_detail_gp_title_23);
        titleView24 = findViewById(R.id.sqz_detail_gp_title_24);
        titleView25 = findViewById(R.id.sqz_detail_gp_title_25);
        titleView26 = findViewById(R.id.sqz_detail_gp_title_26);
        initPeTtmTip();//市盈ttm提示信息
        initPnTip();//市净率提示信息

        valueViews = new TextView[30];
        valueViews[0] = findViewById(R.id.sqz_detail_gp_value_00);
        valueViews[1] = findViewById(R.id.sqz_detail_gp_value_01);
        valueViews[2] = findViewById(R.id.sqz_detail_gp_value_02);
        valueViews[3] = findViewById(R.id.sqz_detail_gp_value_03);
        valueViews[4] = findViewById(R.id.sqz_detail_gp_value_04);
        valueViews[5] = findViewById(R.id.sqz_detail_gp_value_05);
        valueViews[6] = findViewById(R.id.sqz_detail_gp_value_06);
        valueViews[7] = findViewById(R.id.sqz_detail_gp_value_07);
        valueViews[10] = findViewById(R.id.sqz_detail_gp_value_10);
        valueViews[11] = findViewById(R.id.sqz_detail_gp_value_11);
        valueViews[12] = findViewById(R.id.sqz_detail_gp_value_12);
        valueViews[13] = findViewById(R.id.sqz_detail_gp_value_13);
        valueViews[14] = findViewById(R.id.sqz_detail_gp_value_14);
        valueViews[15] = findViewById(R.id.sqz_detail_gp_value_15);
        valueViews[16] = findViewById(R.id.sqz_detail_gp_value_16);
        valueViews[17] = findViewById(R.id.sqz_detail_gp_value_17);
        valueViews[20] = findViewById(R.id.sqz_detail_gp_value_20);
        valueViews[21] = findViewById(R.id.sqz_detail_gp_value_21);
        valueViews[22] = findViewById(R.id.sqz_detail_gp_value_22);
        valueViews[23] = findViewById(R.id.sqz_detail_gp_value_23);
        valueViews[24] = findViewById(R.id.sqz_detail_gp_value_24);
        valueViews[25] = findViewById(R.id.sqz_detail_gp_value_25);
        valueViews[26] = findViewById(R.id.sqz_detail_gp_value_26);

        ViewGroup area07ViewGroup = findViewById(R.id.sqz_detail_gp_area_07);
        ViewGroup area17ViewGroup = findViewById(R.id.sqz_detail_gp_area_17);

        // Each ExpandableLayout is given the column it shows and hides. The expand and collapse
        // methods below always act on all three together, along with the arrow image.
        expandableLayout0 = findViewById(R.id.sqz_detail_gp_enable_expandable_layout0);
        expandableLayout1 = findViewById(R.id.sqz_detail_gp_enable_expandable_layout1);
        expandableLayout2 = findViewById(R.id.sqz_detail_gp_enable_expandable_layout2);
        LinearLayout expandableChild0 = findViewById(R.id.sqz_detail_gp_enable_gone_column0);
        expandableLayout0.setChildView(expandableChild0);

        expandArrowView = findViewById(R.id.sqz_detail_gp_enable_gone_area_arrow);
        LinearLayout expandableChild1 = findViewById(R.id.sqz_detail_gp_enable_gone_column1);
        expandableLayout1.setChildView(expandableChild1);
        LinearLayout expandableChild2 = findViewById(R.id.sqz_detail_gp_enable_gone_column2);
        expandableLayout2.setChildView(expandableChild2);

        // The saved "QuoteViewIsVisible" flag picks the initial state; it defaults to false, which
        // means collapsed. Passing true takes the branch that sets visibility and expand status
        // directly, so no animation plays during construction.
        boolean visible = PConfiguration.sSharedPreferences.getBoolean("QuoteViewIsVisible", false);
        if(visible){
            setEnableGoneAreaVisibe(true);
        }else {
            setEnableGoneAreaGone(true);
        }

        if (isHsGpStock()) {
            area07ViewGroup.setVisibility(View.VISIBLE);
        } else {
            area07ViewGroup.setVisibility(View.GONE);
        }

        if (isHsGpForDividend()) {
            area17ViewGroup.setVisibility(View.VISIBLE);
        } else {
            area17ViewGroup.setVisibility(View.GONE);
        }

        // Must come after the lookups above, because the lists copy those fields and
        // applyLabelTexts indexes into the lists.
        refreshViewLists();
        applyLabelTexts();
    }

    /**
     * Called once, right after the bond ViewStub is inflated. Each of the two bond views gets its
     * own click listener and close listener. Rotation can then retarget a view through setBond
     * without registering a listener again.
     */
    private void initKzzViews(View layout) {
        kzzRootView = layout.findViewById(R.id.sqz_detail_hs_kzz_root);
        kzzInfoView1 = layout.findViewById(R.id.kzz_view_1);
        kzzInfoView2 = layout.findViewById(R.id.kzz_view_2);
        kzzClickListener1 = new KzzInfoViewClickListener(context);
        kzzClickListener2 = new KzzInfoViewClickListener(context);
        kzzInfoView1.setOnClickListener(kzzClickListener1);
        kzzInfoView2.setOnClickListener(kzzClickListener2);
        // 关闭可转债view
        kzzCloseListener1 = new KzzInfoViewCloseBtnClickListener();
        kzzCloseListener2 = new KzzInfoViewCloseBtnClickListener();
        kzzInfoView1.setCloseBtnClickListener(kzzCloseListener1);
        kzzInfoView2.setCloseBtnClickListener(kzzCloseListener2);
    }

    /**
     * Wires the AH row from the freshly inflated stub. The row starts hidden. setAhStockInfoView
     * shows it and stores the data as the view tag, which the click handler reads back.
     */
    private void initAhViews(View layout) {
        ahInfoLayout = layout.findViewById(R.id.sqz_detail_hshk_hgt);
        ahStockNameText = ahInfoLayout.findViewById(R.id.sqz_detail_hgt_field_1);
        ahStockCodeText = ahInfoLayout.findViewById(R.id.sqz_detail_hgt_field_2);
        ahChangeText = ahInfoLayout.findViewById(R.id.sqz_detail_hgt_field_3);
        ahTimeText = ahInfoLayout.findViewById(R.id.sqz_detail_hgt_field_4);
        ahPremiumText = ahInfoLayout.findViewById(R.id.sqz_detail_hgt_field_5);
        ahInfoLayout.setVisibility(View.GONE);

        ahInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a one-item stock list from the tagged data's stockName, remark and
                // securityType, and reports two click events with the code string from
                // mStockCode.toString(12). It then opens StockDetailsActivity at position 0 of
                // that list.
                AHComparePriceData sqzComparePriceData = (AHComparePriceData) ahInfoLayout.getTag();
                Bundle bundle = new Bundle();
                BaseStockData baseStockData = new BaseStockData(sqzComparePriceData.stockName, sqzComparePriceData.remark,
                        sqzComparePriceData.securityType);
                ArrayList<BaseStockData> sqzSimpleDataList = new ArrayList<>();
                sqzSimpleDataList.add(baseStockData);
                bundle.putSerializable("simpledatalist", sqzSimpleDataList);
                bundle.putInt("current", 0);
                bundle.putString("select_group_id", "");

                CBossReporter.reportSingleProperty("sd_hgt_stock_click", "stockid",baseStockData.mStockCode.toString(12));
                CBossReporter.reportSingleProperty("sd_from_hgcompare", "stockid",baseStockData.mStockCode.toString(12));
                TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle,
                    102, 110);
            }
        });
    }

    /**
     * Wires the CDR price row and the overseas-stock row from the inflated stub. The CDR row's
     * click listener is cleared, so tapping it does nothing. The overseas row opens that stock's
     * detail page.
     */
    private void initCdrViews(View layout) {
        cdrInfoLayout = layout.findViewById(R.id.sqz_detail_hlt_cdr_info_layout);
        cdrTitleText = layout.findViewById(R.id.sqz_detail_hlt_cdr_field_1);
        cdrPriceText = layout.findViewById(R.id.sqz_detail_hlt_cdr_field_2);
        cdrRateText = layout.findViewById(R.id.sqz_detail_hlt_cdr_field_3);
        cdrRatioText = layout.findViewById(R.id.sqz_detail_hlt_cdr_field_4);
        cdrPremiumText = layout.findViewById(R.id.sqz_detail_hlt_cdr_field_5);
        cdrGlobalLayout = layout.findViewById(R.id.sqz_detail_hlt_cdr_gb_stock_layout);
        globalTitleText = layout.findViewById(R.id.sqz_detail_hlt_cdr_gb_stock_field_1);
        globalPriceText = layout.findViewById(R.id.sqz_detail_hlt_cdr_gb_stock_field_2);
        globalPercentText = layout.findViewById(R.id.sqz_detail_hlt_cdr_gb_stock_field_3);
        globalTimeText = layout.findViewById(R.id.sqz_detail_hlt_cdr_gb_stock_field_4);

        cdrInfoLayout.setOnClickListener(null);
        cdrGlobalLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AHComparePriceData sqzComparePriceData = (AHComparePriceData) cdrGlobalLayout.getTag();
                Bundle bundle = new Bundle();
                // Every nested field is checked. A tap before setHltGlobalInfoView has tagged the
                // row, or with incomplete data, does nothing.
                if (sqzComparePriceData != null && sqzComparePriceData.stockName != null &&
                        sqzComparePriceData.cdrShInfo != null && sqzComparePriceData.cdrShInfo.globalInfo != null &&
                        sqzComparePriceData.cdrShInfo.globalInfo.stockCode != null) {
                    BaseStockData stockData = new BaseStockData(sqzComparePriceData.cdrShInfo.globalInfo.stockName,
                        sqzComparePriceData.cdrShInfo.globalInfo.stockCode, sqzComparePriceData.securityType);
                    ArrayList<BaseStockData> sqzSimpleDataList = new ArrayList<>();
                    sqzSimpleDataList.add(stockData);
                    bundle.putSerializable("simpledatalist", sqzSimpleDataList);
                    bundle.putInt("current", 0);
                    bundle.putString("select_group_id", "");
                    TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle,
                        102, 110);
                }
            }
        });
    }

    /**
     * Same pattern for the GDR row. A tap opens the stock named in gdrShInfo, and does nothing
     * when the tag, the name or the code is missing.
     */
    private void initGdrViews(View layout) {
        gdrInfoLayout = layout.findViewById(R.id.sqz_detail_hlt_gdr_info_layout);
        gdrTitleText = layout.findViewById(R.id.sqz_detail_hlt_gdr_field_1);
        gdrPriceText = layout.findViewById(R.id.sqz_detail_hlt_gdr_field_2);
        gdrRatioText = layout.findViewById(R.id.sqz_detail_hlt_gdr_field_3);
        gdrCnyText = layout.findViewById(R.id.sqz_detail_hlt_gdr_field_4);
        gdrPercentText = layout.findViewById(R.id.sqz_detail_hlt_gdr_field_5);
        gdrInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AHComparePriceData sqzComparePriceData = (AHComparePriceData) gdrInfoLayout.getTag();
                Bundle bundle = new Bundle();
                if (sqzComparePriceData != null && sqzComparePriceData.stockName != null &&
                        sqzComparePriceData.gdrShInfo != null &&
                        sqzComparePriceData.gdrShInfo.stockCode != null) {
                    BaseStockData stockData = new BaseStockData(sqzComparePriceData.gdrShInfo.stockName,
                        sqzComparePriceData.gdrShInfo.stockCode, sqzComparePriceData.securityType);
                    ArrayList<BaseStockData> sqzSimpleDataList = new ArrayList<>();
                    sqzSimpleDataList.add(stockData);
                    bundle.putSerializable("simpledatalist", sqzSimpleDataList);
                    bundle.putInt("current", 0);
                    bundle.putString("select_group_id", "");
                    TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle,
                        102, 110);
                }
            }
        });
    }

    /**
     * Public entry for expanding or collapsing the extra rows. When fromClick is true, the state
     * is applied at once through setVisibility and setExpandStatus. When it is false, the expand
     * or collapse animation runs instead.
     */
    public void setEnableGoneArea(boolean isShow,boolean fromClick){
        if(isShow){
            setEnableGoneAreaVisibe(fromClick);
        }else {
            setEnableGoneAreaGone(fromClick);
        }
    }

    /**
     * Expands all three ExpandableLayouts and switches the arrow to the collapse image. On the
     * animated path, a layout that is already animating is left alone, so repeated calls do not
     * restart it. prepareExpand runs before the layout is made visible and before the animation
     * starts.
     */
    private void setEnableGoneAreaVisibe(boolean fromClick){
        if (expandableLayout0 != null) {
            if (fromClick) {
                expandableLayout0.setVisibility(VISIBLE);
                expandableLayout0.setExpandStatus(true);
            } else {
                if (!expandableLayout0.isAnimating()) {
                    expandableLayout0.prepareExpand();
                    if (expandableLayout0.getVisibility() == GONE) {
                        expandableLayout0.setVisibility(VISIBLE);
                    }
                    expandableLayout0.startExpandAnimation();
                }
            }
        }
        if (expandableLayout1 != null) {
            if (fromClick) {
                expandableLayout1.setVisibility(VISIBLE);
                expandableLayout1.setExpandStatus(true);
            } else {
                if (!expandableLayout1.isAnimating()) {
                    expandableLayout1.prepareExpand();
                    if (expandableLayout1.getVisibility() == GONE) {
                        expandableLayout1.setVisibility(VISIBLE);
                    }
                    expandableLayout1.startExpandAnimation();
                }
            }
        }
        if (expandableLayout2 != null) {
            if (fromClick) {
                expandableLayout2.setVisibility(VISIBLE);
                expandableLayout2.setExpandStatus(true);
            } else {
                if (!expandableLayout2.isAnimating()) {
                    expandableLayout2.prepareExpand();
                    if (expandableLayout2.getVisibility() == GONE) {
                        expandableLayout2.setVisibility(VISIBLE);
                    }
                    expandableLayout2.startExpandAnimation();
                }
            }
        }
        if (expandArrowView != null) {
            expandArrowView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_collapse_img));
        }
    }

    /**
     * Mirror of the expand path. The animated branch only starts the collapse animation and does
     * not set visibility itself. The arrow switches to the expand image on both paths.
     */
    private void setEnableGoneAreaGone(boolean fromClick){
        if (expandableLayout0 != null) {
            if (fromClick) {
                expandableLayout0.setVisibility(GONE);
                expandableLayout0.setExpandStatus(false);
            } else {
                if (!expandableLayout0.isAnimating()) {
                    expandableLayout0.startCollapseAnimation();
                }
            }
        }
        if (expandableLayout1 != null) {
            if (fromClick) {
                expandableLayout1.setVisibility(GONE);
                expandableLayout1.setExpandStatus(false);
            } else {
                if (!expandableLayout1.isAnimating()) {
                    expandableLayout1.startCollapseAnimation();
                }
            }
        }
        if (expandableLayout2 != null) {
            if (fromClick) {
                expandableLayout2.setVisibility(GONE);
                expandableLayout2.setExpandStatus(false);
            } else {
                if (!expandableLayout2.isAnimating()) {
                    expandableLayout2.startCollapseAnimation();
                }
            }
        }
        if (expandArrowView != null) {
            expandArrowView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_expand_img));
        }
    }

    /**
     * Recomputes columnWidth as w / 7; for example, a width of 1080 px gives 154. Values are
     * redrawn only when that width actually changes and data has already arrived. Values received
     * before the first layout are drawn from here, because updateRealtimeData skips drawing while
     * columnWidth is 0.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 控件宽度发生变化，重新计算每个字段的宽度，并重新显示
        int x = w / 7;
        if (columnWidth != x) {
            columnWidth = x;
            if(realtimeData != null){
                applyValueTexts();
            }
        }
    }

    // 填充控件列表，方便对每个控件依次赋值
    private void refreshViewLists() {
        fillLabelList();
        fillValueViewList();
    }

    /**
     * Rebuilds labelViews from scratch in grid order. titleView7 (beta) and titleView17 (dividend)
     * are added only under the conditions that show areas 07 and 17. That gives 23 entries for an
     * HS stock and 21 otherwise, matching the lengths of the two label arrays.
     */
    private void fillLabelList() {
        if ((labelViews != null) && (labelViews.size() > 0)) labelViews.clear();
        if (labelViews != null) {
            labelViews.add(titleView0);
            labelViews.add(titleView1);
            labelViews.add(titleView2);
            labelViews.add(titleView3);
            labelViews.add(titleView4);
            labelViews.add(titleView5);
            labelViews.add(titleView6);
            if (isHsGpStock()) {
                labelViews.add(titleView7);
            }
            labelViews.add(titleView10);
            labelViews.add(titleView11);
            labelViews.add(titleView12);
            labelViews.add(titleView13);
            labelViews.add(titleView14);
            labelViews.add(titleView15);
            labelViews.add(titleView16);
            if (isHsGpForDividend()) {
                labelViews.add(titleView17);
            }
            labelViews.add(titleView20);
            labelViews.add(titleView21);
            labelViews.add(titleView22);
            labelViews.add(titleView23);
            labelViews.add(titleView24);
            labelViews.add(titleView25);
            labelViews.add(titleView26);
        }
    }

    /**
     * Produces the same sequence as fillLabelList, drawn from valueViews, so value i sits in the
     * same cell position as label i.
     */
    private void fillValueViewList() {
        if ((valueViewList != null) && (valueViewList.size() > 0)) valueViewList.clear();
        if (valueViewList != null) {
            valueViewList.add(valueViews[0]);
            valueViewList.add(valueViews[1]);
            valueViewList.add(valueViews[2]);
            valueViewList.add(valueViews[3]);
            valueViewList.add(valueViews[4]);
            valueViewList.add(valueViews[5]);
            valueViewList.add(valueViews[6]);
            if (isHsGpStock()) {
                valueViewList.add(valueViews[7]);
            }
            valueViewList.add(valueViews[10]);
            valueViewList.add(valueViews[11]);
            valueViewList.add(valueViews[12]);
            valueViewList.add(valueViews[13]);
            valueViewList.add(valueViews[14]);
            valueViewList.add(valueViews[15]);
            valueViewList.add(valueViews[16]);
            if (isHsGpForDividend()) {
                valueViewList.add(valueViews[17]);
            }
            valueViewList.add(valueViews[20]);
            valueViewList.add(valueViews[21]);
            valueViewList.add(valueViews[22]);
            valueViewList.add(valueViews[23]);
            valueViewList.add(valueViews[24]);
            valueViewList.add(valueViews[25]);
            valueViewList.add(valueViews[26]);
        }
    }

    /**
     * Writes label i from the array that isHsGpStock selects, and stops at the shorter of the list
     * and the array. Most labels get plain text. A few positions get special handling below, so
     * reordering either array means updating these indexes as well.
     */
    private void applyLabelTexts() {
        if (labelViews == null) return;

        int labelListCount = labelViews.size();
        if (labelListCount == 0) return;

        String[] labelTexts;
        if (isHsGpStock()){
            labelTexts = hsLabels;
        } else {
            labelTexts = nonHsLabels;
        }
        for (int i = 0; (i < labelListCount) && (i < labelTexts.length); i++) {
            // 市盈动 and 市盈静 are at 11 and 12 for HS and at 10 and 11 otherwise. An
            // AntiRelativeSizeSpan of 0.5f is applied to their third character only, the span [2,
            // 3).
            if ((isHsGpStock() && (i==11 || i==12)) || (!isHsGpStock())&&(i==10||i==11))// 市盈动、市盈静
            {
                SpannableString mSpannableString = new SpannableString(labelTexts[i]);//将我们要改变的value传入 SpannableString
                //相对大小
                AntiRelativeSizeSpan styleSpan = new AntiRelativeSizeSpan(0.5f);
                mSpannableString.setSpan(styleSpan, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                labelViews.get(i).setText(mSpannableString);
            }
            else if (isHsGpStock()?i == 10:i==9)
            {
                // 市盈TTM is at 10 for HS and at 9 otherwise. Here the span [2, 5) covers the three
                // letters "TTM" after the two leading characters.
                SpannableString mSpannableString = new SpannableString(labelTexts[i]);//将我们要改变的value传入 SpannableString
                //相对大小
                AntiRelativeSizeSpan styleSpan = new AntiRelativeSizeSpan(0.5f);
                mSpannableString.setSpan(styleSpan, 2, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                labelViews.get(i).setText(mSpannableString);
            }else if (i == getHsMarketValueIndex()) {
                // The 总市值 label goes through applyMarketValueLink, which adds the down arrow and
                // the tap action once exchange-rate data has loaded, and writes plain text before
                // that. The HS beta label at 7 is skipped below and keeps its layout text.
                applyMarketValueLink();
            } else if (isHsGpStock() && i == 7) {
                // 贝塔值不设置
            } else {
                labelViews.get(i).setText(labelTexts[i]);
            }
        }
    }

    /**
     * Pairs valueTexts[i] with valueViewList[i]. Each cell is shrunk to fit its measured width, or
     * columnWidth when that width is 0 or missing, and 13 is passed as the size argument. The
     * method returns early until data exists and both view lists are built.
     */
    private void applyValueTexts() {
        if (valueTexts == null || valueTexts.size() == 0 || valueViewList.size() == 0 || labelViews.size() == 0) return;

        int valueListCount = valueTexts.size();
        for (int i = 0; i < valueListCount; i++) {
            // The value at position 18 (HS) or 16 (otherwise) goes through applyValueLink. Every
            // other value is shrunk to fit its width.
            if (i == (isHsGpStock() ? 18 : 16)) {
                applyValueLink(valueTexts.get(i));
            } else {
                TextViewUtil.setAndShrinkTextSize(valueViewList.get(i), (i < valueWidths.size() && valueWidths.get(i) > 0) ? valueWidths.get(i) : columnWidth, valueTexts.get(i), 13);
            }
        }
    }

    /**
     * 更新AH数据
     *
     * @param ah CDR，GDR,H股参考等数据
     */
    public void updateStockInfo(AHComparePriceData ah) {
        // Each panel follows the same pattern. The ViewStub is inflated the first time it is
        // needed, its views are initialised, and it is filled. When its data is absent, the panel
        // is hidden if it was already inflated. A stub that was never inflated simply stays out of
        // the hierarchy.
        ahComparePriceData = ah;
        // The AH row requires ah.isReady(). The CDR and GDR rows depend only on their own
        // sub-objects, so they can show while the AH row is hidden.
        if ((ah != null) && ah.isReady()) {
            if (!ahStubInflated) {
                ViewStub stub = findViewById(R.id.sqz_detail_hshk_hgt_layout_stub);
                if (stub != null) {
                    View inflated = stub.inflate();
                    ahStubInflated = true;
                    initAhViews(inflated);
                }
            }
            if (ahInfoLayout != null) {
                setAhStockInfoView(ah);
            }
        } else {
            // 隐藏AH股票控件
            if (ahInfoLayout != null) {
                ahInfoLayout.setVisibility(View.GONE);
            }
        }

        if ((ah != null) && (ah.cdrShInfo != null)) {
            if (!cdrStubInflated) {
                ViewStub stlb = findViewById(R.id.stockquotezone_detail_hlt_cdr_panel_layout_stub);
                if (null != stlb) {
                    View inflated = stlb.inflate();
                    cdrStubInflated = true;
                    initCdrViews(inflated);
                }
            }
            if (cdrInfoLayout != null) {
                setHltCdrInfoView(ah);
            }
            if (cdrGlobalLayout != null) {
                setHltGlobalInfoView(ah);
            }
        } else {
            if (cdrInfoLayout != null) {
                cdrInfoLayout.setVisibility(GONE);
            }
            if (cdrGlobalLayout != null) {
                cdrGlobalLayout.setVisibility(GONE);
            }
        }

        if ((ah != null) && (ah.gdrShInfo != null)) {
            if (!gdrStubInflated) {
                ViewStub stlb = findViewById(R.id.stockquotezone_detail_hlt_gdr_panel_layout_stub);
                if (stlb != null) {
                    View inflated = stlb.inflate();
                    gdrStubInflated = true;
                    initGdrViews(inflated);
                }
            }
            if (gdrInfoLayout != null) {
                setHltGdrInfoView(ah);
            }
        } else {
            if (gdrInfoLayout != null) {
                gdrInfoLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Patches the AH data in place, then redraws the row. The new A price is taken only when it is
     * normal. A non-empty hkRate is parsed into hSharePrice, which the row shows as the change and
     * uses for colour. ahTime becomes the displayed time, stored in hStockCode.
     */
    public void updateAhPremium(AHComparePriceData ah, TNumber ah_hshk, TNumber aPrice, String hkRate, String ahTime) {
        if (ah != null) {
            if (aPrice != null && aPrice.isNormal) {
                ah.aSharePrice = aPrice;
            }
            if (!TextUtils.isEmpty(hkRate)) {
                ah.hSharePrice = TNumber.stringToNumber(hkRate);
            }
            if (ahTime != null) {
                // A time containing a space keeps the part after the first space. Otherwise,
                // characters 8–9, 10–11 and 12–13 are joined with colons.
                if (ahTime.contains(" ")) {
                    ah.hStockCode = ahTime.split(" ")[1];
                } else {
                    ah.hStockCode = ahTime.substring(8, 10) + ":" + ahTime.substring(10, 12) + ":" + ahTime.substring(12, 14);
                }
            }
            try {
                // The H price falls back to the latest HS price from the last realtime update when
                // ah_hshk is null or not normal.
                TNumber HSPrice = ah_hshk;
                if (HSPrice == null || !HSPrice.isNormal) {
                    HSPrice = realtimeData.realtimeLongHS.latestPrice;
                }
                // APrice * 港币兑人民币汇率/HKPrice 进行H/A股的比较
                double a = ah.aSharePrice.doubleValue * ExchangeRateDataCenter.getInstance().getHkdToCnyValue() / HSPrice.doubleValue;
                // Worked example: an A price of 10, an HKD-to-CNY rate of 0.9 and an H price of 8
                // give 10 × 0.9 / 8 = 1.125, and (1.125 − 1) × 100 = 12.5, shown as "溢价(H/A):
                // 12.50%" in the default locale. Any exception inside the try is printed, and the
                // row is not redrawn.
                a = (a - 1) * 100;
                ah.code = "溢价(H/A): " + String.format(Locale.getDefault(), "%.2f%%", a);
                setAhStockInfoView(ah);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置AH股票数据
     *
     * @param ah CDR，GDR,H股参考等数据
     */
    private void setAhStockInfoView(AHComparePriceData ah) {
        // Fills whichever AH text views exist and colours the price and the change by the sign of
        // hSharePrice. It then shows the row and tags it with ah for the click handler.
        if (ahStockNameText != null) {
            ahStockNameText.setText(ah.aStockCode);
        }
        if (ahStockCodeText != null) {
            // The price gets a currency suffix only when aStockCode equals "A股" (CNY) or "H股"
            // (HKD) exactly. Any other value leaves the bare number.
            String code = ah.aSharePrice.toString();
            if ("A股".equals(ah.aStockCode)) {
                code += " CNY";
            } else if ("H股".equals(ah.aStockCode)) {
                code += " HKD";
            }
            ahStockCodeText.setText(code);
            // 设置价格颜色

            if (ah.hSharePrice.doubleValue > 0.00001) {
                // Values within ±0.00001 count as flat and turn gray. In show mode 0 a rise is red
                // and a fall is green; any other mode swaps the two. Every panel in this view
                // follows this rule.
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    ahStockCodeText.setTextColor(colorRed);
                } else {
                    ahStockCodeText.setTextColor(colorGreen);
                }
            } else if (ah.hSharePrice.doubleValue < -0.00001) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    ahStockCodeText.setTextColor(colorGreen);
                } else {
                    ahStockCodeText.setTextColor(colorRed);
                }
            } else {
                ahStockCodeText.setTextColor(colorGray);
            }
        }
        if (ahChangeText != null) {
            ahChangeText.setText(ah.hSharePrice.toPStringP());
            // 设置涨跌颜色
            if (ah.hSharePrice.doubleValue > 0.00001) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    ahChangeText.setTextColor(colorRed);
                } else {
                    ahChangeText.setTextColor(colorGreen);
                }
            } else if (ah.hSharePrice.doubleValue < -0.00001) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    ahChangeText.setTextColor(colorGreen);
                } else {
                    ahChangeText.setTextColor(colorRed);
                }
            } else {
                ahChangeText.setTextColor(colorGray);
            }
        }
        if (ahTimeText != null) {
            ahTimeText.setText(ah.hStockCode);
        }
        if (ahPremiumText != null) {
            ahPremiumText.setText(ah.code);
        }

        // Requires initAhViews to have run. The tag set here is what the row's click listener
        // reads back.
        ahInfoLayout.setVisibility(View.VISIBLE);
        ahInfoLayout.setTag(ah);
    }

    /**
     * 设置CDR数据
     *
     * @param ah CDR，GDR,H股参考等数据
     */
    private void setHltCdrInfoView(AHComparePriceData ah) {
        // Hides the row unless cdrInfo is present. Each text is set only when its source strings
        // are non-null, so a missing field keeps the text from the previous update.
        if (ah == null || ah.cdrShInfo == null || ah.cdrShInfo.cdrInfo == null) {
            cdrInfoLayout.setVisibility(View.GONE);
            return;
        }
        cdrInfoLayout.setVisibility(View.VISIBLE);
        if (cdrTitleText != null) {
            cdrTitleText.setText("CDR换算价");
        }
        if (cdrPriceText != null) {
            if (ah.cdrShInfo.cdrInfo.cdrPrice != null && ah.cdrShInfo.cdrInfo.currency != null) {
                cdrPriceText.setText(String.format("%s %s", ah.cdrShInfo.cdrInfo.cdrPrice, ah.cdrShInfo.cdrInfo.currency));
            }
        }
        if (cdrRateText != null && ah.cdrShInfo.cdrInfo.conversionRatio != null) {
            cdrRateText.setText(ah.cdrShInfo.cdrInfo.conversionRatio);
        }
        if (cdrRatioText != null && ah.cdrShInfo.cdrInfo.priceDifference != null && ah.cdrShInfo.cdrInfo.currency != null) {
            // 四字段，示例:0.1199 人民币
            cdrRatioText.setText(String.format("%s %s", ah.cdrShInfo.cdrInfo.priceDifference, ah.cdrShInfo.cdrInfo.currency));
        }
        if (cdrPremiumText != null && ah.cdrShInfo.cdrInfo.actualPremium != null) {
            // actualPremium is parsed as a float. An unparsable string leaves 0 and shows "0.00%",
            // while "2.5" shows "2.50%"; Locale.CHINA fixes the decimal point.
            double premium = 0;
            try {
                premium = Float.parseFloat(ah.cdrShInfo.cdrInfo.actualPremium);
            } catch (NumberFormatException e) {
            }
            cdrPremiumText.setText(String.format(Locale.CHINA, "%.2f%%",premium));
        }

        // 设置颜色
        try {
            // The colour follows the sign of the price difference. A null or unparsable difference throws and falls
            // back to gray.
            double ratio = Double.valueOf(ah.cdrShInfo.cdrInfo.priceDifference);
            if (ratio > 0.00001) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    cdrPriceText.setTextColor(colorRed);
                    cdrRatioText.setTextColor(colorRed);
                    cdrPremiumText.setTextColor(colorRed);
                } else {
                    cdrPriceText.setTextColor(colorGreen);
                    cdrRatioText.setTextColor(colorGreen);
                    cdrPremiumText.setTextColor(colorGreen);
                }
            } else if (ratio < -0.00001) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    cdrPriceText.setTextColor(colorGreen);
                    cdrRatioText.setTextColor(colorGreen);
                    cdrPremiumText.setTextColor(colorGreen);
                } else {
                    cdrPriceText.setTextColor(colorRed);
                    cdrRatioText.setTextColor(colorRed);
                    cdrPremiumText.setTextColor(colorRed);
                }
            } else {
                cdrPriceText.setTextColor(colorGray);
                cdrRatioText.setTextColor(colorGray);
                cdrPremiumText.setTextColor(colorGray);
            }
        } catch (Exception e) {
            cdrPriceText.setTextColor(colorGray);
            cdrRatioText.setTextColor(colorGray);
            cdrPremiumText.setTextColor(colorGray);
        }

        cdrInfoLayout.setVisibility(VISIBLE);
        cdrInfoLayout.setTag(ah);
    }

    /**
     * 设置沪伦通的全球动态
     *
     * @param ah CDR，GDR,H股参考等数据
     */
    private void setHltGlobalInfoView(AHComparePriceData ah) {
        // Hides the row unless globalInfo exists. The price needs cdrInfo too, because it is
        // suffixed with the CDR currency. The change percent gets a literal "%" appended.
        if (ah == null || ah.cdrShInfo == null || ah.cdrShInfo.globalInfo == null) {
            cdrGlobalLayout.setVisibility(View.GONE);
            return;
        }
        cdrGlobalLayout.setVisibility(View.VISIBLE);
        if (globalTitleText != null) {
            globalTitleText.setText(ah.cdrShInfo.globalInfo.stockName);
        }
        if (globalPriceText != null) {
            if (ah.cdrShInfo.globalInfo.price != null && ah.cdrShInfo.cdrInfo != null && ah.cdrShInfo.cdrInfo.currency != null) {
                globalPriceText.setText(String.format("%s %s", ah.cdrShInfo.globalInfo.price, ah.cdrShInfo.cdrInfo.currency));
            }
        }
        if (globalPercentText != null) {
            if (ah.cdrShInfo.globalInfo.changePercent != null) {
                globalPercentText.setText(String.format("%s%%", ah.cdrShInfo.globalInfo.changePercent));
            }
        }
        if (globalTimeText != null) {
            if (ah.cdrShInfo.globalInfo.time != null) {
                String globalTime = ah.cdrShInfo.globalInfo.time;
                // 只显示到分钟
                if (globalTime.length() == 19) {
                    // A 19-character time keeps characters 11 to 15, which is hours and minutes. A
                    // 14-character compact stamp keeps characters 8 to 11 with a colon inserted.
                    // Any other length leaves the previous text in place.
                    String content = globalTime.substring(11, 16) + " 伦敦时间";
                    globalTimeText.setText(content);
                } else if (globalTime.length() == 14) { // 20160610135911
                    StringBuilder time = new StringBuilder();
                    time.append(globalTime, 8, 10)
                        .append(":")
                        .append(globalTime, 10, 12)
                        .append(" 伦敦时间");
                    globalTimeText.setText(time.toString());
                }
            }
        }
        // 设置颜色
        try {
            // The colour follows the sign of changePercent. A null or non-numeric value throws,
            // and both fields turn gray.
            double percent = Double.valueOf(ah.cdrShInfo.globalInfo.changePercent);
            if (percent > 0.00001) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    globalPriceText.setTextColor(colorRed);
                    globalPercentText.setTextColor(colorRed);
                } else {
                    globalPriceText.setTextColor(colorGreen);
                    globalPercentText.setTextColor(colorGreen);
                }
            } else if (percent < -0.00001) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    globalPriceText.setTextColor(colorGreen);
                    globalPercentText.setTextColor(colorGreen);
                } else {
                    globalPriceText.setTextColor(colorRed);
                    globalPercentText.setTextColor(colorRed);
                }
            } else {
                globalPriceText.setTextColor(colorGray);
                globalPercentText.setTextColor(colorGray);
            }
        } catch (Exception e) {
            globalPriceText.setTextColor(colorGray);
            globalPercentText.setTextColor(colorGray);
        }

        cdrGlobalLayout.setVisibility(VISIBLE);
        cdrGlobalLayout.setTag(ah);
    }

    /**
     * 设置GDR数据
     *
     * @param ah CDR，GDR,H股参考等数据
     */
    private void setHltGdrInfoView(AHComparePriceData ah) {
        // Unlike the CDR and overseas rows, this one does not hide itself when data is missing;
        // updateStockInfo hides it when gdrShInfo is null. priceDifference and premiumPercent are
        // formatted by TNumber's toPString and toPStringP.
        if (ah == null) {
            return;
        }
        if (ah.gdrShInfo == null) {
            return;
        }
        if (gdrTitleText != null) {
            gdrTitleText.setText("GDR换算价");
        }
        if (gdrPriceText != null) {
            if (ah.gdrShInfo.convertedPrice != null) {
                gdrPriceText.setText(String.format("%s CNY", ah.gdrShInfo.convertedPrice));
            }
        }
        if (gdrRatioText != null) {
            if (ah.gdrShInfo.conversionRatio != null) {
                gdrRatioText.setText(ah.gdrShInfo.conversionRatio);
            }
        }
        if (gdrCnyText != null) {
            if (ah.gdrShInfo.priceDifference != null) {
                gdrCnyText.setText(String.format("%s CNY", ah.gdrShInfo.priceDifference.toPString()));
            }
        }
        if (gdrPercentText != null) {
            if (ah.gdrShInfo.premiumPercent != null) {
                gdrPercentText.setText(ah.gdrShInfo.premiumPercent.toPStringP());
            }
        }

        // 设置颜色
        try {
            // The colour follows the sign of the price difference. A missing difference throws and
            // the three fields turn gray.
            double change = ah.gdrShInfo.priceDifference.doubleValue;
            if (change > 0.00001) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    gdrPriceText.setTextColor(colorRed);
                    gdrCnyText.setTextColor(colorRed);
                    gdrPercentText.setTextColor(colorRed);
                } else {
                    gdrPriceText.setTextColor(colorGreen);
                    gdrCnyText.setTextColor(colorGreen);
                    gdrPercentText.setTextColor(colorGreen);
                }
            } else if (change < -0.00001) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    gdrPriceText.setTextColor(colorGreen);
                    gdrCnyText.setTextColor(colorGreen);
                    gdrPercentText.setTextColor(colorGreen);
                } else {
                    gdrPriceText.setTextColor(colorRed);
                    gdrCnyText.setTextColor(colorRed);
                    gdrPercentText.setTextColor(colorRed);
                }
            } else {
                gdrPriceText.setTextColor(colorGray);
                gdrCnyText.setTextColor(colorGray);
                gdrPercentText.setTextColor(colorGray);
            }
        } catch (Exception e) {
            gdrPriceText.setTextColor(colorGray);
            gdrCnyText.setTextColor(colorGray);
            gdrPercentText.setTextColor(colorGray);
        }

        gdrInfoLayout.setVisibility(VISIBLE);
        gdrInfoLayout.setTag(ah);
    }

    /**
     * Hides both bond views and stops rotation in any of these cases: the list is empty, the stock
     * is not HS, it is HSGPNQ, or the user has closed the panel for this stock code. Otherwise the
     * stub is inflated once, and a single bond is shown statically or rotation is started for
     * several.
     */
    public void updateKzzBonds(ArrayList<HsKzzStockBondData> list, boolean useLatestPrice) {
        this.useLatestPrice = useLatestPrice;
        if (list == null || list.size() == 0 || stockData == null || !stockData.isHSGP() || stockData.isHSGPNQ() ||
                // 根据股票代码判断是否关闭过
                StockDetailKzzCloseStateManager.getInstance().isClosed(stockData.getStockCodeStr())) {
            stopKzzSwitch();
            if (kzzInfoView1 != null) {
                kzzInfoView1.setVisibility(GONE);
            }
            if (kzzInfoView2 != null) {
                kzzInfoView2.setVisibility(GONE);
            }
            return;
        }
        if (!kzzStubInflated) {
            ViewStub stub = findViewById(R.id.sqz_detail_hs_kzz_layout_stub);
            if (stub != null) {
                View v = stub.inflate();
                kzzStubInflated = true;
                initKzzViews(v);
            }
        }

        // 只显示一个可转债信息
        if (list.size() == 1) {
            // A single bond stops any running rotation, puts view 1 at rest and binds it. A change
            // from several bonds down to one therefore lands in a steady state.
            stopKzzSwitch();
            kzzInfoView1.setVisibility(VISIBLE);
            kzzInfoView2.setVisibility(GONE);
            kzzInfoView1.setTranslationY(0F);
            kzzInfoView2.setTranslationY(0F);
            HsKzzStockBondData data = list.get(0);
            bindKzzBond(data, kzzInfoView1);

            kzzClickListener1.setBond(data);
            kzzCloseListener1.setBond(data);
        } else {
            // The task name is tied to this view instance. While polling is active a new
            // multi-bond list replaces kzzBondList without restarting the switch.
            kzzBondList = list;
            // Only the first start resets to bond 0 on view 1 and schedules taskNeedDeduce with an
            // interval argument of 4f. Later calls only swap in the new list, and the running
            // rotation picks it up.
            if (!TPTaskScheduler.shared().hasTask(getKzzPollingTaskName())) {
                kzzInfoView1.setVisibility(VISIBLE);
                kzzInfoView2.setVisibility(GONE);
                kzzInfoView1.setTranslationY(0F);
                kzzInfoView2.setTranslationY(0F);
                HsKzzStockBondData data = list.get(0);
                bindKzzBond(data, kzzInfoView1);

                kzzClickListener1.setBond(data);
                kzzCloseListener1.setBond(data);

                kzzSwitchIndex = 0;
                kzzSecondViewShown = false;
                TPTaskScheduler.shared().addTask(getKzzPollingTaskName(), this, 4f);
            }
        }
    }

    /**
     * Removes the polling task, drops the bond list and cancels both animators. Listeners are
     * removed before cancel because cancel delivers onAnimationEnd, which would otherwise reset
     * the views' visibility. The stockData check guards getKzzPollingTaskName, which reads the
     * stock code.
     */
    private void stopKzzSwitch() {
        if (stockData != null) {
            TPTaskScheduler.shared().removeTask(getKzzPollingTaskName());
        }
        kzzBondList = null;
        if (primaryAnimator != null) {
            primaryAnimator.removeAllListeners();
            primaryAnimator.cancel();
            primaryAnimator = null;
        }
        if (secondaryAnimator != null) {
            secondaryAnimator.removeAllListeners();
            secondaryAnimator.cancel();
            secondaryAnimator = null;
        }
    }

    /**
     * Runs on each scheduler tick. Both views are made visible so the outgoing bond can slide out
     * while the incoming one slides in.
     */
    private void animateKzzSwitch() {
        if (kzzInfoView1 == null || kzzInfoView2 == null) {
            return;
        }
        if (kzzBondList == null || kzzBondList.size() <= 1) {
            return;
        }
        kzzInfoView1.setVisibility(VISIBLE);
        kzzInfoView2.setVisibility(VISIBLE);

        AnimatorListenerAdapter adapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // kzzSecondViewShown has already been toggled when this runs. When it is false
                // kzzInfoView1 stays showing, otherwise kzzInfoView2 stays showing, and both
                // translations reset to 0.
                if (!kzzSecondViewShown) {
                    kzzInfoView1.setVisibility(VISIBLE);
                    kzzInfoView2.setVisibility(GONE);
                    kzzInfoView1.setTranslationY(0F);
                    kzzInfoView2.setTranslationY(0F);
                } else {
                    kzzInfoView1.setVisibility(GONE);
                    kzzInfoView2.setVisibility(VISIBLE);
                    kzzInfoView1.setTranslationY(0F);
                    kzzInfoView2.setTranslationY(0F);
                }
            }
        };

        // The index wraps at the list size. With 3 bonds the sequence is 1, 2, 0, 1. The two views
        // take turns, so the next bond is always bound to the hidden view.
        kzzSwitchIndex++;
        kzzSwitchIndex %= kzzBondList.size();
        kzzSecondViewShown = !kzzSecondViewShown;

        // Cancelling the previous pair with their listeners removed keeps its end callback from
        // overwriting the state of the switch about to start.
        if (primaryAnimator != null) {
            primaryAnimator.removeAllListeners();
            primaryAnimator.cancel();
            primaryAnimator = null;
        }
        if (secondaryAnimator != null) {
            secondaryAnimator.removeAllListeners();
            secondaryAnimator.cancel();
            secondaryAnimator = null;
        }

        HsKzzStockBondData data = kzzBondList.get(kzzSwitchIndex);
        // The incoming view moves from +h to 0 and the outgoing one from 0 to −h over 800 ms,
        // where h is the bond-view height, so the new bond pushes the old one up. Only the
        // incoming animator carries the end listener.
        float h = ResouceUtil.getDimension2(R.dimen.hs_kzz_info_view_height);
        if (!kzzSecondViewShown) {
            bindKzzBond(data, kzzInfoView1);
            kzzClickListener1.setBond(data);
            kzzCloseListener1.setBond(data);

            primaryAnimator = ObjectAnimator.ofFloat(kzzInfoView1, "translationY", h, 0);
            primaryAnimator.setDuration(800);
            primaryAnimator.setInterpolator(new AccelerateInterpolator());
            primaryAnimator.addListener(adapter);
            primaryAnimator.start();
            secondaryAnimator = ObjectAnimator.ofFloat(kzzInfoView2, "translationY", 0, -h);
            secondaryAnimator.setDuration(800);
            secondaryAnimator.setInterpolator(new AccelerateInterpolator());
            secondaryAnimator.start();
        } else {
            bindKzzBond(data, kzzInfoView2);
            kzzClickListener2.setBond(data);
            kzzCloseListener2.setBond(data);

            secondaryAnimator = ObjectAnimator.ofFloat(kzzInfoView2, "translationY", h, 0);
            secondaryAnimator.setDuration(800);
            secondaryAnimator.addListener(adapter);
            secondaryAnimator.setInterpolator(new AccelerateInterpolator());
            secondaryAnimator.start();
            primaryAnimator = ObjectAnimator.ofFloat(kzzInfoView1, "translationY", 0, -h);
            primaryAnimator.setDuration(800);
            primaryAnimator.setInterpolator(new AccelerateInterpolator());
            primaryAnimator.start();
        }
    }

    /**
     * With useLatestPrice, the bond is bound against the stock's latest HS price. If no normal
     * price has arrived yet, the view keeps its previous binding.
     */
    private void bindKzzBond(HsKzzStockBondData data, StockDetailHsGpKzzInfoView view) {
        if (useLatestPrice) {
            if (realtimeData != null && realtimeData.realtimeLongHS != null && realtimeData.realtimeLongHS.latestPrice.isNormal) {
                view.bindStockBondByPrice(data, realtimeData.realtimeLongHS.latestPrice);
            }
        } else {
            view.bindStockBond(data);
        }
    }

    /**
     * Scheduler callback for the polling task. The task name is not checked, because this view
     * registers only the one task.
     */
    @Override
    public void taskNeedDeduce(String taskName) {
        animateKzzSwitch();
    }

    /**
     * Resumes rotation after a re-attach, but only when several bonds are still held, the panel
     * has not been closed for this stock, and no task is registered under this instance's name.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (kzzBondList != null && kzzBondList.size() > 1 && stockData != null
                && !StockDetailKzzCloseStateManager.getInstance().isClosed(stockData.getStockCodeStr())
                && !TPTaskScheduler.shared().hasTask(getKzzPollingTaskName())) {
            TPTaskScheduler.shared().addTask(getKzzPollingTaskName(), this, 4f);
        }
    }

    /**
     * Stops polling but keeps kzzBondList, so a later onAttachedToWindow can restart the rotation.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (stockData != null) {
            TPTaskScheduler.shared().removeTask(getKzzPollingTaskName());
        }
        super.onDetachedFromWindow();
    }

    /**
     * Stops polling and records the close against the stock code, so later updateKzzBonds and
     * onAttachedToWindow calls keep the panel hidden. Running animators are then cancelled with
     * their listeners removed, so no end callback can make a view visible again, and both views
     * are hidden.
     */
    private void closeKzzView() {
        TPTaskScheduler.shared().removeTask(getKzzPollingTaskName());
        // 根据股票代码关闭，保存关闭记录
        if (stockData != null) {
            StockDetailKzzCloseStateManager.getInstance().markClosed(stockData.getStockCodeStr());
        }

        if (primaryAnimator != null && primaryAnimator.isRunning()) {
            primaryAnimator.removeAllListeners();
            primaryAnimator.cancel();
        }
        if (secondaryAnimator != null && secondaryAnimator.isRunning()) {
            secondaryAnimator.removeAllListeners();
            secondaryAnimator.cancel();
        }
        if (kzzInfoView1 != null) {
            kzzInfoView1.setVisibility(GONE);
        }
        if (kzzInfoView2 != null) {
            kzzInfoView2.setVisibility(GONE);
        }
    }

    /**
     * Opens the bound bond's detail page as a one-item list with security type "ZQ-KZZ", then
     * reports the jump. A tap before setBond has been called does nothing.
     */
    private class KzzInfoViewClickListener implements OnClickListener {
        HsKzzStockBondData bond;
        private Context context;

        KzzInfoViewClickListener(Context context) {
            this.context = context;
        }

        public void setBond(HsKzzStockBondData bond) {
            this.bond = bond;
        }

        @Override
        public void onClick(View v) {
            if (bond == null) {
                return;
            }
            BaseStockData stockData = new BaseStockData(bond.name, bond.symbol, "ZQ-KZZ");
            ArrayList<BaseStockData> sqzSimpleDataList = new ArrayList<>();
            sqzSimpleDataList.add(stockData);
            Bundle bundle = new Bundle();
            bundle.putSerializable("simpledatalist", sqzSimpleDataList);
            bundle.putInt("current", 0);
            TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle,
                102, 110);
            // 根据股票代码 记录可转债点击上报
            if (bond != null) {
                CBossReporter.reportSingleProperty("hangqing.geguye.stock_jumpto_bond","stockid", bond.symbol);
            }
        }
    }

    /**
     * While the "hs_kzz_view_close_btn_clicked" preference is false, a dialog created with
     * setCanceledOnTouchOutside(false) is shown. Only its left button closes the panel and sets
     * the preference; the right button does nothing. Once the preference is set, closes skip the
     * dialog. The close event is reported on every onClose call, even while the dialog is still
     * open.
     */
    private class KzzInfoViewCloseBtnClickListener implements StockDetailHsGpKzzInfoView.CloseBtnClickListener {
        HsKzzStockBondData bond;

        public void setBond(HsKzzStockBondData bond) {
            this.bond = bond;
        }

        @Override
        public void onClose() {
            boolean clicked = TPPreferenceUtil.getBoolean("hs_kzz_view_close_btn_clicked", false);
            if (!clicked) {
                String message = "关闭后，可到\"行情-债券排行\"查看可转债信息";
                closeAlertDialog = new CommonAlertDialog(context, null, message,
                        "我知道了", null);
                closeAlertDialog.setCanceledOnTouchOutside(false);
                closeAlertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                    @Override
                    public void dialogLeftListener() {
                        closeAlertDialog.closeDialog();
                        closeKzzView();
                        TPPreferenceUtil.commitBoolean("hs_kzz_view_close_btn_clicked", true);
                    }

                    @Override
                    public void dialogRightListener() {

                    }
                });
                closeAlertDialog.showDialog();
            } else {
                closeKzzView();
            }
            // 根据股票代码 记录可转债关闭上报
            if (bond != null) {
                CBossReporter.reportSingleProperty("hangqing.geguye.stock_bond_close","stockid", bond.symbol);
            }
        }
    }

    /**
     * Combines the stock code with this instance's hashCode, so two views for the same stock
     * schedule separate tasks. It requires stockData to be non-null.
     */
    private String getKzzPollingTaskName() {
        return "hs_kzz_info_view_polling_time_" + stockData.getStockCodeStr() + "_" + hashCode();
    }

    // 用于设置个股各个项目的值
    public void updateRealtimeData(StockRealtimeData data) {
        // Null updates are ignored, and the last data stays. The text list is rebuilt from
        // scratch, and drawing waits until columnWidth is known; onSizeChanged draws it at that
        // point.
        if (data == null) return;

        realtimeData = data;

        if (valueTexts != null && valueTexts.size() > 0) valueTexts.clear();
        fillRealtimeValues();
        if (columnWidth > 0) {
            applyValueTexts();
        }
    }

    /**
     * 根据股票类型分别显示行情项目
     */
    private void fillRealtimeValues() {
        // Appends one string per cell in label order. Everything runs inside one try, so an
        // exception part-way leaves a shorter list. applyValueTexts then fills only the leading
        // cells, and the rest keep their old text.
        try {
            valueTexts.add(formatPriceOrDash(realtimeData.realtimeLongHS.cqToday));
            // 昨收可能为0
            if (Math.abs(realtimeData.realtimeLongHS.cqYesterday.doubleValue) < 0.000001) {
                valueTexts.add("--");
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.cqYesterday));
            }
            if (realtimeData.realtimeLongHS.changedRate.isNormal) {
                valueTexts.add(realtimeData.realtimeLongHS.changedRate.toStringP());
            } else {
                valueTexts.add("--");
            }
            valueTexts.add(formatPriceOrDash(realtimeData.realtimeLongHS.amountRate));

            // 填充委比数据，获取买盘和卖盘的档位数据
            double buyTemp = 0.0, sellTemp = 0.0;
            // 委比 sums the full order-book queues when HKPayManager reports HS access and the stock
            // is not HSGPNQ, skipping counts that do not parse. Otherwise it sums the five bid and
            // five ask levels. Missing data leaves both sums at 0 and shows "--". For example, 300
            // bid and 100 ask give (300 − 100) / 400 × 100 = 50 before scaling and the "%" suffix.
            if (HKPayManager.getInstance().isHsValid() && stockData != null && !stockData.isHSGPNQ()) {
                if (realtimeData.realtimeLongHS.mHandicapQueueData != null &&
                        realtimeData.realtimeLongHS.mHandicapQueueData.buyHandicapQueue != null &&
                        realtimeData.realtimeLongHS.mHandicapQueueData.buyHandicapQueue.getHandicapData() != null &&
                        realtimeData.realtimeLongHS.mHandicapQueueData.sellHandicapQueue != null &&
                        realtimeData.realtimeLongHS.mHandicapQueueData.sellHandicapQueue.getHandicapData() != null) {
                    for (HandicapData wwwvRealtimeHandiData : realtimeData.realtimeLongHS.mHandicapQueueData.buyHandicapQueue.getHandicapData()) {
                        try {
                            buyTemp += Double.parseDouble(wwwvRealtimeHandiData.getNumberBuySell());
                        } catch (Exception ignore) {
                        }
                    }
                    for (HandicapData wwwvRealtimeHandiData : realtimeData.realtimeLongHS.mHandicapQueueData.sellHandicapQueue.getHandicapData()) {
                        try {
                            sellTemp += Double.parseDouble(wwwvRealtimeHandiData.getNumberBuySell());
                        } catch (Exception ignore) {
                        }
                    }
                }
            } else {
                if (realtimeData.realtimeLongHS.fiveRecordData != null) {
                    buyTemp = realtimeData.realtimeLongHS.fiveRecordData.nBuy1.doubleValue +
                            realtimeData.realtimeLongHS.fiveRecordData.nBuy2.doubleValue +
                            realtimeData.realtimeLongHS.fiveRecordData.nBuy3.doubleValue +
                            realtimeData.realtimeLongHS.fiveRecordData.nBuy4.doubleValue +
                            realtimeData.realtimeLongHS.fiveRecordData.nBuy5.doubleValue;
                    sellTemp = realtimeData.realtimeLongHS.fiveRecordData.nSale1.doubleValue +
                            realtimeData.realtimeLongHS.fiveRecordData.nSale2.doubleValue +
                            realtimeData.realtimeLongHS.fiveRecordData.nSale3.doubleValue +
                            realtimeData.realtimeLongHS.fiveRecordData.nSale4.doubleValue +
                            realtimeData.realtimeLongHS.fiveRecordData.nSale5.doubleValue;
                }
            }
            // 委比
            if (buyTemp + sellTemp != 0) {
                // (买盘-卖盘)/(买盘+卖盘)*100
                String cwbStr = NumberUtil.getScaleNumber((float) ((buyTemp - sellTemp) / (buyTemp + sellTemp) * 100), 2);
                // 拼接百分号
                cwbStr += '%';
                // 将委比数值显示在界面上
                valueTexts.add(cwbStr);
            } else {
                valueTexts.add("--");
            }
            // 涨停价
            if (stockData != null &&  Math.abs(realtimeData.realtimeLongHS.priceUS.doubleValue + 1) < 0.000001) {
                // A limit price of −1 shows "不限", while 0 or any other negative value shows "--".
                // The −1 test must come first, because −1 is also negative. 跌停价 below follows the
                // same rule.
                valueTexts.add("不限");
            } else if ((Math.abs(realtimeData.realtimeLongHS.priceUS.doubleValue) < 0.000001)
                    || (realtimeData.realtimeLongHS.priceUS.doubleValue < -0.000001)) {
                // 如果涨停价小于0，则取消显示；
                valueTexts.add("--");
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.priceUS));
            }
            // 跌停价
            if (stockData != null && Math.abs(realtimeData.realtimeLongHS.priceDS.doubleValue + 1) < 0.000001) {
                valueTexts.add("不限");
            } else if ((Math.abs(realtimeData.realtimeLongHS.priceDS.doubleValue) < 0.000001)
                    || (realtimeData.realtimeLongHS.priceDS.doubleValue < -0.000001)) {
                // 跌停价小于0或者等于0，取消显示
                valueTexts.add("--");
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.priceDS));
            }

            // 贝塔值
            if (isHsGpStock()) {
                // Only HS stocks get a beta entry, which keeps the list aligned with titleView7.
                // An empty beta string shows "--".
                if (TextUtils.isEmpty(realtimeData.realtimeLongHS.betaValue)) {
                    valueTexts.add("--");
                } else {
                    valueTexts.add(realtimeData.realtimeLongHS.betaValue);
                }
            }
            // 最高价
            if (Math.abs(realtimeData.realtimeLongHS.highestPrice.doubleValue) < 0.000001) {
                // 最高, 最低 and 均价 treat a value within 1e-6 of zero as missing and show "--".
                valueTexts.add("--");
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.highestPrice));
            }
            // 最低价
            if (Math.abs(realtimeData.realtimeLongHS.lowestPrice.doubleValue) < 0.000001) {
                valueTexts.add("--");
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.lowestPrice));
            }
            // The three P/E values share one rule. A value within ±1e-8 shows "--", anything below
            // that shows "亏损", and otherwise the value itself is shown; for example, −12.3 shows
            // "亏损".
            if (Math.abs(realtimeData.realtimeLongHS.marketRate.doubleValue) < 0.00000001) {
                valueTexts.add("--");
            } else if (realtimeData.realtimeLongHS.marketRate.doubleValue < 0.00000001) {
                valueTexts.add("亏损");
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.marketRate));
            }
            if (Math.abs(realtimeData.realtimeLongHS.dynamicPE.doubleValue) < 0.00000001) {
                valueTexts.add("--");
            } else if (realtimeData.realtimeLongHS.dynamicPE.doubleValue < 0.00000001) {
                valueTexts.add("亏损");
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.dynamicPE));
            }
            if (Math.abs(realtimeData.realtimeLongHS.staticPE.doubleValue) < 0.00000001) {
                valueTexts.add("--");
            } else if (realtimeData.realtimeLongHS.staticPE.doubleValue < 0.00000001) {
                valueTexts.add("亏损");
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.staticPE));
            }
            if (Math.abs(realtimeData.realtimeLongHS.averagePrice.doubleValue) < 0.000001) {
                valueTexts.add("--");
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.averagePrice));
            }
            // 振幅 is appended with "%" and no zero check. 股息率 follows only for stocks passing
            // isHsGpForDividend, matching titleView17.
            valueTexts.add(realtimeData.realtimeLongHS.swingDay + "%");
            if (isHsGpForDividend()) {
                valueTexts.add(realtimeData.realtimeLongHS.dividendPE + "%");
            }
            // 成交量和成交额后面的单位手动填入即可
            String cjlTxt = String.valueOf(realtimeData.realtimeLongHS.totalBargain);
            // formatCjlNumber turns the raw total into display form, and then the unit "手" is
            // appended.
            cjlTxt = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(cjlTxt);
            cjlTxt = cjlTxt + "手";
            valueTexts.add(cjlTxt);
            if (realtimeData.realtimeLongHS.cje.isNormal) {
                // cje is multiplied by 10000 before the range checks. For example, 0.0042 becomes
                // 42 and shows "42". 0.5 becomes 5000 and shows "0.50万", formatted from the
                // unscaled value. 12.3 passes 10000 after scaling and goes to formatCjlNumber.
                double cjeWan = realtimeData.realtimeLongHS.cje.doubleValue * 10000;
                // 成交额
                if (Math.abs(cjeWan) < 0.000001) {
                    valueTexts.add("0");
                }else if (cjeWan < 100) {
                        // Math.rint rounds to the nearest whole number, with ties going to the
                        // even neighbour, before the int cast.
                        String cjeTxt = String.valueOf((int) Math.rint(cjeWan));
                        valueTexts.add(cjeTxt);
                }
                else if (cjeWan < 10000) {
                    // 成交额在100到10000(一百到一万)之间，在数值后面加“万”
                    String cjeTxt = String.format(Locale.getDefault(), "%.2f万", realtimeData.realtimeLongHS.cje.doubleValue);
                    valueTexts.add(cjeTxt);
                } else {
                    String cjeTxt = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(cjeWan));
                    valueTexts.add(cjeTxt);
                }
            } else {
                valueTexts.add("--");
            }

            // 总市值，单位<亿>
            String totalMCStr = String.valueOf(realtimeData.realtimeLongHS.totalMC);
            // The popup is refreshed before lastMarketValue is overwritten, so the comparison
            // inside it is against the previous update's value.
            refreshExchangeRatePopup(totalMCStr);
            lastMarketValue = totalMCStr;
            // totalMC is in 亿, so 12.5 becomes 1,250,000,000 before formatting. A non-numeric
            // string shows "--".
            String valueStr;
            try {
                double totalMC = Double.parseDouble(totalMCStr) * 100000000;
                valueStr = StockQuoteZoneTextUtil.getInstance().formatYiAmount(String.valueOf(totalMC));
            } catch (NumberFormatException e) {
                valueStr = "--";
            }
            
            valueTexts.add(valueStr);

            // 流通市值，单位<亿>
            if (realtimeData.realtimeLongHS.circulatMC != null && realtimeData.realtimeLongHS.circulatMC.isNormal) {
                // Uses the same 亿 scaling as 总市值. A null or non-normal value shows "--".
                double circulatMC = realtimeData.realtimeLongHS.circulatMC.doubleValue * 100000000;
                String str = StockQuoteZoneTextUtil.getInstance().formatYiAmount(String.valueOf(circulatMC));

                valueTexts.add(str);
            } else {
                valueTexts.add("--");
            }

            // 市净率 uses the P/E rule: near zero shows "--", and a negative value shows "亏损".
            if (Math.abs(realtimeData.realtimeLongHS.jingRate.doubleValue) < 0.00000001) {
                valueTexts.add("--");
            } else if (realtimeData.realtimeLongHS.jingRate.doubleValue < 0.00000001) {
                valueTexts.add("亏损");
            } else {
                valueTexts.add(realtimeData.realtimeLongHS.jingRate.toString());
            }

            // 内盘
            Double inQWanVal = realtimeData.realtimeLongHS.inQ / 10000.0;
            // At 10000 or more, 内盘 shows in 万 with two decimals; for example, 123456 gives
            // "12.35万". Smaller amounts show the raw number, with a zero fraction stripped when
            // StockQuoteZoneTextUtil reports one. An amount that formats as "0.00" shows "0".
            if (inQWanVal >= 1) {
                DecimalFormat df = new DecimalFormat("0.00");
                valueTexts.add(df.format(inQWanVal) + "万");
            } else if (!"0.00".equals(new DecimalFormat("0.00").format(realtimeData.realtimeLongHS.inQ))) {
                String inQWanStr = String.valueOf(realtimeData.realtimeLongHS.inQ);
                if (StockQuoteZoneTextUtil.getInstance().hasZeroFraction(inQWanStr)) {
                    inQWanStr = StockQuoteZoneTextUtil.getInstance().stripZeroFraction(String.valueOf(realtimeData.realtimeLongHS.inQ));
                } else {
                    inQWanStr = String.valueOf(realtimeData.realtimeLongHS.inQ);
                }
                valueTexts.add(inQWanStr);
            } else {
                valueTexts.add("0");
            }

            // 外盘
            Double outQWanVal = realtimeData.realtimeLongHS.outQ / 10000.0;
            // 外盘 is formatted with exactly the same thresholds and steps as 内盘 above.
            if (outQWanVal >= 1) {
                DecimalFormat df = new DecimalFormat("0.00");
                valueTexts.add(df.format(outQWanVal) + "万");
            } else if (!"0.00".equals(new DecimalFormat("0.00").format(realtimeData.realtimeLongHS.outQ))) {
                String outQWanStr = String.valueOf(realtimeData.realtimeLongHS.outQ);
                if (StockQuoteZoneTextUtil.getInstance().hasZeroFraction(outQWanStr)) {
                    outQWanStr = StockQuoteZoneTextUtil.getInstance().stripZeroFraction(String.valueOf(realtimeData.realtimeLongHS.outQ));
                } else {
                    outQWanStr = String.valueOf(realtimeData.realtimeLongHS.outQ);
                }
                valueTexts.add(outQWanStr);
            } else {
                valueTexts.add("0");
            }

        } catch (Exception e) {
            // Logs the error and keeps whatever entries were appended before the failure.
            QLog.de(logTag, "setRTDataForHSGPType Exception " + e.toString());
        }
    }

    /**
     * A failing super.onMeasure is printed rather than thrown, and the width capture below still
     * runs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The widths are collected from valueViewList, so they follow the same positions as
        // valueTexts. A view that measures 0 makes applyValueTexts use columnWidth.
        if (valueWidths != null && valueViewList != null) {
            valueWidths.clear();
            for (int i = 0; i < valueViewList.size(); i++) {
                valueWidths.add(valueViewList.get(i) != null ? valueViewList.get(i).getMeasuredWidth() : 0);
            }
        }
        // getWidth returns the width from the last layout, so it is 0 on the very first measure
        // and columnWidth keeps its previous value.
        if(getWidth()!=0){
            columnWidth = getWidth() / 7;
        }
    }

    /**
     * 显示汇率换算弹框
     * @param view 点击的View
     */
    private void showExchangeRatePopup(View view) {
        // 汇率换算按钮点击埋点
        CBossReporter.reportEventName("sd_value_click");
        // Replaces any earlier popup reference with a new popup anchored on the given view. The
        // query type starts at 10001 and is switched to 10004 or 10005 by the stock's isSHGP_B or
        // isSZGP_B check.
        if(exchangeRatePopup != null) {
            exchangeRatePopup = null;
        }
        int exchangeRateQueryNumberType = 10001;
        if(null != stockData && stockData.isSHGP_B()){ // 上海B股
            exchangeRateQueryNumberType = 10004;
        }else if(null != stockData && stockData.isSZGP_B()){// 深圳B股
            exchangeRateQueryNumberType = 10005;
        }
        exchangeRatePopup = new ExchangeRateValuePopup(getContext(), view, exchangeRateQueryNumberType);
        exchangeRatePopup.show();
        // The host window is dimmed to alpha 0.5 while the popup shows. The dismiss listener
        // restores alpha 1, drops the reference and switches the 总市值 label back to the down arrow.
        // A context that is not an Activity only logs.
        try {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 0.5f;
            activity.getWindow().setAttributes(params);
        } catch (Exception e) {
            QLog.de(logTag, "showMarketValuePopup cause exception: " + e.toString());
        }
        exchangeRatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                try {
                    Activity activity = (Activity) context;
                    WindowManager.LayoutParams params = activity.getWindow()
                            .getAttributes();
                    params.alpha = 1f;
                    activity.getWindow().setAttributes(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                exchangeRatePopup = null;
                applyMarketValueLink();
            }
        });
        // The popup starts from the last raw 总市值 string, and the label switches to the up arrow
        // while it is open.
        if(exchangeRatePopup != null) {
            exchangeRatePopup.setInputValue(lastMarketValue);
            applyHsMarketValueLink();
        }
    }

    /**
     * 刷新数据
     * 如果弹框为显示状态，则立即刷新弹框
     * @param newValue 新的总市值
     */
    private void refreshExchangeRatePopup(String newValue) {
        // Pushes a new value into the popup only when the popup is showing and the value differs
        // from lastMarketValue. Otherwise the popup keeps its current input.
        boolean needRefresh = false;
        if(lastMarketValue != null && newValue != null && !lastMarketValue.equals(newValue)) {
            needRefresh = true;
        }

        boolean isShowing = false;
        if(exchangeRatePopup != null && exchangeRatePopup.isShowing()) {
            isShowing = true;
        }

        if(needRefresh && isShowing) {
            exchangeRatePopup.setInputValue(newValue);
        }
    }

    /**
     * 在文本尾部追加一个向下的小图标
     * @param str 文本
     * @return 包含图标的SpannableString
     */
    private SpannableString appendDownArrow(SpannableString str) {
        // The six-character placeholder "[icon]" is appended and then covered exactly by a
        // VerticalImageSpan, so the arrow is drawn in its place. For "总市值" (3 characters), the
        // span runs from 3 to 9. The bounds start at x = 5, leaving a 5-pixel gap before the
        // image.
        String strResult = str.toString() + "[icon]";
        // 将文本和图标组合成SpannableString
        SpannableString sStr = new SpannableString(strResult);
        // 获取向下的箭头图标
        Drawable drawable = SkinResourcesUtils
                .getDrawable(R.drawable.stock_detail_market_value_down_arrow);
        drawable.setBounds(5, 0, drawable.getIntrinsicWidth() + 5, drawable.getIntrinsicHeight());

        // 使用自定义的图片类（中间对齐），将图片替换到指定的位置
        VerticalImageSpan span = new VerticalImageSpan(drawable);
        sStr.setSpan(span, str.toString().length(), str.toString().length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sStr;
    }

    /**
     * 在文本尾部追加一个向上的小图标
     * @param str 文本
     * @return 包含图标的SpannableString
     */
    private SpannableString appendUpArrow(SpannableString str) {
        // Same layout as appendDownArrow but with the up-arrow drawable. applyHsMarketValueLink
        // uses it while the exchange-rate popup is open.
        String strResult = str.toString() + "[icon]";
        // 将文本和图标组合成SpannableString
        SpannableString sStr = new SpannableString(strResult);
        // 获取向上的箭头图标
        Drawable drawable = SkinResourcesUtils
                .getDrawable(R.drawable.stock_detail_market_value_up_arrow);
        drawable.setBounds(5, 0, drawable.getIntrinsicWidth() + 5, drawable.getIntrinsicHeight());

        // 使用自定义的图片类（中间对齐），将图片替换到指定的位置
        VerticalImageSpan span = new VerticalImageSpan(drawable);
        sStr.setSpan(span, str.toString().length(), str.toString().length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sStr;
    }

    /**
     * 判断是否是HSGP且不是HSGPNQ的股票
     */
    private boolean isHsGpStock() {
        // Decides which label array is used and whether the beta cell exists. It returns false
        // while stockData is null.
        return stockData != null && stockData.isHSGP() && !stockData.isHSGPNQ();
    }

    /**
     * 判断是否显示股息率，条件与isHsGpStock相同
     */
    private boolean isHsGpForDividend() {
        // Governs the 股息率 cell in initViews, the two list builders and fillRealtimeValues, using
        // the same test as isHsGpStock.
        return stockData != null && stockData.isHSGP() && !stockData.isHSGPNQ();
    }

    /**
     * 市值标题显示向上箭头并可点击打开汇率换算
     */
    private void applyHsMarketValueLink() {
        // 设置市值的点击事件
        String[] labelTexts;
        // Rebuilds the 总市值 label with an up arrow. The size check keeps index inside both the
        // label list and the label array. Before exchange-rate data has loaded, the label is
        // written as plain text with no tap action.
        if (isHsGpStock()) {
            labelTexts = hsLabels;
        } else {
            labelTexts = nonHsLabels;
        }
        int index = getHsMarketValueIndex();
        int size = index + 1;
        if (labelViews != null && labelViews.size() >= size && labelTexts != null && labelTexts.length >= size) {
            SpannableString spannableString = new SpannableString(labelTexts[index]);
            if (ExchangeRateDataCenter.getInstance().isLoaded()) {
                spannableString = appendUpArrow(spannableString);

                // 将文本和图标整体可点击
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // A tap anywhere on the label, arrow included, opens the popup anchored on
                        // this label.
                        showExchangeRatePopup(labelViews.get(index));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // 去掉下划线
                        ds.setColor(SkinResourcesUtils.getColor(R.color.stock_details_market_value_change_text_color));
                        ds.setUnderlineText(false);
                    }
                }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // LinkMovementMethod is what makes the TextView pass taps on to the ClickableSpan.
            labelViews.get(index).setText(spannableString);
            labelViews.get(index).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * The P/E TTM tip icon opens a dialog from QuoteTipsDialogFactory built with arguments 0 and
     * 1, and a null dialog is not shown. initPnTip below does the same with arguments 1 and 1.
     */
    private void initPeTtmTip(){
        peTtmTipIcon = findViewById(R.id.pe_ttm_tip_icon);
        peTtmTipIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                TPBaseSpecificationAlertDialog dialog = new QuoteTipsDialogFactory(context, 0, 1).buildDialog();
                if (dialog != null){
                    dialog.show();
                }
            }
        });
    }

    private void initPnTip(){
        pnTipIcon = findViewById(R.id.pn_tip_icon);
        pnTipIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                TPBaseSpecificationAlertDialog dialog = new QuoteTipsDialogFactory(context, 1, 1).buildDialog();
                if (dialog != null){
                    dialog.show();
                }
            }
        });
    }

    /**
     * Returns the position of 总市值 in the label and value lists. With the two predicates as
     * written, an HS stock gives 18 and any other stock gives 16, the 总市值 slot in hsLabels and
     * nonHsLabels respectively.
     */
    private int getHsMarketValueIndex() {

        boolean isHsGp = isHsGpStock();
        if (isHsGp){
            if (isHsGpForDividend()){
                return 18;
            }else {
                return 17;
            }
        }else{
            if (isHsGpForDividend()){
                return 17;
            }else {
                return 16;
            }
        }

    }
    /**
     * The resting form of the 总市值 label: a down arrow and tap-to-open once exchange-rate data has
     * loaded, plain text before that. It is called from applyLabelTexts and again after the popup
     * is dismissed.
     */
    private void applyMarketValueLink() {
        // 设置市值的点击事件
        String[] labelTexts;
        if (isHsGpStock()) {
            labelTexts = hsLabels;
        } else {
            labelTexts = nonHsLabels;
        }
        int index = getHsMarketValueIndex();
        int size = index + 1;
        if (labelViews != null && labelViews.size() >= size && labelTexts != null && labelTexts.length >= size) {
            SpannableString spannableString = new SpannableString(labelTexts[index]);
            if (ExchangeRateDataCenter.getInstance().isLoaded()) {
                spannableString = appendDownArrow(spannableString);

                // 将文本和图标整体可点击
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        showExchangeRatePopup(labelViews.get(index));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // 去掉下划线
                        ds.setColor(SkinResourcesUtils.getColor(R.color.stock_details_market_value_change_text_color));
                        ds.setUnderlineText(false);
                    }
                }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            labelViews.get(index).setText(spannableString);
            labelViews.get(index).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
    /**
     * Makes the 总市值 value itself tappable, and this cell skips the shrink-to-fit used for the
     * others. The size check, 19 or 17, makes sure index exists in both lists. The popup is
     * anchored on the label at the same index, not on the value view.
     */
    private void applyValueLink(String value) {

        int size;
        int index;
        boolean isHsGp = isHsGpStock();
        if (isHsGp){
            size = 19;
            index = 18;
        }else{
            size = 17;
            index = 16;
        }
        if (labelViews != null && labelViews.size() >= size && valueViewList != null && valueViewList.size() >= size) {
            SpannableString spannableString = new SpannableString(value);
            if (ExchangeRateDataCenter.getInstance().isLoaded()) {
                final int captured = index;
                // 将文本整体可点击
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        showExchangeRatePopup(labelViews.get(captured));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // 去掉下划线
                        ds.setColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_two_value_text_color));
                        ds.setUnderlineText(false);
                    }
                }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            valueViewList.get(index).setText(spannableString);
            valueViewList.get(index).setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight hides the selection colour that LinkMovementMethod would
            // otherwise draw over the tapped value.
            valueViewList.get(index).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }

    }

    /**
     * 格式化数据显示
     * @param tNumber 原始数据
     * @return 无效则显示 --，有效则显示对应的浮点值
     */
    private String formatPriceOrDash(TNumber tNumber) {
        // Returns "--" for null or for a magnitude under 1e-6, and otherwise TNumber's own string
        // form. It is used for 今开 and 量比.
        return tNumber == null || Math.abs(tNumber.doubleValue) < 1E-6 ? "--" : String.valueOf(tNumber);
    }
}
