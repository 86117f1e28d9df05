/*
 * Builds a 35dp-tall list header row entirely in code, with no XML inflation, and returns its root
 * for a caller to attach. A RelativeLayout root holds one horizontal LinearLayout that splits the
 * width into three weighted columns. The columns hold the name label plus two hidden extras, a
 * price label, and a change-percentage label. The hidden extras are a FairyStockText label and an
 * icon-plus-text group. Each text view is given a fixed color resource, and when the context
 * implements IDynamicNewView it is also told which attribute came from which resource. The ids
 * assigned here are how callers later find, fill or reveal these views.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.basedesignspecification.DesignSpecificationAutoFitTextView;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.FairyStockText;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Has no fields and keeps no state between calls, so each createView call returns a fresh,
 * unattached view tree.
 */
public class Market_Hs_List_View_Small_Title_Item implements IViewCreator {
    /**
     * Builds the tree top-down: each child is created and configured, then added to its parent,
     * before the next sibling is built. Nested brace blocks only scope the reused local names such
     * as LinearLayoutParams_5.
     */
    @Override
    public View createView(Context context) {
        Resources resources = context.getResources();

        RelativeLayout RelativeLayout_1 = new RelativeLayout(context);
        // The root gets no LayoutParams of its own. Its intended size is stored as tags under
        // these ids instead, so it travels with the view until something attaches it. The width
        // tag -1 is the same value as MATCH_PARENT.
        RelativeLayout_1.setTag(R.id.x2c_rootview_width, Integer.valueOf(-1));
        // applyDimension converts dp to pixels using the screen density, and the int cast
        // truncates. At density 2.625, for example, 35dp gives 91.875, which is stored as 91 px.
        RelativeLayout_1.setTag(R.id.x2c_rootview_height, Integer.valueOf((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0F, resources.getDisplayMetrics())));
        {
            LinearLayout LinearLayout_3 = new LinearLayout(context);
            // The row fills the root's width and repeats the 35dp height, so every column below is
            // measured against that same fixed height.
            RelativeLayout.LayoutParams RelativeLayout_LayoutParams_3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0F, resources.getDisplayMetrics()));

            LinearLayout_3.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout_3.setLayoutParams(RelativeLayout_LayoutParams_3);

            RelativeLayout_1.addView(LinearLayout_3);
            {
                LinearLayout LinearLayout_4 = new LinearLayout(context);
                // A 0dp width means the weight alone decides this column's width, because
                // LinearLayout hands out all leftover space by weight. applyDimension of 0 is 0 at
                // any density.
                LinearLayout.LayoutParams LinearLayoutParams_4 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F, resources.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);


