/*
 * Shows a quote panel as a vertical LinearLayout. It has a header row for a linked stock (name,
 * price, change, change rate) and a 20-cell grid of title/value pairs whose labels depend on
 * quoteType 264 or 265. The constructor inflates the layout, binds every cell and precomputes
 * fallback column widths from the screen width. setRealtimeData turns one StockRealtimeData into
 * 20 strings in label order, and updateStockInfo then shrinks each string into its cell and fills
 * the header. columnUnit is set on size change and on measure, and it gates rendering so that data
 * arriving before the first layout is drawn once the view has a size. The grid's optional part
 * sits in an ExpandableLayout whose starting state comes from shared preferences.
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

/**
 * Keeps parallel lists aligned by cell index 0..19: titleViews and valueViews each hold 20 views,
 * columnWidths holds the measured width of each value cell in the same order, and values holds 20
 * strings once setRealtimeData has run for type 264 or 265.
 */
public class SQZDetailViewQZNew extends LinearLayout
{
    /**
     * Header row for the linked stock; tapping it calls openWarrantDetail.
     */
    private LinearLayout stockLayout;
    private TextView stockNameLabel;
    /**
     * Pixel width the stock name is shrunk to fit, converted from 150 dp in computeColumnWidths.
     */
    private int stockNameWidth;
    private TextView stockPriceLabel;
    private TextView stockChangeLabel;
    private TextView stockChangeRateLabel;
    /**
     * Last object passed to setRealtimeData, null until then; onSizeChanged checks it so no
     * rendering happens before data exists.
     */
    private StockRealtimeData realtimeData;
    /**
     * Chooses both the label set and the order of values; only 264 and 265 fill anything, and any
     * other value leaves the titles as inflated and values empty.
     */
    private int quoteType;
    /**
     * openWarrantDetail casts this to Activity, so a header tap needs the view created with an
     * Activity context.
     */
    private Context context = null;
    /**
     * This view's own instrument; updateStockInfo uses its code string as the key written to
     * HKTurboDataManager.
     */
    private BaseStockData stockData;
    /**
     * Holds the collapsible part of the grid; initViews gives it its child view and the
     * setEnableGoneArea methods drive it.
     */
    private ExpandableLayout expandableLayout;

    /**
     * Its background is swapped between the collapse and expand drawables to mirror the expandable
     * area's state.
     */
    private ImageView arrowImage;

    private TextView titleLabel0, titleLabel1, titleLabel2, titleLabel3, titleLabel4, titleLabel5;
    private TextView titleLabel6, titleLabel7, titleLabel8, titleLabel9, titleLabel10, titleLabel11;
    private TextView titleLabel12, titleLabel13, titleLabel14, titleLabel15, titleLabel16, titleLabel17;
    private TextView titleLabel18, titleLabel19;

    private TextView valueLabel0, valueLabel1, valueLabel2, valueLabel3, valueLabel4, valueLabel5;
    private TextView valueLabel6, valueLabel7, valueLabel8, valueLabel9, valueLabel10, valueLabel11;
    private TextView valueLabel12, valueLabel13, valueLabel14, valueLabel15, valueLabel16, valueLabel17;
    private TextView valueLabel18, valueLabel19;

    /**
     * Rebuilt in every onMeasure; an index that is missing or holds 0 makes updateStockInfo fall
     * back to smallColumnWidth for that cell.
     */
    private ArrayList<Integer> columnWidths = new ArrayList<>();
    private ArrayList<TextView> titleViews = new ArrayList<>();
    private ArrayList<TextView> valueViews = new ArrayList<>();
    /**
     * Display strings built by setRealtimeData; entry i is written into valueViews entry i.
     */
    private ArrayList<String> values = new ArrayList<>();

    /**
     * These colours are read once, when the view is constructed.
     */
    private int defaultTextColor = SkinResourcesUtils.getColor(R.color.quote_provider_part_two_value_text_color);

