/*
 * Builds a small legend row from an inflated layout: two image views filled with the inflow and
 * outflow colors, and a tips icon whose clicks go to an optional listener. The colors follow the
 * same show-mode swap as the bar colors in the capital flow chart, so each swatch matches its
 * bars.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
/**
 * Diagnosis main capital indicator 主力资金指标视图
 */
public class DiagnosisMainCapitalIndicatorView
        extends LinearLayout
{
    /**
     * Solid swatch colors, set once in initView and not updated by any code here.
     */
    private int inflowColor;
    private int outflowColor;
    
    public DiagnosisMainCapitalIndicatorView(Context context)
    {
        super(context);
        initView(context);
    }
    
    public DiagnosisMainCapitalIndicatorView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }
    
    public DiagnosisMainCapitalIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    /**
     * Package-private and may be null; a click with no listener set does nothing.
     */
    DiagnosisMainCapitalIndicatorView.ITipsClickListener tipsClickListener;
    public void setTipsClickListener(DiagnosisMainCapitalIndicatorView.ITipsClickListener tipsClickListener)
    {
        this.tipsClickListener = tipsClickListener;
    }
    
    private void initView(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true puts the layout's children directly under this LinearLayout, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.diagnosis_main_capital_indicator_layout, this, true);
        ImageView inflowIndicatorImageView = findViewById(R.id.diagnosis_main_capital_inflow_indicator_imageview);
        ImageView outflowIndicatorImageView = findViewById(R.id.diagnosis_main_capital_outflow_indicator_imageview);
        ImageView mImageViewTips = findViewById(R.id.diagnosis_main_capital_indicator_tips_imageview);
        
        // The listener field is read at click time, so a listener set after construction still
        // takes effect.
        mImageViewTips.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (null != tipsClickListener) {
                    tipsClickListener.onTipsClick();
                }
            }
        });
        
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            inflowColor = SkinResourcesUtils.a(R.color.skin_stockdetail_superstoke_color);
            outflowColor = SkinResourcesUtils.a(R.color.skin_stockdetail_kline_minus5_fillcolor);
        }
        else {
            inflowColor = SkinResourcesUtils.a(R.color.skin_stockdetail_kline_minus5_fillcolor);
            outflowColor = SkinResourcesUtils.a(R.color.skin_stockdetail_superstoke_color);
        }
        inflowIndicatorImageView.setBackground(new ColorDrawable(inflowColor));
        outflowIndicatorImageView.setBackground(new ColorDrawable(outflowColor));
    }
    
    /**
     * Package-private, so only classes in this package can implement it and pass it to
     * setTipsClickListener.
     */
    interface ITipsClickListener
    {
        void onTipsClick();
    }
    
}
