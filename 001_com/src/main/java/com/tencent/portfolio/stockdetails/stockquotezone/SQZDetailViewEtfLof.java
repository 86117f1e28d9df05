/*
 * Shows the quote-detail block for a fund: nineteen labelled figures, with three foldable columns
 * wrapped in ExpandableLayouts that open and shut together beside an arrow icon. Quote data
 * arrives through setRealtimeData and is kept in realtimeData. updateValueViews formats it into
 * the value views and fits each value to the width cached from the last layout pass, or to a
 * seventh of the view width before that. The first fold state comes from a shared preference, and
 * later changes come through setExpandState. Two info icons open explanatory dialogs, except that
 * for ETFs the premium icon opens an AI question screen, using a cached "premium" question or
 * fetching one. While the view is attached, a local broadcast triggers a one-time browse report.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.MDMG;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.FontGearScaleUtil;
import com.tencent.basedesignspecification.TextGearStrategy;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.utils.aiask.AiAskQueryDataCache;
import com.tencent.portfolio.common.utils.aiask.AiAskQueryHelper;
import com.tencent.portfolio.personalpage.views.ExpandableLayout;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.exchange.AskAiModel;
import com.tencent.portfolio.stockdetails.hs.etf.data.TrackingIndex;
import com.tencent.portfolio.stockdetails.hs.etf.widget.EtfTrackingIndexView;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.common.IRequestCallback;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;
import com.tencent.portfolio.utils.PriceUtil;

/**
 * Each value has two width sources: the per-view width cached in onLayout and columnWidth derived
 * from the whole width; updateValueViews prefers the first when it is non-zero. Values are only
 * rendered once realtimeData holds realtimeLongHS.
 */
public class SQZDetailViewEtfLof extends LinearLayout {
    private Context context = null;
    /**
     * Null when built by the XML constructor, so the ETF-only behaviour (AI ask on the premium
     * icon, browse report) then never runs.
     */
    private BaseStockData stockData;

    private TextView titleView0;
    private TextView titleView1;
    private TextView titleView2;
    private TextView titleView3;
    private TextView titleView4;
    private TextView titleView5;
    private TextView titleView6;
    private TextView titleView10;
    private TextView titleView11;
    private TextView titleView12;
    private TextView titleView13;
    private TextView titleView14;
    private TextView titleView15;
    private TextView titleView20;
    private TextView titleView21;
    private TextView titleView22;
    private TextView titleView23;
    private TextView titleView24;
    private TextView titleView25;
    /**
     * Value views pair by suffix with the title views above, for example valueView10 under
     * titleView10. They are filled by updateValueViews and recoloured by updateValueViews or
     * refreshTextColors.
     */
    private DesignSpecificationTextView valueView0;
    private DesignSpecificationTextView valueView1;
    private DesignSpecificationTextView valueView2;
    private DesignSpecificationTextView valueView3;
    private DesignSpecificationTextView valueView4;
    private DesignSpecificationTextView valueView5;
    private DesignSpecificationTextView valueView6;
    private DesignSpecificationTextView valueView10;
    private DesignSpecificationTextView valueView11;
    private DesignSpecificationTextView valueView12;
    private DesignSpecificationTextView valueView13;
    private DesignSpecificationTextView valueView14;
    private DesignSpecificationTextView valueView15;
    private DesignSpecificationTextView valueView20;
    private DesignSpecificationTextView valueView21;
    private DesignSpecificationTextView valueView22;
    private DesignSpecificationTextView valueView23;
    private DesignSpecificationTextView valueView24;
    private DesignSpecificationTextView valueView25;

    /**
     * Three foldable areas that are always expanded or collapsed together; arrowImage's background
     * follows their state.
     */
    private ExpandableLayout expandLayoutFirst;
    private ExpandableLayout expandLayoutSecond;
    private ExpandableLayout expandLayoutThird;
    private ImageView arrowImage;

    /**
     * Latest quote, replaced on each setRealtimeData call; it is null until the first call, and
     * onSizeChanged only redraws once it is set.
     */
    private StockRealtimeData realtimeData;

    /**
     * columnWidth is the full view width divided by seven, and zero until the first size change or
     * layout; setRealtimeData treats zero as not yet sized and waits. charWidth is recomputed
     * alongside it.
     */
    private int columnWidth;
    private int charWidth;
    /**
     * Starting font size for values: 13 times the configured font-gear scale, truncated to int;
     * for example a scale of 1.15 gives 14.95, stored as 14.
     */
    private int valueTextSize;

    /**
     * Resolved once when the view is built; nothing in this class reassigns it afterwards.
     */
    private int heavyGrayColor = DesignSpecificationColorUtil.getColor(TPColor.HeavyGray);
    /**
     * Built with this view as its host in both constructors, and handed every new quote in
     * setRealtimeData.
     */
    private final QuoteStRiskViewHelper riskViewHelper;

    /**
     * Labels in display order. Index i goes to the i-th view that fillTitles adds to titleViews,
     * so the array and that list must stay the same length (19 each) and in the same order.
     * Full-width spaces pad the two-character labels to the width of three characters.
     */
    private String[] titleTexts = {
            "今　开",
            "昨　收",
            "溢折率",
            "量　比",
            "委　比",
            "内　盘",
            "外　盘",

            "最　高",
            "最　低",
            "规　模",
            "净　值",
            "涨停价",
            "跌停价",

            "成交量",
            "成交额",
            "份　额",
            "换手率",
            "均　价",
            "振　幅",
    };

    /**
     * Filled once by fillTitles during initViews, in the same order as titleTexts.
     */
    private ArrayList<TextView> titleViews = new ArrayList<>();

    /**
     * Info icons beside the premium-rate and share-count rows; setupZjlTipIcon and
     * setupAmountTipIcon attach their click handlers.
     */
    private IconfontTextView zjlTipIcon;
    private IconfontTextView amountTipIcon;

