/*
 * Renders the expanded quote panel for a US-listed stock: fifteen title/value cells, an optional
 * pre-market or after-hours row, an ADR conversion row and a row for the matching Hong Kong
 * listing. Width comes first: onSizeChanged and onMeasure set columnWidth, textUnit and per-cell
 * widths. setRealtimeData draws through updateValues only once columnWidth is non-zero; otherwise
 * the next size change draws it. updateValues fills each cell from realtimeData.realtimeLongUS,
 * then updateBeforeMarketVisibility decides whether the extended-hours row shows. The ADR and Hong
 * Kong rows are driven separately by updateStockInfo, updateHkStockQuote and
 * updateAdrExchangeValue, which write into and read back from a shared AHComparePriceData model
 * kept as each row's tag. Once exchange rates are loaded, the market-value title and value open an
 * exchange-rate popup, and three ExpandableLayouts fold together under a stored preference.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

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
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.control.VerticalImageSpan;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.personalpage.views.ExpandableLayout;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.ah.AHComparePriceData;
import com.tencent.portfolio.stockdetails.exchange.ExchangeRateDataCenter;
import com.tencent.portfolio.stockdetails.exchange.ExchangeRateValuePopup;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.widget.AntiRelativeSizeSpan;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

/**
 * 美股报价区详情
 */
public class SQZDetailViewUSGP extends LinearLayout {
    /**
     * Tolerance under which several prices count as zero and print as "--"; other checks in
     * updateValues use a tighter 1e-8 written inline.
     */
    private final double DOUBLE_ACCURACY = 0.000001d;
    /**
     * Construction context; the Hong Kong row click handler and the market-value popup cast it to
     * Activity, so those paths need this view to be built with an Activity context.
     */
    private Context context = null;
    /**
     * Last quote passed to setRealtimeData; null until then, in which case onSizeChanged skips
     * drawing.
     */
    private StockRealtimeData realtimeData;

    private TextView openTitle;        // 今开
    private TextView closeTitle;        // 昨收
    private TextView turnoverTitle;      // 换手率
    private TextView pbTitle;           // 市净率
    private TextView high52wTitle;          // 52周最高
    private TextView highTitle;         // 高
    private TextView lowTitle;          // 低
    private TextView peTtmTitle;//市盈TTM
    private TextView peStaticTitle;       // 市盈静
    private TextView low52wTitle;           // 52周低
    private TextView volumeTitle;          // 成交量
    private TextView marketCapTitle;       // 市值
    private TextView epsTitle;         // 每股收益
    private TextView amplitudeTitle;      // 振幅
    private TextView dividendTitle;     // 股息率
    private IconfontTextView peTtmTipIcon; //PE_TTM指标tips
    private IconfontTextView pnTipIcon; //PN指标tips
    private ViewGroup adrInfoLayout;           // ADR根layout

    /**
     * Value cells, paired one-to-one with the title cells above through the same layout id suffix
     * (value_0 with title_0, value_10 with title_10 and so on).
     */
    private TextView cqTodayText;
    private TextView cqYesterdayText;
    private TextView changedRateText;
    private TextView peText;
    private TextView highestPricePerYearText;
    private TextView highestPriceText;
    private TextView lowestPriceText;
    private TextView marketRateText;
    private TextView marketRateStaticText;
    private TextView lowestPricePerYearText;
    private TextView bargainCountText;
    private TextView totalMcText;
    private TextView profitPerOneText;
    private TextView swingDayText;
    private TextView dividendPeText;

    /**
     * Three folding rows that setEnableGoneAreaVisibe and setEnableGoneAreaGone expand or collapse
     * together, with foldArrowView showing which way the next toggle goes.
     */
    private ExpandableLayout foldLayout0;
    private ExpandableLayout foldLayout1;
    private ExpandableLayout foldLayout2;
    private ImageView foldArrowView;

    /**
     * Extended-hours row; hidden at init and shown by updateBeforeMarketVisibility only when the
     * quote carries a last price other than -1.
     */
    private ViewGroup beforeMarketLayout;
    private TextView beforeTimeText;
    private TextView beforeClosedText;
    private TextView beforePriceText;
    private TextView beforeChangeText;
    private TextView beforePctText;
    private TextView beforeSeasonText;

    /**
     * ADR conversion row: fields 1 and 3 hold fixed labels, 2 the converted price, 4 the change
     * and 5 the percent change, all written by setAdrStockInfoView.
     */
    private AutofitTextView adrField1;
    private AutofitTextView adrField2;
    private AutofitTextView adrField3;
    private AutofitTextView adrField4;
    private AutofitTextView adrField5;
    private ViewGroup hkStockLayout;           // 对应港股根layout
    private AutofitTextView hkField1;   // 对应港股
    private AutofitTextView hkField2;   // 对应港股 当前价
    private AutofitTextView hkField3;   // 对应港股 涨跌幅
    private AutofitTextView hkField4;   // 对应港股 更新时间

    /**
     * One seventh of this view's width, used as the fallback fit width for any value cell whose
     * measured width is still 0.
     */
    private int columnWidth;
    /**
     * Width unit for the extended-hours row: (width minus 50dp) divided by 6.2, then scaled per
     * field in updateBeforeMarket.
     */
    private int textUnit;
        /**
         * Measured widths of the value cells, cached by onMeasure; each is 0 until the first
         * measure, which makes updateValues fall back to columnWidth.
         */
        int cqTodayWidth;//今开
        int cqYesterdayWidth;//昨收
        int changedRateWidth;//换手率
        int peWidth;//市净率
        int highestPricePerYearWidth;//52周最高
        int highestPriceWidth;//最高
        int lowestPriceWidth;//最低
        int marketRateWidth;//市盈TTM
        int marketRateStaticWidth;//市盈静
        int lowestPricePerYearWidth;//52周最低
        int bargainCountWidth;//成交量
        int totalMcWidth;//市值
        int profitPerOneWidth;//每股收益
        int swingDayWidth;//振幅
        int dividendPeWidth;//股息率

    private String[] titleNames = {"今\u3000开", "昨\u3000收", "换手率", "市净率", "52周高",
            "最\u3000高", "最\u3000低", "市盈TTM", "市盈静", "52周低", "成交量", "市值", "每股收益", "振\u3000幅",
            "股息率"};
    /**
     * Filled once by initTitles; setMarketValueUpSpan and setMarketValueDownSpan reach the
     * market-value title as element 11.
     */
    private ArrayList<TextView> titleViews = new ArrayList<>();

