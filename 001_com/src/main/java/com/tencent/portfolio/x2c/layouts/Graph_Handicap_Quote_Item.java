/*
 * Builds one quote row, a horizontal strip of three text cells whose widths are in the ratio
 * 2:3:3, with the third cell layered over an image that fills it. Every cell starts with the text
 * "--". The row background and the cell text colours come from colour resources, and each is also
 * registered with the context when it implements IDynamicNewView. Each call returns a new tree
 * with the same fixed ids, so rows built side by side share those ids.
 */
package com.tencent.portfolio.x2c.layouts;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.pankou.HandicapBgGradientView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.PureSingleLineTextView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Graph_Handicap_Quote_Item implements IViewCreator {
    @Override
    public android.view.View createView(android.content.Context context) {
        android.content.res.Resources res = context.getResources();
        HandicapBgGradientView rootView = new HandicapBgGradientView(context);
        rootView.setTag(R.id.x2c_rootview_width, -1);
        // The width tag -1 and the height tag -2 equal MATCH_PARENT and WRAP_CONTENT, meaning a
        // full-width row as tall as its cells.
        rootView.setTag(R.id.x2c_rootview_height, -2);
        {
            rootView.setId(R.id.handicap_main_bg);
            {
            }
            rootView.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
            rootView.setGravity(Gravity.CENTER_VERTICAL);
            rootView.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            if (context instanceof IDynamicNewView) {
                ((IDynamicNewView) context).dynamicAddView(rootView, "background", R.color.tp_color_content_layer);
            }

            // 1 dp of padding above and below the 15 dp cells makes the row 17 dp tall, which at
            // density 2 is 2 + 30 + 2 = 34 px.
            rootView.setPadding(0, (int) (android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics())), 0, (int) (android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics())));

            PureSingleLineTextView handicap_col_1 = new PureSingleLineTextView(context);
            // All three cells use width 0 with weights 2, 3 and 3, so they split the row width in
            // eighths: a 320 px row gives 80, 120 and 120 px.
            android.widget.LinearLayout.LayoutParams lpForhandicap_col_1 = new android.widget.LinearLayout.LayoutParams((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, res.getDisplayMetrics())), (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, res.getDisplayMetrics())));
            {
                handicap_col_1.setId(R.id.handicap_col_1);
                {
                    lpForhandicap_col_1.weight = 2f;
                }
                handicap_col_1.setText("--");
                handicap_col_1.setTextColor(res.getColor(R.color.tp_color_light_gray));
                handicap_col_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                if (context instanceof IDynamicNewView) {
                    ((IDynamicNewView) context).dynamicAddView(handicap_col_1, "textColor", R.color.tp_color_light_gray);
                }
            }
            handicap_col_1.setLayoutParams(lpForhandicap_col_1);
            rootView.addView(handicap_col_1);

            PureSingleLineTextView handicap_col_2 = new PureSingleLineTextView(context);
            android.widget.LinearLayout.LayoutParams lpForhandicap_col_2 = new android.widget.LinearLayout.LayoutParams((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, res.getDisplayMetrics())), (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, res.getDisplayMetrics())));
            {
                handicap_col_2.setId(R.id.handicap_col_2);
                {
                    lpForhandicap_col_2.weight = 3f;
                }
                handicap_col_2.setText("--");
                handicap_col_2.setTextColor(res.getColor(R.color.tp_color_light_gray));
                handicap_col_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                if (context instanceof IDynamicNewView) {
                    ((IDynamicNewView) context).dynamicAddView(handicap_col_2, "textColor", R.color.tp_color_light_gray);
                }
            }
            handicap_col_2.setLayoutParams(lpForhandicap_col_2);
            rootView.addView(handicap_col_2);

            // The third cell's RelativeLayout gets no id, so it can be reached only through its
            // parent or its children.
            RelativeLayout rl_col3_layout = new RelativeLayout(context);
            android.widget.LinearLayout.LayoutParams lpForrl_col3_layout = new android.widget.LinearLayout.LayoutParams((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, res.getDisplayMetrics())), (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, res.getDisplayMetrics())));
            {
                {
                    lpForrl_col3_layout.weight = 3f;
                }
            }
            rl_col3_layout.setLayoutParams(lpForrl_col3_layout);
            rootView.addView(rl_col3_layout);

            // Added before the text, so the text is drawn on top of it; no image source is set
            // here.
            ImageView handicap_col_3_bg = new ImageView(context);
            RelativeLayout.LayoutParams lpForhandicap_col_3_bg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            {
                handicap_col_3_bg.setId(R.id.handicap_col_3_bg);
                {
                    lpForhandicap_col_3_bg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                }
            }
            handicap_col_3_bg.setLayoutParams(lpForhandicap_col_3_bg);
            rl_col3_layout.addView(handicap_col_3_bg);

            PureSingleLineTextView handicap_col_3 = new PureSingleLineTextView(context);
            RelativeLayout.LayoutParams lpForhandicap_col_3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, res.getDisplayMetrics())));
            {
                handicap_col_3.setId(R.id.handicap_col_3);
                handicap_col_3.setText("--");
                // This cell uses the heavy grey colour while the first two use light grey, and its
                // registration names the same heavy grey resource.
                handicap_col_3.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                handicap_col_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                if (context instanceof IDynamicNewView) {
                    ((IDynamicNewView) context).dynamicAddView(handicap_col_3, "textColor", R.color.tp_color_heavy_gray);
                }
            }
            handicap_col_3.setLayoutParams(lpForhandicap_col_3);
            rl_col3_layout.addView(handicap_col_3);

        }
        return rootView;
    }
}
