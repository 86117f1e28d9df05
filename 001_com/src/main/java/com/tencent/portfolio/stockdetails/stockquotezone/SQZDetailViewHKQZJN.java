/*
 * Shows a collapsible quote panel with thirteen labelled figures and a header row for a related
 * Hong Kong stock, whose code comes from warrant_stock_code. setRealtimeData turns the fields of
 * realtimeLongHK into thirteen display strings in valueTexts. refreshValues writes those strings
 * into the value views, fitting each one to the width onMeasure recorded for it. It then fills the
 * header with the related stock's name, price, change and percent, and stores the pairing of the
 * two codes in HKTurboDataManager. A refresh happens only after the first layout, which
 * onSizeChanged signals through columnUnit. Tapping the header opens StockDetailsActivity for the
 * related stock, and a shared preference sets whether the panel starts expanded.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.personalpage.views.ExpandableLayout;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.smartdb.SmartDBDataQuery;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.hkWarrants.db.HKTurboDataManager;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.widget.calendar.utils.Util;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

/**
 * Built only in code, from a context, a mode and the stock being shown. The header click casts the
 * context to Activity, so the context passed in must be an Activity for that tap to work.
 */
public class SQZDetailViewHKQZJN extends LinearLayout {

    /**
     * Latest quote snapshot. It stays null until setRealtimeData runs, and onSizeChanged and
     * openWarrantStock both check it before using it.
     */
    private StockRealtimeData realtimeData = null;

    private Context context = null;

    /**
     * Thirteen labels in the same order as titleLabel0..12, valueView0..12 and the entries
     * setRealtimeData appends to valueTexts. Reordering any one of these breaks the pairing of a
     * label with its value.
     */
    private String[] labelTexts = new String[]{"今　开", "最　高", "成交量", "昨　收", "最　低", "成交额", "行权价下限", "行权价上限", "每手份数", "界内收益", "界外收益", "有效期", "行权价范围"};
    /**
     * Measured widths of the value views, rebuilt on every onMeasure pass. refreshValues uses
     * entry i as the fitting width for value view i.
     */
    private ArrayList<Integer> widthList = new ArrayList<>();

    private ArrayList<TextView> titleViews = new ArrayList<>();
    private ArrayList<TextView> valueViews = new ArrayList<>();

    /**
     * Display strings built by setRealtimeData, with "--" for missing values. refreshValues walks
     * this list by index into valueViews, so it must never hold more entries than valueViews.
     */
    private ArrayList<String> valueTexts = new ArrayList<>();

    /**
     * The three colors are read once into ints when the view is constructed. Each setTextColor
     * call in refreshValues uses these stored values.
     */
    private int flatColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int downColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int upColor = DesignSpecificationColorUtil.getColor(TPColor.Red);

    private LinearLayout stockLayout;
    private TextView stockNameView;
    private TextView stockPriceView;
    private TextView stockChangeView;
    private TextView stockChangePercentView;

    //可扩展View对象
    private ExpandableLayout expandableLayout;

    //图标
    private ImageView arrowImage;

    private TextView titleLabel0;
    private TextView titleLabel1;
    private TextView titleLabel2;
    private TextView titleLabel3;
    private TextView titleLabel4;
    private TextView titleLabel5;
    private TextView titleLabel6;
    private TextView titleLabel7;
    private TextView titleLabel8;
    private TextView titleLabel9;
    private TextView titleLabel10;
    private TextView titleLabel11;
    private TextView titleLabel12;

    private AutofitTextView valueView0;
    private AutofitTextView valueView1;
    private AutofitTextView valueView2;
    private AutofitTextView valueView3;
    private AutofitTextView valueView4;
    private AutofitTextView valueView5;
    private AutofitTextView valueView6;
    private AutofitTextView valueView7;
    private AutofitTextView valueView8;
    private AutofitTextView valueView9;
    private AutofitTextView valueView10;
    private AutofitTextView valueView11;
    private AutofitTextView valueView12;

