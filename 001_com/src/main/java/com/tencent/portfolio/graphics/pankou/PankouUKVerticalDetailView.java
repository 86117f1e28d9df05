/*
 * Shows the best bid and best ask level of a stock, plus a trade-detail module below them.
 * initView inflates the layout and wraps the two level rows in DangWeiItemView holders. updateData
 * stores the five-level record and the previous close, then refreshViews binds both rows: each
 * price is colored against the previous close, and each volume bar is scaled to the larger of the
 * two volumes. Loading, nested-scroll, stock and release calls are forwarded to the
 * PankouMingxiModuleView child, which is also given the level-2 data after the rows are bound.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.common.control.NestedModeCallback;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.FiveRecordData;
import com.tencent.portfolio.widget.PureSingleLineTextView;
import com.tencent.portfolio.x2c.X2C;

/**
 * Vertical handicap detail view showing the best bid/ask level and the trade detail list.
 */
public class PankouUKVerticalDetailView extends PankouVerticalDetailView {
    private Context viewContext;
    private FiveRecordData fiveRecord;
    private PankouMingxiModuleView mingxiView;
    private DangWeiItemView buyOneItem;
    private DangWeiItemView sellOneItem;
    private HandicapDirectionView directionView;
    /**
     * Previous close taken from updateData; it is the reference price that decides the price color
     * of both rows.
     */
    private double preClose;
    /**
     * Pixel width used to scale the volume bars. 0 means it has not been computed yet, and it is
     * computed at most once after that.
     */
    private int itemWidth = 0;

    public PankouUKVerticalDetailView(Context context) {
        super(context);
        this.viewContext = context;
        initView();
    }

