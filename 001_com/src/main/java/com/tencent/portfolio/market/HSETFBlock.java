/*
 * Shows one ETF cell with a name, a move percent and either a row of labels or a size line,
 * inflated from market_hs_etf_block. bindData stores the CETFStockData and fills the text views.
 * When the data has labels, it builds one styled text view per label in labelContainer and hides
 * descText; without labels, it shows descText with the size taken from gm. A tap on itemLayout
 * reports clickEvent with the ETF code and position, then opens the StockDetail route for that
 * ETF.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.libinterfacemodule.MDMG;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.DesignSpecificationAutoFitTextView;
import com.tencent.basedesignspecification.TextSizeStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.util.HSMarketCJEFormatUtils;
import com.tencent.portfolio.utils.ResourceUtil;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;

/**
 * 沪深市场 - ETF基金
 * 基金ETF
 */
public class HSETFBlock extends LinearLayout {

    private Context context;

    public HSETFBlock(Context context) {
        this(context, null);
    }

    /**
     * Starts as the ETF detail event; setClickedReportEvent replaces it, and taps after that call
     * report the new name.
     */
    private String clickEvent = "hq.hstab.etf_detail_click";
    public void setClickedReportEvent(String event){
        clickEvent = event;
    }

    public HSETFBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        X2C.inflate(inflater, R.layout.market_hs_etf_block, this, true);
        itemLayout = (RelativeLayout) findViewById(R.id.gridview_item_layout);
        nameText = (DesignSpecificationAutoFitTextView) findViewById(R.id.txt_1);
        // 涨跌幅
        percentText = (DesignSpecificationAutoFitTextView) findViewById(R.id.txt_2);
        // 规模数值
        descText = (DesignSpecificationAutoFitTextView) findViewById(R.id.txt_3);
        // After each bind or clear, exactly one of this container and descText is visible.
        labelContainer = (LinearLayout) findViewById(R.id.txt_3_label_container);

        nameText.applyLineHeight();
        nameText.setGravity(Gravity.CENTER);
        percentText.applyLineHeight();
        percentText.setGravity(Gravity.CENTER);
        descText.applyLineHeight();
        descText.setGravity(Gravity.CENTER);

        itemLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                openEtfDetail();
            }
        });
    }

    public DesignSpecificationAutoFitTextView nameText; // 基金名称
    public DesignSpecificationAutoFitTextView percentText;// 涨跌幅
    public DesignSpecificationAutoFitTextView descText;// 规模数值
    public LinearLayout labelContainer; // 标签容器，有标签时显示
    public RelativeLayout itemLayout;
    /**
     * Sent with the click report as the index value.
     */
    public int position = 0;

    private CNewStockData.CETFStockData etfData;

    /**
     * Ignored until bindData has stored non-null data.
     */
    private void openEtfDetail() {
        if (etfData == null)
            return;
        // 上报
        MDMG.getBossReportComponent().reportEvent(clickEvent,"stockid",etfData.etfCode,"index",String.valueOf(position));
        Bundle bundle = new Bundle();
        @SuppressWarnings("rawtypes")
        ArrayList list = new ArrayList();
        // The type starts empty, and the object is passed to queryStockTypeInDB before it goes
        // into the one-element list that opens the detail page at index 0.
        BaseStockData baseData = new BaseStockData(etfData.etfName, etfData.etfCode, "");
        SmartDBDataModel.shared().queryStockTypeInDB(baseData);
        list.add(baseData);
        bundle.putSerializable("simpledatalist", list);
        bundle.putInt("current", 0);
        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://StockDetail?", bundle);
    }

    /**
     * A null argument clears the text and the previous etfData, so a click opens nothing.
     */
    public void bindData(CNewStockData.CETFStockData etfData) {
        if (etfData == null) {
            this.etfData = null;
            clearData();
            return;
        }
        this.etfData = etfData;
        String name = etfData.etfName;
        // etfMovePercent is read without a check and must be non-null; the text is cut to two
        // places, while the colour uses the raw value.
        String percent = TextViewUtil.toPStringP(TextViewUtil.toCutNumber(etfData.etfMovePercent.doubleValue, 2));// 涨跌百分数
        if (nameText != null) {
            if (name != null) {
                if ("null".equals(name)) {
                    nameText.setText("--");
                } else {
                    nameText.setText(name);
                }
            } else {
                nameText.setText("--");
            }
        }
        if (percentText != null) {
            percentText.setText(percent);
            TextViewUtil.updateColorByValue(percentText, etfData.etfMovePercent.doubleValue,true);
        }
        // A null or empty labels list falls through to the size line.
        if (etfData.labels != null && etfData.labels.size() > 0) { // 有标签列表
            descText.setVisibility(View.GONE);
            // Old label views are removed first, so rebinding does not pile up labels from earlier
            // data.
            labelContainer.removeAllViews();
            labelContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < etfData.labels.size(); i++) {
                String label = etfData.labels.get(i);
                DesignSpecificationAutoFitTextView labelText = new DesignSpecificationAutoFitTextView(context);
                labelText.setText(label);
                labelText.setTextSizeStyle(TextSizeStyle.F10);
                // Each label gets 4dp of horizontal and 2dp of vertical padding, converted to
                // pixels by dip2px.
                labelText.setPadding(JarEnv.dip2px(context, 4.0F),JarEnv.dip2px(context, 2.0F),JarEnv.dip2px(context, 4.0F), JarEnv.dip2px(context, 2.0F));

                // Only the exact label 规模大增 is drawn in Red with a Red rounded outline; every
                // other label uses Primary for both.
                if ("规模大增".equals(label)){
                    labelText.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Red));
                    labelText.setBackground(ResourceUtil.createRoundedDrawable(JarEnv.dip2px(context, 2.0F), DesignSpecificationColorUtil.getColor(TPColor.Red), false, 1));
                } else {
                    labelText.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Primary));
                    labelText.setBackground(ResourceUtil.createRoundedDrawable(JarEnv.dip2px(context, 2.0F), DesignSpecificationColorUtil.getColor(TPColor.Primary), false, 1));
                }
                // The first label sits at the start and each later one gets a 4dp start margin, so
                // three labels give two 4dp gaps.
                if (i == 0)
                    labelContainer.addView(labelText);
                else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMarginStart(JarEnv.dip2px(context, 4.0F));
                    labelContainer.addView(labelText, params);
                }
            }
        } else {
            descText.setVisibility(View.VISIBLE);
            labelContainer.setVisibility(View.GONE);
            // gm must be non-null; its amount is formatted to two decimals by formatAmount and
            // placed after the 规模 prefix.
            String desc = "规模" + HSMarketCJEFormatUtils.formatAmount(etfData.gm.doubleValue, 2);
            if (descText != null) {
                if (desc != null) {
                    if ("null".equals(desc)) {
                        descText.setText("--");
                    } else {
                        descText.setText(desc);
                    }
                } else {
                    descText.setText("--");
                }
            }
        }
    }

    /**
     * Resets text, removes and hides the labels, and shows the size text again.
     */
    public void clearData() {
        nameText.setText("--");
        percentText.setText("0.00%");
        TextViewUtil.updateColorByValue(percentText, 0.0);
        descText.setText("--");
        descText.setVisibility(View.VISIBLE);
        // Emptying the container here means the next bind with labels starts from no child views.
        labelContainer.removeAllViews();
        labelContainer.setVisibility(View.GONE);
    }
}
