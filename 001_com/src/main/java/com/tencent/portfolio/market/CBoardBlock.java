/*
 * Lays out one cell of a three-column market grid and fills it from a
 * CNewStockData.CBlockStockData record: a block name, its move percentage, one stock's name, and
 * that stock's price with its own move percentage. The constructor inflates the layout and sizes
 * the cell from the screen width. setBlockData then writes each text view, colours the two numeric
 * ones by their values, and posts a task that trims the stock name to fit. showPlaceholder writes
 * dashes and zeros and cancels that task; setBlockData uses it when the record is null.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.utils.PriceUtil;
import com.tencent.portfolio.x2c.X2C;

public class CBoardBlock extends LinearLayout {
    public RelativeLayout gridItemLayout;
    private int index;
    /**
     * Last posted name-trimming task, kept so showPlaceholder can remove it before it runs and
     * overwrites the placeholder.
     */
    private Runnable stockNameTask;
    public TextView nameText;
    public TextView percentText;
    public TextView priceText;
    public TextView stockNameText;

    public CBoardBlock(Context context) {
        this(context, null);
    }

    public CBoardBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.index = 0;
        X2C.inflate(LayoutInflater.from(context), R.layout.market_04_boardblock, this, true);
        this.gridItemLayout = (RelativeLayout) findViewById(R.id.gridview_item_layout);
        float space = getResources().getDimension(R.dimen.marketPriceBolckSpace);
        // Cell width is a third of the screen less 2 px and the block spacing, and the height is
        // 8/9 of that width; e.g. a 1080 px screen with 20 px spacing gives 1058 / 3 = 352 and 352
        // * 8 / 9 = 312 after integer division.
        int width = (int) ((JarEnv.sScreenWidth - 2.0f) - space);
        int width2 = width / 3;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.gridItemLayout.getLayoutParams();
        // Params supplied by the layout keep their width and only get the new height; the computed
        // width is used only when there are none.
        if (params == null) {
            params = new LinearLayout.LayoutParams(width2, (width2 * 8) / 9);
        } else {
            params.height = (width2 * 8) / 9;
        }
        this.gridItemLayout.setLayoutParams(params);
        this.nameText = (TextView) findViewById(R.id.txt_1);
        this.percentText = (TextView) findViewById(R.id.txt_2);
        this.stockNameText = (TextView) findViewById(R.id.txt_3);
        this.priceText = (TextView) findViewById(R.id.txt_4);
    }

    public void setBlockData(CNewStockData.CBlockStockData bsd) {
        if (bsd == null) {
            showPlaceholder();
            return;
        }
        String blockName = bsd.blockName;
        // The block move percentage is cut to two decimals before it is formatted.
        String moveRate = TextViewUtil.toPStringP(TextViewUtil.toCutNumber(bsd.blockMovePercent.doubleValue, 2));
        // One-element array so the anonymous task below can replace the name while the reference
        // stays effectively final.
        String[] txt3 = {bsd.stockName};
        String txt4 = bsd.lastPrice + " " + bsd.movePercent.toPStringP();
        if (this.nameText != null) {
            TextViewUtil.setAndShrinkTextSize(this.nameText, this.nameText.getWidth(), blockName, 15);
        }
        if (this.percentText != null) {
            this.percentText.setText(moveRate);
            if (bsd != null) {
                TextViewUtil.updateColorByValue(this.percentText, bsd.blockMovePercent.doubleValue, true);
            }
        }
        if (this.stockNameText != null) {
            this.stockNameTask = new Runnable() {
                @Override
                public void run() {
                    // Cut characters off the stock name until it fits the cell width
                    float viewWidth = CBoardBlock.this.stockNameText.getPaint().measureText(txt3[0]);
                    float cellWidth = CBoardBlock.this.stockNameText.getWidth();
                    // Each pass drops i trailing characters, and i stops at length - 1, so at
                    // least one character remains even if it still overflows; e.g. a
                    // five-character name can shrink down to its first character.
                    for (int i = 1; viewWidth > cellWidth && i < bsd.stockName.length(); i++) {
                        txt3[0] = bsd.stockName.substring(0, bsd.stockName.length() - i);
                        viewWidth = CBoardBlock.this.stockNameText.getPaint().measureText(txt3[0]);
                    }
                    CBoardBlock.this.stockNameText.setText(txt3[0]);
                }
            };
            // Posted to the view's queue so getWidth() is read later, once layout has normally
            // given the view a size rather than 0.
            this.stockNameText.post(this.stockNameTask);
        }
        if (this.priceText != null) {
            this.priceText.setText(txt4);
            // The price colour comes from PriceUtil.compareTrend over the stock's move percentage
            // and move price, not from the block figures.
            TextViewUtil.updateColorByValue(this.priceText, PriceUtil.compareTrend(bsd.movePercent, bsd.movePrice), true);
        }
    }

    public void showPlaceholder() {
        this.nameText.setText("--");
        this.percentText.setText("0.00%");
        TextViewUtil.updateColorByValue(this.percentText, 0.0d);
        // Cancels a pending trim from an earlier setBlockData so it cannot replace the dash after
        // this call.
        this.stockNameText.removeCallbacks(this.stockNameTask);
        this.stockNameText.setText("--");
        this.priceText.setText("0.00 0.00%");
    }
}
