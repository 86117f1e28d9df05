/*
 * Pairs the expandable text view with an expand icon and a shrink icon, and toggles the text on
 * any click on this layout. setBriefContent sets the text view up for one-line trimming at screen
 * width minus 30 dp, with no animation and with the full text ending in a new line, and then
 * applies the content. The registered callback keeps the icons and the expanded flag in line with
 * the version being shown. Clicks report an event for some kinds of stock before toggling.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.x2c.X2C;

/**
 * 股票详情 简介
 */
public class StockDetailsBriefView extends LinearLayout {
    public StockDetailBriefExpandableTextView briefTextView;
    /**
     * True while the full text is shown; only the callback sets it. This is the opposite of the
     * text view's own expanded field.
     */
    private boolean expanded = false;
    private View expandIcon;
    private View shrinkIcon;
    private BaseStockData baseStockData;

    public StockDetailsBriefView(Context context) {
        super(context);
        initView(context);
    }

    public StockDetailsBriefView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StockDetailsBriefView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        X2C.inflate(context, R.layout.stockdetails_brief_info_view, this, true);
        briefTextView = findViewById(R.id.brieftv);
        expandIcon = findViewById(R.id.expand_icon);
        shrinkIcon = findViewById(R.id.shrink_icon);

        // When the trimmed text shows, the expand icon appears; when the full text shows, the
        // shrink icon appears.
        briefTextView.addOpenAndCloseCallback(new StockDetailBriefExpandableTextView.OpenAndCloseCallback() {
            @Override
            public void onExpanded() {
                setExpandIconVisible(true);
                setShrinkIconVisible(false);
                expanded = false;
            }

            @Override
            public void onCollapsed() {
                setExpandIconVisible(false);
                setShrinkIconVisible(true);
                expanded = true;
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing when the text fit without trimming.
                if (briefTextView.isEllipsized()) {
                    // The trimmed text is showing, so this click reveals the full text. The event
                    // name depends on the stock kind, and other kinds report nothing.
                    if (!expanded) {
                        if (baseStockData != null && baseStockData.isHSPT()) {
                            CBossReporter.reportSingleProperty("hangqing.geguye.pt_brief_expand", "stockid"
                                    , baseStockData != null ? baseStockData.getStockCodeStr() : "");
                        } else if (baseStockData != null && baseStockData.isHSZS()) {
                            //沪深指数简介点击展开
                            CBossReporter.reportSingleProperty("hangqing.geguye.hs_zs_brief_expand", "stockid"
                                    , baseStockData != null ? baseStockData.getStockCodeStr() : "");
                        }
                    } else {
                        // Only index stocks report a shrink event.
                        if (baseStockData != null && baseStockData.isHSZS()) {
                            //沪深指数简介点击收起按钮
                            CBossReporter.reportSingleProperty("hangqing.geguye.hs_zs_brief_shrink", "stockid"
                                    , baseStockData != null ? baseStockData.getStockCodeStr() : "");
                        }
                    }
                    // The event is reported first, then the text is toggled, which fires the
                    // callback that updates the icons and the flag.
                    briefTextView.toggle();
                }
            }
        });
    }

    /**
     * While this is null, clicks still toggle the text but report no events.
     */
    public void setBaseStockData(BaseStockData baseStockData) {
        this.baseStockData = baseStockData;
    }

    public void setContent(String briefContent) {
        setBriefContent(briefContent, true);
    }

    /**
     * With isCollapsed true, the limit is one line; with false, the limit is Integer.MAX_VALUE, so
     * nothing is trimmed.
     */
    public void setBriefContent(String briefContent, boolean isCollapsed) {
        // Screen width minus 30 dp, turned into pixels, is the width the text is measured at.
        int width = (int) (JarEnv.sScreenWidth - JarEnv.dip2pix(30.0F));
        briefTextView.setViewWidth(width);
        briefTextView.setMaxLines(isCollapsed ? 1 : Integer.MAX_VALUE);
        briefTextView.setHasAnimation(false);
        briefTextView.setCloseInNewLine(true);
        briefTextView.applyText(briefContent, isCollapsed);
        // Hides both icons when the text fits or the full text was asked for. When the text is
        // trimmed, the onExpanded fired from applyText has already shown the expand icon.
        if (!briefTextView.isEllipsized() || !isCollapsed) {
            setExpandIconVisible(false);
            setShrinkIconVisible(false);
            briefTextView.setOnClickListener(null);
        }
    }

    /**
     * GONE also removes the icon from layout, not just from view.
     */
    public void setExpandIconVisible(boolean visible) {
        if (visible) {
            expandIcon.setVisibility(VISIBLE);
        } else {
            expandIcon.setVisibility(GONE);
        }
    }

    public void setShrinkIconVisible(boolean visible) {
        if (visible) {
            shrinkIcon.setVisibility(VISIBLE);
        } else {
            shrinkIcon.setVisibility(GONE);
        }
    }
}
