/*
 * Builds a small index card. A RelativeLayout root with a background drawable holds a
 * RoundRelativeLayout that fills it with 4dp corners. Inside that, a wrap-content RelativeLayout
 * centered in the card stacks three single-line text views: name, price and changes. The stacking
 * comes from BELOW rules that name the id of the view above, so those ids must sit on siblings in
 * the same inner layout. All three texts share the heavy gray colour, weight 2 and size 10, and
 * each records its colour with an IDynamicNewView context.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.RoundRelativeLayout;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * createView builds a new card on every call and keeps no reference to it.
 */
public class Market_Qq_Indexblock implements IViewCreator {
    @Override
    public View createView(Context ctx) {
        Context c = ctx;
        Resources res = c.getResources();
        RelativeLayout qq_indexblock = new RelativeLayout(c);
        // Both tags hold -2, the value of WRAP_CONTENT, so the card is recorded as wrapping its
        // content both ways; the root has no LayoutParams of its own.
        qq_indexblock.setTag(R.id.x2c_rootview_width, -2);
        qq_indexblock.setTag(R.id.x2c_rootview_height, -2);
        // Callers find the card by id market_qq_index_header; the background drawable is set
        // directly and, for an IDynamicNewView context, also recorded under background.
        qq_indexblock.setId(R.id.market_qq_index_header);
        qq_indexblock.setBackgroundResource(R.drawable.market_index_normal_bg);
        if (c instanceof IDynamicNewView) {
            ((IDynamicNewView) c).dynamicAddView(qq_indexblock, "background", R.drawable.market_index_normal_bg);
        }

        RoundRelativeLayout qq_indexblock_index_lay = new RoundRelativeLayout(c);
        RelativeLayout.LayoutParams llp_qq_indexblock_index_lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        qq_indexblock_index_lay.setId(R.id.index_block_index_lay);
        llp_qq_indexblock_index_lay.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // Unit 1 is dp, so the 4dp radius reaches RoundRelativeLayout as 8px at density 2.0 and
        // 12px at 3.0.
        qq_indexblock_index_lay.setCornerRadius((int) TypedValue.applyDimension(1, 4, res.getDisplayMetrics()));
        qq_indexblock_index_lay.setLayoutParams(llp_qq_indexblock_index_lay);
        qq_indexblock.addView(qq_indexblock_index_lay);


        RelativeLayout qq_indexblock_index_lay_index_lay = new RelativeLayout(c);
        RelativeLayout.LayoutParams llp_qq_indexblock_index_lay_index_lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This inner layout wraps the three texts and is centered both ways in the rounded layout,
        // so the column stays in the middle of the card whatever size the card ends up.
        llp_qq_indexblock_index_lay_index_lay.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        qq_indexblock_index_lay_index_lay.setLayoutParams(llp_qq_indexblock_index_lay_index_lay);
        qq_indexblock_index_lay.addView(qq_indexblock_index_lay_index_lay);


        DesignSpecificationTextView qq_indexblock_index_lay_index_lay_index = new DesignSpecificationTextView(c);
        RelativeLayout.LayoutParams llp_qq_indexblock_index_lay_index_lay_index = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The name view carries no BELOW rule, so it sits at the top of the inner layout, and the
        // price view below anchors to this id.
        qq_indexblock_index_lay_index_lay_index.setId(R.id.index_block_index_name);
        llp_qq_indexblock_index_lay_index_lay_index.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        qq_indexblock_index_lay_index_lay_index.setGravity(Gravity.CENTER);
        // A single line keeps a long value from wrapping and pushing the rows beneath it down.
        qq_indexblock_index_lay_index_lay_index.setMaxLines(1);
        qq_indexblock_index_lay_index_lay_index.setText("腾讯控股");
        qq_indexblock_index_lay_index_lay_index.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        // Weight 2 and size 10 are passed as plain numbers to DesignSpecificationTextView; all
        // three texts use the same pair.
        qq_indexblock_index_lay_index_lay_index.setTextWeightX2C(2);
        qq_indexblock_index_lay_index_lay_index.setTextSizeAndHeightX2C(10);
        // The colour is applied above; for an IDynamicNewView context the same colour id is also
        // recorded under textColor.
        if (c instanceof IDynamicNewView) {
            ((IDynamicNewView) c).dynamicAddView(qq_indexblock_index_lay_index_lay_index, "textColor", R.color.tp_color_heavy_gray);
        }
        qq_indexblock_index_lay_index_lay_index.setLayoutParams(llp_qq_indexblock_index_lay_index_lay_index);
        qq_indexblock_index_lay_index_lay.addView(qq_indexblock_index_lay_index_lay_index);


        DesignSpecificationTextView qq_indexblock_index_lay_index_lay_index_2 = new DesignSpecificationTextView(c);
        RelativeLayout.LayoutParams llp_qq_indexblock_index_lay_index_lay_index_2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        qq_indexblock_index_lay_index_lay_index_2.setId(R.id.index_block_index_price);
        // BELOW the name id places the price directly under the name; RelativeLayout resolves this
        // anchor only among siblings in the same inner layout.
        llp_qq_indexblock_index_lay_index_lay_index_2.addRule(RelativeLayout.BELOW, R.id.index_block_index_name);
        llp_qq_indexblock_index_lay_index_lay_index_2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        qq_indexblock_index_lay_index_lay_index_2.setGravity(Gravity.CENTER);
        qq_indexblock_index_lay_index_lay_index_2.setMaxLines(1);
        // The price starts with the text 1234, and the changes view below starts with 12.000%;
        // nothing in this method updates either.
        qq_indexblock_index_lay_index_lay_index_2.setText("1234");
        qq_indexblock_index_lay_index_lay_index_2.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        qq_indexblock_index_lay_index_lay_index_2.setTextWeightX2C(2);
        qq_indexblock_index_lay_index_lay_index_2.setTextSizeAndHeightX2C(10);
        if (c instanceof IDynamicNewView) {
            ((IDynamicNewView) c).dynamicAddView(qq_indexblock_index_lay_index_lay_index_2, "textColor", R.color.tp_color_heavy_gray);
        }
        qq_indexblock_index_lay_index_lay_index_2.setLayoutParams(llp_qq_indexblock_index_lay_index_lay_index_2);
        qq_indexblock_index_lay_index_lay.addView(qq_indexblock_index_lay_index_lay_index_2);


        DesignSpecificationTextView qq_indexblock_index_lay_index_lay_index_3 = new DesignSpecificationTextView(c);
        RelativeLayout.LayoutParams llp_qq_indexblock_index_lay_index_lay_index_3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        qq_indexblock_index_lay_index_lay_index_3.setId(R.id.index_block_index_changes);
        // The changes view chains BELOW the price id, giving name, price, changes from top to
        // bottom; without a price sibling the rule finds no anchor and the changes view would sit
        // at the top.
        llp_qq_indexblock_index_lay_index_lay_index_3.addRule(RelativeLayout.BELOW, R.id.index_block_index_price);
        llp_qq_indexblock_index_lay_index_lay_index_3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        qq_indexblock_index_lay_index_lay_index_3.setGravity(Gravity.CENTER);
        qq_indexblock_index_lay_index_lay_index_3.setMaxLines(1);
        qq_indexblock_index_lay_index_lay_index_3.setText("12.000%");
        qq_indexblock_index_lay_index_lay_index_3.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        qq_indexblock_index_lay_index_lay_index_3.setTextWeightX2C(2);
        qq_indexblock_index_lay_index_lay_index_3.setTextSizeAndHeightX2C(10);
        if (c instanceof IDynamicNewView) {
            ((IDynamicNewView) c).dynamicAddView(qq_indexblock_index_lay_index_lay_index_3, "textColor", R.color.tp_color_heavy_gray);
        }
        qq_indexblock_index_lay_index_lay_index_3.setLayoutParams(llp_qq_indexblock_index_lay_index_lay_index_3);
        qq_indexblock_index_lay_index_lay.addView(qq_indexblock_index_lay_index_lay_index_3);
        // The outer card is returned, and callers reach the three texts through their ids.
        return qq_indexblock;
    }
}
