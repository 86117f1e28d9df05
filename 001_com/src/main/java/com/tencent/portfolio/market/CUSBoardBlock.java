/*
 * Shows one board as a grid tile: board name, a price and percent line coloured by trend, and a
 * stock name shrunk to fit. The constructor inflates the layout through X2C and sizes the tile to
 * a third of the screen width less spacing. bindBlock then uses that width as the limit for the
 * stock name.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.utils.PriceUtil;
import com.tencent.portfolio.x2c.X2C;

public class CUSBoardBlock extends LinearLayout {

    public TextView blockNameView;
    public TextView stockNameView;
    public TextView percentView;
    public TextView valueView;
    public TextView extraView;
    public RelativeLayout itemLayout;

    private int blockWidth = 0;

    public CUSBoardBlock(Context context) {
        this(context, null);
    }

    public CUSBoardBlock(Context context, AttributeSet attrs) {
        super(context, attrs);

        X2C.inflate(context, R.layout.market_04_us_boardblock, this, true);

        // Dynamic Calculation Length and width
        itemLayout = (RelativeLayout) findViewById(R.id.gridview_item_layout);
        float marketPriceBlockSpace = getResources().getDimension(R.dimen.marketPriceBolckSpace);
        // The difference is cast to int before the integer division; a 1080-pixel screen with 30
        // pixels of spacing gives (1080 - 2 - 30) / 3 = 349 wide, and 349 * 8 / 9 = 310 high.
        int itemWidth = (int) (JarEnv.sScreenWidth - 2.0f - marketPriceBlockSpace) / 3;
        LayoutParams params = (LayoutParams) itemLayout
                .getLayoutParams();
        // Without layout params a new pair is made with both sizes; otherwise only the height
        // changes and the width from the layout stays.
        if (params == null) {
            params = new LayoutParams(
                    itemWidth,
                    itemWidth * 8 / 9
            );
        } else {
            params.height = itemWidth * 8 / 9;
        }

        // Kept for bindBlock, which fits the stock name into this width.
        blockWidth = itemWidth;

        itemLayout.setLayoutParams(params);

        blockNameView = (TextView) findViewById(R.id.txt_1);
        valueView = (TextView) findViewById(R.id.txt_2);
        stockNameView = (TextView) findViewById(R.id.txt_3);
        extraView = (TextView) findViewById(R.id.txt_4);
        percentView = (TextView) findViewById(R.id.txt_5);
    }

    /**
     * Null data shows the placeholder instead. Price and percent share one line with four spaces
     * between them, coloured by PriceUtil.compareTrend of the percent and price moves; valueView
     * and extraView are not set here.
     */
    public void bindBlock(CNewStockData.CBlockStockData blockStockData) {
        if (blockStockData == null) {
            showPlaceholder();
            return;
        }
        String blockNames = blockStockData.blockName;
        String stockNames = blockStockData.stockName;
        String pricesMove = blockStockData.blockLastPrice + "    " + blockStockData.blockMovePercent.toPStringP();

        if (blockNameView != null) {

            blockNameView.setText(blockNames);
        }
        // The stock name is shrunk to fit blockWidth - 10, starting from size 12.
        if (stockNameView != null)
            TextViewUtil.setAndShrinkTextSize(stockNameView,this.blockWidth - 10, stockNames, 12);

        if (percentView != null) {
            percentView.setText(pricesMove);
            TextViewUtil.updateColorByValue(percentView,
                    PriceUtil.compareTrend(blockStockData.blockMovePercent, blockStockData.blockMovePrice));
        }

    }

    /**
     * Resets the three bound texts to dashes and zero values; the colour set by an earlier bind
     * stays on percentView.
     */
    public void showPlaceholder() {
        blockNameView.setText("--");
        stockNameView.setText("--");
        percentView.setText("0.00    0.00%");
    }
}
