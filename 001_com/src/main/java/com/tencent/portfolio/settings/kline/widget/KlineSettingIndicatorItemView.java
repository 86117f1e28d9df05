/*
 * A settings row for one K-line technical indicator. It inflates its own layout into itself, and
 * its setters drive a name label, a check mark and a bottom divider. The indicator id is only
 * stored and handed back to callers, and nothing in this view reads it or changes its appearance
 * from it. Every constructor funnels into initView, so the child lookups are ready before any
 * setter can run.
 */
package com.tencent.portfolio.settings.kline.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.biz_stockdetails.R;

/**
 * 技术指标item
 */
public class KlineSettingIndicatorItemView extends LinearLayout {

    private Context context;
    private DesignSpecificationTextView indicatorNameTv;
    private ImageView checkedImg;
    private int indicatorId;
    private View bottomDividerLine;

    public KlineSettingIndicatorItemView(Context context) {
        super(context);
        initView(context);
    }

    public KlineSettingIndicatorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public KlineSettingIndicatorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public KlineSettingIndicatorItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        // With attachToRoot true, the inflated children are added straight under this vertical
        // LinearLayout, which is why the findViewById calls below find them on this view.
        LayoutInflater.from(context).inflate(R.layout.setting_kline_indicator_item, this, true);
        indicatorNameTv = (DesignSpecificationTextView) findViewById(R.id.setting_indicator_name_tv);
        checkedImg = (ImageView) findViewById(R.id.setting_indicator_checked_img);
        bottomDividerLine = findViewById(R.id.bottom_devider_line);
    }

    /**
     * 设置技术指标ID
     */
    public void setIndicatorId(int indicatorId) {
        this.indicatorId = indicatorId;
    }

    /**
     * 获取技术指标ID
     */
    public int getIndicatorId() {
        return indicatorId;
    }

    /**
     * 设置技术指标名称
     */
    public void setIndicatorName(String indicatorName) {
        // A null or empty name is ignored, so the label keeps the text it already had instead of
        // being cleared.
        if (!TextUtils.isEmpty(indicatorName)) {
            indicatorNameTv.setText(indicatorName);
        }
    }

    /**
     * 显示已选中状态
     */
    public void showChecked() {
        checkedImg.setVisibility(VISIBLE);
    }

    /**
     * 隐藏已选中状态
     */
    public void hideChecked() {
        // GONE rather than INVISIBLE, so the hidden check mark also stops taking space in the row.
        checkedImg.setVisibility(GONE);
    }

    /**
     * 设置分割线的是否显示
     */
    public void setBottomDividerLineVisible(boolean visible) {
        // True shows the divider and false removes it from layout entirely, so callers can drop it
        // on the last row of a list.
        bottomDividerLine.setVisibility(visible ? VISIBLE : GONE);
    }
}
