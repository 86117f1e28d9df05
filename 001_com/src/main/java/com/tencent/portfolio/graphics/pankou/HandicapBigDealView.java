/*
 * Shows a stock's big-deal summary: a ratio bar with a percentage text, a pie chart split into
 * buy, peace and sale slices, per-side volume labels, and a tips icon that opens a text dialog.
 * initView inflates the header layout once and caches its child views. bindData looks up
 * PankouDataModel by the stock code and either fills every widget from the bigDeal block or falls
 * back to resetView. stockData and bigDealData persist between calls: stockData picks the unit and
 * the ratio scaling, and bigDealData supplies the dialog text when the tips icon is tapped.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.market.ui.RatioFlatView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;
import com.tencent.portfolio.stockdetails.utils.PieChartView;

/**
 * 大单View
 */

public class HandicapBigDealView extends LinearLayout {

    private static final String TAG = "HandicapBigDealView";


    private RatioFlatView ratioView;

    private TextView ratioValueView;

    private PieChartView pieChartView;

    private ImageView buyIcon;

    private ImageView saleIcon;

    private ImageView peaceIcon;

    private TextView buyDesView;

    private TextView saleDesView;

    private TextView peaceDesView;

    /**
     * Last big-deal block stored by bindData; null when none was found, and the tips dialog then
     * shows empty content.
     */
    private BigDealData bigDealData;
    private BaseStockData stockData;

    /**
     * Dialog currently on screen; set when the tips icon opens it and cleared in its onDismiss
     * callback.
     */
    private TPBaseSpecificationAlertDialog dialog;


    public HandicapBigDealView(Context context) {
        super(context);
        initView(context);
    }

    public HandicapBigDealView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HandicapBigDealView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * False while no stock is bound, so before the first bindData the non-KCB branch is used: lot
     * units and the extra ×100 scaling.
     */
    private boolean isKcbStock() {
        return (null != this.stockData && this.stockData.isHSGP_A_KCB());
    }