    /**
     * Colours read once at construction and reused for rise, fall and flat text in the ADR and
     * Hong Kong rows.
     */
    private int pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);

    /**
     * Forces vertical orientation, inflates the layout into this view and binds every child;
     * initViews must run after inflation because it looks up ids in the inflated tree.
     */
    public SQZDetailViewUSGP(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        X2C.inflate(context, R.layout.stockquotezone_detail_usgp, this, true);
        initViews();
    }

    /**
     * Same set-up for inflation from XML, where the attributes go to LinearLayout.
     */
    public SQZDetailViewUSGP(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        X2C.inflate(context, R.layout.stockquotezone_detail_usgp, this, true);
        initViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Example: w = 1080 gives columnWidth 154; if 50dp is 150 px, textUnit is (1080 - 150) /
        // 6.2 = 150.
        int textColumnsUnit = w / 7;
        // Redraws only when the column width actually changes, so a height-only change does not
        // rerun updateValues.
        if (columnWidth != textColumnsUnit) {
            columnWidth = textColumnsUnit;
            textUnit = (int) ((w - JarEnv.dip2pix(50f)) / 6.2);
            // This is the deferred draw for data that setRealtimeData received before any width
            // was known.
            if (realtimeData != null) {
                updateValues();
            }
        }
    }

    /**
     * Binds titles, values, fold areas, the extended-hours row and the ADR and Hong Kong rows by
     * id, and hides the three optional rows. It then sets the titles and the fold state;
     * initTitles must follow the title lookups because it reads those fields.
     */
    private void initViews() {

        openTitle = (TextView) findViewById(R.id.sqz_detail_usgp_title_0);
        closeTitle = (TextView) findViewById(R.id.sqz_detail_usgp_title_1);
        turnoverTitle = (TextView) findViewById(R.id.sqz_detail_usgp_title_2);
        pbTitle = (TextView) findViewById(R.id.sqz_detail_usgp_title_3);
        high52wTitle = (TextView) findViewById(R.id.sqz_detail_usgp_title_4);
        highTitle = (TextView) findViewById(R.id.sqz_detail_usgp_title_10);
        lowTitle = (TextView) findViewById(R.id.sqz_detail_usgp_title_11);
        peTtmTitle = (TextView) findViewById(R.id.sqz_detail_usgp_title_12);
        peStaticTitle = (TextView) findViewById(R.id.sqz_detail_usgp_title_13);
        low52wTitle = (TextView) findViewById(R.id.sqz_detail_usgp_title_14);
        volumeTitle = (TextView) findViewById(R.id.sqz_detail_usgp_title_20);
        marketCapTitle = (TextView) findViewById(R.id.sqz_detail_usgp_title_21);
        epsTitle = (TextView) findViewById(R.id.sqz_detail_usgp_title_22);
        amplitudeTitle = (TextView) findViewById(R.id.sqz_detail_usgp_title_23);
        dividendTitle = (TextView) findViewById(R.id.sqz_detail_usgp_title_24);
        // The tip icons are bound between titles and values; each one opens a dialog built by
        // QuoteTipsDialogFactory.
        initPeTtmTipIcon();
        initPnTipIcon();
        cqTodayText = (TextView) findViewById(R.id.sqz_detail_usgp_value_0);
        cqYesterdayText = (TextView) findViewById(R.id.sqz_detail_usgp_value_1);
        changedRateText = (TextView) findViewById(R.id.sqz_detail_usgp_value_2);
        peText = (TextView) findViewById(R.id.sqz_detail_usgp_value_3);
        highestPricePerYearText = (TextView) findViewById(R.id.sqz_detail_usgp_value_4);
        highestPriceText = (TextView) findViewById(R.id.sqz_detail_usgp_value_10);
        lowestPriceText = (TextView) findViewById(R.id.sqz_detail_usgp_value_11);
        marketRateText = (TextView) findViewById(R.id.sqz_detail_usgp_value_12);
        marketRateStaticText = (TextView) findViewById(R.id.sqz_detail_usgp_value_13);
        lowestPricePerYearText = (TextView) findViewById(R.id.sqz_detail_usgp_value_14);
        bargainCountText = (TextView) findViewById(R.id.sqz_detail_usgp_value_20);
        totalMcText = (TextView) findViewById(R.id.sqz_detail_usgp_value_21);
        profitPerOneText = (TextView) findViewById(R.id.sqz_detail_usgp_value_22);
        swingDayText = (TextView) findViewById(R.id.sqz_detail_usgp_value_23);
        dividendPeText = (TextView) findViewById(R.id.sqz_detail_usgp_value_24);

        foldLayout0 = (ExpandableLayout) findViewById(R.id.sqz_detail_gp_enable_expandable_layout0);
        foldLayout1 = (ExpandableLayout) findViewById(R.id.sqz_detail_gp_enable_expandable_layout1);
        foldLayout2 = (ExpandableLayout) findViewById(R.id.sqz_detail_gp_enable_expandable_layout2);
        LinearLayout expandableView0 = (LinearLayout) findViewById(R.id.sqz_detail_usgp_foldarea0);
        LinearLayout expandableView1 = (LinearLayout) findViewById(R.id.sqz_detail_usgp_foldarea1);
        LinearLayout expandableView2 = (LinearLayout) findViewById(R.id.sqz_detail_usgp_foldarea2);
        // Gives each ExpandableLayout the inner area it folds.
        foldLayout0.setChildView(expandableView0);
        foldLayout1.setChildView(expandableView1);
        foldLayout2.setChildView(expandableView2);
        foldArrowView = (ImageView) findViewById(R.id.sqz_detail_gp_enable_gone_area_arrow);

        // 盘前盘后
        this.beforeMarketLayout = (ViewGroup) findViewById(R.id.sqz_detail_usgp_before);
        // Hidden until updateBeforeMarketVisibility sees extended-hours data.
        beforeMarketLayout.setVisibility(View.GONE);
        beforeTimeText = (TextView) findViewById(R.id.sqz_detail_usgp_before_1);
        beforePriceText = (TextView) findViewById(R.id.sqz_detail_usgp_before_2);
        beforeChangeText = (TextView) findViewById(R.id.sqz_detail_usgp_before_3);
        beforePctText = (TextView) findViewById(R.id.sqz_detail_usgp_before_4);
        beforeSeasonText = (TextView) findViewById(R.id.sqz_detail_usgp_before_5);
        beforeClosedText = (TextView) findViewById(R.id.sqz_detail_usgp_before_6);

        //ADR信息初始化
        adrInfoLayout = (ViewGroup) findViewById(R.id.sqz_detail_adr_info_layout);
        // Hidden until updateStockInfo or updateAdrExchangeValue supplies valid ADR data.
        adrInfoLayout.setVisibility(View.GONE);
        adrField1 = (AutofitTextView) findViewById(R.id.sqz_detail_us_adr_field_1);
        adrField2 = (AutofitTextView) findViewById(R.id.sqz_detail_us_adr_field_2);
        adrField3 = (AutofitTextView) findViewById(R.id.sqz_detail_us_adr_field_3);
        adrField4 = (AutofitTextView) findViewById(R.id.sqz_detail_us_adr_field_4);
        adrField5 = (AutofitTextView) findViewById(R.id.sqz_detail_us_adr_field_5);
        // Setting a listener, even one with an empty body, makes the row clickable, so taps on it
        // are consumed by this row.
        adrInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //对应港股信息初始化
        hkStockLayout = (ViewGroup) findViewById(R.id.sqz_detail_adr_hk_stock_layout);
        // Hidden until valid Hong Kong stock info arrives.
        hkStockLayout.setVisibility(View.GONE);
        hkField1 = (AutofitTextView) findViewById(R.id.sqz_detail_adr_hk_stock_field_1);
        hkField2 = (AutofitTextView) findViewById(R.id.sqz_detail_adr_hk_stock_field_2);
        hkField3 = (AutofitTextView) findViewById(R.id.sqz_detail_adr_hk_stock_field_3);
        hkField4 = (AutofitTextView) findViewById(R.id.sqz_detail_adr_hk_stock_field_4);
        hkStockLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tap first, so it is counted even when the tag lacks the data needed
                // to navigate.
                CBossReporter.reportEventName("hq.AMStock.sd_adr_hkstock_click");
                // The tag is the model last written by setHkStockInfoView; before that it is null
                // and nothing opens.
                AHComparePriceData data = (AHComparePriceData) hkStockLayout.getTag();
                Bundle bundle = new Bundle();
                if (data != null && null != data.stockName && data.adrInfo != null && data.adrInfo.hkStockInfo != null && data.adrInfo.hkStockInfo.getStockCode() != null) {
                    // Builds a one-item list from the Hong Kong code and name plus the model's
                    // security type; current 0 selects that single item.
                    BaseStockData baseStockData = new BaseStockData(data.adrInfo.hkStockInfo.getStockName(), data.adrInfo.hkStockInfo.getStockCode(),data.securityType);
                    ArrayList<BaseStockData> list = new ArrayList<>();
                    list.add(baseStockData);
                    bundle.putSerializable("simpledatalist", list);
                    bundle.putInt("current", 0);
                    bundle.putString("select_group_id", "");
                    // Casts context to Activity, so this view must be built with an Activity
                    // context for the tap to work.
                    TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class,
                            bundle,
                            102,
                            110);
                }
            }
        });
        initTitles();
        initFoldState();
    }

    /**
     * Binds the PE TTM tip icon; each tap builds a new dialog and shows it only if buildDialog
     * returns non-null.
     */
    private void initPeTtmTipIcon() {
        peTtmTipIcon = (IconfontTextView) findViewById(R.id.pe_ttm_tip_icon);
        peTtmTipIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TPBaseSpecificationAlertDialog tipsDialog = new QuoteTipsDialogFactory(context, 0, 3)
                        .buildDialog();
                if(null != tipsDialog){
                    tipsDialog.show();
                }
            }
        });
    }

    /**
     * Same as initPeTtmTipIcon for the second tip icon, with factory argument 1 instead of 0.
     */
    private void initPnTipIcon() {
        pnTipIcon = (IconfontTextView) findViewById(R.id.pn_tip_icon);
        pnTipIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TPBaseSpecificationAlertDialog tipsDialog = new QuoteTipsDialogFactory(context, 1, 3)
                        .buildDialog();
                if(null != tipsDialog){
                    tipsDialog.show();
                }
            }
        });
    }

    /**
     * Restores the saved fold state without animation; with no stored value the key defaults to
     * false and the rows start folded.
     */
    private void initFoldState() {
        if (PConfiguration.sSharedPreferences.getBoolean("QuoteViewIsVisible", false)) {
            setEnableGoneAreaVisibe(true);
        } else {
            setEnableGoneAreaGone(true);
        }
    }

    /**
     * Expands all three fold rows. With skipAnimation the rows jump straight to VISIBLE and
     * expanded. Otherwise each row that is not already animating is prepared, made visible if GONE
     * and animated open, while a row that is mid-animation is left alone. Ends by showing the
     * collapse arrow, since the next toggle would fold.
     */
    private void setEnableGoneAreaVisibe(boolean skipAnimation) {
        if (foldLayout0 != null) {
            if (skipAnimation) {
                foldLayout0.setVisibility(View.VISIBLE);
                foldLayout0.setExpandStatus(true);
            } else {
                if (!foldLayout0.isAnimating()) {
                    foldLayout0.prepareExpand();
                    if (foldLayout0.getVisibility() == GONE) {
                        foldLayout0.setVisibility(View.VISIBLE);
                    }
                    foldLayout0.startExpandAnimation();
                }
            }
        }
        if (foldLayout1 != null) {
            if (skipAnimation) {
                foldLayout1.setVisibility(View.VISIBLE);
                foldLayout1.setExpandStatus(true);
            } else {
                if (!foldLayout1.isAnimating()) {
                    foldLayout1.prepareExpand();
                    if (foldLayout1.getVisibility() == GONE) {
                        foldLayout1.setVisibility(View.VISIBLE);
                    }
                    foldLayout1.startExpandAnimation();
                }
            }
        }
        if (foldLayout2 != null) {
            if (skipAnimation) {
                foldLayout2.setVisibility(View.VISIBLE);
                foldLayout2.setExpandStatus(true);
            } else {
                if (!foldLayout2.isAnimating()) {
                    foldLayout2.prepareExpand();
                    if (foldLayout2.getVisibility() == GONE) {
                        foldLayout2.setVisibility(View.VISIBLE);
                    }
                    foldLayout2.startExpandAnimation();
                }
            }
        }

        if (foldArrowView != null) {
            foldArrowView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_collapse_img));
        }
    }

    /**
     * Folds all three rows. With skipAnimation they become GONE at once; otherwise each idle row
     * runs its collapse animation and is not set GONE here. The arrow switches to the expand
     * image.
     */
    private void setEnableGoneAreaGone(boolean skipAnimation) {
        if (foldLayout0 != null) {
            if (skipAnimation) {
                foldLayout0.setVisibility(View.GONE);
                foldLayout0.setExpandStatus(false);
            } else {
                if (!foldLayout0.isAnimating()) {
                    foldLayout0.startCollapseAnimation();
                }
            }
        }
        if (foldLayout1 != null) {
            if (skipAnimation) {
                foldLayout1.setVisibility(View.GONE);
                foldLayout1.setExpandStatus(false);
            } else {
                if (!foldLayout1.isAnimating()) {
                    foldLayout1.startCollapseAnimation();
                }
            }
        }
        if (foldLayout2 != null) {
            if (skipAnimation) {
                foldLayout2.setVisibility(View.GONE);
                foldLayout2.setExpandStatus(false);
            } else {
                if (!foldLayout2.isAnimating()) {
                    foldLayout2.startCollapseAnimation();
                }
            }
        }

        if (foldArrowView != null) {
            foldArrowView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_expand_img));
        }

    }

    /**
     * Public fold toggle: isvisible chooses expand or collapse, and skipAnimation chooses instant
     * or animated.
     */
    public void setFoldState(boolean isvisible, boolean skipAnimation) {
        if (isvisible) {
            setEnableGoneAreaVisibe(skipAnimation);
        } else {
            setEnableGoneAreaGone(skipAnimation);
        }
    }

    /**
     * Fills the extended-hours row. It is called only from updateBeforeMarketVisibility, after
     * that method has read usMarketBefore.last without an exception, so usMarketBefore is non-null
     * here.
     */
    private void updateBeforeMarket() {
        // Any tag other than "before" is labelled after-hours (盘后).
        String marketTmp = "before".equals(realtimeData.realtimeLongUS.usMarketBefore.tag) ? "盘前" : "盘后";
        TextViewUtil.setAndShrinkTextSize(beforeTimeText, textUnit * 1, marketTmp, 12);

        // A valid volume of zero means no extended-hours trades: only the closed label shows, and
        // the price, change, percent and time fields are hidden.
        if (realtimeData.realtimeLongUS.usMarketBefore.volume.isNormal && Math.abs(realtimeData.realtimeLongUS.usMarketBefore.volume.doubleValue) < 1e-6 ) {
            beforeClosedText.setVisibility(VISIBLE);
            beforePriceText.setVisibility(GONE);
            beforeChangeText.setVisibility(GONE);
            beforePctText.setVisibility(GONE);
            beforeSeasonText.setVisibility(GONE);
            return;
        }
        // Restores the four data fields, because an earlier call may have hidden them.
        beforeClosedText.setVisibility(GONE);
        beforePriceText.setVisibility(VISIBLE);
        beforeChangeText.setVisibility(VISIBLE);
        beforePctText.setVisibility(VISIBLE);
        beforeSeasonText.setVisibility(VISIBLE);

        Double latestPrice = TPDouble.parseDouble(String.valueOf(realtimeData.realtimeLongUS.latestPrice));
        Double last = TPDouble.parseDouble(String.valueOf(realtimeData.realtimeLongUS.usMarketBefore.last));
        String lastPriceStr = String.valueOf(realtimeData.realtimeLongUS.usMarketBefore.last);

        // One sign drives the colour of price, change and percent through
        // TextViewUtil.updateColorByValue.
        Double netChange = realtimeData.realtimeLongUS.usMarketBefore.netchange.doubleValue;
        TextViewUtil.updateColorByValue(beforePriceText, netChange);
        TextViewUtil.updateColorByValue(beforeChangeText, netChange);
        TextViewUtil.updateColorByValue(beforePctText, netChange);
        String netChangeStr = String.valueOf(realtimeData.realtimeLongUS.usMarketBefore.netchange);
        // Prefixes "+" unless the text is already negative or exactly "0.0" or "0.00"; e.g. "1.5"
        // becomes "+1.5", while "-0.8" and "0.00" stay as they are.
        if (!netChangeStr.startsWith("-") && !"0.0".equals(netChangeStr) && !"0.00".equals(netChangeStr)) {
            netChangeStr = "+" + netChangeStr;
        }
        String pctChange = String.valueOf(realtimeData.realtimeLongUS.usMarketBefore.pct);
        String pctChangeStr = pctChange + "%";
        // Same sign rule for the percent, tested on the text before "%" is added: "0.42" shows
        // "+0.42%".
        if (!pctChange.startsWith("-") && !"0.0".equals(pctChange) && !"0.00".equals(pctChange)) {
            pctChangeStr = "+" + pctChangeStr;
        }
        String season = String.valueOf(realtimeData.realtimeLongUS.usMarketBefore.season);
        // Both US Eastern zone codes are shown as 美东时间; any other season string is kept unchanged.
        if ("EDT".equals(season) || "EST".equals(season)) {
            season = "美东时间";
        }
        String time = realtimeData.realtimeLongUS.usMarketBefore.time + " " + season;
        // Drops seconds: "16:30:00 美东时间" splits on ':' into three parts and is rebuilt as "16:30
        // 美东时间". A time without seconds splits into two parts and is left as is.
        String[] tmpStr = time.split(":");
        if (tmpStr.length == 3) {
            time = tmpStr[0] + ":" + tmpStr[1] + " " + season;
        }

        // Fit widths are multiples of textUnit (1.4 for price, 1 for change and percent, 1.8 for
        // time), and each text shrinks from size 12 to fit.
        TextViewUtil.setAndShrinkTextSize(beforePriceText, textUnit * 1.4f, lastPriceStr + " USD", 12);
        TextViewUtil.setAndShrinkTextSize(beforeChangeText, textUnit * 1, netChangeStr, 12);
        TextViewUtil.setAndShrinkTextSize(beforePctText, textUnit * 1, pctChangeStr, 12);
        TextViewUtil.setAndShrinkTextSize(beforeSeasonText, textUnit * 1.8f, time, 12);
    }

    /**
     * Fills titleViews in titleNames order, then writes each title. Index 7 (市盈TTM) shrinks
     * characters 2 to 5, "TTM", and index 8 (市盈静) shrinks character 2, "静", through
     * AntiRelativeSizeSpan(0.5f). Index 11 goes through setMarketValueDownSpan to get the tappable
     * market-value title.
     */
    private void initTitles() {
        titleViews.add(openTitle);
        titleViews.add(closeTitle);
        titleViews.add(turnoverTitle);
        titleViews.add(pbTitle);
        titleViews.add(high52wTitle);
        titleViews.add(highTitle);
        titleViews.add(lowTitle);
        titleViews.add(peTtmTitle);
        titleViews.add(peStaticTitle);
        titleViews.add(low52wTitle);
        titleViews.add(volumeTitle);
        titleViews.add(marketCapTitle);
        titleViews.add(epsTitle);
        titleViews.add(amplitudeTitle);
        titleViews.add(dividendTitle);

        int size = titleViews.size();
        for (int i = 0; i < size; i++) {
            if (i == 7) {
                SpannableString spannableString7 = new SpannableString(titleNames[i]);
                spannableString7.setSpan(new AntiRelativeSizeSpan(0.5f), 2, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                titleViews.get(i).setText(spannableString7);
            }else if (i == 8) {
                SpannableString spannableString7 = new SpannableString(titleNames[i]);
                spannableString7.setSpan(new AntiRelativeSizeSpan(0.5f), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                titleViews.get(i).setText(spannableString7);
            } else if(i == 11) {
                // Uses the down-arrow form because no popup is open at init.
                setMarketValueDownSpan();
            }else {
                titleViews.get(i).setText(titleNames[i]);
            }
        }

    }

    /**
     * 设置要展示的数据
     */
    public void setRealtimeData(StockRealtimeData realtimeData) {
        this.realtimeData = realtimeData;
        // With no width computed yet, drawing waits for onSizeChanged, which calls updateValues
        // once the width is known.
        if (columnWidth != 0) {
            updateValues();
        }
    }

    /**
     * Writes every value cell from realtimeLongUS, fitting each through
     * TextViewUtil.setAndShrinkTextSize at size 13 into the cell's measured width, or into
     * columnWidth while that width is 0. With no quote or no US block it returns quietly and
     * leaves the old text in place. Ends by refreshing the extended-hours row.
     */
    private void updateValues() {
        QLog.de("robin", "SQZDetailViewUSGP initData");
        if (realtimeData == null || realtimeData.realtimeLongUS == null) {
            return;
        }

        // 今开：为0则显示"--"
        if (Math.abs(realtimeData.realtimeLongUS.cqToday.doubleValue) < 0.00000001) {
            TextViewUtil.setAndShrinkTextSize(cqTodayText, cqTodayWidth > 0 ? cqTodayWidth : columnWidth ,"--", 13);
        } else {
            TextViewUtil.setAndShrinkTextSize(cqTodayText,cqTodayWidth > 0 ? cqTodayWidth : columnWidth , String.valueOf(realtimeData.realtimeLongUS.cqToday), 13);
        }
        // 昨收：昨日收盘价格
        if (Math.abs(realtimeData.realtimeLongUS.cqYesterday.doubleValue) < DOUBLE_ACCURACY) {
            TextViewUtil.setAndShrinkTextSize(cqYesterdayText,cqYesterdayWidth > 0 ? cqYesterdayWidth : columnWidth ,"--", 13);
        } else {
            TextViewUtil.setAndShrinkTextSize(cqYesterdayText,cqYesterdayWidth > 0 ? cqYesterdayWidth : columnWidth , String.valueOf(realtimeData.realtimeLongUS
                    .cqYesterday), 13);
        }
        // 换手率：换手率
        String tmpStr = realtimeData.realtimeLongUS.changedRate + "%";
        if(changedRateWidth > 0){
            TextViewUtil.setAndShrinkTextSize(changedRateText, changedRateWidth, tmpStr, 13);
        }else{
            TextViewUtil.setAndShrinkTextSize(changedRateText, columnWidth, tmpStr, 13);
        }

        // 市净率
        if (Math.abs(realtimeData.realtimeLongUS.maketPE.doubleValue) < 0.00000001) {
            tmpStr = "--";
        } else if (realtimeData.realtimeLongUS.maketPE.doubleValue < 0.00000001) {
            // Reached only for values at or below -1e-8, that is negative ratios, which show 亏损
            // (loss).
            tmpStr = "亏损";
        } else {
            tmpStr = String.valueOf(realtimeData.realtimeLongUS.maketPE);
        }
        if(peWidth > 0){
            TextViewUtil.setAndShrinkTextSize(peText, peWidth, tmpStr, 13);
        }else{
            TextViewUtil.setAndShrinkTextSize(peText, columnWidth, tmpStr, 13);
        }
        // 52周高：负数或为0则显示"--"
        tmpStr = String.valueOf(realtimeData.realtimeLongUS.highestPricePerYear);
        if (realtimeData.realtimeLongUS.highestPricePerYear.doubleValue < 0 || Math.abs(realtimeData.realtimeLongUS.highestPricePerYear.doubleValue) < 0.000001) {
            tmpStr = "--";
        }

        if(highestPricePerYearWidth > 0){
            TextViewUtil.setAndShrinkTextSize(highestPricePerYearText, highestPricePerYearWidth, tmpStr, 13);
        }else{
            TextViewUtil.setAndShrinkTextSize(highestPricePerYearText, columnWidth, tmpStr, 13);
        }
        // 最高：今日最高
        if (Math.abs(realtimeData.realtimeLongUS.highestPrice.doubleValue) < DOUBLE_ACCURACY) {
            TextViewUtil.setAndShrinkTextSize(highestPriceText,highestPriceWidth > 0 ? highestPriceWidth : columnWidth ,"--", 13);
        } else {
            TextViewUtil.setAndShrinkTextSize(highestPriceText,highestPriceWidth > 0 ? highestPriceWidth : columnWidth , String.valueOf(realtimeData.realtimeLongUS
                    .highestPrice), 13);
        }
        // 最低：今日最低
        if (Math.abs(realtimeData.realtimeLongUS.lowestPrice.doubleValue) < DOUBLE_ACCURACY) {
            TextViewUtil.setAndShrinkTextSize(lowestPriceText,lowestPriceWidth > 0 ? lowestPriceWidth : columnWidth ,"--", 13);
        } else {
            TextViewUtil.setAndShrinkTextSize(lowestPriceText,lowestPriceWidth > 0 ? lowestPriceWidth : columnWidth , String.valueOf(realtimeData.realtimeLongUS
                    .lowestPrice), 13);
        }
        // 市盈TTM：负数显示亏损
        if (Math.abs(realtimeData.realtimeLongUS.marketRate.doubleValue) < 0.00000001) {
            if (marketRateWidth > 0) {
                TextViewUtil.setAndShrinkTextSize(marketRateText, marketRateWidth, "--", 13);
            } else {
                TextViewUtil.setAndShrinkTextSize(marketRateText, columnWidth, "--", 13);
            }
        } else if (realtimeData.realtimeLongUS.marketRate.doubleValue < 0.00000001) {
            // Same three-way split as the P/B cell: near zero shows "--", negative shows 亏损, and
            // positive prints the value.
            if (marketRateWidth > 0) {
                TextViewUtil.setAndShrinkTextSize(marketRateText, marketRateWidth, "亏损", 13);
            } else {
                TextViewUtil.setAndShrinkTextSize(marketRateText, columnWidth, "亏损", 13);
            }
            } else {
            if (marketRateWidth > 0){
                TextViewUtil.setAndShrinkTextSize(marketRateText, marketRateWidth, String.valueOf(realtimeData.realtimeLongUS.marketRate), 13);
            }else{
                TextViewUtil.setAndShrinkTextSize(marketRateText, columnWidth, String.valueOf(realtimeData.realtimeLongUS.marketRate), 13);
            }
        }
        // 市盈(静)：市盈率（静）
        if (Math.abs(realtimeData.realtimeLongUS.marketRateStatic.doubleValue) < 0.00000001) {
            tmpStr = "--";
        } else if (realtimeData.realtimeLongUS.marketRateStatic.doubleValue < 0.00000001) {
            tmpStr = "亏损";
        } else {
            tmpStr = String.valueOf(realtimeData.realtimeLongUS.marketRateStatic);
        }

        if (marketRateStaticWidth > 0) {
            TextViewUtil.setAndShrinkTextSize(marketRateStaticText, marketRateStaticWidth, tmpStr, 13);
        } else {
            TextViewUtil.setAndShrinkTextSize(marketRateStaticText, columnWidth, tmpStr, 13);
        }
        // 52周低：年度最低
        tmpStr = String.valueOf(realtimeData.realtimeLongUS.lowestPricePerYear);
        // Only a near-zero value hides the 52-week low; unlike the 52-week high, a negative value
        // here is printed.
        if (Math.abs(realtimeData.realtimeLongUS.lowestPricePerYear.doubleValue) < DOUBLE_ACCURACY){
            TextViewUtil.setAndShrinkTextSize(lowestPricePerYearText,lowestPricePerYearWidth > 0 ? lowestPricePerYearWidth : columnWidth ,"--", 13);
        }else{
            TextViewUtil.setAndShrinkTextSize(lowestPricePerYearText,lowestPricePerYearWidth > 0 ? lowestPricePerYearWidth : columnWidth , tmpStr, 13);
        }
        // 成交量：成交量
        String volume = String.valueOf(TPDouble.parseDouble(String.valueOf(realtimeData.realtimeLongUS.bargainCount)));
        // Volume goes through a double parse and back to text before formatCjlNumber, then gets
        // the 股 (shares) suffix.
        tmpStr = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(volume);
        tmpStr = tmpStr + "股";
        if(bargainCountWidth > 0){
            TextViewUtil.setAndShrinkTextSize(bargainCountText,bargainCountWidth, tmpStr, 13);
        }else{
            TextViewUtil.setAndShrinkTextSize(bargainCountText,columnWidth, tmpStr, 13);
        }
        // 市值：股票总市值  单位转换成：元
        volume = String.valueOf(TPDouble.parseDouble(String.valueOf(realtimeData.realtimeLongUS.totalMC)) * 100000000);
        //市值汇率换算
        refreshExchangePopup(String.valueOf(realtimeData.realtimeLongUS.totalMC));
        // totalMcValue is overwritten only after refreshExchangePopup has compared the new value
        // with the old one, so an open popup is refreshed only on a real change.
        totalMcValue = String.valueOf(realtimeData.realtimeLongUS.totalMC);
        // totalMC is scaled by 100000000 before formatting; e.g. 25.5 becomes the text of 2.55 ×
        // 10^9, which formatYiOrWanAmount turns into a short amount.
        tmpStr = StockQuoteZoneTextUtil.getInstance().formatYiOrWanAmount(volume, true);
        if(totalMcWidth > 0){
            TextViewUtil.setAndShrinkTextSize(totalMcText, totalMcWidth, tmpStr, 13);
        }else{
            TextViewUtil.setAndShrinkTextSize(totalMcText, columnWidth, tmpStr, 13);
        }
        // Rewrites the market-value cell as a tappable span once exchange rates are loaded.
        setTotalMcSpan(tmpStr);
        // 每股收益
        if(profitPerOneWidth > 0){
            // EPS, amplitude and dividend yield are printed as given, the last two followed by
            // "%", with no zero or sign check.
            TextViewUtil.setAndShrinkTextSize(profitPerOneText, profitPerOneWidth, String.valueOf(realtimeData.realtimeLongUS.profitPerOne), 13);
        }else{
            TextViewUtil.setAndShrinkTextSize(profitPerOneText, columnWidth, String.valueOf(realtimeData.realtimeLongUS.profitPerOne), 13);
        }
        // 振幅：今日振幅
        if(swingDayWidth > 0){
            TextViewUtil.setAndShrinkTextSize(swingDayText, swingDayWidth, realtimeData.realtimeLongUS.swingDay + "%", 13);
        }else{
            TextViewUtil.setAndShrinkTextSize(swingDayText, columnWidth, realtimeData.realtimeLongUS.swingDay + "%", 13);
        }

        if(dividendPeWidth > 0){
            TextViewUtil.setAndShrinkTextSize(dividendPeText,dividendPeWidth, realtimeData.realtimeLongUS.dividendPE + "%", 13);
        }else{
            TextViewUtil.setAndShrinkTextSize(dividendPeText,columnWidth, realtimeData.realtimeLongUS.dividendPE + "%", 13);
        }

        // Runs on every update, so the extended-hours row appears or disappears as the quote's
        // last value changes.
        updateBeforeMarketVisibility();

    }

    /**
     * Shows the extended-hours row when usMarketBefore.last prints as anything other than "-1". A
     * null usMarketBefore throws inside the try, the exception is caught and "-1" remains, so the
     * row hides.
     */
    private void updateBeforeMarketVisibility(){
        String marketBeforestr = "-1";
        try {
            marketBeforestr = String.valueOf(realtimeData.realtimeLongUS.usMarketBefore.last);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!"-1".equals(marketBeforestr)) {
            beforeMarketLayout.setVisibility(VISIBLE);
            updateBeforeMarket();
        } else {
            beforeMarketLayout.setVisibility(GONE);
        }
    }

    /**
     * Caches each value view's width from this measure pass so updateValues can fit text to the
     * real cell. Before the first measure the widths are 0, and every caller then falls back to
     * columnWidth.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A failure inside the parent measure is passed on to the caller.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            throw e;
        }
        if (cqTodayText != null) {
            cqTodayWidth = cqTodayText.getMeasuredWidth();
        }
        if (cqYesterdayText != null) {
            cqYesterdayWidth = cqYesterdayText.getMeasuredWidth();
        }

        if (changedRateText != null) {
            changedRateWidth = changedRateText.getMeasuredWidth();
        }

        if (peText != null) {
            peWidth = peText.getMeasuredWidth();
        }

        if (highestPricePerYearText != null) {
            highestPricePerYearWidth = highestPricePerYearText.getMeasuredWidth();
        }

        if (highestPriceText != null) {
            highestPriceWidth = highestPriceText.getMeasuredWidth();
        }

        if (lowestPriceText != null) {
            lowestPriceWidth = lowestPriceText.getMeasuredWidth();
        }

        if (marketRateText != null) {
            marketRateWidth = marketRateText.getMeasuredWidth();
        }

        if (marketRateStaticText != null) {
            marketRateStaticWidth = marketRateStaticText.getMeasuredWidth();
        }

        if (lowestPricePerYearText != null) {
            lowestPricePerYearWidth = lowestPricePerYearText.getMeasuredWidth();
        }

        if (bargainCountText != null) {
            bargainCountWidth = bargainCountText.getMeasuredWidth();
        }

        if (totalMcText != null) {
            totalMcWidth = totalMcText.getMeasuredWidth();
        }

        if (profitPerOneText != null) {
            profitPerOneWidth = profitPerOneText.getMeasuredWidth();
        }

        if (swingDayText != null) {
            swingDayWidth = swingDayText.getMeasuredWidth();
        }

        if (dividendPeText != null) {
            dividendPeWidth = dividendPeText.getMeasuredWidth();
        }


        // getWidth is the last layout width and is 0 before the first layout; in that case
        // columnWidth and textUnit keep their values until onSizeChanged sets them with the same
        // formulas.
        if(getWidth() != 0) {
            columnWidth = getWidth() / 7;
            textUnit = (int) ((getWidth() - JarEnv.dip2pix(50f)) / 6.2);
        }
    }

    /**
     * 设置ADR换算及对应港股数据
     */
    public void updateStockInfo(final AHComparePriceData extend) {
        // Shows or hides the ADR and Hong Kong rows independently, based on the model's validity
        // checks; with no model or no adrInfo both rows hide.
        if (extend == null || extend.adrInfo == null) {
            adrInfoLayout.setVisibility(View.GONE);
            hkStockLayout.setVisibility(View.GONE);
            return;
        }

        if (extend.adrInfo.isAdrInfoValid()) {
            adrInfoLayout.setVisibility(View.VISIBLE);
            setAdrStockInfoView(extend);
        } else {
            adrInfoLayout.setVisibility(View.GONE);
        }

        if (extend.adrInfo.isHkStockInfoValid()) {
            hkStockLayout.setVisibility(View.VISIBLE);
            setHkStockInfoView(extend);
        } else {
            hkStockLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes a fresher Hong Kong quote into the shared model and redraws that row. Each argument
     * is applied only when usable: a normal price, a non-empty percent, a non-empty time; the
     * others keep the model's old values. Does nothing unless the Hong Kong info is valid.
     */
    public void updateHkStockQuote(final AHComparePriceData extend, final TNumber current, final String changePct, final String quoteTime) {
        if (extend == null || extend.adrInfo == null || !extend.adrInfo.isHkStockInfoValid()) {
            return;
        }
        if (current != null && current.isNormal) {
            extend.adrInfo.hkStockInfo.setPrice(current.toString());
        }
        if (!TextUtils.isEmpty(changePct)) {
            extend.adrInfo.hkStockInfo.setQuoteChange(changePct);
        }
        if (!TextUtils.isEmpty(quoteTime)) {
            extend.adrInfo.hkStockInfo.setTime(quoteTime);
        }

        setHkStockInfoView(extend);
    }

    /**
     * Recomputes the ADR converted price from the latest US and Hong Kong prices and redraws the
     * ADR row only when the calculation succeeds, so a failure keeps the previous figures.
     */
    public void updateAdrExchangeValue(final AHComparePriceData extend,
                                       final TNumber latestPrice, TNumber hkPrice) {
        if (extend == null || extend.adrInfo == null) {
            return;
        }
        if (calculateAdrValue(extend, latestPrice, hkPrice)) {
            setAdrStockInfoView(extend);
        }
    }

    /**
     * 计算更新 ADR 汇算价
     * adr涨跌价    = 换算后的报价 - 港股报价
     * adr涨跌幅    = 100% *（换算后的报价 - 港股报价）/ 港股报价
     *
     * @param extend  ADR数据model
     * @param latestPrice 美股当前报价
     * @param hkPrice 港股当前报价
     */
    private boolean calculateAdrValue(final AHComparePriceData extend,
                                      final TNumber latestPrice,
                                      final TNumber hkPrice) {
        // Requires an ADR block with a non-empty price and valid rate info; otherwise the model is
        // left untouched and false is returned.
        if (extend == null || extend.adrInfo == null || extend.adrInfo.adrInfo == null) return false;
        if (TextUtils.isEmpty(extend.adrInfo.adrInfo.getAdrPrice())) return false;
        if (!extend.adrInfo.isRateInfoValid()) return false;

        try {
            double tmpLatestPrice;
            // The US price comes from the argument if it is normal, otherwise from the stored
            // quote; with neither, the calculation is skipped.
            if (latestPrice != null && latestPrice.isNormal) {
                tmpLatestPrice = latestPrice.doubleValue;
            } else if (realtimeData != null && realtimeData.realtimeLongUS != null &&
                    realtimeData.realtimeLongUS.latestPrice != null && realtimeData.realtimeLongUS.latestPrice.isNormal) {
                tmpLatestPrice = realtimeData.realtimeLongUS.latestPrice.doubleValue;
            } else {
                return false;
            }

            // Converted price in HKD: US price times the USD-to-HKD rate times the model's rate.
            // Example: 10 USD × 7.8 × 2 = 156.
            double price = tmpLatestPrice * ExchangeRateDataCenter.getInstance().getUsdToHkdValue() * extend.adrInfo.rateInfo.getRate();
            double pricePercent;
            double tmpHgPrice;
            // Hong Kong price: the argument if normal, otherwise the model's stored price text
            // parsed with Double.parseDouble; a bad string throws and is caught below, returning
            // false.
            if (hkPrice != null && hkPrice.isNormal) {
                tmpHgPrice = hkPrice.doubleValue;
            } else if (extend.adrInfo.isHkStockInfoValid()) {
                tmpHgPrice = Double.parseDouble(extend.adrInfo.hkStockInfo.getPrice());
            } else {
                return false;
            }

            // A zero Hong Kong price would divide by zero in the percent, so the calculation stops
            // here.
            if (Math.abs(tmpHgPrice) < 0.000001f) return false;

            // With 156 against a Hong Kong price of 150, the change is 6, stored as "6.00"; the
            // percent 100 × 6 / 150 is stored as "4.00"; the converted price is stored as
            // "156.00".
            pricePercent = (price - tmpHgPrice);

            // Values are formatted with Locale.US to two decimals. setAdrStockInfoView
            // later parses the change with Double.parseDouble, and if that fails it falls back to
            // the neutral colour.
            extend.adrInfo.adrInfo.setAdrPrice(String.format(Locale.US, "%.2f", price));
            extend.adrInfo.adrInfo.setAdrRiseAndFall(String.format(Locale.US, "%.2f", 100 * pricePercent / tmpHgPrice));
            extend.adrInfo.adrInfo.setAdrQuoteChange(String.format(Locale.US, "%.2f", pricePercent));
        } catch (Exception e) {
            // Any exception raised in the block is logged and turns into false, so the caller does
            // not redraw.
            QLog.e("SQZDetailViewUSGP", e);
            return false;
        }
        return true;
    }

    /**
     * Draws the ADR row from the model's price, change and percent strings and stores the model as
     * the row's tag. It assumes stockExtend.adrInfo.adrInfo is non-null.
     */
    private void setAdrStockInfoView(AHComparePriceData stockExtend) {
        if (adrField1 != null) {
            adrField1.setText("ADR换算价");
        }
        if (adrField2 != null && stockExtend.adrInfo.adrInfo.getAdrPrice() != null) {
            String adrPrice = stockExtend.adrInfo.adrInfo.getAdrPrice() + " HKD";
            adrField2.setText(adrPrice);
        }

        if (adrField3 != null) {
            adrField3.setText("相对港股");
        }

        // Sign prefix from the change: |change| < 1e-6 adds a space, positive adds "+", and
        // negative adds nothing because the text already starts with "-". If parsing fails, change
        // stays 0 and the prefix stays empty. Example: "6.00" shows "+6.00 HKD" and "+4.00%".
        double change = 0;
        String tipStr = "";//加减号
        boolean isNull = false;//变动为负时不再加符号
        try {
            change = Double.parseDouble(stockExtend.adrInfo.adrInfo.getAdrQuoteChange());
            if (Math.abs(change) < 0.000001f) {//接近0时不显示正负号
                tipStr = " ";
                isNull = false;
            }else if(change > 0.000001f){
                tipStr = "+";
                isNull = false;
            }else {
                tipStr = "-";
                isNull = true;
            }

        } catch (Exception e) {
            QLog.de("SQZDetailViewUSGP","setAdrStockInfoView: paser getAdrQuoteChange cause exception!!!");
        }

        if (adrField4 != null && stockExtend.adrInfo.adrInfo.getAdrQuoteChange() != null) {

            String adrChange = stockExtend.adrInfo.adrInfo.getAdrQuoteChange();
            adrChange = (isNull ? "" : tipStr) + adrChange + " HKD";
            adrField4.setText(adrChange);
        }

        if (adrField5 != null && stockExtend.adrInfo.adrInfo.getAdrRiseAndFall() != null) {
            String adrChangePct = stockExtend.adrInfo.adrInfo.getAdrRiseAndFall();
            // A "--" percent is shown bare, without a sign or "%".
            if (!"--".equals(adrChangePct)) {
                adrChangePct = (isNull ? "" : tipStr) + adrChangePct + "%";
            }
            adrField5.setText(adrChangePct);
        }

        // Show mode 0 colours rises red and falls green, and any other mode swaps them; a flat or
        // unparsed change uses the neutral colour.
        try {
            if (change > 0.000001f) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    adrField2.setTextColor(redColor);
                    adrField4.setTextColor(redColor);
                    adrField5.setTextColor(redColor);
                } else {
                    adrField2.setTextColor(greenColor);
                    adrField4.setTextColor(greenColor);
                    adrField5.setTextColor(greenColor);
                }
            } else if (change < -0.000001f){
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    adrField2.setTextColor(greenColor);
                    adrField4.setTextColor(greenColor);
                    adrField5.setTextColor(greenColor);
                } else {
                    adrField2.setTextColor(redColor);
                    adrField4.setTextColor(redColor);
                    adrField5.setTextColor(redColor);
                }
            }else {
                adrField2.setTextColor(pingColor);
                adrField4.setTextColor(pingColor);
                adrField5.setTextColor(pingColor);
            }
        } catch (Exception e) {
            adrField2.setTextColor(pingColor);
            adrField4.setTextColor(pingColor);
            adrField5.setTextColor(pingColor);
        }

        // The row is shown here as well, so updateAdrExchangeValue makes it visible even if
        // updateStockInfo had hidden it.
        adrInfoLayout.setVisibility(View.VISIBLE);
        adrInfoLayout.setTag(stockExtend);
    }

    /**
     * Draws the Hong Kong row from hkStockInfo: name with (H股), price in HKD, signed percent and
     * time. It then colours price and percent the same way as the ADR row and stores the model as
     * the tag read by the row's click handler.
     */
    private void setHkStockInfoView(AHComparePriceData stockExtend) {

        // 对应港股
        if (this.hkField1 != null && stockExtend.adrInfo.hkStockInfo.getStockName() != null) {
            String name = stockExtend.adrInfo.hkStockInfo.getStockName() + "(H股)";
            this.hkField1.setText(name);
        }
        // 对应港股 当前价
        if (this.hkField2 != null && stockExtend.adrInfo.hkStockInfo.getPrice() != null) {
            String price = stockExtend.adrInfo.hkStockInfo.getPrice() + " HKD";
            this.hkField2.setText(price);
        }
        // 对应港股 涨跌幅
        if (this.hkField3 != null && stockExtend.adrInfo.hkStockInfo.getQuoteChange() != null) {
            String changePct = stockExtend.adrInfo.hkStockInfo.getQuoteChange();
            // Percents above 1e-5 get "+"; e.g. "1.2" shows "+1.2%" and "-0.5" shows "-0.5%". If
            // the text does not parse, it is shown raw without "%".
            try {
                if (Double.valueOf(stockExtend.adrInfo.hkStockInfo.getQuoteChange()) > 0.00001) {
                    changePct = "+" + changePct + "%";
                } else {
                    changePct = changePct + "%";
                }
            } catch (Exception e) {
                QLog.de("SQZDetailViewUSGP","setHkStockInfoView: parser getHkStockQuoteChange cause exception!!!");
            }
            this.hkField3.setText(changePct);
        }
        // 对应港股 更新时间
        if (this.hkField4 != null && stockExtend.adrInfo.hkStockInfo.getTime() != null) {
            String date = stockExtend.adrInfo.hkStockInfo.getTime();
            // Only a 19-character timestamp of the form YYYY-MM-DDTHH:MM:SS is shown; characters
            // 11 to 16 give HH:MM, labelled Beijing time. Any other length leaves the previous
            // text.
            if (date.length() == "2017-09-12T16:08:00".length()) {
                String time = date.substring(11, 16) + " 北京时间";
                this.hkField4.setText(time);
            }
        }

        // A null or unparsable percent throws here and falls back to the neutral colour.
        try {
            double hkChage = Double.parseDouble(stockExtend.adrInfo.hkStockInfo.getQuoteChange());
            if (hkChage > 0.00001) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    this.hkField2.setTextColor(redColor);
                    this.hkField3.setTextColor(redColor);
                } else {
                    this.hkField2.setTextColor(greenColor);
                    this.hkField3.setTextColor(greenColor);
                }
            } else if (hkChage < -0.00001){
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    this.hkField2.setTextColor(greenColor);
                    this.hkField3.setTextColor(greenColor);
                } else {
                    this.hkField2.setTextColor(redColor);
                    this.hkField3.setTextColor(redColor);
                }
            }else {
                this.hkField2.setTextColor(pingColor);
                this.hkField3.setTextColor(pingColor);
            }
        } catch (Exception e) {
            this.hkField2.setTextColor(pingColor);
            this.hkField3.setTextColor(pingColor);
        }

        hkStockLayout.setVisibility(View.VISIBLE);
        hkStockLayout.setTag(stockExtend);

    }

    /**
     * 市值汇率
     */

    private String totalMcValue = "";//原始美股市值
    /**
     * Popup opened by showMarketValuePopup; its dismiss listener sets this back to null.
     */
    private ExchangeRateValuePopup exchangeRatePopup;

    /**
     * Opens a new exchange-rate popup anchored at v, flips the title arrow up and dims the host
     * window to half alpha. The dismiss listener restores full alpha and the down arrow and clears
     * the field. Window access needs an Activity context; a failure there is only logged.
     */
    private void showMarketValuePopup(View v, int show_type){
        CBossReporter.reportEventName("sd_value_click");
        if (this.exchangeRatePopup != null) {
            exchangeRatePopup = null;
        }
        this.exchangeRatePopup = new ExchangeRateValuePopup(getContext(), v, show_type);
        this.exchangeRatePopup.show();
        setMarketValueUpSpan();

        try {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 0.5f;
            window.setAttributes(lp);
        }catch (Exception e){
            QLog.de("SQZDetailViewUSGP", "showMarketValuePopup cause exception: " + e.toString());
        }
        this.exchangeRatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                try {
                    Window window = ((Activity) context).getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.alpha = 1.0f;
                    window.setAttributes(lp);
                }catch (Exception e){
                    e.printStackTrace();
                }
                setMarketValueDownSpan();
                exchangeRatePopup = null;
            }
        });
        if (exchangeRatePopup != null) {
            // Seeds the popup with the current market cap so it opens with a value.
            exchangeRatePopup.setInputValue(totalMcValue);
        }
    }

    /**
     * Pushes a changed market cap into an open popup. It is called before totalMcValue is
     * overwritten, so the comparison is old against new. With no popup showing nothing happens,
     * and the next popup opened takes totalMcValue.
     */
    private void refreshExchangePopup(String marcetValue){
        boolean isValueChange = (totalMcValue != null && marcetValue != null && !totalMcValue.equals(marcetValue));
        boolean isShowing = (exchangeRatePopup != null && exchangeRatePopup.isShowing());
        if (isValueChange && isShowing) {
            exchangeRatePopup.setInputValue(marcetValue);
        }
    }

    /**
     * Appends the six-character placeholder "[icon]" and covers it with an image span of the
     * down-arrow drawable; for "市值" the span runs from 2 to 8. The drawable's bounds are shifted 5
     * px right, leaving a gap after the text.
     */
    private SpannableString appendDownArrow(SpannableString ss) {
        SpannableString appendedss = new SpannableString(ss.toString() + "[icon]");
        Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_market_value_down_arrow);
        int offset = 5;
        drawable.setBounds(offset, 0, drawable.getIntrinsicWidth() + offset, drawable.getIntrinsicHeight());
        VerticalImageSpan span = new VerticalImageSpan(drawable);
        appendedss.setSpan(span, ss.toString().length(), ss.toString().length() + "[icon]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return appendedss;
    }

    /**
     * Same as appendDownArrow but with the up-arrow drawable, used while the popup is open.
     */
    private SpannableString appendUpArrow(SpannableString ss) {
        SpannableString appendedss = new SpannableString(ss.toString() + "[icon]");
        Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_market_value_up_arrow);
        int offset = 5;
        drawable.setBounds(offset, 0, drawable.getIntrinsicWidth() + offset, drawable.getIntrinsicHeight());
        VerticalImageSpan span = new VerticalImageSpan(drawable);
        appendedss.setSpan(span, ss.toString().length(), ss.toString().length() + "[icon]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return appendedss;
    }

    /**
     * Rebuilds the market-value title with the up arrow. The arrow and the tap span are added only
     * when exchange rates are loaded; otherwise the title is plain text. The size checks guard the
     * index 11 lookups.
     */
    private void setMarketValueUpSpan() {
        if (titleViews == null || titleViews.size() < 12 || titleNames == null || titleNames.length < 12) {
            return;
        }

        SpannableString spannableString = new SpannableString(titleNames[11]);
        if (ExchangeRateDataCenter.getInstance().isLoaded()) {
            spannableString = appendUpArrow(spannableString);
            // The whole title, arrow included, is one ClickableSpan drawn in the skin's
            // market-value colour with no underline; tapping it opens a new popup.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    showMarketValuePopup(titleViews.get(11), 10003);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(SkinResourcesUtils.getColor(R.color.stock_details_market_value_change_text_color));
                    ds.setUnderlineText(false);
                }
            }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        titleViews.get(11).setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the span would not react
        // to touches.
        titleViews.get(11).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Down-arrow counterpart, used at init and when the popup closes; otherwise identical to
     * setMarketValueUpSpan.
     */
    private void setMarketValueDownSpan() {
        if (titleViews == null || titleViews.size() < 12 || titleNames == null || titleNames.length < 12) {
            return;
        }

        SpannableString spannableString = new SpannableString(titleNames[11]);
        if (ExchangeRateDataCenter.getInstance().isLoaded()) {
            spannableString = appendDownArrow(spannableString);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    showMarketValuePopup(titleViews.get(11), 10003);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(SkinResourcesUtils.getColor(R.color.stock_details_market_value_change_text_color));
                    ds.setUnderlineText(false);
                }
            }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        titleViews.get(11).setText(spannableString);
        titleViews.get(11).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Makes the market-value number itself tappable in the value text colour, opening the same
     * popup anchored at the title view. Without loaded exchange rates the text is set plain.
     */
    private void setTotalMcSpan(String marketValueStr) {
        if (totalMcText == null || titleViews == null || titleViews.size() < 12 || titleNames == null) {
            return;
        }

        SpannableString spannableString = new SpannableString(marketValueStr);
        if (ExchangeRateDataCenter.getInstance().isLoaded()) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    showMarketValuePopup(titleViews.get(11), 10003);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_two_value_text_color));
                    ds.setUnderlineText(false);
                }
            }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Replaces the text just set by updateValues with the same string carried as a span.
        totalMcText.setText(spannableString);
        totalMcText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
