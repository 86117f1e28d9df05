/*
 * Shows one market index as a tile: its name, its level, and its change with the change rate, plus
 * a trend arrow and a background tinted by the sign of the change. setIndexData drives it: it
 * reduces the change to a trend of 1, -1 or 0 and passes that to updateTrendArrow for the arrow
 * and background. It then works out the text width available and writes the three texts through
 * setShrinkTextWithColor, colouring the level and the change by the same trend.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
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
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.x2c.X2C;

public class CFundIndexBlock extends LinearLayout {
    private ImageView arrowImage;
    private TextView changeText;
    /**
     * Width the texts may shrink into; setIndexData sets it before any text is written.
     */
    private int blockWidth = 0;
    private TextView nameText = null;
    private TextView priceText = null;
    private RelativeLayout rootLayout = null;

    public CFundIndexBlock(Context context) {
        this(context, null);
    }

    public CFundIndexBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.arrowImage = null;
        this.changeText = null;
        X2C.inflate(context, R.layout.market_05_indexblock, this, true);
        this.nameText = (TextView) findViewById(R.id.index_block_index_name);
        this.arrowImage = (ImageView) findViewById(R.id.index_block_arena_arrow);
        this.priceText = (TextView) findViewById(R.id.index_block_index_price);
        this.changeText = (TextView) findViewById(R.id.index_block_index_changes);
        this.rootLayout = (RelativeLayout) findViewById(R.id.block_root);
    }

    /**
     * When colorValue is false the text colour is left untouched; otherwise it follows
     * compareValue, which setIndexData passes as the trend -1, 0 or 1.
     */
    protected void setShrinkTextWithColor(TextView textView, String text, int maxTextSize, boolean colorValue, double compareValue) {
        TextViewUtil.setAndShrinkTextSize(textView, this.blockWidth, text, maxTextSize);
        if (colorValue) {
            TextViewUtil.updateColorByValue(textView, compareValue);
        }
    }

    public void updateTrendArrow(int trend) {
        if (this.arrowImage == null) {
            return;
        }
        // Any show mode other than 0 swaps the palette: mode 0 uses red for rises and green for
        // falls, and the other mode uses green for rises and red for falls.
        int mode = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? 0 : 1;
        Drawable arrow = null;
        // mutate() lets the colour change apply to this tile's background without altering other
        // views that share the drawable's state.
        GradientDrawable backgroundDrawable = (GradientDrawable) this.rootLayout.getBackground().mutate();
        if (mode == 0) {
            if (trend > 0) {
                arrow = getContext().getResources().getDrawable(R.drawable.market_arrow_red_up_new);
                backgroundDrawable.setColor(SkinResourcesUtils.getColor(R.color.c_index_block_red_background_color));
            } else if (trend < 0) {
                arrow = getContext().getResources().getDrawable(R.drawable.market_arrow_green_down_new);
                backgroundDrawable.setColor(SkinResourcesUtils.getColor(R.color.c_index_block_green_background_color));
            } else {
                backgroundDrawable.setColor(SkinResourcesUtils.getColor(R.color.c_index_block_gray_background_color));
            }
        } else if (trend > 0) {
            arrow = getContext().getResources().getDrawable(R.drawable.market_arrow_green_up_new);
            backgroundDrawable.setColor(SkinResourcesUtils.getColor(R.color.c_index_block_green_background_color));
        } else if (trend < 0) {
            arrow = getContext().getResources().getDrawable(R.drawable.market_arrow_red_down_new);
            backgroundDrawable.setColor(SkinResourcesUtils.getColor(R.color.c_index_block_red_background_color));
        } else {
            backgroundDrawable.setColor(SkinResourcesUtils.getColor(R.color.c_index_block_gray_background_color));
        }
        if (arrow != null) {
            this.arrowImage.setVisibility(View.VISIBLE);
            this.arrowImage.setImageDrawable(arrow);
        } else {
            // A zero trend leaves the arrow null, so the arrow is hidden with INVISIBLE, which
            // keeps its space in the layout, and the background turns grey.
            this.arrowImage.setVisibility(View.INVISIBLE);
        }
    }

    public void setIndexData(String name, TNumber index, TNumber changes, TNumber rate) {
        int ret = 0;
        // Only the sign of changes sets the trend; rate plays no part in it.
        if (changes.doubleValue > 0.0d) {
            ret = 1;
        } else if (changes.doubleValue < 0.0d) {
            ret = -1;
        }
        updateTrendArrow(ret);
        // The available width is a third of the screen less the arrow's current width and 5 dip;
        // e.g. 1080 px, a 36 px arrow and 15 px for 5 dip give 360 - 36 - 15 = 309.
        this.blockWidth = ((int) JarEnv.sScreenWidth) / 3;
        this.blockWidth -= this.arrowImage.getWidth();
        this.blockWidth -= JarEnv.dip2pix(5.0f);
        Resources res = getResources();
        // Each maximum size is the dimension in pixels divided by scaledDensity and truncated;
        // e.g. 48 px at scaledDensity 3 gives 16. The name is never coloured.
        setShrinkTextWithColor(this.nameText, name, (int) (res.getDimension(R.dimen.market_index_block_name_textsize) / res.getDisplayMetrics().scaledDensity), false, 0.0d);
        setShrinkTextWithColor(this.priceText, index.toString(), (int) (res.getDimension(R.dimen.market_index_block_index_textsize) / res.getDisplayMetrics().scaledDensity), true, ret);
        // The change line joins changes.toPString() and rate.toPStringP() with a space and is
        // coloured by the trend.
        setShrinkTextWithColor(this.changeText, changes.toPString() + " " + rate.toPStringP(), (int) (res.getDimension(R.dimen.market_index_block_zdf_textsize) / res.getDisplayMetrics().scaledDensity), true, ret);
    }
}
