/*
 * A compound LinearLayout tile for one market index: name, price, change with percent change, a
 * trend arrow, a tinted background, and an optional up/down/flat count bar. setData runs
 * bindIndexData, which sets the trend style and computes textWidth before drawing the three texts,
 * then updates the count bar. updateText relies on that shared width, so it uses the last width
 * bindIndexData computed, or 0 before any bind. resetToDefault puts the tile back to a neutral
 * gray state with placeholder text.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.operation.bumpyenvelope.EnvelopeReqCallBack;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.PriceUtil;
import com.tencent.portfolio.widget.UpDownFlatView;
import com.tencent.portfolio.x2c.X2C;

public class CIndexBlock extends LinearLayout implements EnvelopeReqCallBack {

    private TextView nameView = null;

    private ImageView arrowView = null;

    private TextView priceView = null;

    private TextView changesView = null;

    private RelativeLayout blockRoot = null;

    private UpDownFlatView upDownFlatView = null;
    private int textWidth = 0;

    public CIndexBlock(Context context) {
        this(context, null);
    }

    public CIndexBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated through X2C into this view, and the child lookups that follow
        // depend on its ids.
        X2C.inflate(LayoutInflater.from(context), R.layout.market_04_indexblock, this, true);
        this.nameView = (TextView) findViewById(R.id.index_block_index_name);
        this.arrowView = (ImageView) findViewById(R.id.index_block_arena_arrow);
        this.priceView = (TextView) findViewById(R.id.index_block_index_price);
        this.changesView = (TextView) findViewById(R.id.index_block_index_changes);
        this.blockRoot = (RelativeLayout) findViewById(R.id.block_root);
        this.upDownFlatView = (UpDownFlatView) findViewById(R.id.index_block_zdp_view);
    }

    /**
     * The text is shrunk to fit textWidth at the given starting size; color is applied only when
     * asked for, from value's sign.
     */
    protected void updateText(TextView textView, String str, int textSize, boolean isNeedUpdateColorByValue, double value) {
        TextViewUtil.setAndShrinkTextSize(textView, this.textWidth, str, textSize);
        if (isNeedUpdateColorByValue) {
            TextViewUtil.updateColorByValue(textView, value);
        }
    }

    /**
     * trend above 0 means up, below 0 means down, and 0 flat. Show mode 0 maps up to red and down
     * to green; any other mode swaps the two. Flat gets gray and no arrow.
     */
    public void updateTrendStyle(int trend) {
        int showMode;
        if (this.arrowView == null) {
            return;
        }
        if (BaseUtilsRunningStatus.getInstance().getShowMode() != 0) {
            showMode = 1;
        } else {
            showMode = 0;
        }
        Drawable img = null;
        // mutate gives this block its own copy of the background, so setting its color does not
        // tint other views that share the drawable. The background must be a GradientDrawable for
        // the cast to succeed.
        GradientDrawable indexBlockBackgroundCorlor = (GradientDrawable) this.blockRoot.getBackground().mutate();
        if (showMode == 0) {
            if (trend > 0) {
                img = getContext().getResources().getDrawable(R.drawable.market_arrow_red_up_new);
                indexBlockBackgroundCorlor.setColor(SkinResourcesUtils.getColor(R.color.c_index_block_red_background_color));
            } else if (trend < 0) {
                img = getContext().getResources().getDrawable(R.drawable.market_arrow_green_down_new);
                indexBlockBackgroundCorlor.setColor(SkinResourcesUtils.getColor(R.color.c_index_block_green_background_color));
            } else {
                indexBlockBackgroundCorlor.setColor(SkinResourcesUtils.getColor(R.color.c_index_block_gray_background_color));
            }
        } else if (trend > 0) {
            img = getContext().getResources().getDrawable(R.drawable.market_arrow_green_up_new);
            indexBlockBackgroundCorlor.setColor(SkinResourcesUtils.getColor(R.color.c_index_block_green_background_color));
        } else if (trend < 0) {
            img = getContext().getResources().getDrawable(R.drawable.market_arrow_red_down_new);
            indexBlockBackgroundCorlor.setColor(SkinResourcesUtils.getColor(R.color.c_index_block_red_background_color));
        } else {
            indexBlockBackgroundCorlor.setColor(SkinResourcesUtils.getColor(R.color.c_index_block_gray_background_color));
        }
        if (img != null) {
            this.arrowView.setVisibility(View.VISIBLE);
            this.arrowView.setImageDrawable(img);
            return;
        }
        // INVISIBLE rather than GONE keeps the arrow's space, so the texts do not shift when the
        // trend becomes flat.
        this.arrowView.setVisibility(View.INVISIBLE);
    }

    private void bindIndexData(String name, TNumber price, TNumber changes, TNumber range) {
        // The comparison result collapses to 1 for PriceUtil.trendUp, -1 for trendDown and 0 for
        // anything else, and that number drives both the arrow and the text colors.
        int direction = PriceUtil.compareTrend(range, changes);
        int trend = PriceUtil.trendUp;
        int arrowDir = 1;
        if (direction != trend) {
            if (direction == PriceUtil.trendDown) {
                arrowDir = -1;
            } else {
                arrowDir = 0;
            }
        }
        updateTrendStyle(arrowDir);
        // The width is a third of the screen minus the arrow and 5 dp; on a 1080-pixel screen with
        // a 30-pixel arrow and 5 dp equal to 15 pixels, that is 360 - 30 - 15 = 315. Before the
        // arrow is laid out, getWidth returns 0.
        this.textWidth = (((int) JarEnv.sScreenWidth) / 3) - this.arrowView.getWidth();
        this.textWidth -= JarEnv.dip2pix(5.0f);
        Resources resources = getResources();
        // Dividing the pixel dimension by scaledDensity turns it back into an sp figure, for
        // example 42 px / 3.0 = 14, which is the unit setAndShrinkTextSize is given here.
        updateText(this.nameView, name, (int) (resources.getDimension(R.dimen.market_index_block_name_textsize) / resources.getDisplayMetrics().scaledDensity), false, 0.0d);
        // Price and change are colored by the collapsed direction rather than by their own values,
        // so both match the arrow.
        updateText(this.priceView, price.toString(), (int) (resources.getDimension(R.dimen.market_index_block_index_textsize) / resources.getDisplayMetrics().scaledDensity), true, arrowDir);
        updateText(this.changesView, changes.toPString() + " " + range.toPStringP(), (int) (resources.getDimension(R.dimen.market_index_block_zdf_textsize) / resources.getDisplayMetrics().scaledDensity), true, arrowDir);
    }

    public void setData(String name, TNumber price, TNumber changes, TNumber range, Integer upNum, Integer downNum, Integer keepNum) {
        bindIndexData(name, price, changes, range);
        updateUpDownCounts(upNum, downNum, keepNum);
    }

    private void updateUpDownCounts(Integer upNum, Integer downNum, Integer keepNum) {
        // The bar is hidden when no count is positive; null counts are treated as 0 and are passed
        // in the order up, down, flat.
        if ((upNum == null || upNum.intValue() <= 0) && ((downNum == null || downNum.intValue() <= 0) && (keepNum == null || keepNum.intValue() <= 0))) {
            this.upDownFlatView.setVisibility(View.GONE);
            return;
        }
        this.upDownFlatView.setVisibility(View.VISIBLE);
        int[] upDownNum = {upNum != null ? upNum.intValue() : 0, downNum != null ? downNum.intValue() : 0, keepNum != null ? keepNum.intValue() : 0};
        this.upDownFlatView.setUpDownCount(upDownNum);
    }

    /**
     * The code of the index shown. The other version's index pages (index/fragment/HqIndexFragment)
     * set it with the data and register the blocks for red-envelope changes.
     */
    private String stockCode = null;

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    /**
     * Red-envelope data changed. The block's layout holds no envelope mark, so there is nothing of
     * its own to redraw.
     */
    @Override
    public void onDataChanged() {
    }

    public void resetToDefault() {
        Resources resources = getResources();
        // A zero trend gives the gray background and hides the arrow, and the zero values passed
        // to updateText give the neutral color.
        updateTrendStyle(0);
        updateText(this.nameView, "", (int) (resources.getDimension(R.dimen.market_index_block_name_textsize) / resources.getDisplayMetrics().scaledDensity), false, 0.0d);
        updateText(this.priceView, "0.00", (int) (resources.getDimension(R.dimen.market_index_block_index_textsize) / resources.getDisplayMetrics().scaledDensity), true, 0.0d);
        updateText(this.changesView, "0.00 0.00%", (int) (resources.getDimension(R.dimen.market_index_block_zdf_textsize) / resources.getDisplayMetrics().scaledDensity), true, 0.0d);
    }
}
