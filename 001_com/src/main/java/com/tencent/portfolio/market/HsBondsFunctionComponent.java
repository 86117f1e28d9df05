/*
 * Implements GuideComponent for a guide overlay. It inflates the guide layout on each call and
 * returns fixed placement values: anchor 4, fit position 80, no horizontal offset and a vertical
 * offset of 20.
 */
package com.tencent.portfolio.market;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.widget.guideview.GuideComponent;

/**
 * 沪深可转债功能介绍引导
 * */

class HsBondsFunctionComponent implements GuideComponent {

    @Override
    public View getView(LayoutInflater layoutInflater) {
        // Inflated without a parent, so the root's layout parameters are not applied here and a
        // new view is created on every call.
        RelativeLayout mGuidTradeLayout = (RelativeLayout)layoutInflater.inflate(R.layout.hs_bonds_function_guide_layout,null);
        return mGuidTradeLayout;
    }

    @Override
    public int getAnchor() {
        //设置默认的绘制中心位置。
        return 4;
    }

    @Override
    public int getFitPosition() {
        //对齐屏幕或以控件为基准的方位
        return 80;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 20;
    }
}
