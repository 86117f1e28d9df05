/*
 * Builds a fixed-height market board cell as a RelativeLayout whose centred vertical column stacks
 * five TextViews: a 15 sp title, an invisible spacer, a 12 sp line, a second spacer and a final 12
 * sp line. Each createView call creates a fresh tree from the Context and returns its root, with
 * the root's intended size kept in two tags. Every view whose colour comes from a resource is
 * registered with an IDynamicNewView Context so it can be recoloured on a skin change.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_04_Us_Boardblock implements IViewCreator {
    @Override
    public View createView(Context root) {
        Resources mRes = root.getResources();
        RelativeLayout view = null;
        {
            // This root sets no background, so whatever lies behind the cell shows through.
            view = new RelativeLayout(root);
            view.setTag(R.id.x2c_rootview_width, -1);
            // Unit 1 is dp, so the 80 dp height becomes, for example, 240 px at density 3.0 and
            // goes into the height tag. The width tag -1 means MATCH_PARENT.
            int px_layout_width = (int) TypedValue.applyDimension(1, 80.0f, mRes.getDisplayMetrics());
            view.setTag(R.id.x2c_rootview_height, px_layout_width);
            view.setId(R.id.gridview_item_layout);
            {
                LinearLayout linearLayout = new LinearLayout(root);
                // The assignment sets px_layout_width to -1 (MATCH_PARENT) so the column spans the
                // cell. Rule 13 with -1 (TRUE) centres the column vertically.
                RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(px_layout_width = -1, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rLayoutParams.addRule(13, -1);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setLayoutParams(rLayoutParams);
                view.addView(linearLayout);
                {
                    TextView childs_1 = new TextView(root);
                    // All five lines are WRAP_CONTENT in both directions and centred through their
                    // layout gravity, so each line is only as wide as its text.
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    childs_1.setId(R.id.txt_1);
                    linearLayoutParams.gravity = Gravity.CENTER;
                    // This gravity places the text only inside this view's own box. The line's
                    // place in the column comes from the CENTER layout gravity above, and the last
                    // line's BOTTOM gravity works the same way.
                    childs_1.setGravity(Gravity.TOP);
                    childs_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                    childs_1.setTextColor(mRes.getColor(R.color.tp_color_heavy_gray));
                    // It is declared inside this block, so the later blocks cannot see it and
                    // repeat the instanceof check themselves.
                    boolean isDynamicNew = root instanceof IDynamicNewView;
                    if (isDynamicNew) {
                        ((IDynamicNewView) root).dynamicAddView(childs_1, "textColor", R.color.tp_color_heavy_gray);
                    }
                    childs_1.setLayoutParams(linearLayoutParams);
                    linearLayout.addView(childs_1);
                }
                {
                    TextView childs_2 = new TextView(root);
                    LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    childs_2.setId(R.id.txt_2);
                    linearLayoutParams2.gravity = Gravity.CENTER;
                    childs_2.setTextColor(mRes.getColor(R.color.tp_color_heavy_gray));
                    childs_2.setText("");
                    // INVISIBLE still takes up layout space. The empty 5 sp text
                    // therefore acts as a small fixed spacer between the lines.
                    childs_2.setVisibility(View.INVISIBLE);
                    childs_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5.0f);
                    if (root instanceof IDynamicNewView) {
                        ((IDynamicNewView) root).dynamicAddView(childs_2, "textColor", R.color.tp_color_heavy_gray);
                    }
                    childs_2.setLayoutParams(linearLayoutParams2);
                    linearLayout.addView(childs_2);
                }
                {
                    TextView childs_3 = new TextView(root);
                    LinearLayout.LayoutParams linearLayoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    childs_3.setId(R.id.txt_3);
                    linearLayoutParams3.gravity = Gravity.CENTER;
                    // The middle line is the only one in light gray, and it is registered under
                    // that same colour resource so the difference survives a skin change.
                    childs_3.setTextColor(mRes.getColor(R.color.tp_color_light_gray2));
                    childs_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    if (root instanceof IDynamicNewView) {
                        ((IDynamicNewView) root).dynamicAddView(childs_3, "textColor", R.color.tp_color_light_gray2);
                    }
                    childs_3.setLayoutParams(linearLayoutParams3);
                    linearLayout.addView(childs_3);
                }
                {
                    TextView childs_4 = new TextView(root);
                    LinearLayout.LayoutParams linearLayoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    childs_4.setId(R.id.txt_4);
                    linearLayoutParams4.gravity = Gravity.CENTER;
                    childs_4.setTextColor(mRes.getColor(R.color.tp_color_heavy_gray));
                    childs_4.setText("");
                    // This is the same invisible 5 sp spacer as txt_2, here separating the middle
                    // line from the last one.
                    childs_4.setVisibility(View.INVISIBLE);
                    childs_4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5.0f);
                    if (root instanceof IDynamicNewView) {
                        ((IDynamicNewView) root).dynamicAddView(childs_4, "textColor", R.color.tp_color_heavy_gray);
                    }
                    childs_4.setLayoutParams(linearLayoutParams4);
                    linearLayout.addView(childs_4);
                }
                {
                    TextView childs_5 = new TextView(root);
                    LinearLayout.LayoutParams linearLayoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    childs_5.setId(R.id.txt_5);
                    linearLayoutParams5.gravity = Gravity.CENTER;
                    childs_5.setGravity(Gravity.BOTTOM);
                    childs_5.setTextColor(mRes.getColor(R.color.tp_color_heavy_gray));
                    childs_5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    if (root instanceof IDynamicNewView) {
                        ((IDynamicNewView) root).dynamicAddView(childs_5, "textColor", R.color.tp_color_heavy_gray);
                    }
                    childs_5.setLayoutParams(linearLayoutParams5);
                    linearLayout.addView(childs_5);
                }
            }
        }
        // The column's height follows its content, so the five lines stay centred in the 80 dp
        // cell even while txt_1, txt_3 and txt_5 have no text.
        return view;
    }
}