    /**
     * valueTextSize and textSize are the starting sizes passed to
     * TextViewUtil.setAndShrinkTextSize. shrinkMode is passed only for the title labels.
     */
    private int valueTextSize = 13;
    private int shrinkMode = 1;
    private int textSize = 13;

    private BaseStockData stockData;

    /**
     * In this class columnUnit is never used as a width. It works as a flag: setRealtimeData
     * refreshes at once only when it is nonzero, and onSizeChanged refreshes when its value
     * changes.
     */
    private int columnUnit;//横向7格，每格的长度
    /**
     * Set by initColumnWidths. smallColumnWidth is also the fallback fitting width in
     * refreshValues when no measured width is available.
     */
    private int smallColumnWidth;
    /**
     * A fixed 150 dp, used only to shrink the header's stock name.
     */
    private int stockNameWidth;
    private int mediumColumnWidth;
    private int largeColumnWidth;
    private int mode;

    /**
     * The layout must be inflated before initViews, because initViews finds every child by id and
     * would get null views otherwise. initColumnWidths depends only on resources and the screen
     * width.
     */
    public SQZDetailViewHKQZJN(Context context, int mode, BaseStockData stockData) {
        super(context);
        this.setOrientation(VERTICAL);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_hk_qz_jn, this);
        this.mode = mode;
        this.stockData = stockData;
        initViews();
        initColumnWidths();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: a width of 1050 px gives a unit of 150. A later width of 1080 px gives 154, so
        // the values are fitted again; a resize that keeps the same quotient skips the refresh.
        int newUnit = w / 7;
        if (columnUnit != newUnit) {
            columnUnit = newUnit;
            // Before any quote arrives, refreshValues would read realtimeData without a check, so
            // the refresh waits until setRealtimeData has stored one.
            if (realtimeData != null) {
                refreshValues();
            }
        }
    }

    private void initViews() {
        this.titleLabel0 = findViewById(R.id.sqz_detail_qz_title_0);
        this.titleLabel1 = findViewById(R.id.sqz_detail_qz_title_1);
        this.titleLabel2 = findViewById(R.id.sqz_detail_qz_title_2);
        this.titleLabel3 = findViewById(R.id.sqz_detail_qz_title_3);
        this.titleLabel4 = findViewById(R.id.sqz_detail_qz_title_4);
        this.titleLabel5 = findViewById(R.id.sqz_detail_qz_title_5);
        this.titleLabel6 = findViewById(R.id.sqz_detail_qz_title_6);
        this.titleLabel7 = findViewById(R.id.sqz_detail_qz_title_7);
        this.titleLabel8 = findViewById(R.id.sqz_detail_qz_title_8);
        this.titleLabel9 = findViewById(R.id.sqz_detail_qz_title_9);
        this.titleLabel10 = findViewById(R.id.sqz_detail_qz_title_10);
        this.titleLabel11 = findViewById(R.id.sqz_detail_qz_title_11);
        this.titleLabel12 = findViewById(R.id.sqz_detail_qz_title_12);

        this.valueView0 = findViewById(R.id.sqz_detail_qz_value_0);
        this.valueView1 = findViewById(R.id.sqz_detail_qz_value_1);
        this.valueView2 = findViewById(R.id.sqz_detail_qz_value_2);
        this.valueView3 = findViewById(R.id.sqz_detail_qz_value_3);
        this.valueView4 = findViewById(R.id.sqz_detail_qz_value_4);
        this.valueView5 = findViewById(R.id.sqz_detail_qz_value_5);
        this.valueView6 = findViewById(R.id.sqz_detail_qz_value_6);
        this.valueView7 = findViewById(R.id.sqz_detail_qz_value_7);
        this.valueView8 = findViewById(R.id.sqz_detail_qz_value_8);
        this.valueView9 = findViewById(R.id.sqz_detail_qz_value_9);
        this.valueView10 = findViewById(R.id.sqz_detail_qz_value_10);
        this.valueView11 = findViewById(R.id.sqz_detail_qz_value_11);
        this.valueView12 = findViewById(R.id.sqz_detail_qz_value_12);

        this.stockLayout = (LinearLayout) findViewById(R.id.sqz_detail_qz_stock);
        // The header row is always made visible here, and tapping it leads to the related stock's
        // detail screen.
        this.stockLayout.setVisibility(VISIBLE);
        this.stockLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openWarrantStock();
            }
        });
        this.stockNameView = findViewById(R.id.sqz_detail_qz_stock_name);
        this.stockPriceView = findViewById(R.id.sqz_detail_qz_stock_zxj);
        this.stockChangeView = findViewById(R.id.sqz_detail_qz_stock_zde);
        this.stockChangePercentView = findViewById(R.id.sqz_detail_qz_stock_zdf);

        this.expandableLayout = (ExpandableLayout) this.findViewById(R.id.sqz_detail_gp_enable_expandable_main_layout);
        LinearLayout mLinearLayout = (LinearLayout) this.findViewById(R.id.sqz_detail_gp_enable_expandable_main_linear_layout);
        // The expandable layout is given the inner linear layout as the child it expands and
        // collapses.
        this.expandableLayout.setChildView(mLinearLayout);
        //指示器
        this.arrowImage = (ImageView) this.findViewById(R.id.sqz_detail_qz_enable_gone_area_arrow);
        // The starting state comes from a shared preference and is collapsed by default. Both
        // branches pass true, so the first state is applied without animation.
        if (PConfiguration.sSharedPreferences.getBoolean("QuoteViewIsVisible", false)) {
            this.setEnableGoneAreaVisibe(true);
        } else {
            this.setEnableGoneAreaGone(true);
        }
        // The lists must be built before initTitleTexts, because that method iterates titleViews
        // and returns early when it is empty.
        initViewLists();
        initTitleTexts();
    }

    /**
     * Returns silently if the quote, its realtimeLongHK or the related code is missing, or if the
     * database lookup fails. Otherwise it opens the detail screen for that one stock.
     */
    private void openWarrantStock() {
        if (this.realtimeData == null) {
            return;
        }
        if (this.realtimeData.realtimeLongHK == null) {
            return;
        }
        if (this.realtimeData.realtimeLongHK.warrant_stock_code == null) {
            return;
        }
        ArrayList<BaseStockData> stocks = new ArrayList<>();
        // The code gets the prefix "hk", so a code of 12345 becomes hk12345. refreshValues builds
        // the same string for its name lookup and for HKTurboDataManager.
        BaseStockData stockData = new BaseStockData(null, "hk" + this.realtimeData.realtimeLongHK.warrant_stock_code, null);
        // Only a result of zero from the database lookup lets navigation go on; any other return
        // value ends the method.
        if (SmartDBDataModel.shared().queryStockInfoInDB(stockData) != 0) {
            return;
        }
        stocks.add(stockData);
        Bundle mBundle = new Bundle();
        // The target screen receives a one-element list, with index 0 as the current entry.
        mBundle.putSerializable("simpledatalist", stocks);
        mBundle.putInt("current", 0);
        // The cast needs context to be an Activity; any other context throws ClassCastException
        // when the header is tapped.
        com.tencent.foundation.framework.TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, mBundle, 102, 101);
    }

    private void initColumnWidths() {
        Resources resources = PConfiguration.sApplicationContext.getResources();
        int paddingLeft = resources.getDimensionPixelOffset(R.dimen.turbo_quote_district_paddingLeft);
        int turboItemMargin = resources.getDimensionPixelOffset(R.dimen.hkturbo_item_martinRight);
        int financeItemMargin = resources.getDimensionPixelOffset(R.dimen.hkturbo_quotezero_item_martinRight);
        float totalWidth = JarEnv.sScreenWidth;
        // The screen width, less two left paddings, three item margins and two finance margins, is
        // split into 23 shares; small takes 3, medium 4 and large 5. Example: 1080 px with
        // paddings of 30, 20 and 30 leaves 1080 - 60 - 60 - 60 = 900. Then 900 / 23 × 3 = 117.39,
        // which truncates to 117; medium is 156 and large is 195.
        this.smallColumnWidth = (int) ((totalWidth - paddingLeft * 2 - turboItemMargin * 3 - financeItemMargin * 2) / 23.0 * 3);
        this.stockNameWidth = (int) Util.dp2px(PConfiguration.sApplicationContext, 150);
        // This reads JarEnv.sScreenWidth directly, the same value as totalWidth.
        this.mediumColumnWidth = (int) ((JarEnv.sScreenWidth - paddingLeft * 2 - turboItemMargin * 3 - financeItemMargin * 2) / 23.0 * 4);
        this.largeColumnWidth = (int) ((JarEnv.sScreenWidth - paddingLeft * 2 - turboItemMargin * 3 - financeItemMargin * 2) / 23.0 * 5);
    }

    private void initViewLists() {
        //收集标题和数值控件
        initTitleViews();
        initValueViews();
    }

    /**
     * Each title i is set to labelTexts[i], so labelTexts needs at least as many entries as
     * titleViews (13 each here). Indices 0, 3, 6, 9 and 12 fit into mediumColumnWidth and the
     * others into largeColumnWidth; for example, index 4 uses the large width.
     */
    private void initTitleTexts() {
        if (this.titleViews == null) {
            return;
        }
        int titleNumber = this.titleViews.size();
        if (titleNumber == 0) {
            return;
        }
        for (int index = 0; index < titleNumber; index++) {
            if ((index % 3) == 0) {
                TextViewUtil.setAndShrinkTextSize(this.titleViews.get(index), this.mediumColumnWidth, this.labelTexts[index], this.textSize, this.shrinkMode);
            } else {
                TextViewUtil.setAndShrinkTextSize(this.titleViews.get(index), this.largeColumnWidth, this.labelTexts[index], this.textSize, this.shrinkMode);
            }
        }
    }

    /**
     * Writes valueTexts into the value views and then fills the header row. It reads
     * realtimeData.realtimeLongHK and stockData.mStockCode without checks. Its callers
     * (onSizeChanged after a null test, and setRealtimeData after storing the quote) keep
     * realtimeData set.
     */
    private void refreshValues() {
        if (this.valueTexts == null || this.valueTexts.size() == 0) {
            return;
        }
        int textNumber = this.valueTexts.size();
        for (int index = 0; index < textNumber; index++) {
            int targetWidth;
            // The measured width is used when onMeasure recorded a positive width for this index.
            // For example, if valueView3 measured 0, smallColumnWidth is used instead.
            if (index < this.widthList.size() && this.widthList.get(index) > 0) {
                targetWidth = this.widthList.get(index);
            } else {
                targetWidth = this.smallColumnWidth;//默认
            }
            TextViewUtil.setAndShrinkTextSize(this.valueViews.get(index), targetWidth, this.valueTexts.get(index), this.valueTextSize);
        }

        String warrantCode = "hk" + this.realtimeData.realtimeLongHK.warrant_stock_code;
        String universalCode = stockData.mStockCode.toString(12);
        // Every refresh stores, in the HKTurboDataManager singleton, the pair of this stock's code
        // string and the related "hk" code. The same pair is put again on each call.
        HKTurboDataManager.getInstance().put(universalCode, warrantCode);

        // The name falls back to "--" when the database has no entry. Price, change and percent
        // start as "--" and keep it when their field is null or not isNormal; in that case their
        // views also keep whatever color they had before.
        String title = SmartDBDataQuery.queryStockNameInDB(warrantCode, "--");
        String priceString = "--";
        String changeString = "--";
        String percentString = "--";
        if (this.realtimeData.realtimeLongHK.warrant_stock_zxj != null && this.realtimeData.realtimeLongHK.warrant_stock_zxj.isNormal) {
            //当前价
            priceString = String.valueOf(this.realtimeData.realtimeLongHK.warrant_stock_zxj);
        }
        // Show mode 0 colors a rise with upColor and a fall with downColor, and any other mode
        // swaps the two. In both modes a positive value gets a leading "+", a negative one keeps
        // its own sign, and zero uses flatColor. Example: a change of 0.05 shows "+0.05" in
        // upColor in mode 0 and in downColor in mode 1.
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            //中国风
            if (this.realtimeData.realtimeLongHK.warrant_stock_zde != null && this.realtimeData.realtimeLongHK.warrant_stock_zde.isNormal) {
                //涨跌额
                changeString = String.valueOf(this.realtimeData.realtimeLongHK.warrant_stock_zde);
                // The price view takes its color from the sign of the change, not from the price
                // itself.
                if (this.realtimeData.realtimeLongHK.warrant_stock_zde.doubleValue > 0) {
                    changeString = "+" + changeString;
                    this.stockChangeView.setTextColor(this.upColor);
                    this.stockPriceView.setTextColor(this.upColor);
                } else if (this.realtimeData.realtimeLongHK.warrant_stock_zde.doubleValue < 0) {
                    this.stockChangeView.setTextColor(this.downColor);
                    this.stockPriceView.setTextColor(this.downColor);
                } else {
                    this.stockChangeView.setTextColor(this.flatColor);
                    this.stockPriceView.setTextColor(this.flatColor);
                }
            }
            if (this.realtimeData.realtimeLongHK.warrant_stock_zdf != null && this.realtimeData.realtimeLongHK.warrant_stock_zdf.isNormal) {
                //涨跌幅
                percentString = String.valueOf(this.realtimeData.realtimeLongHK.warrant_stock_zdf.toStringP());
                // The percent view is colored by the sign of the percent value, apart from the
                // change amount, so the two views can differ if the source values disagree in
                // sign.
                if (this.realtimeData.realtimeLongHK.warrant_stock_zdf.doubleValue > 0) {
                    percentString = "+" + percentString;
                    this.stockChangePercentView.setTextColor(this.upColor);
                } else if (this.realtimeData.realtimeLongHK.warrant_stock_zdf.doubleValue < 0) {
                    this.stockChangePercentView.setTextColor(this.downColor);
                } else {
                    this.stockChangePercentView.setTextColor(this.flatColor);
                }
            }
        } else {
            //美国风
            if (this.realtimeData.realtimeLongHK.warrant_stock_zde != null && this.realtimeData.realtimeLongHK.warrant_stock_zde.isNormal) {
                //涨跌额
                changeString = String.valueOf(this.realtimeData.realtimeLongHK.warrant_stock_zde);
                // Same tests as the mode 0 branch above, with upColor and downColor swapped.
                if (this.realtimeData.realtimeLongHK.warrant_stock_zde.doubleValue > 0) {
                    changeString = "+" + changeString;
                    this.stockChangeView.setTextColor(this.downColor);
                    this.stockPriceView.setTextColor(this.downColor);
                } else if (this.realtimeData.realtimeLongHK.warrant_stock_zde.doubleValue < 0) {
                    this.stockChangeView.setTextColor(this.upColor);
                    this.stockPriceView.setTextColor(this.upColor);
                } else {
                    this.stockChangeView.setTextColor(this.flatColor);
                    this.stockPriceView.setTextColor(this.flatColor);
                }
            }
            if (this.realtimeData.realtimeLongHK.warrant_stock_zdf != null && this.realtimeData.realtimeLongHK.warrant_stock_zdf.isNormal) {
                //涨跌幅
                percentString = String.valueOf(this.realtimeData.realtimeLongHK.warrant_stock_zdf.toStringP());
                if (this.realtimeData.realtimeLongHK.warrant_stock_zdf.doubleValue > 0) {
                    percentString = "+" + percentString;
                    this.stockChangePercentView.setTextColor(this.downColor);
                } else if (this.realtimeData.realtimeLongHK.warrant_stock_zdf.doubleValue < 0) {
                    this.stockChangePercentView.setTextColor(this.upColor);
                } else {
                    this.stockChangePercentView.setTextColor(this.flatColor);
                }
            }
        }
        // Only the name is shrunk to fit, into stockNameWidth. The price always gets " HKD" added,
        // for example "0.123 HKD", or "-- HKD" when the price is unavailable.
        TextViewUtil.setAndShrinkTextSize(this.stockNameView, this.stockNameWidth, title, this.textSize);
        this.stockPriceView.setText(priceString + " HKD");
        this.stockChangeView.setText(changeString);
        this.stockChangePercentView.setText(percentString);

    }

    /**
     * Rebuilds titleViews from the thirteen label fields in index order. Clearing first stops
     * repeated calls from adding duplicate entries.
     */
    private void initTitleViews() {
        if (this.titleViews != null && this.titleViews.size() > 0) {
            this.titleViews.clear();
        }
        if (this.titleViews == null) {
            return;
        }
        this.titleViews.add(this.titleLabel0);
        this.titleViews.add(this.titleLabel1);
        this.titleViews.add(this.titleLabel2);
        this.titleViews.add(this.titleLabel3);
        this.titleViews.add(this.titleLabel4);
        this.titleViews.add(this.titleLabel5);
        this.titleViews.add(this.titleLabel6);
        this.titleViews.add(this.titleLabel7);
        this.titleViews.add(this.titleLabel8);
        this.titleViews.add(this.titleLabel9);
        this.titleViews.add(this.titleLabel10);
        this.titleViews.add(this.titleLabel11);
        this.titleViews.add(this.titleLabel12);
    }

    /**
     * Rebuilds valueViews in index order. refreshValues and onMeasure both rely on this order to
     * match widths and strings to views.
     */
    private void initValueViews() {
        if (this.valueViews != null && this.valueViews.size() > 0) {
            this.valueViews.clear();
        }
        if (this.valueViews == null) {
            return;
        }
        this.valueViews.add(this.valueView0);
        this.valueViews.add(this.valueView1);
        this.valueViews.add(this.valueView2);
        this.valueViews.add(this.valueView3);
        this.valueViews.add(this.valueView4);
        this.valueViews.add(this.valueView5);
        this.valueViews.add(this.valueView6);
        this.valueViews.add(this.valueView7);
        this.valueViews.add(this.valueView8);
        this.valueViews.add(this.valueView9);
        this.valueViews.add(this.valueView10);
        this.valueViews.add(this.valueView11);
        this.valueViews.add(this.valueView12);
    }

    /**
     * Rebuilds valueTexts with exactly thirteen entries in label order, using "--" where a value
     * is zero, empty or not normal. It refreshes the views only if a layout has already happened;
     * otherwise onSizeChanged does it later. The argument, its realtimeLongHK and the number
     * fields read here must be non-null, because they are used without checks.
     */
    public void setRealtimeData(StockRealtimeData stockRealtimeData) {
        this.realtimeData = stockRealtimeData;
        if (this.valueTexts != null && this.valueTexts.size() > 0) {
            this.valueTexts.clear();
        }

        //今开：最近一个交易日的开盘价
        if ((this.realtimeData.realtimeLongHK.cqToday + "") == null || Math.abs(this.realtimeData.realtimeLongHK.cqToday.doubleValue) <= 0.00001) {
            this.valueTexts.add("--");
        } else {
            this.valueTexts.add(this.realtimeData.realtimeLongHK.cqToday + "");
        }
        //最高
        if (Math.abs(this.realtimeData.realtimeLongHK.highestPrice.doubleValue) < 0.000001 || (this.realtimeData.realtimeLongHK.highestPrice + "") == null) {
            this.valueTexts.add("--");
        } else {
            this.valueTexts.add(this.realtimeData.realtimeLongHK.highestPrice + "");
        }
        //成交量
        this.valueTexts.add(StockQuoteZoneTextUtil.getInstance().formatCjlNumber(this.realtimeData.realtimeLongHK.bargainCount + "") + "股");
        //昨收
        if ((this.realtimeData.realtimeLongHK.cqYesterday + "") == null || Math.abs(this.realtimeData.realtimeLongHK.cqYesterday.doubleValue) <= 0.00001) {
            this.valueTexts.add("--");
        } else {
            this.valueTexts.add(this.realtimeData.realtimeLongHK.cqYesterday + "");
        }
        //最低
        if (Math.abs(this.realtimeData.realtimeLongHK.lowestPrice.doubleValue) < 0.000001 || (this.realtimeData.realtimeLongHK.lowestPrice + "") == null) {
            this.valueTexts.add("--");
        } else {
            this.valueTexts.add(this.realtimeData.realtimeLongHK.lowestPrice + "");
        }
        //成交额
        if ((this.realtimeData.realtimeLongHK.bargainMoney + "") == null) {
            this.valueTexts.add("--");
        } else {
            // Turnover goes through the same formatter as volume but gets no unit suffix.
            String bargainMoney = this.realtimeData.realtimeLongHK.bargainMoney + "";
            String valueText = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(bargainMoney);
            this.valueTexts.add(valueText);
        }

        //行权价下限
        if (TextUtils.isEmpty(this.realtimeData.realtimeLongHK.warrant_xsjxx)) {
            this.valueTexts.add("--");
        } else {
            this.valueTexts.add(this.realtimeData.realtimeLongHK.warrant_xsjxx);
        }
        //行权价上限
        if (TextUtils.isEmpty(this.realtimeData.realtimeLongHK.warrant_xsjsx)) {
            this.valueTexts.add("--");
        } else {
            this.valueTexts.add(this.realtimeData.realtimeLongHK.warrant_xsjsx);
        }
        //每手份数
        if (this.realtimeData.realtimeLongHK.eachLot.isNormal == false) {
            this.valueTexts.add("--");
        } else {
            this.valueTexts.add(this.realtimeData.realtimeLongHK.eachLot.toString());
        }
        //界内收益
        if (TextUtils.isEmpty(this.realtimeData.realtimeLongHK.warrant_jnsy)) {
            this.valueTexts.add("--");
        } else {
            this.valueTexts.add(this.realtimeData.realtimeLongHK.warrant_jnsy);
        }
        //界外收益
        if (TextUtils.isEmpty(this.realtimeData.realtimeLongHK.warrant_jwsy)) {
            this.valueTexts.add("--");
        } else {
            this.valueTexts.add(this.realtimeData.realtimeLongHK.warrant_jwsy);
        }
        //有效期
        if (TextUtils.isEmpty(this.realtimeData.realtimeLongHK.warrant_yxq)) {
            this.valueTexts.add("--");
        } else {
            this.valueTexts.add(this.realtimeData.realtimeLongHK.warrant_yxq);
        }
        //行使价范围
        if (TextUtils.isEmpty(this.realtimeData.realtimeLongHK.warrant_xsjfw)) {
            this.valueTexts.add("--");
        } else {
            this.valueTexts.add(this.realtimeData.realtimeLongHK.warrant_xsjfw);
        }
        // columnUnit stays 0 until the first layout, so a quote that arrives earlier is only
        // stored here and is shown by onSizeChanged.
        if (columnUnit != 0) {//尺寸变化过
            refreshValues();
        }
    }

    /**
     * The first flag picks the direction: true expands and false collapses. The second flag is
     * passed on as noAnim, so true jumps straight to the final state and false animates. For
     * example, setEnableGoneArea(true, false) runs the expand animation.
     */
    public void setEnableGoneArea(boolean animation, boolean collapse) {
        if (animation) {
            setEnableGoneAreaVisibe(collapse);
        } else {
            setEnableGoneAreaGone(collapse);
        }
    }

    //展开可扩展布局
    private void setEnableGoneAreaVisibe(boolean noAnim) {
        // With noAnim the layout is shown and marked expanded at once. Otherwise the expand
        // animation starts only when no animation is running, and a GONE layout is made visible
        // before it starts.
        if (this.expandableLayout != null) {
            if (noAnim) {
                this.expandableLayout.setVisibility(VISIBLE);
                this.expandableLayout.setExpandStatus(true);
            } else {
                if (this.expandableLayout.isAnimating() == false) {
                    //不是正在执行动画，才能执行属性动画
                    this.expandableLayout.prepareExpand();
                    if (this.expandableLayout.getVisibility() == GONE) {
                        this.expandableLayout.setVisibility(VISIBLE);
                    }
                    this.expandableLayout.startExpandAnimation();
                }
            }
        }
        // The arrow switches to the collapse image every time, even when an expand request was
        // ignored because an animation was already running.
        if (this.arrowImage != null) {
            this.arrowImage.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_collapse_img));
        }
    }

    private void setEnableGoneAreaGone(boolean noAnim) {
        // This mirrors the expand path. With noAnim the layout is hidden and marked collapsed at
        // once; otherwise the collapse animation starts only when no animation is running.
        if (this.expandableLayout != null) {
            if (noAnim) {
                this.expandableLayout.setVisibility(GONE);
                this.expandableLayout.setExpandStatus(false);
            } else {
                if (this.expandableLayout.isAnimating() == false) {
                    //不是正在执行动画，才能执行属性动画
                    this.expandableLayout.startCollapseAnimation();
                }
            }
        }
        // The arrow switches to the expand image every time, even when the collapse was skipped.
        if (this.arrowImage != null) {
            this.arrowImage.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_expand_img));
        }
    }

    //记录各数值控件的实际宽度，并按7格计算每格长度
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // super.onMeasure must run first, because the children's getMeasuredWidth values are
            // only valid after it.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            throw e;
        }
        // widthList is rebuilt in index order on every pass. A null view is skipped, which would
        // move every later width down one index, so each value view must exist in the layout for
        // the widths to line up.
        if ((this.widthList != null)) {
            this.widthList.clear();
            if (this.valueView0 != null) {
                this.widthList.add(this.valueView0.getMeasuredWidth());
            }
            if (this.valueView1 != null) {
                this.widthList.add(this.valueView1.getMeasuredWidth());
            }
            if (this.valueView2 != null) {
                this.widthList.add(this.valueView2.getMeasuredWidth());
            }
            if (this.valueView3 != null) {
                this.widthList.add(this.valueView3.getMeasuredWidth());
            }
            if (this.valueView4 != null) {
                this.widthList.add(this.valueView4.getMeasuredWidth());
            }
            if (this.valueView5 != null) {
                this.widthList.add(this.valueView5.getMeasuredWidth());
            }
            if (this.valueView6 != null) {
                this.widthList.add(this.valueView6.getMeasuredWidth());
            }
            if (this.valueView7 != null) {
                this.widthList.add(this.valueView7.getMeasuredWidth());
            }
            if (this.valueView8 != null) {
                this.widthList.add(this.valueView8.getMeasuredWidth());
            }
            if (this.valueView9 != null) {
                this.widthList.add(this.valueView9.getMeasuredWidth());
            }
            if (this.valueView10 != null) {
                this.widthList.add(this.valueView10.getMeasuredWidth());
            }
            if (this.valueView11 != null) {
                this.widthList.add(this.valueView11.getMeasuredWidth());
            }
            if (this.valueView12 != null) {
                this.widthList.add(this.valueView12.getMeasuredWidth());
            }
        }
        // getWidth returns the width from the last layout, which is 0 before the first one. On the
        // first pass columnUnit therefore stays 0, and the first refresh comes from onSizeChanged.
        if (this.getWidth() != 0) {
            columnUnit = this.getWidth() / 7;
        }
    }
}
