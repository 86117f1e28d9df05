/*
 * Inflates the ex-right tip layout into this LinearLayout and lets the caller set its text and
 * close action; the view never hides itself, so the close listener must do that.
 */
package com.tencent.portfolio.stockdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.biz_stockdetails.R;

/**
 * 名称：个股除权除息提醒
 */
public class StockDetailExRightTipView extends LinearLayout {

    private DesignSpecificationTextView tipContentText;
    private View closeButton;

    public StockDetailExRightTipView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.stockdetail_exright_tip_view, this, true);
        tipContentText = (DesignSpecificationTextView) findViewById(R.id.exright_tip_content);
        closeButton = findViewById(R.id.exright_tip_close);
    }

    /**
     * Safe to call right after construction because initView binds both views in the constructor;
     * each call replaces the previous close listener.
     */
    public void setTip(String content, OnClickListener closeListener){
        tipContentText.setText(content);
        closeButton.setOnClickListener(closeListener);
    }
}
