/*
 * Builds the landscape K-line control panel where the user picks a price-adjustment mode, a
 * main-chart indicator and a sub-chart indicator. The constructor inflates the layout, sizes every
 * label from the span ScaleProxy supplies, and then wires the adjustment group and the two
 * indicator groups. The chosen modes live in the StockPageRunningStatus singleton. Each click
 * listener forwards its mode to the hosting HorizontalBaseGraphActivity, writes it to that
 * singleton, and calls an update method that reads it back, highlighting the matching label and
 * drawing its siblings normally. stockData, once set through setHFQViewInvisiable, changes how the
 * backward-adjusted mode is shown and handled on click.
 */
package com.tencent.portfolio.graphics.view;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;

/**
 * 切换横屏K线前后复权，主图指标，副图指标的控制面板
 */
public class KLineChoosePanel  extends LinearLayout {

    /**
     * Kept so the click listeners can reach the hosting screen by casting it to
     * HorizontalBaseGraphActivity.
     */
    private Context context;
    /**
     * Null until setHFQViewInvisiable is called. While it is null, the US-stock special case in
     * updateFqState and fqClickListener never applies.
     */
    private BaseStockData stockData;

    /**
     * Delegates to the two-argument constructor with no XML attributes, so both paths run the same
     * inflation and setup.
     */
    public KLineChoosePanel(Context context) {
        this(context, null);
    }

