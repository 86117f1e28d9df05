/*
 * Builds the vertical pankou detail panel in code and returns its root without attaching it to any
 * parent. From top to bottom, the panel holds a header row that pairs a direction view with a
 * level switch, and a frame layering three entry banners. Below those come a hidden header built
 * by another creator, a list, a detail module, a hidden empty text, a centred link text and a tool
 * bar with two status buttons. Each child gets an id, LayoutParams of its parent's type and a
 * starting visibility, so later code can find views by id and toggle which ones show.
 */
package com.tencent.portfolio.x2c.layouts;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.pankou.HandicapDirectionView;
import com.tencent.portfolio.graphics.pankou.HandicapStatusButton;
import com.tencent.portfolio.graphics.pankou.Lv2OpenedAllHqEntryView;
import com.tencent.portfolio.graphics.pankou.Lv2RechargeEntryView;
import com.tencent.portfolio.graphics.pankou.Lv2UnOpenedAllHqEntryView;
import com.tencent.portfolio.graphics.pankou.PankouMingxiModuleView;
import com.tencent.portfolio.graphics.pankou.widget.HandicapHqLevelSwitchView;
import com.tencent.portfolio.graphics.pankou.widget.NestedRefreshListView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Has no fields, so one instance can build any number of trees, and each createView call allocates
 * a fresh set of views.
 */
