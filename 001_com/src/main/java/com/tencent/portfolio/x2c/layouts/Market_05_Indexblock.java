/*
 * Builds an index tile: a RelativeLayout whose height comes from a dimension resource, with a
 * wrap-content group centred in it. The group holds the name, the price with an arrow image just
 * before it, and a change line below them. Each call returns a new tree and stores the tile's
 * intended width and height as tags on the root. Only the name's text colour is registered with an
 * IDynamicNewView Context for skin changes.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_05_Indexblock implements IViewCreator {
    @Override
    public View createView(Context root) {
        Resources mRes = root.getResources();
        RelativeLayout view = null;
        {
            view = new RelativeLayout(root);
            view.setTag(R.id.x2c_rootview_width, -1);
            // getDimension already returns pixels, truncated here to int, so this height needs no
            // dp conversion.
            int px_layout_width = (int) mRes.getDimension(R.dimen.market_fragment_index_height);
            view.setTag(R.id.x2c_rootview_height, px_layout_width);
            view.setId(R.id.block_root);
            view.setBackgroundResource(R.drawable.index_bg);
            {
                TextView textView;
                RelativeLayout relativeLayout = new RelativeLayout(root);
                // The assignment sets px_layout_width to -2 (WRAP_CONTENT), and the price view
                // reuses that value as its width. Rule 13 with -1 (TRUE) centres this group in the
                // tile.
                RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(px_layout_width = -2, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rLayoutParams.addRule(13, -1);
                relativeLayout.setLayoutParams(rLayoutParams);
                view.addView(relativeLayout);
                {
                    textView = new TextView(root);
                    // MATCH_PARENT inside a WRAP_CONTENT parent makes the name as wide as the
                    // group, which takes the width of its widest child. With CENTER gravity the
                    // text then sits in the middle.
                    RelativeLayout.LayoutParams rLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    textView.setId(R.id.index_block_index_name);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText("示例名称");
                    textView.setTextColor(mRes.getColor(R.color.tp_color_heavy_gray));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                    if (root instanceof IDynamicNewView) {
                        ((IDynamicNewView) root).dynamicAddView(textView, "textColor", R.color.tp_color_heavy_gray);
                    }
                    textView.setLayoutParams(rLayoutParams2);
                    relativeLayout.addView(textView);
                }
                {
                    textView = new TextView(root);
                    // px_layout_width still holds -2 here, so the price wraps its text. Rule 3
                    // places it below the name and rule 14 centres it horizontally.
                    RelativeLayout.LayoutParams rLayoutParams3 = new RelativeLayout.LayoutParams(px_layout_width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    textView.setId(R.id.index_block_index_price);
                    rLayoutParams3.addRule(3, R.id.index_block_index_name);
                    rLayoutParams3.addRule(14, -1);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText("");
                    // The white colour comes from a literal, not a resource, so it does not follow
                    // the theme.
                    textView.setTextColor(Color.parseColor("#FFFFFFFF"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                    textView.setLayoutParams(rLayoutParams3);
                    relativeLayout.addView(textView);
                    px_layout_width = (int) TypedValue.applyDimension(1, 5.0f, mRes.getDisplayMetrics());
                    // The 5 dp left padding keeps the price text off the arrow placed beside it.
                    textView.setPadding(px_layout_width, 0, 0, 0);
                }
                {
                    ImageView imageView = new ImageView(root);
                    RelativeLayout.LayoutParams rLayoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    imageView.setId(R.id.index_block_arena_arrow);
                    // Rules 6 and 8 align the arrow's top and bottom with the price, so the arrow
                    // spans the price's height. Rules 16 (START_OF) and 0 (LEFT_OF) both put it
                    // just before the price.
                    rLayoutParams4.addRule(3, R.id.index_block_index_name);
                    rLayoutParams4.addRule(6, R.id.index_block_index_price);
                    rLayoutParams4.addRule(8, R.id.index_block_index_price);
                    rLayoutParams4.addRule(16, R.id.index_block_index_price);
                    rLayoutParams4.addRule(0, R.id.index_block_index_price);
                    imageView.setLayoutParams(rLayoutParams4);
                    relativeLayout.addView(imageView);
                }
                {
                    TextView child_3_1 = new TextView(root);
                    RelativeLayout.LayoutParams child_3_1_rLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    child_3_1.setId(R.id.index_block_index_changes);
                    // The change line is placed below the arrow, and the arrow's bottom is aligned
                    // with the price, so the change line ends up under the price row.
                    child_3_1_rLayoutParams.addRule(3, R.id.index_block_arena_arrow);
                    child_3_1.setGravity(Gravity.CENTER);
                    child_3_1.setText("");
                    child_3_1.setTextColor(mRes.getColor(R.color.common_stockName_color));
                    child_3_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    child_3_1.setLayoutParams(child_3_1_rLayoutParams);
                    relativeLayout.addView(child_3_1);
                }
            }
        }
        return view;
    }
}