                LinearLayoutParams_4.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, resources.getDisplayMetrics());
                // The weights are 33, 18 and 18, for a total of 69. On a 360dp row, the margins
                // take 12 + 10 + 12 = 34dp, leaving 326dp. This column then gets 326 × 33 / 69 ≈
                // 156dp, and each of the other two gets about 85dp.
                LinearLayoutParams_4.weight = 33.0F;

                LinearLayout_4.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout_4.setLayoutParams(LinearLayoutParams_4);

                LinearLayout_3.addView(LinearLayout_4);
                {
                    DesignSpecificationTextView DesignSpecificationTextView_5 = new DesignSpecificationTextView(context);
                    // Wrap width with match-parent height lets setGravity(CENTER_VERTICAL) centre
                    // the single line inside the full 35dp column. The hidden views that follow
                    // sit directly to its right.
                    LinearLayout.LayoutParams LinearLayoutParams_5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

                    DesignSpecificationTextView_5.setId(R.id.txt_list_item_value1);

                    DesignSpecificationTextView_5.setGravity(Gravity.CENTER_VERTICAL);

                    DesignSpecificationTextView_5.setMaxLines(1);

                    DesignSpecificationTextView_5.setText("股票名称");

                    DesignSpecificationTextView_5.setTextColor(resources.getColor(R.color.tp_color_light_gray));


                    DesignSpecificationTextView_5.setTextSizeAndHeightX2C(13);

                    // The same font gear level 3 is passed to every DesignSpecificationTextView in
                    // this row, so the header labels stay consistent with one another.
                    DesignSpecificationTextView_5.enableTextViewFontGearX2C(3);

                    // A context that is not an IDynamicNewView skips registration, and the color
                    // set just above stays the view's only color. The attribute name passed must
                    // match the property that was set, here textColor.
                    if( context instanceof IDynamicNewView) {
                        ((IDynamicNewView) context).dynamicAddView(DesignSpecificationTextView_5, "textColor", R.color.tp_color_light_gray);
                    }

                    DesignSpecificationTextView_5.setLayoutParams(LinearLayoutParams_5);

                    LinearLayout_4.addView(DesignSpecificationTextView_5);
                }

                {
                    FairyStockText FairyStockText_5 = new FairyStockText(context);
                    // Wrap size plus layout gravity CENTER keeps this small label vertically
                    // centred in the 35dp column without stretching it.
                    LinearLayout.LayoutParams LinearLayoutParams_5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    FairyStockText_5.setId(R.id.txt_list_item_fairy);

                    LinearLayoutParams_5.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, resources.getDisplayMetrics());

                    LinearLayoutParams_5.gravity = Gravity.CENTER;

                    // The background is set before setPadding further down. Setting a background
                    // whose drawable carries its own padding replaces the view's padding, so
                    // reversing that order could lose the 6dp/2dp insets.
                    FairyStockText_5.setBackgroundResource(R.drawable.my_groups_market_sort_text_bg);
                    FairyStockText_5.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    FairyStockText_5.setMaxLines(1);
                    FairyStockText_5.setText("去仙股");
                    FairyStockText_5.setTextColor(resources.getColor(R.color.tp_color_light_gray));
                    FairyStockText_5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    // Starts GONE, so it takes no width and the name label's column looks the same
                    // as if the label were absent until a caller finds it by id and shows it.
                    FairyStockText_5.setVisibility(View.GONE);

                    // Two attributes come from resources here, so both background and textColor
                    // are registered, each with the same resource that was applied above.
                    if( context instanceof IDynamicNewView) {
                        ((IDynamicNewView) context).dynamicAddView(FairyStockText_5, "background", R.drawable.my_groups_market_sort_text_bg);
                        ((IDynamicNewView) context).dynamicAddView(FairyStockText_5, "textColor", R.color.tp_color_light_gray);
                    }

                    FairyStockText_5.setLayoutParams(LinearLayoutParams_5);

                    LinearLayout_4.addView(FairyStockText_5);

                    // Left and right padding are 6dp and top and bottom are 2dp, giving the label
                    // a wider horizontal inset around its 10dp text.
                    FairyStockText_5.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0F, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0F, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0F, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0F, resources.getDisplayMetrics()));

                }

                {
                    RelativeLayout RelativeLayout_5 = new RelativeLayout(context);
                    LinearLayout.LayoutParams LinearLayoutParams_5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

                    // The container is hidden as a whole, so the icon and its caption below appear
                    // or disappear together through this single id.
                    RelativeLayout_5.setId(R.id.txt_list_item_value1_circle_container);
                    RelativeLayout_5.setVisibility(View.GONE);
                    RelativeLayout_5.setLayoutParams(LinearLayoutParams_5);
                    LinearLayout_4.addView(RelativeLayout_5);
                    {
                        IconfontTextView IconfontTextView_6 = new IconfontTextView(context);
                        RelativeLayout.LayoutParams RelativeLayoutParams_6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                        IconfontTextView_6.setId(R.id.txt_list_item_value1_circle);

                        IconfontTextView_6.setTextColor(resources.getColor(R.color.tp_color_icon2));

                        // -1 is the value RelativeLayout treats as true for verb rules such as
                        // CENTER_VERTICAL, which take no anchor id.
                        RelativeLayoutParams_6.addRule(RelativeLayout.CENTER_VERTICAL, -1);

                        // The icon glyph comes from a string resource rather than a literal. Its
                        // color, tp_color_icon2, differs from the gray used by the header labels.
                        IconfontTextView_6.setText(R.string.circle);
                        IconfontTextView_6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                        if( context instanceof IDynamicNewView) {
                            ((IDynamicNewView) context).dynamicAddView(IconfontTextView_6, "textColor", R.color.tp_color_icon2);
                        }

                        IconfontTextView_6.setLayoutParams(RelativeLayoutParams_6);

                        RelativeLayout_5.addView(IconfontTextView_6);
                    }

                    {
                        DesignSpecificationTextView DesignSpecificationTextView_6 = new DesignSpecificationTextView(context);
                        RelativeLayout.LayoutParams RelativeLayoutParams_6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                        DesignSpecificationTextView_6.setId(R.id.txt_list_item_value1_circle_text);

                        RelativeLayoutParams_6.addRule(RelativeLayout.CENTER_VERTICAL, -1);

                        // END_OF anchors this caption to the icon by id. That only resolves
                        // because the icon got its id and was added to the same RelativeLayout
                        // first. The 4dp left margin then separates the two.
                        RelativeLayoutParams_6.addRule(RelativeLayout.END_OF, R.id.txt_list_item_value1_circle);

                        RelativeLayoutParams_6.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, resources.getDisplayMetrics());

                        DesignSpecificationTextView_6.setText("显示解读");

                        DesignSpecificationTextView_6.setTextColor(resources.getColor(R.color.tp_color_icon2));
                        DesignSpecificationTextView_6.setTextSizeAndHeightX2C(13);
                        DesignSpecificationTextView_6.enableTextViewFontGearX2C(3);

                        if( context instanceof IDynamicNewView) {
                            ((IDynamicNewView) context).dynamicAddView(DesignSpecificationTextView_6, "textColor", R.color.tp_color_icon2);
                        }

                        DesignSpecificationTextView_6.setLayoutParams(RelativeLayoutParams_6);

                        RelativeLayout_5.addView(DesignSpecificationTextView_6);

                    }
                }

            }
            {
                LinearLayout LinearLayout_4 = new LinearLayout(context);
                LinearLayout.LayoutParams LinearLayoutParams_4 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F, resources.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);


                // This column's left margin is 10dp, while the other two columns use 12dp.
                // Together these margins are the fixed space subtracted before the weights divide
                // the row.
                LinearLayoutParams_4.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, resources.getDisplayMetrics());
                LinearLayoutParams_4.weight = 18.0F;

                LinearLayout_4.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout_4.setLayoutParams(LinearLayoutParams_4);

                LinearLayout_3.addView(LinearLayout_4);
                {
                    DesignSpecificationTextView DesignSpecificationTextView_5 = new DesignSpecificationTextView(context);
                    // Match-parent width with setGravity(RIGHT) right-aligns the label across the
                    // whole column. The 14dp right margin keeps it off the column's edge, and
                    // layout gravity centres its wrapped height vertically.
                    LinearLayout.LayoutParams LinearLayoutParams_5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    DesignSpecificationTextView_5.setId(R.id.txt_list_item_value2);

                    LinearLayoutParams_5.gravity = Gravity.CENTER_VERTICAL;

                    LinearLayoutParams_5.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0F, resources.getDisplayMetrics());

                    DesignSpecificationTextView_5.setGravity(Gravity.RIGHT);

                    DesignSpecificationTextView_5.setMaxLines(1);

                    DesignSpecificationTextView_5.setText("最新价");

                    DesignSpecificationTextView_5.setTextColor(resources.getColor(R.color.tp_color_light_gray));
                    DesignSpecificationTextView_5.setTextSizeAndHeightX2C(13);
                    DesignSpecificationTextView_5.enableTextViewFontGearX2C(3);

                    if( context instanceof IDynamicNewView) {
                        ((IDynamicNewView) context).dynamicAddView(DesignSpecificationTextView_5, "textColor", R.color.tp_color_light_gray);
                    }

                    DesignSpecificationTextView_5.setLayoutParams(LinearLayoutParams_5);

                    LinearLayout_4.addView(DesignSpecificationTextView_5);
                }
            }


            {
                LinearLayout LinearLayout_4 = new LinearLayout(context);
                LinearLayout.LayoutParams LinearLayoutParams_4 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F, resources.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);


                LinearLayoutParams_4.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, resources.getDisplayMetrics());
                // Shares weight 18 with the middle column, so the two right columns get equal
                // widths apart from their different left margins.
                LinearLayoutParams_4.weight = 18.0F;

                LinearLayout_4.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout_4.setLayoutParams(LinearLayoutParams_4);

                LinearLayout_3.addView(LinearLayout_4);
                {
                    DesignSpecificationAutoFitTextView DesignSpecificationAutoFitTextView_5 = new DesignSpecificationAutoFitTextView(context);
                    // This view fills the whole column, so vertical centring comes from its own
                    // text gravity RIGHT|CENTER_VERTICAL rather than from layout gravity.
                    LinearLayout.LayoutParams LinearLayoutParams_5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                    DesignSpecificationAutoFitTextView_5.setId(R.id.txt_list_item_value3);

                    LinearLayoutParams_5.gravity = Gravity.CENTER_VERTICAL;

                    LinearLayoutParams_5.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0F, resources.getDisplayMetrics());

                    DesignSpecificationAutoFitTextView_5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                    DesignSpecificationAutoFitTextView_5.setMaxLines(1);

                    DesignSpecificationAutoFitTextView_5.setText("涨跌幅");

                    DesignSpecificationAutoFitTextView_5.setTextColor(resources.getColor(R.color.tp_color_light_gray));
                    // This auto-fit view gets its font gear through setFontGear rather than
                    // enableTextViewFontGearX2C, still with level 3 like the other labels.
                    DesignSpecificationAutoFitTextView_5.setTextSizeAndHeightX2C(13);
                    // font gear level
                    DesignSpecificationAutoFitTextView_5.setFontGear(3);

                    // Registers textColor the same way as the other labels, so all header texts
                    // that use tp_color_light_gray are registered under the same resource.
                    if( context instanceof IDynamicNewView) {
                        ((IDynamicNewView) context).dynamicAddView(DesignSpecificationAutoFitTextView_5, "textColor", R.color.tp_color_light_gray);
                    }

                    DesignSpecificationAutoFitTextView_5.setLayoutParams(LinearLayoutParams_5);

                    LinearLayout_4.addView(DesignSpecificationAutoFitTextView_5);

                }
            }
        }
        // The root is returned without being attached to any parent. Its intended size lives only
        // in the two tags set at the start.
        return RelativeLayout_1;
    }
}