public class Graph_Handicap_Hs_Detailview implements IViewCreator {
    @Override
    public android.view.View createView(android.content.Context context) {
        // Resources are fetched once and reused for every dimension, colour and display-metrics
        // lookup below.
        android.content.res.Resources res = context.getResources();
        android.widget.LinearLayout rootView = new android.widget.LinearLayout(context);
        // The root gets no LayoutParams here, so its intended size is kept only in these tags, and
        // -1 for both equals ViewGroup.LayoutParams.MATCH_PARENT.
        rootView.setTag(R.id.x2c_rootview_width, -1);
        rootView.setTag(R.id.x2c_rootview_height, -1);
        {
            rootView.setOrientation(android.widget.LinearLayout.VERTICAL);

            android.widget.LinearLayout hs_handicap_direction_view_layout = new android.widget.LinearLayout(context);
            // This row is full
            // width, with its height taken from a dimension resource.
            android.widget.LinearLayout.LayoutParams lpForhs_handicap_direction_view_layout = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, (int) (res.getDimension(R.dimen.stockdetails_pankou_lv2_level_switch_view_height)));
            {
                hs_handicap_direction_view_layout.setId(R.id.hs_handicap_direction_view_layout);
                {
                    // getDimension returns a float pixel value and the cast truncates it, so 40.8
                    // px becomes 40; every res.getDimension cast in this method works the same
                    // way.
                    lpForhs_handicap_direction_view_layout.bottomMargin = (int) (res.getDimension(R.dimen.stockdetails_handicap_direction_view_layout_margin_bottom));
                }
                hs_handicap_direction_view_layout.setOrientation(android.widget.LinearLayout.HORIZONTAL);
                // Centres the direction view and the switch vertically inside the fixed-height
                // row.
                hs_handicap_direction_view_layout.setGravity(Gravity.CENTER_VERTICAL);
            }
            hs_handicap_direction_view_layout.setLayoutParams(lpForhs_handicap_direction_view_layout);
            rootView.addView(hs_handicap_direction_view_layout);

            HandicapDirectionView hs_handicap_direction_view = new HandicapDirectionView(context);
            // Width 0 with weight 1 makes the direction view take whatever row width the switch
            // leaves. LinearLayout measures the wrap-content switch first, then gives the
            // remainder, minus this view's 6 dp left margin, to this view. applyDimension of 0 dp
            // is 0 at any density.
            android.widget.LinearLayout.LayoutParams lpForhs_handicap_direction_view = new android.widget.LinearLayout.LayoutParams((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, res.getDisplayMetrics())), android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
            {
                hs_handicap_direction_view.setId(R.id.hs_handicap_direction_view);
                {
                    lpForhs_handicap_direction_view.weight = 1f;
                    // 6 dp is converted to pixels for the current density and truncated, e.g. 18
                    // px at density 3.0 or 9 px at density 1.5.
                    lpForhs_handicap_direction_view.leftMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, res.getDisplayMetrics()));
                }
            }
            hs_handicap_direction_view.setLayoutParams(lpForhs_handicap_direction_view);
            hs_handicap_direction_view_layout.addView(hs_handicap_direction_view);

            HandicapHqLevelSwitchView hs_handicap_hq_level_switch_view = new HandicapHqLevelSwitchView(context);
            android.widget.LinearLayout.LayoutParams lpForhs_handicap_hq_level_switch_view = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
            {
                hs_handicap_hq_level_switch_view.setId(R.id.hs_handicap_hq_level_switch_view);
                {
                }
            }
            hs_handicap_hq_level_switch_view.setLayoutParams(lpForhs_handicap_hq_level_switch_view);
            hs_handicap_direction_view_layout.addView(hs_handicap_hq_level_switch_view);
            // The 6 dp of padding on each side widens the switch's wrap-content measure, which in
            // turn narrows the weighted direction view beside it.
            hs_handicap_hq_level_switch_view.setPadding((int) (android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics())), 0, (int) (android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics())), 0);

            // A FrameLayout stacks its children at the top-left, so the unopened banner, added
            // after the column, is drawn over the column when both show. All three banners start
            // GONE and the column has no padding, so this frame wraps to zero height until one
            // banner is made visible.
            FrameLayout hs_handicap_lv2_opened_all_hq_entry_root = new FrameLayout(context);
            android.widget.LinearLayout.LayoutParams lpForhs_handicap_lv2_opened_all_hq_entry_root = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            {
                hs_handicap_lv2_opened_all_hq_entry_root.setId(R.id.hs_handicap_lv2_opened_all_hq_entry_root);
                {
                }
            }
            hs_handicap_lv2_opened_all_hq_entry_root.setLayoutParams(lpForhs_handicap_lv2_opened_all_hq_entry_root);
            rootView.addView(hs_handicap_lv2_opened_all_hq_entry_root);

            android.widget.LinearLayout hs_handicap_lv2_opened_all_hq_entry_column = new android.widget.LinearLayout(context);
            // Uses FrameLayout params because its parent is the frame, while its own children take
            // LinearLayout params since the column is a LinearLayout.
            FrameLayout.LayoutParams lpForhs_handicap_lv2_opened_all_hq_entry_column = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            {
                hs_handicap_lv2_opened_all_hq_entry_column.setOrientation(android.widget.LinearLayout.VERTICAL);
            }
            hs_handicap_lv2_opened_all_hq_entry_column.setLayoutParams(lpForhs_handicap_lv2_opened_all_hq_entry_column);
            hs_handicap_lv2_opened_all_hq_entry_root.addView(hs_handicap_lv2_opened_all_hq_entry_column);

            Lv2RechargeEntryView hs_handicap_lv2_recharge_entry_view = new Lv2RechargeEntryView(context);
            android.widget.LinearLayout.LayoutParams lpForhs_handicap_lv2_recharge_entry_view = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, (int) (res.getDimension(R.dimen.stockdetails_pankou_lv2_recharge_entry_height)));
            {
                hs_handicap_lv2_recharge_entry_view.setId(R.id.hs_handicap_lv2_recharge_entry_view);
                {
                    lpForhs_handicap_lv2_recharge_entry_view.topMargin = (int) (res.getDimension(R.dimen.stockdetails_pankou_lv2_opend_all_hq_entry_top_margin));
                    // Left and right margins both read the left-margin dimension, keeping the
                    // banner symmetric. This banner has no bottom margin, so the gap to a visible
                    // opened banner below is that banner's top margin alone.
                    lpForhs_handicap_lv2_recharge_entry_view.leftMargin = (int) (res.getDimension(R.dimen.stockdetails_pankou_lv2_opend_all_hq_entry_left_margin));
                    lpForhs_handicap_lv2_recharge_entry_view.rightMargin = (int) (res.getDimension(R.dimen.stockdetails_pankou_lv2_opend_all_hq_entry_left_margin));
                }
                // Starting GONE, it adds neither height nor margins to the column until shown.
                hs_handicap_lv2_recharge_entry_view.setVisibility(View.GONE);
            }
            hs_handicap_lv2_recharge_entry_view.setLayoutParams(lpForhs_handicap_lv2_recharge_entry_view);
            hs_handicap_lv2_opened_all_hq_entry_column.addView(hs_handicap_lv2_recharge_entry_view);

            Lv2OpenedAllHqEntryView hs_handicap_lv2_opened_all_hq_entry_view = new Lv2OpenedAllHqEntryView(context);
            android.widget.LinearLayout.LayoutParams lpForhs_handicap_lv2_opened_all_hq_entry_view = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, (int) (res.getDimension(R.dimen.stockdetails_pankou_lv2_opend_all_hq_entry_height)));
            {
                hs_handicap_lv2_opened_all_hq_entry_view.setId(R.id.hs_handicap_lv2_opened_all_hq_entry_view);
                {
                    lpForhs_handicap_lv2_opened_all_hq_entry_view.topMargin = (int) (res.getDimension(R.dimen.stockdetails_pankou_lv2_opend_all_hq_entry_top_margin));
                    // The bottom margin reuses the top-margin dimension, giving the opened banner
                    // equal space above and below.
                    lpForhs_handicap_lv2_opened_all_hq_entry_view.bottomMargin = (int) (res.getDimension(R.dimen.stockdetails_pankou_lv2_opend_all_hq_entry_top_margin));
                    lpForhs_handicap_lv2_opened_all_hq_entry_view.leftMargin = (int) (res.getDimension(R.dimen.stockdetails_pankou_lv2_opend_all_hq_entry_left_margin));
                    lpForhs_handicap_lv2_opened_all_hq_entry_view.rightMargin = (int) (res.getDimension(R.dimen.stockdetails_pankou_lv2_opend_all_hq_entry_left_margin));
                }
                hs_handicap_lv2_opened_all_hq_entry_view.setVisibility(View.GONE);
            }
            hs_handicap_lv2_opened_all_hq_entry_view.setLayoutParams(lpForhs_handicap_lv2_opened_all_hq_entry_view);
            hs_handicap_lv2_opened_all_hq_entry_column.addView(hs_handicap_lv2_opened_all_hq_entry_view);

            Lv2UnOpenedAllHqEntryView hs_handicap_lv2_unopened_all_hq_entry_view = new Lv2UnOpenedAllHqEntryView(context);
            // Takes FrameLayout params because it sits directly in the frame, beside the column
            // rather than inside it. Unlike the other banners, it reads its bottom margin from a
            // separate bottom-margin dimension.
            FrameLayout.LayoutParams lpForhs_handicap_lv2_unopened_all_hq_entry_view = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (res.getDimension(R.dimen.stockdetails_pankou_lv2_unopend_all_hq_entry_height)));
            {
                hs_handicap_lv2_unopened_all_hq_entry_view.setId(R.id.hs_handicap_lv2_unopened_all_hq_entry_view);
                {
                    lpForhs_handicap_lv2_unopened_all_hq_entry_view.topMargin = (int) (res.getDimension(R.dimen.stockdetails_pankou_lv2_opend_all_hq_entry_top_margin));
                    lpForhs_handicap_lv2_unopened_all_hq_entry_view.bottomMargin = (int) (res.getDimension(R.dimen.stockdetails_pankou_lv2_opend_all_hq_entry_bottom_margin));
                    lpForhs_handicap_lv2_unopened_all_hq_entry_view.leftMargin = (int) (res.getDimension(R.dimen.stockdetails_pankou_lv2_opend_all_hq_entry_left_margin));
                    lpForhs_handicap_lv2_unopened_all_hq_entry_view.rightMargin = (int) (res.getDimension(R.dimen.stockdetails_pankou_lv2_opend_all_hq_entry_left_margin));
                }
                hs_handicap_lv2_unopened_all_hq_entry_view.setVisibility(View.GONE);
            }
            hs_handicap_lv2_unopened_all_hq_entry_view.setLayoutParams(lpForhs_handicap_lv2_unopened_all_hq_entry_view);
            hs_handicap_lv2_opened_all_hq_entry_root.addView(hs_handicap_lv2_unopened_all_hq_entry_view);

            // The header tree comes from another creator and is adopted here. setLayoutParams
            // replaces any params its root had, and setId gives it the id this panel uses.
            android.view.View fenjia_list_header = new Hs_Stockdetail_Pankou_Fenjia_List_Header().createView(context);
            android.widget.LinearLayout.LayoutParams lpForfenjia_list_header = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            {
                fenjia_list_header.setId(R.id.fenjia_list_header);
                {
                }
                // Hidden at first, so it adds no height to the root until shown.
                fenjia_list_header.setVisibility(View.GONE);
            }
            fenjia_list_header.setLayoutParams(lpForfenjia_list_header);
            rootView.addView(fenjia_list_header);

            NestedRefreshListView hs_handicap_pinned_list_view = new NestedRefreshListView(context);
            // The list, the detail module and the empty text each have height 0 and weight 1, so
            // the root splits its leftover height equally among whichever of them are not GONE. At
            // first only the list and the module are visible, so 600 px of leftover height gives
            // each 300 px, and hiding one hands the other all 600.
            android.widget.LinearLayout.LayoutParams lpForhs_handicap_pinned_list_view = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, res.getDisplayMetrics())));
            {
                hs_handicap_pinned_list_view.setId(R.id.hs_handicap_pinned_list_view);
                {
                    lpForhs_handicap_pinned_list_view.weight = 1f;
                    // Among the three weighted children, only the list is inset 6 dp on each side.
                    lpForhs_handicap_pinned_list_view.leftMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, res.getDisplayMetrics()));
                    lpForhs_handicap_pinned_list_view.rightMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, res.getDisplayMetrics()));
                }
                hs_handicap_pinned_list_view.setVerticalScrollBarEnabled(false);
                hs_handicap_pinned_list_view.setHorizontalScrollBarEnabled(false);
                // Set VISIBLE explicitly, whereas the detail module below keeps the default
                // visibility.
                hs_handicap_pinned_list_view.setVisibility(View.VISIBLE);
            }
            hs_handicap_pinned_list_view.setLayoutParams(lpForhs_handicap_pinned_list_view);
            rootView.addView(hs_handicap_pinned_list_view);

            PankouMingxiModuleView mingxi_view = new PankouMingxiModuleView(context);
            android.widget.LinearLayout.LayoutParams lpFormingxi_view = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, res.getDisplayMetrics())));
            {
                mingxi_view.setId(R.id.mingxi_view);
                {
                    lpFormingxi_view.weight = 1f;
                    // This orientation governs how the module lays out its own children, not how
                    // the root places the module.
                    mingxi_view.setOrientation(android.widget.LinearLayout.VERTICAL);
                }
            }
            mingxi_view.setLayoutParams(lpFormingxi_view);
            rootView.addView(mingxi_view);

            android.widget.TextView pankou_empty_view = new android.widget.TextView(context);
            android.widget.LinearLayout.LayoutParams lpForpankou_empty_view = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, res.getDisplayMetrics())));
            {
                pankou_empty_view.setId(R.id.pankou_empty_view);
                {
                    lpForpankou_empty_view.weight = 1f;
                }
                // While GONE, its weight is ignored and it takes no height; no text is set on it
                // here.
                pankou_empty_view.setVisibility(View.GONE);
            }
            pankou_empty_view.setLayoutParams(lpForpankou_empty_view);
            rootView.addView(pankou_empty_view);

            android.widget.TextView deal_detail_tv = new android.widget.TextView(context);
            android.widget.LinearLayout.LayoutParams lpFordeal_detail_tv = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, res.getDisplayMetrics())));
            {
                deal_detail_tv.setId(R.id.deal_detail_tv);
                {
                    // lp.gravity centres the wrap-content view horizontally in the vertical root,
                    // while setGravity centres the text inside its fixed 24 dp height.
                    lpFordeal_detail_tv.gravity = Gravity.CENTER_HORIZONTAL;
                    deal_detail_tv.setGravity(Gravity.CENTER);
                }
                deal_detail_tv.setText("查看分价成交");
                // A literal opaque ARGB colour rather than a colour resource, and unlike the tool
                // bar background no dynamicAddView call covers it.
                deal_detail_tv.setTextColor(Color.parseColor("#FF3077EC"));
                // The size is given in sp, so it follows the user's font scale as well as density.
                deal_detail_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                deal_detail_tv.setVisibility(View.VISIBLE);
            }
            deal_detail_tv.setLayoutParams(lpFordeal_detail_tv);
            rootView.addView(deal_detail_tv);

            android.widget.LinearLayout tools_bar_container = new android.widget.LinearLayout(context);
            android.widget.LinearLayout.LayoutParams lpFortools_bar_container = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            {
                tools_bar_container.setId(R.id.tools_bar_container);
                {
                }
                tools_bar_container.setBackgroundColor(res.getColor(R.color.stock_detail_main_toolbar_bg_color));
                tools_bar_container.setOrientation(android.widget.LinearLayout.VERTICAL);
                // Only a context implementing IDynamicNewView gets the container registered under
                // the attribute name "background" with the colour resource, and any other context
                // keeps only the colour set above.
                if (context instanceof IDynamicNewView) {
                    ((IDynamicNewView) context).dynamicAddView(tools_bar_container, "background", R.color.stock_detail_main_toolbar_bg_color);
                }
            }
            tools_bar_container.setLayoutParams(lpFortools_bar_container);
            // With both buttons GONE and no padding, the container wraps to zero height at first,
            // so its background shows only once a button is made visible.
            rootView.addView(tools_bar_container);

            HandicapStatusButton hs_handicap_tools_bar_level2 = new HandicapStatusButton(context);
            // Each status button is full width and 18 dp tall, inset 6 dp on both sides. The
            // level-2 button is added first, so if both were visible it would sit above the
            // level-1 button.
            android.widget.LinearLayout.LayoutParams lpForhs_handicap_tools_bar_level2 = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, res.getDisplayMetrics())));
            {
                hs_handicap_tools_bar_level2.setId(R.id.hs_handicap_tools_bar_level2);
                {
                    lpForhs_handicap_tools_bar_level2.leftMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, res.getDisplayMetrics()));
                    lpForhs_handicap_tools_bar_level2.rightMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, res.getDisplayMetrics()));
                }
                hs_handicap_tools_bar_level2.setVisibility(View.GONE);
                // The content holds two semicolon-separated entries, whereas the level-1 button's
                // holds three.
                hs_handicap_tools_bar_level2.setContent("十档;大单");
                // The value passed is already in pixels: 10 sp is converted through the display
                // metrics and truncated, giving 30 at a scaled density of 3. The TextViews above
                // instead pass sp together with a unit.
                hs_handicap_tools_bar_level2.setTextSize((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, res.getDisplayMetrics())));
                hs_handicap_tools_bar_level2.setIndex(0);
            }
            hs_handicap_tools_bar_level2.setLayoutParams(lpForhs_handicap_tools_bar_level2);
            tools_bar_container.addView(hs_handicap_tools_bar_level2);

            HandicapStatusButton hs_handicap_tools_bar_level1 = new HandicapStatusButton(context);
            android.widget.LinearLayout.LayoutParams lpForhs_handicap_tools_bar_level1 = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, res.getDisplayMetrics())));
            {
                hs_handicap_tools_bar_level1.setId(R.id.hs_handicap_tools_bar_level1);
                {
                    lpForhs_handicap_tools_bar_level1.leftMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, res.getDisplayMetrics()));
                    lpForhs_handicap_tools_bar_level1.rightMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, res.getDisplayMetrics()));
                }
                hs_handicap_tools_bar_level1.setVisibility(View.GONE);
                hs_handicap_tools_bar_level1.setContent("五档;大单;分价");
                hs_handicap_tools_bar_level1.setTextSize((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, res.getDisplayMetrics())));
                hs_handicap_tools_bar_level1.setIndex(0);
            }
            hs_handicap_tools_bar_level1.setLayoutParams(lpForhs_handicap_tools_bar_level1);
            tools_bar_container.addView(hs_handicap_tools_bar_level1);

        }
        // The returned root has no parent and no LayoutParams set here, and its size hints live
        // only in the tags set at the start.
        return rootView;
    }
}