    /**
     * flatColor is used when a change is exactly zero; which of red and green means a rise depends
     * on the show mode checked in updateStockInfo.
     */
    private int flatColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);

    /**
     * Computed as 3, 4 and 5 twenty-thirds of the usable screen width; title cells use medium or
     * large, and value cells use small only as a fallback.
     */
    private int smallColumnWidth, mediumColumnWidth, largeColumnWidth;
    /**
     * One seventh of the view width in pixels; 0 means the view has not been sized yet, and
     * setRealtimeData then skips rendering.
     */
    private int columnUnit;

    /**
     * minTextSize is the floor for shrinking titles; value cells call the overload without a floor
     * and start from valueTextSize.
     */
    private int textSize = 13, minTextSize = 1;
    private int valueTextSize = 13;

    /**
     * Entry i names grid cell i and must stay in the same order as the values appended in
     * setRealtimeData; the two arrays differ only at indices 8, 11 and 16.
     */
    private String[] labelsType264 = {"今　开", "最　高", "成交量", "昨　收", "最　低", "成交额", "街货比", "溢　价", "有效杠杆", "街货量", "每手", "引伸波幅", "行权价", "换股价", "行权比例", "打和点", "对冲值", "杠杆比例", "到期日", "最后交易"};
    private String[] labelsType265 = {"今　开", "最　高", "成交量", "昨　收", "最　低", "成交额", "街货比", "溢　价", "回收价", "街货量", "每手", "距回收价", "行权价", "换股价", "行权比例", "打和点", "价内价外", "杠杆比例", "到期日", "最后交易"};

    public SQZDetailViewQZNew(Context paramContext, int paramInt, BaseStockData paramBaseStockData)
    {
        super(paramContext);
        setOrientation(VERTICAL);
        this.context = paramContext;
        // Inflating with this view as root attaches the children, so the findViewById calls in
        // initViews can find them.
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_qz_new, this);
        // Must be assigned before initViews, because initViews ends with adjustTitleTextSizes,
        // which branches on quoteType.
        this.quoteType = paramInt;

        this.stockData = paramBaseStockData;
        initViews();
        computeColumnWidths();
    }

    @Override
    protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        int k = paramInt1 / 7;
        if (this.columnUnit != k) {
            this.columnUnit = k;
            if (this.realtimeData != null)
                updateStockInfo();
        }
    }

    /**
     * Binds all cells, wires the header tap, attaches the expandable child and restores its open
     * state. It then builds the index lists and sizes the titles, in that order, since
     * adjustTitleTextSizes reads titleViews.
     */
    private void initViews()
    {
        this.titleLabel0 = ((TextView)findViewById(R.id.sqz_detail_qz_title_0));
        this.titleLabel1 = ((TextView)findViewById(R.id.sqz_detail_qz_title_1));
        this.titleLabel2 = ((TextView)findViewById(R.id.sqz_detail_qz_title_2));
        this.titleLabel3 = ((TextView)findViewById(R.id.sqz_detail_qz_title_3));
        this.titleLabel4 = ((TextView)findViewById(R.id.sqz_detail_qz_title_4));
        this.titleLabel5 = ((TextView)findViewById(R.id.sqz_detail_qz_title_5));
        this.titleLabel6 = ((TextView)findViewById(R.id.sqz_detail_qz_title_6));
        this.titleLabel7 = ((TextView)findViewById(R.id.sqz_detail_qz_title_7));
        this.titleLabel8 = ((TextView)findViewById(R.id.sqz_detail_qz_title_8));
        this.titleLabel9 = ((TextView)findViewById(R.id.sqz_detail_qz_title_9));
        this.titleLabel10 = ((TextView)findViewById(R.id.sqz_detail_qz_title_10));
        this.titleLabel11 = ((TextView)findViewById(R.id.sqz_detail_qz_title_11));
        this.titleLabel12 = ((TextView)findViewById(R.id.sqz_detail_qz_title_12));
        this.titleLabel13 = ((TextView)findViewById(R.id.sqz_detail_qz_title_13));
        this.titleLabel14 = ((TextView)findViewById(R.id.sqz_detail_qz_title_14));
        this.titleLabel15 = ((TextView)findViewById(R.id.sqz_detail_qz_title_15));
        this.titleLabel16 = ((TextView)findViewById(R.id.sqz_detail_qz_title_16));
        this.titleLabel17 = ((TextView)findViewById(R.id.sqz_detail_qz_title_17));
        this.titleLabel18 = ((TextView)findViewById(R.id.sqz_detail_qz_title_18));
        this.titleLabel19 = ((TextView)findViewById(R.id.sqz_detail_qz_title_19));

        this.valueLabel0 = ((TextView)findViewById(R.id.sqz_detail_qz_value_0));
        this.valueLabel1 = ((TextView)findViewById(R.id.sqz_detail_qz_value_1));
        this.valueLabel2 = ((TextView)findViewById(R.id.sqz_detail_qz_value_2));
        this.valueLabel3 = ((TextView)findViewById(R.id.sqz_detail_qz_value_3));
        this.valueLabel4 = ((TextView)findViewById(R.id.sqz_detail_qz_value_4));
        this.valueLabel5 = ((TextView)findViewById(R.id.sqz_detail_qz_value_5));
        this.valueLabel6 = ((TextView)findViewById(R.id.sqz_detail_qz_value_6));
        this.valueLabel7 = ((TextView)findViewById(R.id.sqz_detail_qz_value_7));
        this.valueLabel8 = ((TextView)findViewById(R.id.sqz_detail_qz_value_8));
        this.valueLabel9 = ((TextView)findViewById(R.id.sqz_detail_qz_value_9));
        this.valueLabel10 = ((TextView)findViewById(R.id.sqz_detail_qz_value_10));
        this.valueLabel11 = ((TextView)findViewById(R.id.sqz_detail_qz_value_11));
        this.valueLabel12 = ((TextView)findViewById(R.id.sqz_detail_qz_value_12));
        this.valueLabel13 = ((TextView)findViewById(R.id.sqz_detail_qz_value_13));
        this.valueLabel14 = ((TextView)findViewById(R.id.sqz_detail_qz_value_14));
        this.valueLabel15 = ((TextView)findViewById(R.id.sqz_detail_qz_value_15));
        this.valueLabel16 = ((TextView)findViewById(R.id.sqz_detail_qz_value_16));
        this.valueLabel17 = ((TextView)findViewById(R.id.sqz_detail_qz_value_17));
        this.valueLabel18 = ((TextView)findViewById(R.id.sqz_detail_qz_value_18));
        this.valueLabel19 = ((TextView)findViewById(R.id.sqz_detail_qz_value_19));
        this.stockLayout = ((LinearLayout)findViewById(R.id.sqz_detail_qz_stock));
        this.stockLayout.setVisibility(View.VISIBLE);
        // The listener reads realtimeData at tap time, so taps before data arrives return early
        // inside openWarrantDetail.
        stockLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openWarrantDetail();
            }
        });
        this.stockNameLabel = ((TextView)findViewById(R.id.sqz_detail_qz_stock_name));
        this.stockPriceLabel = ((TextView)findViewById(R.id.sqz_detail_qz_stock_zxj));
        this.stockChangeLabel = ((TextView)findViewById(R.id.sqz_detail_qz_stock_zde));
        this.stockChangeRateLabel = ((TextView)findViewById(R.id.sqz_detail_qz_stock_zdf));
        expandableLayout = ((ExpandableLayout)findViewById(R.id.sqz_detail_gp_enable_expandable_main_layout));
        LinearLayout enableGoneArea = ((LinearLayout)findViewById(R.id.sqz_detail_gp_enable_expandable_main_linear_layout));
        // The inner linear layout becomes the content that ExpandableLayout expands and collapses.
        expandableLayout.setChildView(enableGoneArea);

        this.arrowImage = ((ImageView) findViewById(R.id.sqz_detail_qz_enable_gone_area_arrow));
        // The key defaults to false, so the area starts collapsed until something stores true.
        // Passing true as isClick applies the state at once with no animation during construction.
        boolean enableGoneAreaState = PConfiguration.sSharedPreferences.getBoolean("QuoteViewIsVisible", false);
        if (enableGoneAreaState) {
            setEnableGoneAreaVisibe(true);
        } else {
            setEnableGoneAreaGone(true);
        }
        initViewLists();
        adjustTitleTextSizes();
    }



    /**
     * Returns without effect unless realtimeData, its realtimeLongHK and the linked code are all
     * present. The code is prefixed with "hk", e.g. "12345" becomes "hk12345", and the detail
     * screen opens only when the database lookup returns 0; any other result does nothing.
     */
    private void openWarrantDetail() {
        if(realtimeData == null || realtimeData.realtimeLongHK == null || realtimeData.realtimeLongHK.warrant_stock_code == null){
            return;
        }
        ArrayList localArrayList = new ArrayList();
        String stockCode = "hk" + realtimeData.realtimeLongHK.warrant_stock_code;
        BaseStockData localStockData = new BaseStockData(null, stockCode, null);
        if (SmartDBDataModel.shared().queryStockInfoInDB(localStockData) == 0) {
            localArrayList.add(localStockData);
            Bundle localBundle = new Bundle();
            // The details screen receives a one-element list, and "current" 0 selects that single
            // entry.
            localBundle.putSerializable("simpledatalist", localArrayList);
            localBundle.putInt("current", 0);
            TPActivityHelper.showActivity((Activity)context, StockDetailsActivity.class, localBundle, 102, 101);
        }
    }

    /**
     * Uses JarEnv.sScreenWidth rather than the view's own width, so these widths are fixed once
     * the view is built and do not follow later size changes.
     */
    private void computeColumnWidths()
    {
        Resources res = PConfiguration.sApplicationContext.getResources();
        int paddingLeft = res.getDimensionPixelOffset(R.dimen.turbo_quote_district_paddingLeft);
        int marginRight = res.getDimensionPixelOffset(R.dimen.hkturbo_item_martinRight);

        int marginRightHK = res.getDimensionPixelOffset(R.dimen.hkturbo_quotezero_item_martinRight);

        // Example: screen 1080, paddingLeft 30, marginRight 10, marginRightHK 5 gives
        // 1080-60-30-10 = 980; 980/23 = 42.6, so small = (int)127.8 = 127, medium = 170 and large
        // = 213.
        this.smallColumnWidth = (int)((JarEnv.sScreenWidth - paddingLeft * 2 - marginRight * 3 - marginRightHK * 2) / 23.0 * 3.0);
        // The name width is a fixed 150 dp, independent of the screen-width split used for the
        // columns.
        this.stockNameWidth = (int)Util.dp2px(PConfiguration.sApplicationContext, 150);
        this.mediumColumnWidth = (int)((JarEnv.sScreenWidth - paddingLeft * 2 - marginRight * 3 - marginRightHK * 2) / 23.0 * 4.0);
        this.largeColumnWidth = (int)((JarEnv.sScreenWidth - paddingLeft * 2 - marginRight * 3 - marginRightHK * 2) / 23.0 * 5.0);
    }

    private void initViewLists()
    {
        collectTitleViews();
        collectValueViews();
    }

    /**
     * Writes the label text into each title cell and shrinks it from valueTextSize 13 down to at
     * most minTextSize 1 to fit. Cells at indices 0, 3, 6, 9, 12, 15 and 18 get mediumColumnWidth;
     * every other index, e.g. 4, gets largeColumnWidth. Requires titleViews to have no more
     * entries than the label arrays have.
     */
    private void adjustTitleTextSizes()
    {
        if (this.titleViews == null) {
            return;
        }
        int k = titleViews.size();
        if (k == 0) {
            return;
        }
        if (this.quoteType == 264)
        {
            for (int m = 0; m < k; m++) {
                if (m % 3 == 0) {
                    TextViewUtil.setAndShrinkTextSize(titleViews.get(m), mediumColumnWidth, labelsType264[m], valueTextSize, minTextSize);
                } else {
                    TextViewUtil.setAndShrinkTextSize(titleViews.get(m), largeColumnWidth, labelsType264[m], valueTextSize, minTextSize);
                }
            }
        } else if (this.quoteType == 265) {
            for (int m = 0; m < k; m++) {
                if (m % 3 == 0) {
                    TextViewUtil.setAndShrinkTextSize(titleViews.get(m), mediumColumnWidth, labelsType265[m], valueTextSize, minTextSize);
                } else {
                    TextViewUtil.setAndShrinkTextSize(titleViews.get(m), largeColumnWidth, labelsType265[m], valueTextSize, minTextSize);
                }
            }
        }
    }

    /**
     * Writes values into the grid and fills the header from the same realtimeData. It is reached
     * only from setRealtimeData (after realtimeData is assigned) and from onSizeChanged (when
     * realtimeData is non-null), and it dereferences realtimeLongHK and stockData directly.
     */
    private void updateStockInfo()
    {
        // With an empty list, e.g. for a quoteType other than 264 or 265, it returns before
        // touching the header.
        if (this.values == null) {
            return;
        }
        int k = this.values.size();
        if (k == 0) {
            return;
        }
        for (int m = 0; m < k; m++) {
            // Measured widths exist only after a measure pass; before the first one columnWidths
            // is empty and every cell uses smallColumnWidth.
            if ((m < this.columnWidths.size()) && (columnWidths.get(m) > 0)) {
                TextViewUtil.setAndShrinkTextSize(valueViews.get(m), columnWidths.get(m), values.get(m), valueTextSize);
            } else {
                TextViewUtil.setAndShrinkTextSize(valueViews.get(m), smallColumnWidth, values.get(m), valueTextSize);
            }
        }
        // The same "hk"-prefixed code that openWarrantDetail uses, so the header and the tap
        // target refer to one stock.
        String stockCode = "hk" + realtimeData.realtimeLongHK.warrant_stock_code;
        String raw = stockData.mStockCode.toString(12);
        // Records the linked stock code keyed by this view's own code string, and does so on every
        // render.
        HKTurboDataManager.getInstance().put(raw, stockCode);
        String stockName = SmartDBDataQuery.queryStockNameInDB(stockCode, "--");
        String price, delt, deltaP;
        // An absent or not-normal price shows "--".
        if (realtimeData.realtimeLongHK.warrant_stock_zxj == null || !realtimeData.realtimeLongHK.warrant_stock_zxj.isNormal) {
            price = "--";
        } else {
            price = String.valueOf(realtimeData.realtimeLongHK.warrant_stock_zxj);
        }
        // Show mode 0 colours a rise red and a fall green; any other mode swaps them. The price
        // label takes the colour of the absolute change, not one derived from the price itself.
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            // When the change is "--", neither label's colour is set, so both keep the colour from
            // the previous render.
            if (realtimeData.realtimeLongHK.warrant_stock_zde == null || !realtimeData.realtimeLongHK.warrant_stock_zde.isNormal) {
                delt = "--";
            } else {
                delt = String.valueOf(realtimeData.realtimeLongHK.warrant_stock_zde);
                // Only a positive change gets an explicit "+" prefix; an exact zero uses
                // flatColor.
                if (realtimeData.realtimeLongHK.warrant_stock_zde.doubleValue > 0.0D) {
                    delt = "+" + delt;
                    stockChangeLabel.setTextColor(redColor);
                    stockPriceLabel.setTextColor(redColor);
                } else if (realtimeData.realtimeLongHK.warrant_stock_zde.doubleValue < 0.0D) {
                    stockChangeLabel.setTextColor(greenColor);
                    stockPriceLabel.setTextColor(greenColor);
                } else {
                    stockChangeLabel.setTextColor(flatColor);
                    stockPriceLabel.setTextColor(flatColor);
                }
            }
            // The rate is formatted with toStringP and coloured on its own label by the same sign
            // rule as the absolute change.
            if (realtimeData.realtimeLongHK.warrant_stock_zdf == null || !realtimeData.realtimeLongHK.warrant_stock_zdf.isNormal) {
                deltaP = "--";
            } else {
                deltaP = String.valueOf(realtimeData.realtimeLongHK.warrant_stock_zdf.toStringP());
                if (realtimeData.realtimeLongHK.warrant_stock_zdf.doubleValue > 0.0D) {
                    deltaP = "+" + deltaP;
                    stockChangeRateLabel.setTextColor(redColor);
                } else if (realtimeData.realtimeLongHK.warrant_stock_zdf.doubleValue < 0.0D) {
                    stockChangeRateLabel.setTextColor(greenColor);
                } else {
                    stockChangeRateLabel.setTextColor(flatColor);
                }
            }
        } else {
            // Same checks as the mode-0 branch with red and green exchanged.
            if (realtimeData.realtimeLongHK.warrant_stock_zde == null || !realtimeData.realtimeLongHK.warrant_stock_zde.isNormal) {
                delt = "--";
            } else {
                delt = String.valueOf(realtimeData.realtimeLongHK.warrant_stock_zde);
                if (realtimeData.realtimeLongHK.warrant_stock_zde.doubleValue > 0.0D) {
                    delt = "+" + delt;
                    stockChangeLabel.setTextColor(greenColor);
                    stockPriceLabel.setTextColor(greenColor);
                } else if (realtimeData.realtimeLongHK.warrant_stock_zde.doubleValue < 0.0D) {
                    stockChangeLabel.setTextColor(redColor);
                    stockPriceLabel.setTextColor(redColor);
                } else {
                    stockChangeLabel.setTextColor(flatColor);
                    stockPriceLabel.setTextColor(flatColor);
                }
            }
            // Mirror of the mode-0 rate handling with the colours swapped.
            if (realtimeData.realtimeLongHK.warrant_stock_zdf == null || !realtimeData.realtimeLongHK.warrant_stock_zdf.isNormal) {
                deltaP = "--";
            } else {
                deltaP = String.valueOf(realtimeData.realtimeLongHK.warrant_stock_zdf.toStringP());
                if (realtimeData.realtimeLongHK.warrant_stock_zdf.doubleValue > 0.0D) {
                    deltaP = "+" + deltaP;
                    stockChangeRateLabel.setTextColor(greenColor);
                } else if (realtimeData.realtimeLongHK.warrant_stock_zdf.doubleValue < 0.0D) {
                    stockChangeRateLabel.setTextColor(redColor);
                } else {
                    stockChangeRateLabel.setTextColor(flatColor);
                }
            }
        }
        // Header text is set after all colours are chosen. The price always gets " HKD" appended,
        // so a missing price reads "-- HKD".
        TextViewUtil.setAndShrinkTextSize(stockNameLabel, stockNameWidth, stockName, valueTextSize);
        stockPriceLabel.setText(price + " HKD");
        stockChangeLabel.setText(delt);
        stockChangeRateLabel.setText(deltaP);
    }

    /**
     * Clears first, so calling it again rebuilds the 20 entries in index order instead of
     * appending duplicates.
     */
    private void collectTitleViews()
    {
        if ((titleViews != null) && (titleViews.size() > 0)) {
            titleViews.clear();
        }
        if (titleViews != null) {
            titleViews.add(titleLabel0);
            titleViews.add(titleLabel1);
            titleViews.add(titleLabel2);
            titleViews.add(titleLabel3);
            titleViews.add(titleLabel4);
            titleViews.add(titleLabel5);
            titleViews.add(titleLabel6);
            titleViews.add(titleLabel7);
            titleViews.add(titleLabel8);
            titleViews.add(titleLabel9);
            titleViews.add(titleLabel10);
            titleViews.add(titleLabel11);
            titleViews.add(titleLabel12);
            titleViews.add(titleLabel13);
            titleViews.add(titleLabel14);
            titleViews.add(titleLabel15);
            titleViews.add(titleLabel16);
            titleViews.add(titleLabel17);
            titleViews.add(titleLabel18);
            titleViews.add(titleLabel19);
        }
    }

    /**
     * Same rebuild as collectTitleViews, so entry i of valueViews lines up with title i and with
     * values i.
     */
    private void collectValueViews()
    {
        if ((valueViews != null) && (valueViews.size() > 0)) {
            valueViews.clear();
        }
        if (valueViews != null) {
            valueViews.add(valueLabel0);
            valueViews.add(valueLabel1);
            valueViews.add(valueLabel2);
            valueViews.add(valueLabel3);
            valueViews.add(valueLabel4);
            valueViews.add(valueLabel5);
            valueViews.add(valueLabel6);
            valueViews.add(valueLabel7);
            valueViews.add(valueLabel8);
            valueViews.add(valueLabel9);
            valueViews.add(valueLabel10);
            valueViews.add(valueLabel11);
            valueViews.add(valueLabel12);
            valueViews.add(valueLabel13);
            valueViews.add(valueLabel14);
            valueViews.add(valueLabel15);
            valueViews.add(valueLabel16);
            valueViews.add(valueLabel17);
            valueViews.add(valueLabel18);
            valueViews.add(valueLabel19);
        }
    }

    /**
     * Stores the data, rebuilds values in label order and renders only if the view already has a
     * size; otherwise onSizeChanged renders it later. realtimeLongHK must be non-null, since both
     * branches dereference it.
     */
    public void setRealtimeData(StockRealtimeData paramStockRealtimeData)
    {
        this.realtimeData = paramStockRealtimeData;
        if ((this.values != null) && (this.values.size() > 0)) {
            this.values.clear();
        }
        if (this.quoteType == 264) {
            // Opening and previous close count as missing at or below 0.00001 in absolute value,
            // e.g. 0.0 shows "--".
            if ((String.valueOf(this.realtimeData.realtimeLongHK.cqToday) != null) && (Math.abs(realtimeData.realtimeLongHK.cqToday.doubleValue) > 0.00001D))
                this.values.add(String.valueOf(this.realtimeData.realtimeLongHK.cqToday));
            else
                this.values.add("--");
            // For type 264, a high or low below 0.000001 in absolute value shows "--".
            if ((Math.abs(this.realtimeData.realtimeLongHK.highestPrice.doubleValue) >= 0.000001D) && (String.valueOf(this.realtimeData.realtimeLongHK.highestPrice) != null))
                this.values.add(String.valueOf(this.realtimeData.realtimeLongHK.highestPrice));
            else
                this.values.add("--");
            // Volume always appears, formatted and with "股" appended, even when the count is zero.
            this.values.add(StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(this.realtimeData.realtimeLongHK.bargainCount)) + "股");
            if ((String.valueOf(this.realtimeData.realtimeLongHK.cqYesterday) != null) && (Math.abs(realtimeData.realtimeLongHK.cqYesterday.doubleValue) > 0.00001D))
                this.values.add(String.valueOf(this.realtimeData.realtimeLongHK.cqYesterday));
            else
                this.values.add("--");
            if ((Math.abs(this.realtimeData.realtimeLongHK.lowestPrice.doubleValue) >= 0.000001D) && (String.valueOf(this.realtimeData.realtimeLongHK.lowestPrice) != null))
                this.values.add(String.valueOf(this.realtimeData.realtimeLongHK.lowestPrice));
            else
                this.values.add("--");
            // Turnover goes through the same formatter as volume but gets no suffix.
            if (String.valueOf(this.realtimeData.realtimeLongHK.bargainMoney) != null) {
                String raw = String.valueOf(this.realtimeData.realtimeLongHK.bargainMoney);
                raw = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(raw);
                this.values.add(raw);
            } else {
                this.values.add("--");
            }
            // Fields with an isNormal flag show "--" when it is false; some are rendered with
            // toStringP and others with toString, matching the label at that index.
            if (realtimeData.realtimeLongHK.warrant_jhzb.isNormal)
                this.values.add(this.realtimeData.realtimeLongHK.warrant_jhzb.toStringP());
            else
                this.values.add("--");
            if (realtimeData.realtimeLongHK.warrant_yj.isNormal)
                this.values.add(this.realtimeData.realtimeLongHK.warrant_yj.toStringP());
            else
                this.values.add("--");
            if (realtimeData.realtimeLongHK.warrant_sjgg.isNormal)
                this.values.add(this.realtimeData.realtimeLongHK.warrant_sjgg.toString());
            else
                this.values.add("--");
            // String fields use TextUtils.isEmpty, so both null and "" become "--".
            if (!TextUtils.isEmpty(this.realtimeData.realtimeLongHK.warrant_jhl))
                this.values.add(this.realtimeData.realtimeLongHK.warrant_jhl.toString());
            else
                this.values.add("--");
            if (realtimeData.realtimeLongHK.latestBargain.isNormal)
                this.values.add(String.valueOf(this.realtimeData.realtimeLongHK.latestBargain));
            else
                this.values.add("--");
            if (realtimeData.realtimeLongHK.warrant_ysbf.isNormal)
                this.values.add(this.realtimeData.realtimeLongHK.warrant_ysbf.toString());
            else
                this.values.add("--");
            if (realtimeData.realtimeLongHK.warrant_xqj.isNormal)
                this.values.add(this.realtimeData.realtimeLongHK.warrant_xqj.toString());
            else
                this.values.add("--");
            if (realtimeData.realtimeLongHK.warrant_hgj.isNormal)
                this.values.add(String.valueOf(this.realtimeData.realtimeLongHK.warrant_hgj));
            else
                this.values.add("--");
            if (realtimeData.realtimeLongHK.warrant_xqbl.isNormal)
                this.values.add(this.realtimeData.realtimeLongHK.warrant_xqbl.toString());
            else
                this.values.add("--");
            if (realtimeData.realtimeLongHK.warrant_dhd.isNormal)
                this.values.add(String.valueOf(this.realtimeData.realtimeLongHK.warrant_dhd));
            else
                this.values.add("--");
            if (realtimeData.realtimeLongHK.warrant_dcz.isNormal)
                this.values.add(String.valueOf(this.realtimeData.realtimeLongHK.warrant_dcz));
            else
                this.values.add("--");
            if (realtimeData.realtimeLongHK.warrant_ggbl.isNormal)
                this.values.add(String.valueOf(this.realtimeData.realtimeLongHK.warrant_ggbl));
            else
                this.values.add("--");
            // The last two cells, 18 and 19, are copied as given whenever they are non-empty.
            if (!TextUtils.isEmpty(this.realtimeData.realtimeLongHK.weekRate)) {
                String raw = String.valueOf(this.realtimeData.realtimeLongHK.weekRate);
                this.values.add(raw);
            } else {
                this.values.add("--");
            }
            if (!TextUtils.isEmpty(this.realtimeData.realtimeLongHK.warrant_zhjyr)) {
                String raw = String.valueOf(this.realtimeData.realtimeLongHK.warrant_zhjyr);
                this.values.add(raw);
            } else {
                this.values.add("--");
            }
        } else if (this.quoteType == 265) {
            // Type 265 fills the same 20 slots in the same order. It differs at index 8
            // (warrant_hsj), 11 (warrant_jhsj, via toStringP) and 16 (warrant_jnjw).
            if ((String.valueOf(this.realtimeData.realtimeLongHK.cqToday) != null) && (Math.abs(realtimeData.realtimeLongHK.cqToday.doubleValue) > 0.00001D))
                this.values.add(String.valueOf(this.realtimeData.realtimeLongHK.cqToday));
            else
                this.values.add("--");
            // Unlike type 264, a zero high or low is not replaced, so it is shown as the formatted
            // value.
            if (String.valueOf(this.realtimeData.realtimeLongHK.highestPrice) != null)
                this.values.add(String.valueOf(this.realtimeData.realtimeLongHK.highestPrice));
            else
                this.values.add("--");
            this.values.add(StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(this.realtimeData.realtimeLongHK.bargainCount)) + "股");
            if ((String.valueOf(this.realtimeData.realtimeLongHK.cqYesterday) != null) && (Math.abs(realtimeData.realtimeLongHK.cqYesterday.doubleValue) > 0.00001D))
                this.values.add(String.valueOf(this.realtimeData.realtimeLongHK.cqYesterday));
            else
                this.values.add("--");
            if (String.valueOf(this.realtimeData.realtimeLongHK.lowestPrice) != null)
                this.values.add(String.valueOf(this.realtimeData.realtimeLongHK.lowestPrice));
            else
                this.values.add("--");
            if (String.valueOf(this.realtimeData.realtimeLongHK.bargainMoney) != null) {
                String raw = String.valueOf(this.realtimeData.realtimeLongHK.bargainMoney);
                raw = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(raw);
                this.values.add(raw);
            } else {
                this.values.add("--");
            }
            if (realtimeData.realtimeLongHK.warrant_jhzb.isNormal)
                this.values.add(this.realtimeData.realtimeLongHK.warrant_jhzb.toStringP());
            else
                this.values.add("--");
            if (realtimeData.realtimeLongHK.warrant_yj.isNormal)
                this.values.add(this.realtimeData.realtimeLongHK.warrant_yj.toStringP());
            else
                this.values.add("--");
            if (realtimeData.realtimeLongHK.warrant_hsj.isNormal)
                this.values.add(this.realtimeData.realtimeLongHK.warrant_hsj.toString());
            else
                this.values.add("--");
            if (!TextUtils.isEmpty(this.realtimeData.realtimeLongHK.warrant_jhl))
                this.values.add(this.realtimeData.realtimeLongHK.warrant_jhl.toString());
            else
                this.values.add("--");
            // In type 265 the value at index 10 is shown without its isNormal flag being checked,
            // unlike type 264.
            if (String.valueOf(this.realtimeData.realtimeLongHK.latestBargain) != null)
                this.values.add(String.valueOf(this.realtimeData.realtimeLongHK.latestBargain));
            else
                this.values.add("--");
            if (realtimeData.realtimeLongHK.warrant_jhsj.isNormal)
                this.values.add(this.realtimeData.realtimeLongHK.warrant_jhsj.toStringP());
            else
                this.values.add("--");
            if (realtimeData.realtimeLongHK.warrant_xqj.isNormal)
                this.values.add(this.realtimeData.realtimeLongHK.warrant_xqj.toString());
            else
                this.values.add("--");
            if (realtimeData.realtimeLongHK.warrant_hgj.isNormal)
                this.values.add(String.valueOf(this.realtimeData.realtimeLongHK.warrant_hgj));
            else
                this.values.add("--");
            if (realtimeData.realtimeLongHK.warrant_xqbl.isNormal)
                this.values.add(this.realtimeData.realtimeLongHK.warrant_xqbl.toString());
            else
                this.values.add("--");
            if (realtimeData.realtimeLongHK.warrant_dhd.isNormal)
                this.values.add(String.valueOf(this.realtimeData.realtimeLongHK.warrant_dhd));
            else
                this.values.add("--");
            if (realtimeData.realtimeLongHK.warrant_jnjw.isNormal)
                this.values.add(String.valueOf(this.realtimeData.realtimeLongHK.warrant_jnjw.toStringP()));
            else
                this.values.add("--");
            if (realtimeData.realtimeLongHK.warrant_ggbl.isNormal)
                this.values.add(String.valueOf(this.realtimeData.realtimeLongHK.warrant_ggbl));
            else
                this.values.add("--");
            if (!TextUtils.isEmpty(this.realtimeData.realtimeLongHK.weekRate)) {
                String raw = String.valueOf(this.realtimeData.realtimeLongHK.weekRate);
                this.values.add(raw);
            } else {
                this.values.add("--");
            }
            if (!TextUtils.isEmpty(this.realtimeData.realtimeLongHK.warrant_zhjyr)) {
                String raw = String.valueOf(this.realtimeData.realtimeLongHK.warrant_zhjyr);
                this.values.add(raw);
            } else {
                this.values.add("--");
            }
        }
        // A zero columnUnit means no size has been set yet; onSizeChanged will render the stored
        // data when it arrives.
        if (this.columnUnit != 0)
            updateStockInfo();
    }

    /**
     * The first flag picks shown or hidden; isClick true applies the change at once without
     * animation, and false animates. This method does not write the preference that initViews
     * reads.
     */
    public void setEnableGoneAreaState(boolean paramBoolean1, boolean isClick)
    {
        if (paramBoolean1) {
            setEnableGoneAreaVisibe(isClick);
        } else {
            setEnableGoneAreaGone(isClick);
        }
    }

    /**
     * The immediate path sets VISIBLE and marks the layout expanded. The animated path is skipped
     * while an animation runs, so a repeated call mid-animation is ignored. A GONE layout is made
     * visible first so the expand animation can be seen.
     */
    private void setEnableGoneAreaVisibe(boolean isClick)
    {
        if (expandableLayout != null) {
            if (isClick) {
                expandableLayout.setVisibility(View.VISIBLE);
                expandableLayout.setExpandStatus(true);
            } else if (!expandableLayout.isAnimating()) {
                expandableLayout.prepareExpand();
                if (expandableLayout.getVisibility() == View.GONE) {
                    expandableLayout.setVisibility(View.VISIBLE);
                }
                expandableLayout.startExpandAnimation();
            }
        }
        if (arrowImage != null) {
            // Visible state shows the collapse drawable, i.e. the arrow offers the opposite
            // action.
            arrowImage.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_collapse_img));
        }
    }

    /**
     * The immediate path hides the layout and marks it collapsed; the animated path only starts
     * the collapse animation and does not set GONE here.
     */
    private void setEnableGoneAreaGone(boolean isClick)
    {
        if (expandableLayout != null) {
            if (isClick) {
                expandableLayout.setVisibility(View.GONE);
                expandableLayout.setExpandStatus(false);
            } else if(!expandableLayout.isAnimating()){
                expandableLayout.startCollapseAnimation();
            }
        }
        if (arrowImage != null) {
            arrowImage.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_expand_img));
        }
    }

    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        try{
            super.onMeasure(paramInt1, paramInt2);
        }catch (Exception e){
            e.printStackTrace();
        }
        // getMeasuredWidth() holds the size from this measure pass, so the entries follow a size
        // change; an entry of 0 makes the fallback width used.
        if (columnWidths != null) {
            // Cleared each pass so it never grows past the 20 cells; a null cell is skipped, so
            // later widths move down one index.
            columnWidths.clear();
            if (valueLabel0 != null)
                columnWidths.add(valueLabel0.getMeasuredWidth());
            if (valueLabel1 != null)
                columnWidths.add(valueLabel1.getMeasuredWidth());
            if (valueLabel2 != null)
                columnWidths.add(valueLabel2.getMeasuredWidth());
            if (valueLabel3 != null)
                columnWidths.add(valueLabel3.getMeasuredWidth());
            if (valueLabel4 != null)
                columnWidths.add(valueLabel4.getMeasuredWidth());
            if (valueLabel5 != null)
                columnWidths.add(valueLabel5.getMeasuredWidth());
            if (valueLabel6 != null)
                columnWidths.add(valueLabel6.getMeasuredWidth());
            if (valueLabel7 != null)
                columnWidths.add(valueLabel7.getMeasuredWidth());
            if (valueLabel8 != null)
                columnWidths.add(valueLabel8.getMeasuredWidth());
            if (valueLabel9 != null)
                columnWidths.add(valueLabel9.getMeasuredWidth());
            if (valueLabel10 != null)
                columnWidths.add(valueLabel10.getMeasuredWidth());
            if (valueLabel11 != null)
                columnWidths.add(valueLabel11.getMeasuredWidth());
            if (valueLabel12 != null)
                columnWidths.add(valueLabel12.getMeasuredWidth());
            if (valueLabel13 != null)
                columnWidths.add(valueLabel13.getMeasuredWidth());
            if (valueLabel14 != null)
                columnWidths.add(valueLabel14.getMeasuredWidth());
            if (valueLabel15 != null)
                columnWidths.add(valueLabel15.getMeasuredWidth());
            if (valueLabel16 != null)
                columnWidths.add(valueLabel16.getMeasuredWidth());
            if (valueLabel17 != null)
                columnWidths.add(valueLabel17.getMeasuredWidth());
            if (valueLabel18 != null)
                columnWidths.add(valueLabel18.getMeasuredWidth());
            if (valueLabel19 != null)
                columnWidths.add(valueLabel19.getMeasuredWidth());
        }
        // getWidth() is the width from the last layout and is 0 before the first one, in which
        // case columnUnit keeps its value. Unlike onSizeChanged, a change made here does not
        // trigger a render.
        if (getWidth() != 0)
            this.columnUnit = (getWidth() / 7);
    }
}