    /**
     * Called by every constructor; the lookups below assume the inflated layout contains each of
     * these ids.
     */
    private void initView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.graph_pankou_bigdeal_header, null);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.WRAP_CONTENT);
        addView(view, lp);

        ratioView = (RatioFlatView) view.findViewById(R.id.dadan_ratio_flatview);
        ratioValueView = (TextView) view.findViewById(R.id.dadan_ratio_value_tv);

        ImageView tips = (ImageView) view.findViewById(R.id.dadan_ratio_label_tips_iv);

        tips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = context.getResources().getString(R.string.hs_dadan_tips_dialog_title);
                // Read at tap time rather than at setup, so the dialog reflects whatever bindData
                // stored last.
                String contentStr = bigDealData != null ? bigDealData.dateText : "";
                String rightBtnStr = "知道了";

                // 菜单按钮点击回调
                IDialogMenuItemClickListener menuItemClickListener = new IDialogMenuItemClickListener() {
                    @Override
                    public void onItemClick(int position, String text) {
                        QLog.d(TAG, "大单占比投教弹框--onMenuClick: 点击了第" + position + "个按钮，内容为：" + text);
                    }
                };

                // 生命周期回调
                IDialogLifeCycleListener lifeCycleListener = new IDialogLifeCycleListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        QLog.d(TAG, "大单占比投教弹框--onShow()");
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        QLog.d(TAG, "大单占比投教弹框--onDismiss()");

                        // Drops the reference once the dialog is dismissed, so the view does not
                        // hold a closed dialog.
                        if (HandicapBigDealView.this.dialog != null) {
                            HandicapBigDealView.this.dialog = null;
                        }
                    }
                };

                // 设置弹框样式并显示
                IDialogBuilder builder = new PureTextDialogBuilder.Builder(context, true, ContentStyle.MultiLine, BottomMenuStyle.Single)
                        .setTitleStr(title)
                        .setContentStr(contentStr)
                        .setCenterBtnStr(rightBtnStr)
                        .setCancelable(true)
                        .setMenuItemClickListener(menuItemClickListener)
                        .setLifeCycleListener(lifeCycleListener)
                        .build();

                dialog = (TPBaseSpecificationAlertDialog) builder.build();
                dialog.show();
            }
        });

        pieChartView = (PieChartView) view.findViewById(R.id.big_deal_pieview);
        buyIcon = (ImageView) view.findViewById(R.id.big_deal_header_buy_icon);
        saleIcon = (ImageView) view.findViewById(R.id.big_deal_header_sale_icon);
        peaceIcon = (ImageView) view.findViewById(R.id.big_deal_header_peace_icon);

        buyDesView = (TextView) view.findViewById(R.id.big_deal_header_buy_des);
        saleDesView = (TextView) view.findViewById(R.id.big_deal_header_sale_des);
        peaceDesView = (TextView) view.findViewById(R.id.big_deal_header_peace_des);
    }


    /**
     * randomCode is not read here. A null stockData returns early and leaves the previous display
     * and stored data untouched.
     */
    public void bindData(BaseStockData stockData, int randomCode) {
        if (stockData == null) {
            return;
        }

        // Stored before the lookup so that resetView, called on the missing-data path, already
        // picks units for the new stock.
        this.stockData = stockData;

        PankouData pankouData = PankouDataModel.getData(stockData.getStockCodeStr());
        if (pankouData == null || pankouData.bigDeal == null) {
            bigDealData = null;
            resetView();
            return;
        }

        bigDealData = pankouData.bigDeal;

        // Holds the sum of the buy, sale and peace counts; for example 300 + 200 + 0 = 500.
        float bigDealProportion = (float) (pankouData.bigDeal.buyCount + pankouData.bigDeal.saleCount + pankouData.bigDeal.peaceCount);

        // A total within 1e-6 of zero shows "--" instead of dividing by it. Otherwise non-KCB
        // stocks get an extra ×100: with a sum of 500 and totalAmount 100000, non-KCB gives
        // 500*100*100/100000 = 50.00% and KCB gives 500*100/100000 = 0.50%.
        if(Math.abs(pankouData.bigDeal.totalAmount) < 1e-6) {
            ratioValueView.setText("--");
        } else {
            if(isKcbStock()) {
                ratioValueView.setText(String.format("%.2f%%", bigDealProportion * 100 / pankouData.bigDeal.totalAmount));
            } else {
                ratioValueView.setText(String.format("%.2f%%", bigDealProportion  * 100 * 100 / pankouData.bigDeal.totalAmount));
            }
        }
        // The bar keeps the same factor-of-100 difference between the two cases as the text, but
        // without the ×100 percent factor.
        if(isKcbStock()) {
            ratioView.setValues(bigDealProportion, (float) pankouData.bigDeal.totalAmount);
        } else {
            ratioView.setValues(bigDealProportion * 100, (float) pankouData.bigDeal.totalAmount);
        }
        ratioView.invalidate();

        int buyColor = ColorFontStyle.getChartRiseColor();
        int saleColor = ColorFontStyle.getChartFallColor();
        int peaceColor = SkinResourcesUtils.getColor(R.color.common_chart_color_gray);
        // Cleared before adding, so slices from an earlier bind do not accumulate.
        pieChartView.clear();

        // 没有数据时显示占位饼图
        if(Math.abs(pankouData.bigDeal.buyCount + pankouData.bigDeal.saleCount + pankouData.bigDeal.peaceCount) < 1e-6) {
            // When the three counts sum to about zero, the pie draws one placeholder slice of
            // weight 30 in the empty color instead of real slices.
            int emptyColor = SkinResourcesUtils.getColor(R.color.common_chart_color_empty);
            pieChartView.addPlaceholderItem("", 30, emptyColor);
        } else {
            // A side whose count is zero gets no slice. Slices are added in buy, peace, sale
            // order.
            if(Math.abs(pankouData.bigDeal.buyCount) > 1e-6) {
                pieChartView.addItem("", pankouData.bigDeal.buyCount, buyColor);
            }
            if(Math.abs(pankouData.bigDeal.peaceCount) > 1e-6) {
                pieChartView.addItem("", pankouData.bigDeal.peaceCount, peaceColor);
            }
            if(Math.abs(pankouData.bigDeal.saleCount) > 1e-6) {
                pieChartView.addItem("", pankouData.bigDeal.saleCount, saleColor);
            }
            pieChartView.invalidate();
        }

        // Only the buy and sale legend icons are recolored here; the peace icon keeps its color
        // from the layout.
        buyIcon.setBackgroundColor(buyColor);
        saleIcon.setBackgroundColor(saleColor);

        // KCB counts are labelled in 股 and others in 手. Each count passes through formatAmount
        // unchanged before StockQuoteZoneTextUtil formats it.
        if(isKcbStock()){
            buyDesView.setText(String.format("%s股", formatAmount(pankouData.bigDeal.buyCount,1)));
            saleDesView.setText(String.format("%s股", formatAmount(pankouData.bigDeal.saleCount, 1)));
            peaceDesView.setText(String.format("%s股", formatAmount(pankouData.bigDeal.peaceCount, 1)));
        } else {
            buyDesView.setText(String.format("%s手", formatAmount(pankouData.bigDeal.buyCount,1)));
            saleDesView.setText(String.format("%s手", formatAmount(pankouData.bigDeal.saleCount, 1)));
            peaceDesView.setText(String.format("%s手", formatAmount(pankouData.bigDeal.peaceCount, 1)));
        }
    }

    /**
     * Runs when no big-deal data exists. It zeroes the bar, empties the pie, shows "--", and sets
     * zero volumes in the unit chosen by the current stockData.
     */
    public void resetView() {
        ratioView.setValues(0, 0);
        ratioView.invalidate();
        pieChartView.clear();
        pieChartView.invalidate();

        ratioValueView.setText("--");

        if(isKcbStock()){
            buyDesView.setText("0股");
            saleDesView.setText("0股");
            peaceDesView.setText("0股");
        } else {
            buyDesView.setText("0手");
            saleDesView.setText("0手");
            peaceDesView.setText("0手");
        }

    }

    /**
     * decimal is not read. needScaled is always passed as true, so the amount reaches the
     * formatter unscaled.
     */
    private String formatAmount(double amount, int decimal) {
        return formatAmountScaled(amount, decimal, true);
    }

    /**
     * Example: with needScaled false, 12345 becomes 123.45. Either way, the value goes through
     * String.valueOf into formatCjlNumber.
     */
    private String formatAmountScaled(double amount, int decimal, boolean needScaled) {
        // needScaled 为 false 时数值除以 100
        double doubleNum = amount;
        if(!needScaled) {
           doubleNum = amount / 100;
        }
        return StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(doubleNum));
    }


}
