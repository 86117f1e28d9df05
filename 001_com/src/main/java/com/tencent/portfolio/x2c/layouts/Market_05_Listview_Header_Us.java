/*
 * Builds the US market list header as a vertical LinearLayout, stacking from top to bottom a row
 * of three equal index blocks, a separator, a new-stock calendar bar with its own divider, an
 * expandable ETF section, another separator and an expandable industry block view. The calendar
 * bar and its divider are created GONE, so they take no height until their visibility is changed
 * through their ids. The two expandable sections get their content and header entirely from layout
 * resources and the setter calls made here. Colors and the arrow drawable are resolved once and
 * also registered with the context when it implements IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.CIndexBlock;
import com.tencent.portfolio.market.MarketBlocksView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.ExpandableLayout;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * 美股界面
 */
public class Market_05_Listview_Header_Us implements IViewCreator {
    @Override
    public View createView(Context context) {
        Resources res = context.getResources();
        LinearLayout root = new LinearLayout(context);
        // The root has no LayoutParams of its own, so -1 (MATCH_PARENT) and -2 (WRAP_CONTENT) are
        // stored as tags for full width and content height.
        root.setTag(R.id.x2c_rootview_width, -1);
        root.setTag(R.id.x2c_rootview_height, -2);

        // Unlike the separators and bars inside it, the root gets no background color.
        root.setOrientation(LinearLayout.VERTICAL);
        {
            LinearLayout view = new LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // A horizontal row whose whole width is shared out among the three index blocks below.
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setLayoutParams(params);
            root.addView(view);

            {
                CIndexBlock view1 = new CIndexBlock(context);
                // Width 0 with weight 1 on each of the three blocks splits the row into equal
                // thirds: a 1080 px row gives each block 360 px, however wide its content is.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()),
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                view1.setId(R.id.header_index_block_0);
                params1.weight = 1;
                view1.setLayoutParams(params1);
                view.addView(view1);
                // 5.5 dp of padding on every side; the int cast truncates, so at density 1.5 it is
                // 8.25 → 8 px and at 3.0 it is 16.5 → 16 px.
                view1.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()));
            }
            {
                CIndexBlock view1 = new CIndexBlock(context);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()),
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each block gets its own id, header_index_block_0 to _2, so the three identical
                // blocks can be told apart after building.
                view1.setId(R.id.header_index_block_1);
                params1.weight = 1;
                view1.setLayoutParams(params1);
                view.addView(view1);
                view1.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()));
            }
            {
                CIndexBlock view1 = new CIndexBlock(context);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()),
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Last of the three equal-weight blocks; adding a fourth with weight 1 would
                // shrink each to a quarter of the row.
                view1.setId(R.id.header_index_block_2);
                params1.weight = 1;
                view1.setLayoutParams(params1);
                view.addView(view1);
                view1.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()));
            }
        }
        {
            View view = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics()));
            view.setBackgroundColor(res.getColor(R.color.tp_color_seprator));
            if (context instanceof IDynamicNewView) {
                ((IDynamicNewView)context).dynamicAddView(view,"background", R.color.tp_color_seprator);
            }
            view.setLayoutParams(params);
            root.addView(view);
        }
        {
            RelativeLayout view = new RelativeLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, res.getDisplayMetrics()));
            // The 40 dp calendar bar is reachable by this id.
            view.setId(R.id.header_us_ipo_container);
            // Starts GONE, so in the vertical root it takes no height until its visibility is
            // changed.
            view.setVisibility(View.GONE);
            view.setLayoutParams(params);
            root.addView(view);
            {
                DesignSpecificationTextView view1 = new DesignSpecificationTextView(context);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                view1.setId(R.id.header_ipo_txt);
                // Title pinned to the left and vertically centered, with a 10 dp left margin and
                // at most one line.
                params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                params1.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics());
                view1.setMaxLines(1);
                view1.setText("新股日历");
                view1.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                view1.setTextWeightX2C(2);
                view1.setTextSizeAndHeightX2C(15);
                if (context instanceof IDynamicNewView) {
                    ((IDynamicNewView)context).dynamicAddView(view1, "textColor", R.color.tp_color_heavy_gray);
                }
                view1.setLayoutParams(params1);
                view.addView(view1);
            }
            {
                ImageView view1 = new ImageView(context);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                view1.setId(R.id.header_ipo_more);
                params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                params1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                // FIT_END scales the drawable to fit and aligns it to the view's end; with the 10
                // dp right margin the arrow sits 10 dp inside the bar's right edge.
                view1.setScaleType(ImageView.ScaleType.FIT_END);
                params1.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics());
                view1.setImageResource(R.drawable.common_right_arrow);
                if (context instanceof IDynamicNewView) {
                    ((IDynamicNewView)context).dynamicAddView(view1, "src", R.drawable.common_right_arrow);
                }
                view1.setLayoutParams(params1);
                view.addView(view1);
            }
            {
                TextView view1 = new TextView(context);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                view1.setId(R.id.header_us_ipo_title);
                params1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                // The same markets_functionbar_marginLeft dimension is used on both sides, keeping
                // the text the same distance from the title and from the arrow.
                params1.leftMargin = (int) res.getDimension(R.dimen.markets_functionbar_marginLeft);
                params1.rightMargin = (int) res.getDimension(R.dimen.markets_functionbar_marginLeft);
                // LEFT_OF the arrow and RIGHT_OF the title make this text fill the gap between
                // them; both anchors are siblings in this bar, and RelativeLayout resolves these
                // references regardless of add order.
                params1.addRule(RelativeLayout.LEFT_OF, R.id.header_ipo_more);
                params1.addRule(RelativeLayout.RIGHT_OF, R.id.header_ipo_txt);
                // Right gravity with one line keeps the text against the arrow; it starts empty,
                // so the bar shows no text here until it is set through this view's id.
                view1.setGravity(Gravity.RIGHT);
                view1.setMaxLines(1);
                view1.setText("");
                // 14 sp follows the system font scale as well as density.
                view1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                view1.setTextColor(res.getColor(R.color.tp_color_light_gray));
                if (context instanceof IDynamicNewView) {
                    ((IDynamicNewView)context).dynamicAddView(view1, "textColor", R.color.tp_color_light_gray);
                }
                view1.setLayoutParams(params1);
                view.addView(view1);
            }
        }
        {
            View view = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics()));
            // The divider under the calendar bar has its own id and also starts GONE; toggling
            // only one of the pair leaves either a bare 6 dp gap or a bar without its separator.
            view.setId(R.id.header_us_ipo_divider);
            view.setBackgroundColor(res.getColor(R.color.tp_color_seprator));
            view.setVisibility(View.GONE);
            if (context instanceof IDynamicNewView) {
                ((IDynamicNewView)context).dynamicAddView(view, "background", R.color.tp_color_seprator);
            }
            view.setLayoutParams(params);
            root.addView(view);
        }
        {
            ExpandableLayout view = new ExpandableLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            view.setId(R.id.market_expand_layout_etf);
            // Content and header come from layout resources; the header resource is the same one
            // given to the industry block view below.
            view.setContentLayout(R.layout.market_expand_layout_content_etf);
            view.setDuration(300);
            view.setExpandFirst(true);
            view.setHeaderLayout(R.layout.market_expand_layout_header);
            view.setLayoutParams(params);
            root.addView(view);
        }

        {
            // This separator has no id and is not GONE, so it is shown whenever the header is,
            // between the ETF section and the industry blocks.
            View view = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics()));
            view.setBackgroundColor(res.getColor(R.color.tp_color_seprator));
            if (context instanceof IDynamicNewView) {
                ((IDynamicNewView)context).dynamicAddView(view,"background", R.color.tp_color_seprator);
            }
            view.setLayoutParams(params);
            root.addView(view);
        }
        {
            // Configured with the same duration, expand-first flag and header layout as the ETF
            // section, but with a different content layout and an extra setFromWhere(40) call.
            MarketBlocksView view = new MarketBlocksView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            view.setId(R.id.us_industry_block_view);
            view.setContentLayout(R.layout.market_expand_layout_hs_hot_block);
            view.setDuration(300);
            view.setExpandFirst(true);
            view.setFromWhere(40);
            view.setHeaderLayout(R.layout.market_expand_layout_header);
            view.setLayoutParams(params);
            root.addView(view);
        }

        return root;
    }
}
