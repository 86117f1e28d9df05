/*
 * A small tag label with 10sp text and 3dp side padding whose height is fixed at 14dp. setType
 * picks the background and text colour from skin resources: type 0 and type 1 each have a style,
 * and any other value leaves the current look unchanged.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class HsPtFundHotStockTagView extends TextView {
    private int type = 0;

    public HsPtFundHotStockTagView(Context context) {
        super(context);
        initView(context);
    }

    public HsPtFundHotStockTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HsPtFundHotStockTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override // android.widget.TextView, android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec from the parent is replaced by one built from 14dp, so every tag has the
        // same height; the width is still measured normally.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(JarEnv.dip2pix(14.0f), 1073741824));
    }

    private void initView(Context context) {
        setTextSize(10.0f);
        setPadding(JarEnv.dip2pix(3.0f), 0, JarEnv.dip2pix(3.0f), 0);
    }

    /**
     * Resources are read from the skin each time, so calling setType again after a skin change
     * restyles the tag.
     */
    public void setType(int type) {
        this.type = type;
        if (this.type == 0) {
            setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hs_pt_fund_hotstock_tag_longtou_bg));
            setTextColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_tag_longtou_textcolor));
        } else if (this.type == 1) {
            setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hs_pt_fund_hotstock_tag_other_bg));
            setTextColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_tag_other_textcolor));
        }
    }
}