    public PankouUKVerticalDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewContext = context;
        initView();
    }

    public void initView() {
        // The layout is attached to this view (attachToRoot true), so the findViewById lookups
        // below only work after this call. Both constructors run it before anything else.
        X2C.inflate(viewContext, R.layout.graph_pankou_uk_detailview, this, true);
        directionView = (HandicapDirectionView) findViewById(R.id.uk_handicap_direction_view);
        mingxiView = (PankouMingxiModuleView) findViewById(R.id.mingxi_view);
        HandicapBgGradientView buyOneView = (HandicapBgGradientView) findViewById(R.id.uk_buy_one_view);
        HandicapBgGradientView sellOneView= (HandicapBgGradientView) findViewById(R.id.uk_sell_one_view);
        // Each holder resolves its label, price, volume and bar views once here, so binding later
        // does no lookups.
        buyOneItem = DangWeiItemView.create(buyOneView);
        sellOneItem = DangWeiItemView.create(sellOneView);
    }

    @Override
    public void setNestedModeCallback(NestedModeCallback callback) {
        // The null check protects calls made if the layout lacked the module view.
        if (mingxiView != null) {
            mingxiView.setNestedModeCallback(callback);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (mingxiView != null) {
            // The loading flag is passed straight through as refreshData's argument.
            mingxiView.refreshData(isLoading);
        }
    }

    @Override
    public void updateData(Object data, MingXiData level2Data, TNumber preClose) {
        // data must be a FiveRecordData or null, or the cast throws. preClose is dereferenced, so
        // it must not be null.
        fiveRecord = (FiveRecordData) data;
        this.preClose = preClose.doubleValue;
        // cache item width to avoid frequently compute param
        if (itemWidth == 0) {
            RectF rect = ScaleProxyVirtical.getRect(1, 8);
            if (rect != null) {
                itemWidth =  (int) rect.width() - 5;
            }
        }
        // The rows are bound first, then the level-2 data goes to the module view; the module view
        // does not depend on the rows.
        refreshViews();
        mingxiView.setLevel2Data(level2Data);
    }

    private void refreshViews() {
        if (fiveRecord != null) {
            // max is floored at 0 and then raised to the larger volume. With buy 300 and sell 500,
            // max is 500. When both are 0, max is 0 and bindData draws both bars with width 0.
            double max = Math.max(fiveRecord.nBuy1.doubleValue, 0);
            max = Math.max(fiveRecord.nSale1.doubleValue, max);
            directionView.onSalePurchaseChanged(fiveRecord.nBuy1.doubleValue,
                    fiveRecord.nSale1.doubleValue);
            // The buy row passes true for both side flags and the sell row passes false. Label and
            // bar color therefore always agree.
            buyOneItem.bindData(true, fiveRecord.fBuy1, fiveRecord.nBuy1,
                    preClose, max, true, itemWidth);
            sellOneItem.bindData(false, fiveRecord.fSale1, fiveRecord.nSale1,
                    preClose, max, false, itemWidth);
        }
    }

    @Override
    public void setStockData(BaseStockData data) {
        // The module view receives the stock before refreshData(false) runs, so the refresh
        // applies to the new stock. Touch is then locked and the title reset.
        super.setStockData(data);
        this.stockData = data;
        if (mingxiView != null) {
            mingxiView.setBsd(data);
            mingxiView.refreshData(false);
            mingxiView.setTouchLocked(true);
            mingxiView.resetTitle();
        }
    }

    @Override
    public void release() {
        // Only the module view holds resources to release; the level rows only hold view
        // references.
        if (mingxiView != null) {
            mingxiView.release();
        }
    }


    /**
     * 单个买卖档的视图部分
     */
    static class DangWeiItemView {
        /**
         * Filled by create from one inflated row. The fields are package-visible and set directly
         * rather than through a constructor.
         */
        HandicapBgGradientView bgGradient;
        PureSingleLineTextView labelView;
        PureSingleLineTextView priceView;
        PureSingleLineTextView volumeView;

        ImageView bgView;
        /**
         * These field initializers run once per holder, so the colors reflect the skin that was
         * active when the holder was created.
         */
        int buyTextColor = SkinResourcesUtils.getColor(R.color.hs_level_two_handicap_buy_text_color);
        int sellTextColor = SkinResourcesUtils.getColor(R.color.hs_level_two_handicap_sell_text_color);
        int neutralPriceColor = SkinResourcesUtils.getColor(R.color.stock_graph_wudang_price_com_color);
        int handlingTextColor = SkinResourcesUtils.getColor(R.color.hs_level_two_handicap_handling_txt_color);
        int buyBgColor = SkinResourcesUtils.getColor(R.color.hs_level_two_handicap_buy_item_bg_color);
        int sellBgColor = SkinResourcesUtils.getColor(R.color.hs_level_two_handicap_sell_item_bg_color);

        static DangWeiItemView create(View convertView) {
            DangWeiItemView view = new DangWeiItemView();
            // convertView must contain these ids with these view types, or the casts fail.
            view.bgGradient = (HandicapBgGradientView) convertView.findViewById(R.id.handicap_main_bg);
            view.labelView = (PureSingleLineTextView) convertView.findViewById(R.id.handicap_col_1);
            view.priceView = (PureSingleLineTextView) convertView.findViewById(R.id.handicap_col_2);
            view.volumeView = (PureSingleLineTextView) convertView.findViewById(R.id.handicap_col_3);
            view.bgView = (ImageView) convertView.findViewById(R.id.handicap_col_3_bg);

            view.priceView.setAlignment(PureSingleLineTextView.ALIGN.RIGHT);
            view.volumeView.setAlignment(PureSingleLineTextView.ALIGN.RIGHT);
            return view;
        }

        private void bindData(boolean isBuySide, TNumber nPrice, TNumber nVolume, double originPrice,
                              double maxVolume, boolean forBuySide, double itemWidth) {
            // The raw text is shown first and then replaced by a placeholder below when it is
            // empty or zero.
            String strPrice = nPrice.toString();

            String sVol = nVolume.toString();
            // The numeric values feed only the color comparison and the amount formatting; the
            // displayed price keeps its original text.
            double fPrice = TPDouble.parseDouble(strPrice);
            double fVol = TPDouble.parseDouble(sVol);

            labelView.setText(isBuySide ? "买一" : "卖一");
            priceView.setText(strPrice);
            priceView.setTextColor(getPriceColor(fPrice, originPrice));

            // Empty, "0" and "0.00" all mean no quote. The placeholder overrides both the text and
            // the color set just above.
            if (TextUtils.isEmpty(strPrice) || "0".equals(strPrice) || "0.00".equals(strPrice)){
                priceView.setText("--");
                priceView.setTextColor(neutralPriceColor);
            }

            if (TextUtils.isEmpty(sVol) || "0".equals(sVol) || "0.00".equals(sVol)){
                volumeView.setText("--");
            } else {
                volumeView.setText(FormatCjlUtil.formatAmount(fVol));
            }
            // Volume text uses one color on both sides; only the price and the bar color differ
            // between buy and sell.
            volumeView.setTextColor(handlingTextColor);

            // Bars use up to 3/8 of the item width. With itemWidth 400, maxVolume 1000 and volume
            // 250: factor 0.25, 150 * 0.25 = 37.5, truncated to 37 px. A zero max skips the
            // division.
            if (maxVolume > 0) {
                double factor = nVolume.doubleValue / maxVolume;
                double realWidth = (3 * itemWidth / 8) * factor;
                setBarWidth(forBuySide, (int) realWidth);
            } else {
                setBarWidth(forBuySide, 0);
            }
        }

        private void setBarWidth(boolean bTxt, int barWidth) {
            // Fresh layout params are built on each bind: width barWidth, full height, 4 px top
            // and bottom margins, right-aligned so the bar grows leftward.
            bgView.setBackgroundColor(getBarColor(bTxt));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(barWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 4, 0, 4);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bgView.setLayoutParams(lp);
        }


        // 获取 资金的背景条颜色
        private int getBarColor(boolean bForBuyPrice) {
            // Show mode 0 maps the buy flag to the buy color; any other mode swaps the two colors.
            if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                return bForBuyPrice ? buyBgColor : sellBgColor;
            } else {
                return bForBuyPrice ? sellBgColor : buyBgColor;
            }
        }

        // 获取价格的字体的颜色
        private int getPriceColor(double fPrice, double fOriginPrice) {
            int color;
            // With a previous close of 10.00: 10.05 is above, giving the buy color in mode 0.
            // 10.000001 is within 0.00001, giving neutral. 0 is also neutral. 9.90 falls to the
            // last branch, giving the sell color in mode 0.
            if (fPrice > fOriginPrice) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    color = buyTextColor;
                } else {
                    color = sellTextColor;
                }
            } else if (fPrice - fOriginPrice > -0.00001 && fPrice - fOriginPrice < 0.00001 || Math.abs(fPrice) < 0.00001) {
                color = neutralPriceColor;
            } else {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    color = sellTextColor;
                } else {
                    color = buyTextColor;
                }
            }
            return color;
        }

    }
}