    /**
     * Used when the view is inflated from XML; stockData stays null here. The layout is inflated
     * with this view as root before initViews, because initViews looks up every child by id.
     */
    public SQZDetailViewEtfLof(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        this.context = context;
        riskViewHelper = new QuoteStRiskViewHelper(this.context,this);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        inflater.inflate(R.layout.stockquotezone_detail_fj_etf_lof, this);

        initViews();
    }

    /**
     * Programmatic constructor that also binds stockData; apart from that its set-up matches the
     * XML constructor.
     */
    public SQZDetailViewEtfLof(Context context, BaseStockData data) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        this.context = context;
        stockData = data;
        riskViewHelper = new QuoteStRiskViewHelper(this.context,this);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        inflater.inflate(R.layout.stockquotezone_detail_fj_etf_lof, this);

        initViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Work is done only when the column width changes: w = 1050 gives columnWidth 150, and a
        // later w of 1054 also gives 150, so nothing is recomputed or redrawn.
        int newColumnWidth = w / 7;
        if (columnWidth != newColumnWidth) {
            columnWidth = newColumnWidth;

            // Subtracts 50 dp, converted to pixels, from the width before dividing it into 23
            // parts.
            charWidth = (w - JarEnv.dip2pix(50)) / 23;

            // Redraws only if data has already arrived; otherwise the next setRealtimeData call
            // draws, since columnWidth is now non-zero.
            if (realtimeData != null) refreshValues();
        }
    }

    private void initViews() {
        // Computed before anything is drawn, because updateValueViews passes it as the starting
        // size that setAndShrinkTextSize may reduce.
        valueTextSize = (int) (FontGearScaleUtil.getConfiguredScale(TextGearStrategy.GEAR12333) * 13);

        titleView0 = (TextView) findViewById(R.id.sqz_detail_fj_title_0);
        titleView1 = (TextView) findViewById(R.id.sqz_detail_fj_title_1);
        titleView2 = (TextView) findViewById(R.id.sqz_detail_fj_title_2);
        titleView3 = (TextView) findViewById(R.id.sqz_detail_fj_title_3);
        titleView4 = (TextView) findViewById(R.id.sqz_detail_fj_title_4);
        titleView5 = (TextView) findViewById(R.id.sqz_detail_fj_title_5);
        titleView6 = (TextView) findViewById(R.id.sqz_detail_fj_title_6);
        titleView10 = (TextView) findViewById(R.id.sqz_detail_fj_title_10);
        titleView11 = (TextView) findViewById(R.id.sqz_detail_fj_title_11);
        titleView12 = (TextView) findViewById(R.id.sqz_detail_fj_title_12);
        titleView13 = (TextView) findViewById(R.id.sqz_detail_fj_title_13);
        titleView14 = (TextView) findViewById(R.id.sqz_detail_fj_title_14);
        titleView15 = (TextView) findViewById(R.id.sqz_detail_fj_title_15);
        titleView20 = (TextView) findViewById(R.id.sqz_detail_fj_title_20);
        titleView21 = (TextView) findViewById(R.id.sqz_detail_fj_title_21);
        titleView22 = (TextView) findViewById(R.id.sqz_detail_fj_title_22);
        titleView23 = (TextView) findViewById(R.id.sqz_detail_fj_title_23);
        titleView24 = (TextView) findViewById(R.id.sqz_detail_fj_title_24);
        titleView25 = (TextView) findViewById(R.id.sqz_detail_fj_title_25);

        // Every value view gets the design-spec height and right-aligned, vertically centred text,
        // so values line up against the column edge.
        valueView0 = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fj_value_0);
        valueView0.setSpecificationHeight();
        valueView0.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView1 = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fj_value_1);
        valueView1.setSpecificationHeight();
        valueView1.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView2 = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fj_value_2);
        valueView2.setSpecificationHeight();
        valueView2.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView3 = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fj_value_3);
        valueView3.setSpecificationHeight();
        valueView3.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView4 = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fj_value_4);
        valueView4.setSpecificationHeight();
        valueView4.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView5 = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fj_value_5);
        valueView5.setSpecificationHeight();
        valueView5.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView6 = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fj_value_6);
        valueView6.setSpecificationHeight();
        valueView6.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView10 = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fj_value_10);
        valueView10.setSpecificationHeight();
        valueView10.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView11 = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fj_value_11);
        valueView11.setSpecificationHeight();
        valueView11.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView12 = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fj_value_12);
        valueView12.setSpecificationHeight();
        valueView12.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView13 = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fj_value_13);
        valueView13.setSpecificationHeight();
        valueView13.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView14 = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fj_value_14);
        valueView14.setSpecificationHeight();
        valueView14.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView15 = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fj_value_15);
        valueView15.setSpecificationHeight();
        valueView15.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView20 = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fj_value_20);
        valueView20.setSpecificationHeight();
        valueView20.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView21 = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fj_value_21);
        valueView21.setSpecificationHeight();
        valueView21.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView22 = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fj_value_22);
        valueView22.setSpecificationHeight();
        valueView22.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView23 = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fj_value_23);
        valueView23.setSpecificationHeight();
        valueView23.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView24 = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fj_value_24);
        valueView24.setSpecificationHeight();
        valueView24.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView25 = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fj_value_25);
        valueView25.setSpecificationHeight();
        valueView25.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        setupZjlTipIcon();
        setupAmountTipIcon();

        // Each ExpandableLayout is told which column it wraps before the saved fold state is
        // applied below.
        expandLayoutFirst = (ExpandableLayout) findViewById(R.id.sqz_detail_gp_enable_expandable_layout0);
        expandLayoutSecond = (ExpandableLayout) findViewById(R.id.sqz_detail_gp_enable_expandable_layout1);
        expandLayoutThird = (ExpandableLayout) findViewById(R.id.sqz_detail_gp_enable_expandable_layout2);
        LinearLayout childFirst = (LinearLayout) findViewById(R.id.sqz_detail_fj_foldable_column0);
        LinearLayout childSecond = (LinearLayout) findViewById(R.id.sqz_detail_fj_foldable_column1);
        LinearLayout childThird = (LinearLayout) findViewById(R.id.sqz_detail_fj_foldable_column2);
        expandLayoutFirst.setChildView(childFirst);
        expandLayoutSecond.setChildView(childSecond);
        expandLayoutThird.setChildView(childThird);

        arrowImage = (ImageView) findViewById(R.id.sqz_detail_gp_enable_gone_area_arrow);

        // 读取缓存
        SharedPreferences pref = PConfigurationCore.sSharedPreferences;
        // Restores the last fold state from the shared preference QuoteViewIsVisible; if it is
        // absent, the block starts folded. Both branches pass true, which takes the immediate path
        // that sets visibility and status without animating; fromCache=true also skips
        // refreshExpandedHeight.
        boolean quoteViewIsVisible = pref.getBoolean("QuoteViewIsVisible", false);
        if (quoteViewIsVisible) {
            updateExpandLayouts(true, true);

        } else {
            setEnableGoneAreaGone(true);
        }

        // setTrackingIndex and setTrackingIndexZdf both check this for null, so the layout may
        // leave it out.
        trackingIndexView = (EtfTrackingIndexView)findViewById(R.id.tracking_index_layout);

        // Runs last because it reads the title fields assigned above.
        fillTitles();
    }

    private void fillTitles() {
        titleViews.add(titleView0);
        titleViews.add(titleView1);
        titleViews.add(titleView2);
        titleViews.add(titleView3);
        titleViews.add(titleView4);
        titleViews.add(titleView5);
        titleViews.add(titleView6);
        titleViews.add(titleView10);
        titleViews.add(titleView11);
        titleViews.add(titleView12);
        titleViews.add(titleView13);
        titleViews.add(titleView14);
        titleViews.add(titleView15);
        titleViews.add(titleView20);
        titleViews.add(titleView21);
        titleViews.add(titleView22);
        titleViews.add(titleView23);
        titleViews.add(titleView24);
        titleViews.add(titleView25);
        // The loop runs over the view list, so a titleTexts array shorter than the list would
        // throw ArrayIndexOutOfBoundsException, while a longer one leaves its extra labels unused.
        int count = titleViews.size();
        for (int i = 0; i < count; i++) {
            TextView textView = titleViews.get(i);
            textView.setText(titleTexts[i]);
        }

        // The fields are typed TextView, so only views that the layout inflates as
        // DesignSpecificationTextView get the design-spec height.
        for (TextView tv : this.titleViews) {
            if (tv instanceof DesignSpecificationTextView) {
                ((DesignSpecificationTextView) tv).setSpecificationHeight();
            }
        }
    }

    private void setupZjlTipIcon() {
        zjlTipIcon = (IconfontTextView) findViewById(R.id.pe_zjl_tip_icon);
        zjlTipIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an ETF with bound stockData goes to the AI question flow. LOFs, and views
                // built from XML, get a fixed dialog that explains the premium-discount rate and
                // its formula.
                if (stockData != null && stockData.isETF()) {
                    requestAiAsk(context, stockData);
                } else {
                    new PureTextDialogBuilder
                            .Builder(context, true, ContentStyle.MultiLine, BottomMenuStyle.Single)
                            .setContentStr("基金溢折率反应了基金价格偏离净值的程度，当基金交易价格高于净值时，称为基金溢价，反之则称为基金折价。\n"
                                    + "溢折率计算公式为：溢折率=(单位价格-参考单位净值)/参考单位净值*100%")
                            .setCenterBtnStr("我知道了").setCancelable(false).setTitleStr("溢折率").build().create()
                            .show();
                }
            }
        });
    }

    private void setupAmountTipIcon() {
        amountTipIcon = (IconfontTextView) findViewById(R.id.sqz_detail_fj_amount_icon);
        // The method reference routes clicks to showAmountTip, which receives the clicked view.
        amountTipIcon.setOnClickListener(this::showAmountTip);
    }

    private void showAmountTip(View v) {
        new PureTextDialogBuilder
                .Builder(context, true, ContentStyle.MultiLine, BottomMenuStyle.Single)
                .setContentStr("ETF基金份额是ETF基金的数量。ETF净申购会导致份额增长，ETF净赎回会导致份额下降。ETF份额越大的规模越大流动性越好，交易摩擦成本越小。")
                .setCenterBtnStr("我知道了").setCancelable(false).setTitleStr("份额").build().create()
                .show();

        // The click is reported after the dialog is shown, with an empty stock id when the code
        // string is null.
        String stockIdValue = (stockData.getStockCodeStr() != null) ? stockData.getStockCodeStr() : "";
        MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.quota_tip_clicked", "stockid", stockIdValue);
    }

    /**
     * Stores the data first, then draws only if the view has been sized (columnWidth non-zero).
     * Before that, onSizeChanged draws once a size arrives. The risk helper gets every update,
     * whether or not the view is sized.
     */
    public void setRealtimeData(StockRealtimeData data) {
        realtimeData = data;
        if (columnWidth != 0) refreshValues();

        if (riskViewHelper != null)
            riskViewHelper.onDataUpdated(data);
    }

    private void refreshValues() {
        // Without realtimeLongHS nothing is drawn, and the text already shown stays on screen.
        if (realtimeData == null || realtimeData.realtimeLongHS == null) {
            return;
        }

        // A zero todayValueWidth means no layout pass has recorded value widths yet. Posting
        // defers drawing to a later turn of the message loop, after a layout pass can have run;
        // updateValueViews still falls back to columnWidth for any cached width that is still
        // zero.
        if (todayValueWidth == 0) {
            post((Runnable) this::refreshValuesNow);
        } else {
            updateValueViews();
        }
    }

    /**
     * Runs from the Runnable posted by refreshValues, with whatever realtimeData holds when it
     * runs, which may be newer than when it was posted.
     */
    private void refreshValuesNow() {
        updateValueViews();
    }

    private void updateValueViews() {
        // 对数据中为零的，显示为"--"
        // 默认宽度是columnWidth，放不下时会自动缩字号
        int todayDrawWidth = (todayValueWidth > 0) ? todayValueWidth : columnWidth;
        // Open and previous close go through setNumberTextDefault, each fitted to its own cached
        // width or to columnWidth.
        StockQuoteZoneTextUtil.setNumberTextDefault(valueView0, valueTextSize, realtimeData.realtimeLongHS.cqToday, todayDrawWidth);
        int yesterdayDrawWidth = (yesterdayValueWidth > 0) ? yesterdayValueWidth : columnWidth;
        StockQuoteZoneTextUtil.setNumberTextDefault(valueView1, valueTextSize, realtimeData.realtimeLongHS.cqYesterday, yesterdayDrawWidth);
        // Any exception while formatting jjyzjl is printed and swallowed, so the rows below still
        // draw; valueView2 then keeps its previous text.
        try {
            if (realtimeData.realtimeLongHS.jjyzjl != null && realtimeData.realtimeLongHS.jjyzjl.isNormal) {
                int jjyzjlDrawWidth = (jjyzjlWidth > 0) ? jjyzjlWidth : columnWidth;
               TextViewUtil.setAndShrinkTextSize(valueView2,  jjyzjlDrawWidth,realtimeData.realtimeLongHS.jjyzjl.toStringP(), valueTextSize);
            } else {
                valueView2.setText("--");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // formatNumber turns a null or near-zero amountRate into "--"; any other value is shown as
        // the TNumber's string form and shrunk to fit.
        String value3 = formatNumber(realtimeData.realtimeLongHS.amountRate);
        int amountRateDrawWidth = (amountRateWidth > 0) ? amountRateWidth : columnWidth;
        TextViewUtil.setAndShrinkTextSize(valueView3, amountRateDrawWidth, value3, valueTextSize);

        // weibi is set directly, without shrinking to a width.
        if (realtimeData.realtimeLongHS.weibi != null && realtimeData.realtimeLongHS.weibi.isNormal) {
            valueView4.setText(realtimeData.realtimeLongHS.weibi.toStringP());
        } else {
            valueView4.setText("--");
        }
        String lableIn;
        int inQDrawWidth = (inQWidth > 0) ? inQWidth : columnWidth;
        // An inQ of 10000 or more is divided by 10000 and shown with two decimals and the 万
        // suffix: inQ = 25300 gives oWan 2.53 and the text "2.53万".
        Double oWan = realtimeData.realtimeLongHS.inQ / 10000;
        if (oWan >= 1) {
            DecimalFormat df = new DecimalFormat("0.00");
            lableIn = df.format(oWan);
            TextViewUtil.setAndShrinkTextSize(valueView5, inQDrawWidth, lableIn + "万", valueTextSize);
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            String inQStr = df.format(realtimeData.realtimeLongHS.inQ);
            // Below 10000, a value that formats to "0.00", such as 0 or 0.004, shows a plain "0"
            // without shrinking.
            if ("0.00".equals(inQStr)) {
                valueView5.setText("0");
            } else {
                lableIn = String.valueOf(realtimeData.realtimeLongHS.inQ);
                // Other small values start as String.valueOf of the double, so 850 gives "850.0".
                // isDecimal then decides whether formatCjlNumber reformats that string or the raw
                // string is shown.
                if (StockQuoteZoneTextUtil.getInstance().isDecimal(lableIn)) {
                    lableIn = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.realtimeLongHS.inQ));
                } else {
                    lableIn = String.valueOf(realtimeData.realtimeLongHS.inQ);
                }
                TextViewUtil.setAndShrinkTextSize(valueView5, inQDrawWidth, lableIn, valueTextSize);
            }
        }
        String lableOut;
        int outQDrawWidth = (outQWidth > 0) ? outQWidth : columnWidth;
        // outQ goes through the same three cases as inQ, into valueView6.
        Double iWan = realtimeData.realtimeLongHS.outQ / 10000;
        if (iWan >= 1) {
            DecimalFormat df = new DecimalFormat("0.00");
            lableOut = df.format(iWan);
            TextViewUtil.setAndShrinkTextSize(valueView6, outQDrawWidth, lableOut + "万", valueTextSize);
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            String iQstr = df.format(realtimeData.realtimeLongHS.outQ);
            if ("0.00".equals(iQstr)) {
                valueView6.setText("0");
            } else {
                lableOut = String.valueOf(realtimeData.realtimeLongHS.outQ);
                if (StockQuoteZoneTextUtil.getInstance().isDecimal(lableOut)) {
                    lableOut = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.realtimeLongHS.outQ));
                } else {
                    lableOut = String.valueOf(realtimeData.realtimeLongHS.outQ);
                }
                TextViewUtil.setAndShrinkTextSize(valueView6, outQDrawWidth, lableOut, valueTextSize);
            }
        }

        // High and low are drawn the same way as the open price, each fitted to its own width.
        int highestPriceDrawWidth = (highestPriceWidth > 0) ? highestPriceWidth : columnWidth;
        StockQuoteZoneTextUtil.setNumberTextDefault(valueView10, valueTextSize, realtimeData.realtimeLongHS.highestPrice, highestPriceDrawWidth);
        int lowestPriceDrawWidth = (lowestPriceWidth > 0) ? lowestPriceWidth : columnWidth;
        StockQuoteZoneTextUtil.setNumberTextDefault(valueView11, valueTextSize, realtimeData.realtimeLongHS.lowestPrice, lowestPriceDrawWidth);

        // ziChanJingZhi is shown only when fundJingzhiRTData is present and the value isNormal.
        // Its doubleValue is multiplied by 10000 before formatCjlNumber: 12.5 becomes the string
        // "125000.0".
        if (realtimeData.fundJingzhiRTData != null
                && realtimeData.fundJingzhiRTData.ziChanJingZhi != null
                && realtimeData.fundJingzhiRTData.ziChanJingZhi.isNormal) {
            String tString = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.fundJingzhiRTData.ziChanJingZhi.doubleValue * 10000));
            valueView12.setText(tString);
        } else {
           valueView12.setText("--");
        }
        // A null fundJingzhiRTData or unitJingZhi throws inside this try and is printed. In that
        // case, and when the unit value is not positive, valueView13 keeps its previous text.
        try {
            Double jz = Double.valueOf(realtimeData.fundJingzhiRTData.unitJingZhi.doubleValue);
            if (jz > 0) {
                String value13 = String.valueOf(realtimeData.fundJingzhiRTData.unitJingZhi);

                int ziChanJingZhiDrawWidth = (unitJingZhiWidth > 0) ? unitJingZhiWidth : columnWidth;

                TextViewUtil.setAndShrinkTextSize(valueView13, ziChanJingZhiDrawWidth, value13, valueTextSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A priceUS of -1 (within 1e-6) shows "--"; any other value, zero included, is drawn as a
        // number. The next row tests priceDS the same way.
        if (Math.abs(realtimeData.realtimeLongHS.priceUS.doubleValue + 1) < 0.000001) {
            valueView14.setText("--");
        } else {
            int priceUSDrawWidth = (priceUSWidth > 0) ? priceUSWidth : columnWidth;
            StockQuoteZoneTextUtil.setNumberTextDefault(valueView14, valueTextSize, realtimeData.realtimeLongHS.priceUS, priceUSDrawWidth);
        }
        if (Math.abs(realtimeData.realtimeLongHS.priceDS.doubleValue + 1) < 0.000001) {
            valueView15.setText("--");
        } else {
            int priceDSDrawWidth = (priceDSWidth > 0) ? priceDSWidth : columnWidth;
            StockQuoteZoneTextUtil.setNumberTextDefault(valueView15, valueTextSize, realtimeData.realtimeLongHS.priceDS, priceDSDrawWidth);
        }

        // bargainCount is formatted by formatCjlNumber, and the 手 suffix is appended in every
        // case.
        String tString = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.realtimeLongHS.bargainCount)) + "手";
        int bargainCountDrawWidth = (bargainCountWidth > 0) ? bargainCountWidth : columnWidth;
        TextViewUtil.setAndShrinkTextSize(valueView20, bargainCountDrawWidth, tString, valueTextSize);

        // The scaled value picks one of three formats. cje 0.005 scales to 50 and shows "50". cje
        // 0.5 scales to 5000 and shows "0.50万", formatted from the unscaled value with the default
        // locale's decimal separator. cje 3.2 scales to about 32000, which is handed to
        // formatCjlNumber as a string.
        Double darkValue3 = realtimeData.realtimeLongHS.cje.doubleValue * 10000;
        // Below 100 after scaling, the scaled amount is rounded to the nearest integer and shown
        // without a unit.
        if (darkValue3 < 100) {
            tString = String.valueOf((int) Math.rint(darkValue3));
        } else {
            if (darkValue3 < 10000) {
                tString = String.format(Locale.getDefault(), "%.2f万", realtimeData.realtimeLongHS.cje.doubleValue);
            } else {
                tString = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(darkValue3));
            }
        }
        int cjeDrawWidth = (cjeWidth > 0) ? cjeWidth : columnWidth;
        TextViewUtil.setAndShrinkTextSize(valueView21, cjeDrawWidth, tString, valueTextSize);

        // tradableCapital shows "--" unless it is present and isNormal, and it is set without
        // shrinking.
        if (realtimeData.realtimeLongHS.tradableCapital != null && realtimeData.realtimeLongHS.tradableCapital.isNormal) {
            tString = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.realtimeLongHS.tradableCapital));
            valueView22.setText(tString);
        } else {
            valueView22.setText("--");
        }
        // changedRate follows the same present-and-isNormal rule as the row above, also without
        // shrinking.
        if (realtimeData.realtimeLongHS.changedRate != null && realtimeData.realtimeLongHS.changedRate.isNormal) {
            valueView23.setText(realtimeData.realtimeLongHS.changedRate.toStringP());
        } else {
            valueView23.setText("--");
        }
        // An averagePrice within 1e-6 of zero shows "--".
        if (Math.abs(realtimeData.realtimeLongHS.averagePrice.doubleValue) < 0.000001) {
            valueView24.setText("--");
        } else {
            int averagePriceDrawWidth = (averagePriceWidth > 0) ? averagePriceWidth : columnWidth;
            TextViewUtil.setAndShrinkTextSize( valueView24, averagePriceDrawWidth, String.valueOf(realtimeData.realtimeLongHS.averagePrice), valueTextSize);
        }
        // swingDay goes straight through toStringP; unlike the rows above, it has no "--" case.
        int swingDayDrawWidth = (swingDayWidth > 0) ? swingDayWidth : columnWidth;
        TextViewUtil.setAndShrinkTextSize(valueView25, swingDayDrawWidth, realtimeData.realtimeLongHS.swingDay.toStringP(), valueTextSize);

        // Colours are applied after all text is set. Open, high, low and average are compared with
        // the previous close; jjyzjl and weibi trend against 0 and amountRate against 1. The two
        // limit prices go to getViewColor paired with the up or down colour.
        TNumber yclose = realtimeData.realtimeLongHS.cqYesterday;
        valueView0.setTextColor(StockQuoteZoneTextUtil.getCompareColor(realtimeData.realtimeLongHS.cqToday, yclose));
        if (realtimeData.realtimeLongHS.jjyzjl != null)
            valueView2.setTextColor(PriceUtil.trendColor(realtimeData.realtimeLongHS.jjyzjl.doubleValue, 0));
        if (realtimeData.realtimeLongHS.amountRate != null)
            valueView3.setTextColor(PriceUtil.trendColor(realtimeData.realtimeLongHS.amountRate.doubleValue, 1));
        if (realtimeData.realtimeLongHS.weibi != null)
            valueView4.setTextColor(PriceUtil.trendColor(realtimeData.realtimeLongHS.weibi.doubleValue, 0));
        // inQ is paired with the down colour and outQ with the up colour. valueView1, 12, 13, 20
        // to 23 and 25 are not recoloured here.
        valueView5.setTextColor(SQZDetailViewUtil.getViewColor(Double.valueOf(realtimeData.realtimeLongHS.inQ), ColorFontStyle.getDownColor()));
        valueView6.setTextColor(SQZDetailViewUtil.getViewColor(Double.valueOf(realtimeData.realtimeLongHS.outQ), ColorFontStyle.getUpColor()));
        valueView10.setTextColor(StockQuoteZoneTextUtil.getCompareColor(realtimeData.realtimeLongHS.highestPrice, yclose));
        valueView11.setTextColor(StockQuoteZoneTextUtil.getCompareColor(realtimeData.realtimeLongHS.lowestPrice, yclose));
        valueView14.setTextColor(SQZDetailViewUtil.getViewColor(realtimeData.realtimeLongHS.priceUS, ColorFontStyle.getUpColor()));
        valueView15.setTextColor(SQZDetailViewUtil.getViewColor(realtimeData.realtimeLongHS.priceDS, ColorFontStyle.getDownColor()));
        valueView24.setTextColor(StockQuoteZoneTextUtil.getCompareColor(realtimeData.realtimeLongHS.averagePrice, yclose));
    }

    /**
     * Forwards to the tracking-index widget when the layout contains one; otherwise the call does
     * nothing, and setTrackingIndexZdf below behaves the same way.
     */
    public void setTrackingIndex(TrackingIndex trackingIndex) {
        if (trackingIndexView != null) {
            trackingIndexView.updateTrackingIndexData(trackingIndex);
        }
    }

    public void setTrackingIndexZdf(TNumber tNumber) {
        if (trackingIndexView != null) {
            trackingIndexView.updateTrackingIndexZdf(tNumber);
        }
    }

    /**
     * true expands and false collapses. needAnim is passed straight through: true selects the
     * immediate visibility change and false the animated one. fromCache is false here, so an
     * immediate expand also refreshes each expanded height.
     */
    public void setExpandState(boolean isExpand, boolean needAnim) {
        if (isExpand) {
            updateExpandLayouts(needAnim, false);
        } else {
            setEnableGoneAreaGone(needAnim);
        }
    }

    /**
     * Applies the same expand steps to each of the three layouts and skips any that is null. With
     * needAnim true, a layout becomes visible and is marked expanded at once. With needAnim false,
     * an expand animation starts only if none is running, so repeated calls do not restart it.
     */
    private void updateExpandLayouts(boolean needAnim, boolean fromCache) {
        if (null != expandLayoutFirst) {
            if (needAnim) {
                expandLayoutFirst.setVisibility(View.VISIBLE);
                expandLayoutFirst.setExpandStatus(true);

                if (!fromCache)
                    expandLayoutFirst.refreshExpandedHeight();
            } else {
                if (!expandLayoutFirst.isAnimating()) {
                    expandLayoutFirst.prepareExpand();
                    // The layout must be visible before startExpandAnimation, because a collapsed layout
                    // may have been set to GONE by the direct branch.
                    if (expandLayoutFirst.getVisibility() == View.GONE) {
                        expandLayoutFirst.setVisibility(View.VISIBLE);
                    }
                    expandLayoutFirst.startExpandAnimation();
                }
            }
        }

        if (null != expandLayoutSecond) {
            if (needAnim) {
                expandLayoutSecond.setVisibility(View.VISIBLE);
                expandLayoutSecond.setExpandStatus(true);

                if (!fromCache)
                    expandLayoutSecond.refreshExpandedHeight();
            } else {
                if (!expandLayoutSecond.isAnimating()) {
                    expandLayoutSecond.prepareExpand();
                    if (expandLayoutSecond.getVisibility() == View.GONE) {
                        expandLayoutSecond.setVisibility(View.VISIBLE);
                    }
                    expandLayoutSecond.startExpandAnimation();
                }
            }
        }

        if (null != expandLayoutThird) {
            if (needAnim) {
                expandLayoutThird.setVisibility(View.VISIBLE);
                expandLayoutThird.setExpandStatus(true);

                if (!fromCache)
                    expandLayoutThird.refreshExpandedHeight();
            } else {
                if (!expandLayoutThird.isAnimating()) {
                    expandLayoutThird.prepareExpand();
                    if (expandLayoutThird.getVisibility() == View.GONE) {
                        expandLayoutThird.setVisibility(View.VISIBLE);
                    }
                    expandLayoutThird.startExpandAnimation();
                }
            }
        }

        // After expanding, the arrow shows the collapse image; setEnableGoneAreaGone switches it
        // back to the expand image.
        if (null != arrowImage)
            arrowImage.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_collapse_img));
    }

    /**
     * Folding counterpart of updateExpandLayouts. needAnim true sets each layout to GONE and marks
     * it collapsed at once. needAnim false starts a collapse animation unless one is already
     * running, leaving visibility to the layout itself.
     */
    private void setEnableGoneAreaGone(boolean needAnim) {
        if (null != expandLayoutFirst) {
            if (needAnim) {
                expandLayoutFirst.setVisibility(View.GONE);
                expandLayoutFirst.setExpandStatus(false);

            } else {
                if (!expandLayoutFirst.isAnimating()) {
                    expandLayoutFirst.startCollapseAnimation();
                }
            }
        }
        if (null != expandLayoutSecond) {
            if (needAnim) {
                expandLayoutSecond.setVisibility(View.GONE);
                expandLayoutSecond.setExpandStatus(false);

            } else {
                if (!expandLayoutSecond.isAnimating()) {
                    expandLayoutSecond.startCollapseAnimation();
                }
            }
        }
        if (null != expandLayoutThird) {
            if (needAnim) {
                expandLayoutThird.setVisibility(View.GONE);
                expandLayoutThird.setExpandStatus(false);

            } else {
                if (!expandLayoutThird.isAnimating()) {
                    expandLayoutThird.startCollapseAnimation();
                }
            }
        }

        if (null != arrowImage)
            arrowImage.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_expand_img));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver is registered on attach and removed on detach, so it is live only while the
        // view is in a window; each re-attach registers it again.
        registerStockReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterStockReceiver();
    }

    /**
     * Listens for ACTION_REPORT_BAOGUANG. A broadcast whose current_stock_code equals this view's
     * stock code triggers reportAiBrowse; broadcasts for other stocks, or without a code, are
     * ignored.
     */
    private final BroadcastReceiver stockChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String stockId = intent.getStringExtra("current_stock_code");
                if (stockData != null && stockId != null && stockId.equals(stockData.getStockCodeStr())) {
                    reportAiBrowse();
                }
            }
        }
    };

    /**
     * Set by the first browse report and never cleared, so each view instance reports at most
     * once, even across detach and re-attach.
     */
    private boolean aiAskReported = false;

    private void registerStockReceiver() {
        IntentFilter filter = new IntentFilter("ACTION_REPORT_BAOGUANG");
        // LocalBroadcastManager delivers only broadcasts sent within this app's process.
        LocalBroadcastManager.getInstance(context).registerReceiver(stockChangeReceiver, filter);
    }

    private void unregisterStockReceiver() {
        // Exceptions from unregistering are printed and swallowed, so they never escape
        // onDetachedFromWindow.
        try {
            ReceiverMonitor.unregisterReceiver(LocalBroadcastManager.getInstance(context), stockChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportAiBrowse() {
        // Only ETFs report. When a "premium" question is cached, its title is added as contentId
        // and its subScene as subScene, with null parts sent as empty strings; otherwise only
        // stockid is sent.
        if (this.stockData != null && this.stockData.isETF() && !aiAskReported) {
            aiAskReported = true;
            HashMap<String, String> map = new HashMap<>();
            map.put("stockid", this.stockData.getStockCodeStr());
            AiAskQueryDataCache cache = AiAskQueryDataCache.INSTANCE;
            AskAiModel.QuestionItem item = cache.get("premium");
            if (item != null) {
                String title = item.getTitle();
                map.put("contentId", (title != null) ? title : "");
                String subScene = item.getSubScene();
                map.put("subScene", (subScene != null) ? subScene : "");
            }
            MDMG.getBossReportComponent().reportEvent("hq.stockdetail.yzl_ai_brow", map);
        }
    }

    private String formatNumber(TNumber number) {
        // Values within 1e-6 of zero count as missing: null or 0.0000004 gives "--", while 1.2
        // gives the TNumber's own string form.
        if (number == null || Math.abs(number.doubleValue) < 0.000001) {
            return "--";
        } else {
            return String.valueOf(number);
        }
    }

    /**
     * Pixel width of each value view, recorded by cacheViewWidths after every layout pass and zero
     * before the first one. updateValueViews uses a non-zero width in place of columnWidth, and
     * refreshValues treats a zero todayValueWidth as not yet laid out.
     */
    int todayValueWidth;
    int yesterdayValueWidth;
    int jjyzjlWidth;
    int amountRateWidth;
    int weibiWidth;
    int inQWidth;
    int outQWidth;
    int highestPriceWidth;
    int lowestPriceWidth;
    int ziChanJingZhiWidth;
    int unitJingZhiWidth;
    int priceUSWidth;
    int priceDSWidth;
    int bargainCountWidth;
    int cjeWidth;
    int tradableCapitalWidth;
    int changedRateWidth;
    int averagePriceWidth;
    int swingDayWidth;
    private EtfTrackingIndexView trackingIndexView;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Exceptions from the default measuring are printed and swallowed instead of being thrown
        // up the view tree.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Widths are read after the children are laid out, so getWidth returns their sizes from
        // this pass; caching them does not redraw the values by itself.
        cacheViewWidths();
    }

    private void cacheViewWidths() {
        if (valueView0 != null) {
            todayValueWidth = valueView0.getWidth();
        }
        if (valueView1 != null) {
            yesterdayValueWidth = valueView1.getWidth();
        }
        if (valueView2 != null) {
            jjyzjlWidth = valueView2.getWidth();
        }
        if (valueView3 != null) {
            amountRateWidth = valueView3.getWidth();
        }
        if (valueView4 != null) {
            weibiWidth = valueView4.getWidth();
        }
        if (valueView5 != null) {
            inQWidth = valueView5.getWidth();
        }
        if (valueView6 != null) {
            outQWidth = valueView6.getWidth();
        }
        if (valueView10 != null) {
            highestPriceWidth = valueView10.getWidth();
        }
        if (valueView11 != null) {
            lowestPriceWidth = valueView11.getWidth();
        }
        if (valueView12 != null) {
            ziChanJingZhiWidth = valueView12.getWidth();
        }
        if (valueView13 != null) {
            unitJingZhiWidth = valueView13.getWidth();
        }
        if (valueView14 != null) {
            priceUSWidth = valueView14.getWidth();
        }
        if (valueView15 != null) {
            priceDSWidth = valueView15.getWidth();
        }
        if (valueView20 != null) {
            bargainCountWidth = valueView20.getWidth();
        }
        if (valueView21 != null) {
            cjeWidth = valueView21.getWidth();
        }
        if (valueView22 != null) {
            tradableCapitalWidth = valueView22.getWidth();
        }
        if (valueView23 != null) {
            changedRateWidth = valueView23.getWidth();
        }
        if (valueView24 != null) {
            averagePriceWidth = valueView24.getWidth();
        }
        if (valueView25 != null) {
            swingDayWidth = valueView25.getWidth();
        }
        // Uses the same formulas as onSizeChanged but assigns them directly without a redraw; a
        // zero width keeps the earlier values.
        if (getWidth() != 0) {
            columnWidth = getWidth() / 7;
            charWidth = (getWidth() - JarEnv.dip2pix(50)) / 23;
        }
    }

    public void refreshTextColors() {
        // Recolours from the text already on screen rather than from realtimeData, so it needs no
        // quote data. Only ETF and LOF stocks are handled. The previous-close text in valueView1
        // is the baseline for open, high, low and average, and "--" texts are passed to the colour
        // helpers like any other string.
        if (this.stockData.isETF() || this.stockData.isLOF()) {
            String v1 = valueView1.getText().toString();
            valueView0.setTextColor(StockQuoteZoneTextUtil.getCompareColorByText(valueView0.getText().toString(), v1));
            valueView2.setTextColor(PriceUtil.trendColor(valueView2.getText().toString(), "0"));
            valueView3.setTextColor(PriceUtil.trendColor(valueView3.getText().toString(), "1"));
            valueView4.setTextColor(PriceUtil.trendColor(valueView4.getText().toString(), "0"));
            valueView5.setTextColor(SQZDetailViewUtil.getViewColor(valueView5.getText().toString(), ColorFontStyle.getDownColor()));
            valueView10.setTextColor(StockQuoteZoneTextUtil.getCompareColorByText(valueView10.getText().toString(), v1));
            valueView11.setTextColor(StockQuoteZoneTextUtil.getCompareColorByText(valueView11.getText().toString(), v1));
            valueView13.setTextColor(SQZDetailViewUtil.getViewColor(valueView13.getText().toString(), ColorFontStyle.getUpColor()));
            valueView14.setTextColor(SQZDetailViewUtil.getViewColor(valueView14.getText().toString(), ColorFontStyle.getUpColor()));
            valueView15.setTextColor(SQZDetailViewUtil.getViewColor(valueView15.getText().toString(), ColorFontStyle.getDownColor()));
            valueView24.setTextColor(StockQuoteZoneTextUtil.getCompareColorByText(valueView24.getText().toString(), v1));
        }
    }

    private static void requestAiAsk(Context context, BaseStockData data) {
        if (data != null && context != null) {
            AiAskQueryDataCache cache = AiAskQueryDataCache.INSTANCE;
            AskAiModel.QuestionItem item = cache.get("premium");
            String json = cache.getAskAiOrgJson("premium");
            // Cache hit: the stored original JSON gets the stock name under replaceValue and the
            // entry is opened. The method returns here even if parsing fails, so no request is
            // made.
            if (item != null && !TextUtils.isEmpty(json)) {
                try {
                    JSONObject obj = new JSONObject(json);
                    obj.put("replaceValue", data.mStockName);
                    openAiAsk(context, data, item, obj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }

            // Cache miss: the question is requested. A failed request does nothing, and a reply
            // without questions is ignored.
            AiAskQueryHelper.requestAskAiData(data, "premium",
                    new IRequestCallback() {
                        @Override
                        public void onReqFailed(int i, int i1, String s, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {

                        }

                        @Override
                        public void onReqComplete(Object o, TPAsyncRequest.AsyncRequestStruct struct) {
                            handleAskAiResponse((AskAiModel) o, struct);
                        }

                        public void handleAskAiResponse(AskAiModel model, TPAsyncRequest.AsyncRequestStruct struct) {
                            if (model == null || model.getQuestions() == null || model.getQuestions().isEmpty())
                                return;

                            // Only the first question is used and cached, so the next click on
                            // this stock type takes the cached path above.
                            AskAiModel.QuestionItem item = model.getQuestions().get(0);
                            AiAskQueryDataCache cache = AiAskQueryDataCache.INSTANCE;
                            cache.put("premium", item);
                            // parseAiOrgStr is called twice: with null for the JSON stored in the
                            // cache, and with the stock-name replacement for the copy that is
                            // opened.
                            String orgJson = AiAskQueryHelper.parseAiOrgStr(struct, null);
                            cache.putAskAiOrgJson("premium", orgJson);

                            HashMap<String, String> replaceStr = new HashMap<>();
                            replaceStr.put("replaceValue", data.mStockName);
                            String replaceJson = AiAskQueryHelper.parseAiOrgStr(struct, replaceStr);
                            openAiAsk(context, data, item, replaceJson);
                        }
                    });
        }
    }

    private static void openAiAsk(Context context, BaseStockData data, AskAiModel.QuestionItem item, String replaceJson) {
        // Opens the AI entry only from an Activity that is neither finishing nor destroyed,
        // because the request callback can arrive after the screen has gone; any other context
        // does nothing. The click is reported under hq.stockdetail.yzl_ai_click.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed())
                return;

            AiAskQueryHelper.onClickAiEntry(context, data, item, replaceJson, "hq.stockdetail.yzl_ai_click");
        }
    }

}
