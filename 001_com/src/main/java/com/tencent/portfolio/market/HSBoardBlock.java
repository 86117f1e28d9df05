/*
 * Shows one hot board cell with a name, a move percent and a description, inflated from
 * market_hs_hotboard_block. bindData keeps the given CBlockStockData and writes its fields into
 * the three text views. A tap on itemLayout reports the click with the block code and position,
 * then opens the StockDetail route for that block.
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
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;

/**
 * 沪深热门板块布局
 */
public class HSBoardBlock extends LinearLayout {

    private Context context;

    public HSBoardBlock(Context context) {
        this(context, null);
    }

    /**
     * The views are looked up here and used later without null checks in clearData and in the
     * click wiring, so the inflated layout must contain every id.
     */
    public HSBoardBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        X2C.inflate(inflater, R.layout.market_hs_hotboard_block, this, true);
        itemLayout = (RelativeLayout) findViewById(R.id.gridview_item_layout);
        nameText = (DesignSpecificationAutoFitTextView) findViewById(R.id.txt_1);
        // 涨跌幅
        percentText = (DesignSpecificationAutoFitTextView) findViewById(R.id.txt_2);
        // 描述
        descText = (DesignSpecificationAutoFitTextView) findViewById(R.id.txt_3);

        nameText.applyLineHeight();
        nameText.setGravity(Gravity.CENTER);
        percentText.applyLineHeight();
        percentText.setGravity(Gravity.CENTER);
        descText.applyLineHeight();
        descText.setGravity(Gravity.CENTER);

        // The listener is attached once and reads blockData at tap time, so rebinding changes the
        // target without registering again.
        itemLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                openBlockDetail();
            }
        });
    }

    public DesignSpecificationAutoFitTextView nameText; // 板块名称
    public DesignSpecificationAutoFitTextView percentText;// 涨跌幅
    public DesignSpecificationAutoFitTextView descText;// 描述
    public RelativeLayout itemLayout;
    /**
     * Set by the owner of the cell; it only appears in the click report, as a string.
     */
    public int position = 0;

    private CNewStockData.CBlockStockData blockData;

    /**
     * Nothing happens until bindData has stored non-null data.
     */
    private void openBlockDetail() {
        if (blockData == null)
            return;
        // 上报
        MDMG.getBossReportComponent().reportEvent("hq.hstab.board_detail_click","code",blockData.blockCode,"position",""+position);
        Bundle bundle = new Bundle();
        @SuppressWarnings("rawtypes")
        ArrayList list = new ArrayList();
        BaseStockData baseData = new BaseStockData(blockData.blockName, blockData.blockCode, "BK");
        list.add(baseData);
        bundle.putSerializable("simpledatalist", list);
        bundle.putInt("current", 0);
        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://StockDetail?", bundle);
    }

    /**
     * A null argument clears the text and the previous blockData, so a click opens nothing.
     */
    public void bindData(CNewStockData.CBlockStockData blockData) {
        if (blockData == null) {
            this.blockData = null;
            clearData();
            return;
        }
        this.blockData = blockData;
        String name = blockData.blockName;
        // blockMovePercent is read without a null check, so it must be set; the text goes through
        // toCutNumber with 2 places and then toPStringP, while the colour uses the raw double.
        String percent = TextViewUtil.toPStringP(TextViewUtil.toCutNumber(blockData.blockMovePercent.doubleValue, 2));// 涨跌百分数
        String desc = blockData.desc;
        if (nameText != null) {
            // A null name and the literal string null both show --; the description gets the same
            // treatment below.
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
            TextViewUtil.updateColorByValue(percentText,blockData.blockMovePercent.doubleValue,true);
        }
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

    /**
     * Relies on the constructor having found every view; the percent shows 0.00% and is coloured
     * as for 0.0.
     */
    public void clearData() {
        nameText.setText("--");
        percentText.setText("0.00%");
        TextViewUtil.updateColorByValue(percentText, 0.0);
        descText.setText("--");
    }
}
