/*
 * Builds a cell of the same three-column market grid for a block's speed-up view, showing the
 * block name, its speed-up figure and its move percentage from a CNewStockData.CBlockStockData.
 * The constructor sizes the cell as CBoardBlock does: a third of the screen width less 2 px and
 * the block spacing, with a height of 8/9 of that width. setBlockData colours each figure by its
 * value through a foreground span that covers the whole string. On null data it calls
 * showPlaceholder, which writes a dash and zero percentages.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.x2c.X2C;

import me.grantland.widget.AutofitTextView;

public class CBoardSpeedUpBlock extends LinearLayout {
    public RelativeLayout gridItemLayout;
    public AutofitTextView gainText;
    public AutofitTextView nameText;
    public AutofitTextView speedText;

    public CBoardSpeedUpBlock(Context context) {
        this(context, null);
    }

    public CBoardSpeedUpBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        X2C.inflate(context, R.layout.market_04_speed_up_item_block, this, true);
        this.gridItemLayout = (RelativeLayout) findViewById(R.id.gridview_item_layout);
        float space = getResources().getDimension(R.dimen.marketPriceBolckSpace);
        int width = (int) ((JarEnv.sScreenWidth - 2.0f) - space);
        int width2 = width / 3;
        // Params supplied by the layout keep their width and only get the new height; the computed
        // width is used only when there are none.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.gridItemLayout.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(width2, (width2 * 8) / 9);
        } else {
            params.height = (width2 * 8) / 9;
        }
        this.gridItemLayout.setLayoutParams(params);
        this.nameText = (AutofitTextView) findViewById(R.id.txt_1);
        this.speedText = (AutofitTextView) findViewById(R.id.speed_value_text);
        this.gainText = (AutofitTextView) findViewById(R.id.gain_value_text);
    }

    public void setBlockData(CNewStockData.CBlockStockData bsd) {
        if (bsd == null) {
            showPlaceholder();
            return;
        }
        String blockName = bsd.blockName;
        if (this.nameText != null) {
            this.nameText.setText(blockName);
        }
        // The speed-up value is cut to two decimals before formatting, and the move percentage
        // below is handled the same way.
        String speed = TextViewUtil.toPStringP(TextViewUtil.toCutNumber(bsd.blockSpeedUp.doubleValue, 2));
        if (this.speedText != null && speed != null) {
            String target = "" + speed;
            SpannableString ss = new SpannableString(target);
            // The span colour is taken from the raw double value, not from the formatted text.
            int color = TextViewUtil.getColorByValue(bsd.blockSpeedUp.doubleValue, true);
            ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), 33);
            this.speedText.setText(ss);
        }
        String percent = TextViewUtil.toPStringP(TextViewUtil.toCutNumber(bsd.blockMovePercent.doubleValue, 2));
        if (this.gainText != null && speed != null) {
            String target2 = "" + percent;
            SpannableString ss2 = new SpannableString(target2);
            int color2 = TextViewUtil.getColorByValue(bsd.blockMovePercent.doubleValue, true);
            ss2.setSpan(new ForegroundColorSpan(color2), 0, ss2.length(), 33);
            this.gainText.setText(ss2);
        }
    }

    public void showPlaceholder() {
        this.nameText.setText("--");
        this.speedText.setText("0.00%");
        // The placeholder colour is whatever updateColorByValue gives for 0.
        TextViewUtil.updateColorByValue(this.speedText, 0.0d);
        this.gainText.setText("0.00%");
        TextViewUtil.updateColorByValue(this.gainText, 0.0d);
    }
}