    public KLineChoosePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated with attachToRoot set to true, so the findViewById calls in the setup methods
        // resolve against this panel's own children. The setup calls must therefore follow this
        // line.
        LayoutInflater.from(context).inflate(R.layout.stockgraphics2_choose_view, this, true);
        // Only buyLPs.width is read later. Each label's text is shrunk to fit that width minus
        // 4dp. The margins copied from the span are not read by the setup methods.
        RectF leftControlSpan = ScaleProxy.getStockRectSpan();
        RelativeLayout.LayoutParams buyLPs = new RelativeLayout.LayoutParams((int) leftControlSpan.width(), (int) leftControlSpan.height());
        buyLPs.topMargin = (int) leftControlSpan.top;
        buyLPs.leftMargin = (int) leftControlSpan.left;
        // Both setup methods fill the view fields that the update methods dereference, so calling
        // any update method before these lines run would hit null fields.
        setupFqViews(buyLPs);
        setupIndicatorViews(buyLPs);
    }

    // 隐藏某些不显示的布局
    public void setFqAndIndicatorVisible(boolean fq, boolean indicatior) {
        // Each section's visibility follows its own flag. The divider between the sections is
        // shown only when both are visible. For example, fq=true and indicatior=false shows the
        // adjustment row and hides both the indicator row and the divider.
        if (fq) {
            findViewById(R.id.horizontal_fq_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.horizontal_fq_layout).setVisibility(View.GONE);
        }

        if (indicatior) {
            findViewById(R.id.horizontal_indicator_view).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.horizontal_indicator_view).setVisibility(View.GONE);
        }

        if (fq && indicatior) {
            findViewById(R.id.horizontal_indicator_view_divider).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.horizontal_indicator_view_divider).setVisibility(GONE);
        }

    }

    /**
     * stockData is assigned before updateFqState so the US-stock rule already applies to this
     * restyle. The backward-adjusted label is then hidden, but the stored mode in
     * StockPageRunningStatus is left unchanged.
     */
    public void setHFQViewInvisiable(BaseStockData baseStockData) {
        stockData = baseStockData;
        updateFqState();
        backwardAdjustView.setVisibility(View.GONE);
    }

    /**
     * The three adjustment labels. They stay null until setupFqViews looks them up, and they are
     * then shared by updateFqState and fqClickListener.
     */
    private DesignSpecificationTextView noAdjustView = null;
    private DesignSpecificationTextView forwardAdjustView = null;
    private DesignSpecificationTextView backwardAdjustView = null;

    /**
     * Resolved once when the panel is created. Later restyles reuse these ints and do not read the
     * skin resources again.
     */
    private int selectedColor = SkinResourcesUtils.getColor(R.color.tp_color_blue);
    private int normalColor = SkinResourcesUtils.getColor(R.color.tp_color_tab);
    /**
     * A selected label is drawn in the blue colour at Medium weight, and an unselected one in the
     * tab colour at Regular weight. setSelectedStyle and setNormalStyle apply these pairs.
     */
    private TextWeightStyle selectedWeight = TextWeightStyle.Medium;
    private TextWeightStyle normalWeight = TextWeightStyle.Regular;

    /**
     * Looks up the labels, fits their text, paints them to match the stored mode, and only then
     * attaches the shared listener, so the first highlight is already correct before any tap.
     */
    private void setupFqViews(RelativeLayout.LayoutParams buyLPs) {
        noAdjustView = (DesignSpecificationTextView) findViewById(R.id.stockgraphics2_choose_bfq);
        forwardAdjustView = (DesignSpecificationTextView) findViewById(R.id.stockgraphics2_choose_qfq);
        backwardAdjustView = (DesignSpecificationTextView) findViewById(R.id.stockgraphics2_choose_hfq);

        // Each label gets a 12-size base text that TextViewUtil shrinks to fit the span width
        // minus 4dp. For example, a 200px span at density 2 leaves 192px for the text.
        TextViewUtil.setAndShrinkTextSize(noAdjustView, buyLPs.width - JarEnv.dip2pix(4.0F), "不复权", 12);
        TextViewUtil.setAndShrinkTextSize(forwardAdjustView, buyLPs.width - JarEnv.dip2pix(4.0F), "前复权", 12);
        TextViewUtil.setAndShrinkTextSize(backwardAdjustView, buyLPs.width - JarEnv.dip2pix(4.0F), "后复权", 12);

        updateFqState();
        bindFqClickListeners();
    }

    /**
     * Applies the selected colour and weight. It assumes the setup methods have already assigned
     * item.
     */
    private void setSelectedStyle(DesignSpecificationTextView item) {
        item.setTextColor(selectedColor);
        item.setTextWeightStyle(selectedWeight);
    }

    private void setNormalStyle(DesignSpecificationTextView item) {
        item.setTextColor(normalColor);
        item.setTextWeightStyle(normalWeight);
    }

    // 0 不复权, 1 前复权, 2 后复权
    public void updateFqState() {
        // Reads the adjustment mode from the shared singleton rather than from this panel. The
        // codes are 0 for no adjustment, 1 for forward and 2 for backward. Any other value leaves
        // all three labels styled as they were.
        int mode = StockPageRunningStatus.getInstance().getHskLineMode();
        if (mode == 0) {
            setSelectedStyle(noAdjustView);
            setNormalStyle(forwardAdjustView);
            setNormalStyle(backwardAdjustView);
        } else if (mode == 1) {
            setNormalStyle(noAdjustView);
            setSelectedStyle(forwardAdjustView);
            setNormalStyle(backwardAdjustView);
        } else if (mode == 2) {
            // For a US stock in mode 2, the forward label is highlighted instead of the backward
            // one, so the stored mode and the highlighted label differ.
            if (stockData != null && stockData.isUSGP()) {
                setNormalStyle(noAdjustView);
                setSelectedStyle(forwardAdjustView);
                setNormalStyle(backwardAdjustView);
            } else {
                setNormalStyle(noAdjustView);
                setNormalStyle(forwardAdjustView);
                setSelectedStyle(backwardAdjustView);
            }
        }
    }

    /**
     * One listener serves all three adjustment labels and tells them apart by view id.
     */
    View.OnClickListener fqClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts at 0, so a view whose id matches no case is treated as a tap on the
            // no-adjustment label.
            int mode = 0;
            switch (v.getId()) {
                case R.id.stockgraphics2_choose_bfq:
                    mode = 0;
                    break;
                case R.id.stockgraphics2_choose_qfq:
                    mode = 1;
                    break;
                case R.id.stockgraphics2_choose_hfq:
                    mode = 2;
                    break;
            }
            // Tapping the label of the mode already stored does nothing: the activity is not
            // notified and nothing is restyled.
            if (mode == StockPageRunningStatus.getInstance().getHskLineMode()) {
                return;
            }

            // Matches the display rule in updateFqState. With mode 2 stored for a US stock, the
            // forward label already looks selected, so tapping it (mode 1) is ignored. Tapping the
            // no-adjustment label (mode 0) still proceeds.
            if (StockPageRunningStatus.getInstance().getHskLineMode() == 2) {
                if (stockData != null && stockData.isUSGP() && mode == 1) {
                    return;
                }
            }

            // The activity is notified only when the context really is a
            // HorizontalBaseGraphActivity. Otherwise the mode is still stored and restyled below.
            if (context instanceof HorizontalBaseGraphActivity) {
                ((HorizontalBaseGraphActivity) context).fqClickProcess(mode);
            }

            // Stored after the activity is notified, so inside fqClickProcess getHskLineMode still
            // returns the previous mode.
            StockPageRunningStatus.getInstance().setHskLineMode(mode, true);
            // Restyles from the value just stored rather than from the tapped view, so the
            // US-stock display rule is applied again.
            updateFqState();
        }
    };

    /**
     * All three labels share fqClickListener, which maps the view id to the mode.
     */
    private void bindFqClickListeners() {
        noAdjustView.setOnClickListener(fqClickListener);
        forwardAdjustView.setOnClickListener(fqClickListener);
        backwardAdjustView.setOnClickListener(fqClickListener);
    }

    //indicatior view
    private DesignSpecificationTextView maIndicatorView;
    private DesignSpecificationTextView bollGraphView;
    private DesignSpecificationTextView emaGraphView;
    private DesignSpecificationTextView sarGraphView;

    /**
     * Twelve sub-chart labels, each mapped to a mode code by subIndicatorClickListener and
     * restyled by updateSubIndicatorState.
     */
    private DesignSpecificationTextView volumeView;
    private DesignSpecificationTextView amountView;
    private DesignSpecificationTextView macdView;
    private DesignSpecificationTextView dmiView;
    private DesignSpecificationTextView wrView;
    private DesignSpecificationTextView bollView;
    private DesignSpecificationTextView kdjView;
    private DesignSpecificationTextView obvView;
    private DesignSpecificationTextView rsiView;
    private DesignSpecificationTextView sarView;
    private DesignSpecificationTextView cciView;
    private DesignSpecificationTextView emaView;

    /**
     * Looks up the four main-chart labels and twelve sub-chart labels, fits their text to the same
     * width as the adjustment labels, styles them from the stored modes, and attaches one shared
     * listener per group.
     */
    private void setupIndicatorViews(RelativeLayout.LayoutParams buyLPs) {
        maIndicatorView = (DesignSpecificationTextView) findViewById(R.id.indicator_MA);
        bollGraphView = (DesignSpecificationTextView) findViewById(R.id.indicator_BOLL_GRAPH);
        emaGraphView = (DesignSpecificationTextView) findViewById(R.id.indicator_EMA_GRAPH);
        sarGraphView = (DesignSpecificationTextView) findViewById(R.id.indicator_SAR_GRAPH);

        volumeView = (DesignSpecificationTextView) findViewById(R.id.indicator_cjl);
        amountView = (DesignSpecificationTextView) findViewById(R.id.indicator_cje);
        macdView = (DesignSpecificationTextView) findViewById(R.id.indicator_MACD);
        dmiView = (DesignSpecificationTextView) findViewById(R.id.indicator_DMI);
        wrView = (DesignSpecificationTextView) findViewById(R.id.indicator_WR);
        bollView = (DesignSpecificationTextView) findViewById(R.id.indicator_BOLL);
        kdjView = (DesignSpecificationTextView) findViewById(R.id.indicator_KDJ);
        obvView = (DesignSpecificationTextView) findViewById(R.id.indicator_OBV);
        rsiView = (DesignSpecificationTextView) findViewById(R.id.indicator_RSI);
        sarView = (DesignSpecificationTextView) findViewById(R.id.indicator_SAR);
        cciView = (DesignSpecificationTextView) findViewById(R.id.indicator_CCI);
        emaView = (DesignSpecificationTextView) findViewById(R.id.indicator_EMA);

        // The label strings come from the application context's resources, not from this panel's
        // context. The width budget and base size 12 are the same as for the adjustment labels.
        TextViewUtil.setAndShrinkTextSize(maIndicatorView, buyLPs.width - JarEnv.dip2pix(4.0F), PConfigurationCore.sApplicationContext.getResources().getString(R.string.horizontal_graph_indicator_MA), 12);
        TextViewUtil.setAndShrinkTextSize(bollGraphView, buyLPs.width - JarEnv.dip2pix(4.0F), PConfigurationCore.sApplicationContext.getResources().getString(R.string.horizontal_graph_indicator_BOLL), 12);
        TextViewUtil.setAndShrinkTextSize(emaGraphView, buyLPs.width - JarEnv.dip2pix(4.0F), PConfigurationCore.sApplicationContext.getResources().getString(R.string.horizontal_graph_indicator_EMA), 12);
        TextViewUtil.setAndShrinkTextSize(sarGraphView, buyLPs.width - JarEnv.dip2pix(4.0F), PConfigurationCore.sApplicationContext.getResources().getString(R.string.horizontal_graph_indicator_SAR), 12);

        TextViewUtil.setAndShrinkTextSize(volumeView, buyLPs.width - JarEnv.dip2pix(4.0F), PConfigurationCore.sApplicationContext.getResources().getString(R.string.horizontal_graph_indicator_cjl), 12);
        TextViewUtil.setAndShrinkTextSize(amountView, buyLPs.width - JarEnv.dip2pix(4.0F), PConfigurationCore.sApplicationContext.getResources().getString(R.string.horizontal_graph_indicator_cje), 12);
        TextViewUtil.setAndShrinkTextSize(macdView, buyLPs.width - JarEnv.dip2pix(4.0F), PConfigurationCore.sApplicationContext.getResources().getString(R.string.horizontal_graph_indicator_MACD), 12);
        TextViewUtil.setAndShrinkTextSize(dmiView, buyLPs.width - JarEnv.dip2pix(4.0F), PConfigurationCore.sApplicationContext.getResources().getString(R.string.horizontal_graph_indicator_DMI), 12);
        TextViewUtil.setAndShrinkTextSize(wrView, buyLPs.width - JarEnv.dip2pix(4.0F), PConfigurationCore.sApplicationContext.getResources().getString(R.string.horizontal_graph_indicator_WR), 12);

        // The sub-chart BOLL, SAR and EMA labels reuse the main-chart string resources, so the
        // same text appears in both groups.
        TextViewUtil.setAndShrinkTextSize(bollView, buyLPs.width - JarEnv.dip2pix(4.0F), PConfigurationCore.sApplicationContext.getResources().getString(R.string.horizontal_graph_indicator_BOLL), 12);
        TextViewUtil.setAndShrinkTextSize(kdjView, buyLPs.width - JarEnv.dip2pix(4.0F), PConfigurationCore.sApplicationContext.getResources().getString(R.string.horizontal_graph_indicator_KDJ), 12);
        TextViewUtil.setAndShrinkTextSize(obvView, buyLPs.width - JarEnv.dip2pix(4.0F), PConfigurationCore.sApplicationContext.getResources().getString(R.string.horizontal_graph_indicator_OBV), 12);
        TextViewUtil.setAndShrinkTextSize(rsiView, buyLPs.width - JarEnv.dip2pix(4.0F), PConfigurationCore.sApplicationContext.getResources().getString(R.string.horizontal_graph_indicator_RSI), 12);
        TextViewUtil.setAndShrinkTextSize(sarView, buyLPs.width - JarEnv.dip2pix(4.0F), PConfigurationCore.sApplicationContext.getResources().getString(R.string.horizontal_graph_indicator_SAR), 12);
        TextViewUtil.setAndShrinkTextSize(cciView, buyLPs.width - JarEnv.dip2pix(4.0F), PConfigurationCore.sApplicationContext.getResources().getString(R.string.horizontal_graph_indicator_CCI), 12);
        TextViewUtil.setAndShrinkTextSize(emaView, buyLPs.width - JarEnv.dip2pix(4.0F), PConfigurationCore.sApplicationContext.getResources().getString(R.string.horizontal_graph_indicator_EMA), 12);

        // The initial styling reads both stored indicator modes and passes true, so every
        // indicator label starts out clickable.
        updateGraphIndicatorState(-16024626,
                ColorFontStyle.defaultTextColor, true);
        updateSubIndicatorState(-16024626,
                ColorFontStyle.defaultTextColor, true);
        // The four main-chart labels share graphIndicatorClickListener, and the twelve sub-chart
        // labels below share subIndicatorClickListener.
        maIndicatorView.setOnClickListener(graphIndicatorClickListener);
        bollGraphView.setOnClickListener(graphIndicatorClickListener);
        emaGraphView.setOnClickListener(graphIndicatorClickListener);
        sarGraphView.setOnClickListener(graphIndicatorClickListener);


        volumeView.setOnClickListener(subIndicatorClickListener);
        amountView.setOnClickListener(subIndicatorClickListener);
        macdView.setOnClickListener(subIndicatorClickListener);
        dmiView.setOnClickListener(subIndicatorClickListener);
        wrView.setOnClickListener(subIndicatorClickListener);
        bollView.setOnClickListener(subIndicatorClickListener);
        kdjView.setOnClickListener(subIndicatorClickListener);
        obvView.setOnClickListener(subIndicatorClickListener);
        rsiView.setOnClickListener(subIndicatorClickListener);
        sarView.setOnClickListener(subIndicatorClickListener);
        cciView.setOnClickListener(subIndicatorClickListener);
        emaView.setOnClickListener(subIndicatorClickListener);
    }

    /**
     * Maps the tapped main-chart label to its mode code, forwards it to the activity with group
     * index 0, stores it, and restyles the main-chart row.
     */
    View.OnClickListener graphIndicatorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts at 274, the MA code, so an unmatched id behaves like a tap on the MA label.
            int mode = 274;
            switch (v.getId()) {
                case R.id.indicator_MA:
                    mode = 274;
                    break;
                case R.id.indicator_BOLL_GRAPH:
                    mode = 260;
                    break;
                case R.id.indicator_SAR_GRAPH:
                    mode = 264;
                    break;
                case R.id.indicator_EMA_GRAPH:
                    mode = 272;
                    break;
            }

            ((HorizontalBaseGraphActivity) context).indicatorClickProcess(0, mode);
            // There is no early return for the current mode here, unlike the adjustment listener,
            // so re-tapping the selected label notifies the activity again. The activity is called
            // before the mode is stored.
            StockPageRunningStatus.getInstance().setGraphIndicatorMode(mode, true);
            // Only the main-chart row is restyled. The sub-chart row keeps its own stored mode.
            updateGraphIndicatorState(-16024626,
                    ColorFontStyle.defaultTextColor, true);
        }
    };

    /**
     * Same flow as the main-chart listener but with group index 1. The codes 260, 264 and 272 are
     * also used by the main-chart BOLL, SAR and EMA labels, but the two groups are stored through
     * separate setters.
     */
    View.OnClickListener subIndicatorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts at 256, the volume code, so an unmatched id is treated as a tap on the volume
            // label.
            int mode = 256;
            switch (v.getId()) {
                case R.id.indicator_cjl:
                    mode = 256;
                    break;
                case R.id.indicator_cje:
                    mode = 273;
                    break;
                case R.id.indicator_MACD:
                    mode = 257;
                    break;
                case R.id.indicator_DMI:
                    mode = 258;
                    break;
                case R.id.indicator_WR:
                    mode = 259;
                    break;
                case R.id.indicator_BOLL:
                    mode = 260;
                    break;
                case R.id.indicator_KDJ:
                    mode = 261;
                    break;
                case R.id.indicator_OBV:
                    mode = 262;
                    break;
                case R.id.indicator_RSI:
                    mode = 263;
                    break;
                case R.id.indicator_SAR:
                    mode = 264;
                    break;
                case R.id.indicator_CCI:
                    mode = 265;
                    break;
                case R.id.indicator_EMA:
                    mode = 272;
                    break;

            }

            ((HorizontalBaseGraphActivity) context).indicatorClickProcess(1, mode);
            // Stored through setIndicatorMode, which updateSubIndicatorState reads back through
            // getIndicatorMode.
            StockPageRunningStatus.getInstance().setIndicatorMode(mode, true);
            updateSubIndicatorState(-16024626,
                    ColorFontStyle.defaultTextColor, true);
        }
    };

    /**
     * 更新主图指标的状态
     *
     * @param selectedForegroundColor 选中状态的前景颜色
     * @param normalForegroundColor   正常状态的前景颜色
     * @param indicatorEnable         能否点击主图指标
     */
    public void updateGraphIndicatorState(int selectedForegroundColor, int normalForegroundColor, boolean indicatorEnable) {
        // Reads the main-chart mode from the singleton. A value matching none of the four cases
        // leaves every label's style unchanged, but the clickability below is still applied.
        int graphIndicatorMode = StockPageRunningStatus.getInstance().getGraphIndicatorMode();
        switch (graphIndicatorMode) {
            case 274:
                setSelectedStyle(maIndicatorView);
                setNormalStyle(bollGraphView);
                setNormalStyle(sarGraphView);
                setNormalStyle(emaGraphView);
                break;
            case 260:
                setNormalStyle(maIndicatorView);
                setSelectedStyle(bollGraphView);
                setNormalStyle(sarGraphView);
                setNormalStyle(emaGraphView);
                break;
            case 272:
                setNormalStyle(maIndicatorView);
                setNormalStyle(bollGraphView);
                setNormalStyle(sarGraphView);
                setSelectedStyle(emaGraphView);
                break;
            case 264:
                setNormalStyle(maIndicatorView);
                setNormalStyle(bollGraphView);
                setSelectedStyle(sarGraphView);
                setNormalStyle(emaGraphView);
                break;
            default:
                break;
        }


        // Disabled labels keep their colour and weight but stop responding to taps until this
        // method runs again with true.
        if (indicatorEnable) {
            //能否点击
            maIndicatorView.setClickable(true);
            bollGraphView.setClickable(true);
            sarGraphView.setClickable(true);
            emaGraphView.setClickable(true);
        } else {
            maIndicatorView.setClickable(false);
            bollGraphView.setClickable(false);
            sarGraphView.setClickable(false);
            emaGraphView.setClickable(false);
        }

    }

    /**
     * 更新副图指标的状态
     *
     * @param selectedForegroundColor 选中状态的前景颜色
     * @param normalForegroundColor   正常状态的前景颜色
     * @param indicatorEnable         能否点击副图指标
     */
    public void updateSubIndicatorState(int selectedForegroundColor, int normalForegroundColor, boolean indicatorEnable) {
        // Same pattern as the main-chart update, over twelve labels. There is no default case, so
        // an unknown mode leaves every sub-chart label's style unchanged.
        int indicatorMode = StockPageRunningStatus.getInstance().getIndicatorMode();
        switch (indicatorMode) {
            case 256:
                setSelectedStyle(volumeView);
                setNormalStyle(amountView);
                setNormalStyle(macdView);
                setNormalStyle(dmiView);
                setNormalStyle(wrView);
                setNormalStyle(bollView);
                setNormalStyle(kdjView);
                setNormalStyle(emaView);
                setNormalStyle(obvView);
                setNormalStyle(rsiView);
                setNormalStyle(cciView);
                setNormalStyle(sarView);
                break;
            case 273:
                setNormalStyle(volumeView);
                setSelectedStyle(amountView);
                setNormalStyle(macdView);
                setNormalStyle(dmiView);
                setNormalStyle(wrView);
                setNormalStyle(bollView);
                setNormalStyle(kdjView);
                setNormalStyle(emaView);
                setNormalStyle(obvView);
                setNormalStyle(rsiView);
                setNormalStyle(cciView);
                setNormalStyle(sarView);
                break;
            case 257:
                setNormalStyle(volumeView);
                setNormalStyle(amountView);
                setSelectedStyle(macdView);
                setNormalStyle(dmiView);
                setNormalStyle(wrView);
                setNormalStyle(bollView);
                setNormalStyle(kdjView);
                setNormalStyle(emaView);
                setNormalStyle(obvView);
                setNormalStyle(rsiView);
                setNormalStyle(cciView);
                setNormalStyle(sarView);
                break;
            case 258:
                setNormalStyle(volumeView);
                setNormalStyle(amountView);
                setNormalStyle(macdView);
                setSelectedStyle(dmiView);
                setNormalStyle(wrView);
                setNormalStyle(bollView);
                setNormalStyle(kdjView);
                setNormalStyle(emaView);
                setNormalStyle(obvView);
                setNormalStyle(rsiView);
                setNormalStyle(cciView);
                setNormalStyle(sarView);
                break;

            case 259:
                setNormalStyle(volumeView);
                setNormalStyle(amountView);
                setNormalStyle(macdView);
                setNormalStyle(dmiView);
                setSelectedStyle(wrView);
                setNormalStyle(bollView);
                setNormalStyle(kdjView);
                setNormalStyle(emaView);
                setNormalStyle(obvView);
                setNormalStyle(rsiView);
                setNormalStyle(cciView);
                setNormalStyle(sarView);
                break;

            case 260:
                setNormalStyle(volumeView);
                setNormalStyle(amountView);
                setNormalStyle(macdView);
                setNormalStyle(dmiView);
                setNormalStyle(wrView);
                setSelectedStyle(bollView);
                setNormalStyle(kdjView);
                setNormalStyle(emaView);
                setNormalStyle(obvView);
                setNormalStyle(rsiView);
                setNormalStyle(cciView);
                setNormalStyle(sarView);
                break;
            case 261:
                setNormalStyle(volumeView);
                setNormalStyle(amountView);
                setNormalStyle(macdView);
                setNormalStyle(dmiView);
                setNormalStyle(wrView);
                setNormalStyle(bollView);
                setSelectedStyle(kdjView);
                setNormalStyle(emaView);
                setNormalStyle(obvView);
                setNormalStyle(rsiView);
                setNormalStyle(cciView);
                setNormalStyle(sarView);
                break;
            case 262:
                setNormalStyle(volumeView);
                setNormalStyle(amountView);
                setNormalStyle(macdView);
                setNormalStyle(dmiView);
                setNormalStyle(wrView);
                setNormalStyle(bollView);
                setNormalStyle(kdjView);
                setNormalStyle(emaView);
                setSelectedStyle(obvView);
                setNormalStyle(rsiView);
                setNormalStyle(cciView);
                setNormalStyle(sarView);
                break;
            case 263:
                setNormalStyle(volumeView);
                setNormalStyle(amountView);
                setNormalStyle(macdView);
                setNormalStyle(dmiView);
                setNormalStyle(wrView);
                setNormalStyle(bollView);
                setNormalStyle(kdjView);
                setNormalStyle(emaView);
                setNormalStyle(obvView);
                setSelectedStyle(rsiView);
                setNormalStyle(cciView);
                setNormalStyle(sarView);
                break;
            case 264:
                setNormalStyle(volumeView);
                setNormalStyle(amountView);
                setNormalStyle(macdView);
                setNormalStyle(dmiView);
                setNormalStyle(wrView);
                setNormalStyle(bollView);
                setNormalStyle(kdjView);
                setNormalStyle(emaView);
                setNormalStyle(obvView);
                setNormalStyle(rsiView);
                setNormalStyle(cciView);
                setSelectedStyle(sarView);
                break;
            case 265:
                setNormalStyle(volumeView);
                setNormalStyle(amountView);
                setNormalStyle(macdView);
                setNormalStyle(dmiView);
                setNormalStyle(wrView);
                setNormalStyle(bollView);
                setNormalStyle(kdjView);
                setNormalStyle(emaView);
                setNormalStyle(obvView);
                setNormalStyle(rsiView);
                setSelectedStyle(cciView);
                setNormalStyle(sarView);
                break;
            // 272 is the EMA code in both groups, and the value is read here from the sub-chart
            // mode only.
            case 272:
                setNormalStyle(volumeView);
                setNormalStyle(amountView);
                setNormalStyle(macdView);
                setNormalStyle(dmiView);
                setNormalStyle(wrView);
                setNormalStyle(bollView);
                setNormalStyle(kdjView);
                setSelectedStyle(emaView);
                setNormalStyle(obvView);
                setNormalStyle(rsiView);
                setNormalStyle(cciView);
                setNormalStyle(sarView);
                break;
        }


        // Clickability for all twelve sub-chart labels follows the flag, whichever mode is
        // highlighted.
        if (indicatorEnable) {
            //能否点击
            volumeView.setClickable(true);
            amountView.setClickable(true);
            macdView.setClickable(true);
            dmiView.setClickable(true);
            wrView.setClickable(true);
            bollView.setClickable(true);
            kdjView.setClickable(true);
            emaView.setClickable(true);
            obvView.setClickable(true);
            rsiView.setClickable(true);
            cciView.setClickable(true);
            sarView.setClickable(true);
        } else {
            volumeView.setClickable(false);
            amountView.setClickable(false);
            macdView.setClickable(false);
            dmiView.setClickable(false);
            wrView.setClickable(false);
            bollView.setClickable(false);
            kdjView.setClickable(false);
            emaView.setClickable(false);
            obvView.setClickable(false);
            rsiView.setClickable(false);
            cciView.setClickable(false);
            sarView.setClickable(false);
        }
    }


    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * panel.
     */
    private Handler handler = new Handler();
    /**
     * Re-reads both stored indicator modes, restyles both rows and makes every indicator label
     * clickable again.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            updateGraphIndicatorState(-16024626, ColorFontStyle.defaultTextColor, true);
            updateSubIndicatorState(-16024626, ColorFontStyle.defaultTextColor, true);
        }
    };

    /**
     * A zero delay queues the refresh behind the messages already pending rather than running it
     * now. Pending posts are not removed, so each call queues one more run.
     */
    public void postRefresh() {
        handler.postDelayed(refreshRunnable, 0);
    }
}
