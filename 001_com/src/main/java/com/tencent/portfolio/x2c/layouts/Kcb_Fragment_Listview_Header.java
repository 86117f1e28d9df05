package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.CIndexBlock;
import com.tencent.portfolio.market.ui.MarketFundTrendsView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.UpDownFlatView;
import com.tencent.portfolio.x2c.IViewCreator;

import me.grantland.widget.AutofitTextView;

/**
 * Builds the header view tree in code and returns its root. In the layout params below, -1 is
 * MATCH_PARENT and -2 is WRAP_CONTENT. Every size given in dp or sp is converted against the
 * display metrics of this context, so the same instance yields different pixel sizes on devices of
 * different density.
 */
public class Kcb_Fragment_Listview_Header implements IViewCreator {
    @Override
    public View createView(Context context) {
        Resources resources = context.getResources();

        // Root: LinearLayout
        LinearLayout kcb_fragment_listview_header = new LinearLayout(context);
        // The root records its own width and height under these tag keys, because it has no parent
        // here to hold layout params. Both values are -1 (MATCH_PARENT), so whoever attaches the
        // root can read them back when building params.
        kcb_fragment_listview_header.setTag(R.id.x2c_rootview_width, -1);
        kcb_fragment_listview_header.setTag(R.id.x2c_rootview_height, -1);
        kcb_fragment_listview_header.setBackgroundColor(resources.getColor(R.color.tp_color_content_layer));
        kcb_fragment_listview_header.setOrientation(LinearLayout.VERTICAL);
        // Registration with IDynamicNewView happens only when the context implements it. A plain
        // context gets the colour resolved once, just above, and never re-applies it. The resource
        // id passed here must match the one used for the initial colour, or the two will disagree
        // after a re-apply.
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(kcb_fragment_listview_header, "background", R.color.tp_color_content_layer);
        }

        // Root.addView(LinearLayout)
        LinearLayout top_layout = new LinearLayout(context);
        int default_top_layout_width = -1;
        // The fixed height caps the top row. At density 3.0, 99dp converts to 297px. Every child
        // below that uses MATCH_PARENT height is bounded by this value.
        int default_top_layout_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 99, resources.getDisplayMetrics());
        LinearLayout.LayoutParams default_top_layout_layout = new LinearLayout.LayoutParams(default_top_layout_width, default_top_layout_height);
        top_layout.setOrientation(LinearLayout.HORIZONTAL);
        top_layout.setLayoutParams(default_top_layout_layout);
        kcb_fragment_listview_header.addView(top_layout);

        // top_layout.addView(CIndexBlock)
        CIndexBlock header_index_block = new CIndexBlock(context);
        // A width of 0 combined with weight 1 on all three children of top_layout splits the row
        // into equal thirds. If one width is changed to WRAP_CONTENT, that column gets its content
        // width plus a share of what is left, and the columns stop being equal.
        int default_header_index_block_width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics());
        int default_header_index_block_height = -1;
        LinearLayout.LayoutParams default_header_index_block_layout = new LinearLayout.LayoutParams(default_header_index_block_width, default_header_index_block_height);
        header_index_block.setId(R.id.header_index_block);
        default_header_index_block_layout.weight = 1.000000f;
        header_index_block.setLayoutParams(default_header_index_block_layout);
        top_layout.addView(header_index_block);
        // The cast truncates rather than rounds. At density 1.5, 5.5dp is 8.25px, which becomes
        // 8px. At density 2.0 it is exactly 11px.
        header_index_block.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.500000f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.500000f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.500000f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.500000f, resources.getDisplayMetrics()));

        // top_layout.addView(RelativeLayout)
        RelativeLayout total_cjl_total_cje_layout = new RelativeLayout(context);
        int default_total_cjl_total_cje_layout_width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics());
        int default_total_cjl_total_cje_layout_height = -1;
        LinearLayout.LayoutParams default_total_cjl_total_cje_layout_layout = new LinearLayout.LayoutParams(default_total_cjl_total_cje_layout_width, default_total_cjl_total_cje_layout_height);
        default_total_cjl_total_cje_layout_layout.weight = 1.000000f;
        total_cjl_total_cje_layout.setLayoutParams(default_total_cjl_total_cje_layout_layout);
        top_layout.addView(total_cjl_total_cje_layout);
        // The left padding is 6.5dp while the other three sides are 5.5dp, unlike the sibling
        // columns, which use 5.5dp on every side.
        total_cjl_total_cje_layout.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.500000f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.500000f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.500000f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.500000f, resources.getDisplayMetrics()));

        // total_cjl_total_cje_layout.addView(TextView)
        TextView total_cjl_title = new TextView(context);
        int default_total_cjl_title_width = -2;
        int default_total_cjl_title_height = -2;
        RelativeLayout.LayoutParams default_total_cjl_title_layout = new RelativeLayout.LayoutParams(default_total_cjl_title_width, default_total_cjl_title_height);
        total_cjl_title.setId(R.id.total_cjl_title);
        // Passing -1 as the rule subject turns on a parent-relative verb (RelativeLayout.TRUE). It
        // is not a view id.
        default_total_cjl_title_layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        default_total_cjl_title_layout.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        default_total_cjl_title_layout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, resources.getDisplayMetrics());
        total_cjl_title.setText("\u603b\u6210\u4ea4\u91cf");
        total_cjl_title.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        total_cjl_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(total_cjl_title, "textColor", R.color.tp_color_light_gray);
        }
        total_cjl_title.setLayoutParams(default_total_cjl_title_layout);
        total_cjl_total_cje_layout.addView(total_cjl_title);

        // total_cjl_total_cje_layout.addView(IconfontTextView)
        IconfontTextView tips_image_1 = new IconfontTextView(context);
        int default_tips_image_1_width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, resources.getDisplayMetrics());
        int default_tips_image_1_height = -2;
        RelativeLayout.LayoutParams default_tips_image_1_layout = new RelativeLayout.LayoutParams(default_tips_image_1_width, default_tips_image_1_height);
        tips_image_1.setId(R.id.tips_image_1);
        // ALIGN_TOP and RIGHT_OF refer to total_cjl_title by id, so that title must keep its setId
        // call. Without the id, both rules fail to resolve and this icon falls back to the
        // top-left corner.
        default_tips_image_1_layout.addRule(RelativeLayout.ALIGN_TOP, R.id.total_cjl_title);
        default_tips_image_1_layout.addRule(RelativeLayout.RIGHT_OF, R.id.total_cjl_title);
        default_tips_image_1_layout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());
        default_tips_image_1_layout.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics());
        tips_image_1.setText(R.string.info);
        tips_image_1.setTextColor(resources.getColor(R.color.quote_provider_part_two_key_text_color));
        // getDimension already returns pixels, so the unit is PX. Passing SP here would scale the
        // size a second time.
        tips_image_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(tips_image_1, "textColor", R.color.quote_provider_part_two_key_text_color);
        }
        tips_image_1.setLayoutParams(default_tips_image_1_layout);
        total_cjl_total_cje_layout.addView(tips_image_1);

        // total_cjl_total_cje_layout.addView(AutofitTextView)
        AutofitTextView total_cjl = new AutofitTextView(context);
        int default_total_cjl_width = -2;
        int default_total_cjl_height = -2;
        RelativeLayout.LayoutParams default_total_cjl_layout = new RelativeLayout.LayoutParams(default_total_cjl_width, default_total_cjl_height);
        total_cjl.setId(R.id.total_cjl);
        // The title, the value, the second title and the second value form a vertical chain
        // through BELOW rules. Removing a link in the chain, or dropping one of its ids, makes the
        // views after it overlap at the top of the parent.
        default_total_cjl_layout.addRule(RelativeLayout.BELOW, R.id.total_cjl_title);
        default_total_cjl_layout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());
        total_cjl.setText("4364\u4e07\u80a1");
        total_cjl.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        total_cjl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // This call, like the setTextSize call above it, receives the same unit and size of 14sp.
        total_cjl.setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(total_cjl, "textColor", R.color.tp_color_heavy_gray);
        }
        total_cjl.setLayoutParams(default_total_cjl_layout);
        total_cjl_total_cje_layout.addView(total_cjl);

        // total_cjl_total_cje_layout.addView(TextView)
        TextView total_cje_title = new TextView(context);
        int default_total_cje_title_width = -2;
        int default_total_cje_title_height = -2;
        RelativeLayout.LayoutParams default_total_cje_title_layout = new RelativeLayout.LayoutParams(default_total_cje_title_width, default_total_cje_title_height);
        total_cje_title.setId(R.id.total_cje_title);
        default_total_cje_title_layout.addRule(RelativeLayout.BELOW, R.id.total_cjl);
        default_total_cje_title_layout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, resources.getDisplayMetrics());
        total_cje_title.setText("\u603b\u6210\u4ea4\u989d");
        total_cje_title.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        total_cje_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(total_cje_title, "textColor", R.color.tp_color_light_gray);
        }
        total_cje_title.setLayoutParams(default_total_cje_title_layout);
        total_cjl_total_cje_layout.addView(total_cje_title);

        // total_cjl_total_cje_layout.addView(AutofitTextView)
        AutofitTextView total_cje = new AutofitTextView(context);
        int default_total_cje_width = -2;
        int default_total_cje_height = -2;
        RelativeLayout.LayoutParams default_total_cje_layout = new RelativeLayout.LayoutParams(default_total_cje_width, default_total_cje_height);
        total_cje.setId(R.id.total_cje);
        default_total_cje_layout.addRule(RelativeLayout.BELOW, R.id.total_cje_title);
        default_total_cje_layout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());
        total_cje.setText("752.8\u4ebf");
        total_cje.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        total_cje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        total_cje.setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(total_cje, "textColor", R.color.tp_color_heavy_gray);
        }
        total_cje.setLayoutParams(default_total_cje_layout);
        total_cjl_total_cje_layout.addView(total_cje);

        // top_layout.addView(RelativeLayout)
        RelativeLayout main_net_inflow_layout = new RelativeLayout(context);
        int default_main_net_inflow_layout_width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics());
        int default_main_net_inflow_layout_height = -1;
        LinearLayout.LayoutParams default_main_net_inflow_layout_layout = new LinearLayout.LayoutParams(default_main_net_inflow_layout_width, default_main_net_inflow_layout_height);
        default_main_net_inflow_layout_layout.weight = 1.000000f;
        main_net_inflow_layout.setLayoutParams(default_main_net_inflow_layout_layout);
        top_layout.addView(main_net_inflow_layout);
        main_net_inflow_layout.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.500000f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.500000f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.500000f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.500000f, resources.getDisplayMetrics()));

        // main_net_inflow_layout.addView(TextView)
        TextView main_net_inflow_title = new TextView(context);
        int default_main_net_inflow_title_width = -2;
        int default_main_net_inflow_title_height = -2;
        RelativeLayout.LayoutParams default_main_net_inflow_title_layout = new RelativeLayout.LayoutParams(default_main_net_inflow_title_width, default_main_net_inflow_title_height);
        main_net_inflow_title.setId(R.id.main_net_inflow_title);
        // No position rules are set, so the title sits at the parent's top-left corner, offset
        // only by these margins.
        default_main_net_inflow_title_layout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, resources.getDisplayMetrics());
        default_main_net_inflow_title_layout.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, resources.getDisplayMetrics());
        main_net_inflow_title.setText("\u4e3b\u529b\u51c0\u6d41\u5165");
        main_net_inflow_title.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        main_net_inflow_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(main_net_inflow_title, "textColor", R.color.tp_color_light_gray);
        }
        main_net_inflow_title.setLayoutParams(default_main_net_inflow_title_layout);
        main_net_inflow_layout.addView(main_net_inflow_title);

        // main_net_inflow_layout.addView(TextView)
        TextView main_net_inflow_value = new TextView(context);
        int default_main_net_inflow_value_width = -2;
        int default_main_net_inflow_value_height = -2;
        RelativeLayout.LayoutParams default_main_net_inflow_value_layout = new RelativeLayout.LayoutParams(default_main_net_inflow_value_width, default_main_net_inflow_value_height);
        main_net_inflow_value.setId(R.id.main_net_inflow_value);
        // The value sits BELOW the title and ALIGN_LEFT with it, so it inherits the title's 6dp
        // left margin instead of declaring its own.
        default_main_net_inflow_value_layout.addRule(RelativeLayout.BELOW, R.id.main_net_inflow_title);
        default_main_net_inflow_value_layout.addRule(RelativeLayout.ALIGN_LEFT, R.id.main_net_inflow_title);
        main_net_inflow_value.setText("2340.26\u4e07");
        main_net_inflow_value.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        main_net_inflow_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(main_net_inflow_value, "textColor", R.color.tp_color_heavy_gray);
        }
        main_net_inflow_value.setLayoutParams(default_main_net_inflow_value_layout);
        main_net_inflow_layout.addView(main_net_inflow_value);

        // main_net_inflow_layout.addView(MarketFundTrendsView)
        MarketFundTrendsView fund_trend_view = new MarketFundTrendsView(context);
        int default_fund_trend_view_width = -1;
        // The trend view is pinned to the bottom of a column whose content height is 99dp minus
        // 11dp of padding, which leaves 88dp. This 44dp view therefore fills the lower half, under
        // the title and value.
        int default_fund_trend_view_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, resources.getDisplayMetrics());
        RelativeLayout.LayoutParams default_fund_trend_view_layout = new RelativeLayout.LayoutParams(default_fund_trend_view_width, default_fund_trend_view_height);
        fund_trend_view.setId(R.id.fund_trend_view);
        // -1 is RelativeLayout.TRUE. It is not a view id.
        default_fund_trend_view_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        fund_trend_view.setLayoutParams(default_fund_trend_view_layout);
        main_net_inflow_layout.addView(fund_trend_view);

        // kcb_fragment_listview_header.addView(UpDownFlatView)
        UpDownFlatView up_down_view = new UpDownFlatView(context);
        int default_up_down_view_width = -1;
        // The bar spans the full width minus 12dp on each side. At density 2.0 that is 14px tall,
        // with 24px of margin on each side.
        int default_up_down_view_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, resources.getDisplayMetrics());
        LinearLayout.LayoutParams default_up_down_view_layout = new LinearLayout.LayoutParams(default_up_down_view_width, default_up_down_view_height);
        up_down_view.setId(R.id.up_down_view);
        default_up_down_view_layout.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics());
        default_up_down_view_layout.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics());
        up_down_view.setLayoutParams(default_up_down_view_layout);
        kcb_fragment_listview_header.addView(up_down_view);

        // kcb_fragment_listview_header.addView(RelativeLayout)
        RelativeLayout market_status_view_layout = new RelativeLayout(context);
        int default_market_status_view_layout_width = -1;
        int default_market_status_view_layout_height = -2;
        LinearLayout.LayoutParams default_market_status_view_layout_layout = new LinearLayout.LayoutParams(default_market_status_view_layout_width, default_market_status_view_layout_height);
        default_market_status_view_layout_layout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, resources.getDisplayMetrics());
        default_market_status_view_layout_layout.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
        default_market_status_view_layout_layout.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics());
        default_market_status_view_layout_layout.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics());
        market_status_view_layout.setLayoutParams(default_market_status_view_layout_layout);
        kcb_fragment_listview_header.addView(market_status_view_layout);

        // market_status_view_layout.addView(TextView)
        TextView zhang_tv = new TextView(context);
        int default_zhang_tv_width = -2;
        int default_zhang_tv_height = -2;
        RelativeLayout.LayoutParams default_zhang_tv_layout = new RelativeLayout.LayoutParams(default_zhang_tv_width, default_zhang_tv_height);
        zhang_tv.setId(R.id.zhang_tv);
        // ALIGN_PARENT_START and ALIGN_PARENT_END follow the layout direction, so in a
        // right-to-left locale these two labels swap sides. The other rows in this header use LEFT
        // and RIGHT, which do not swap.
        default_zhang_tv_layout.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
        zhang_tv.setTextColor(resources.getColor(R.color.priceRedColor));
        zhang_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        zhang_tv.setText("\u6da8431\u5bb6(6\u53ea\u6da8\u505c)");
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(zhang_tv, "textColor", R.color.priceRedColor);
        }
        zhang_tv.setLayoutParams(default_zhang_tv_layout);
        market_status_view_layout.addView(zhang_tv);

        // market_status_view_layout.addView(TextView)
        TextView die_tv = new TextView(context);
        int default_die_tv_width = -2;
        int default_die_tv_height = -2;
        RelativeLayout.LayoutParams default_die_tv_layout = new RelativeLayout.LayoutParams(default_die_tv_width, default_die_tv_height);
        die_tv.setId(R.id.die_tv);
        default_die_tv_layout.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        die_tv.setTextColor(resources.getColor(R.color.priceGreenColor));
        die_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        die_tv.setText("\u8dcc431\u5bb6(6\u53ea\u8dcc\u505c)");
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(die_tv, "textColor", R.color.priceGreenColor);
        }
        die_tv.setLayoutParams(default_die_tv_layout);
        market_status_view_layout.addView(die_tv);

        // kcb_fragment_listview_header.addView(View)
        View divider_view = new View(context);
        int default_divider_view_width = -1;
        int default_divider_view_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, resources.getDisplayMetrics());
        LinearLayout.LayoutParams default_divider_view_layout = new LinearLayout.LayoutParams(default_divider_view_width, default_divider_view_height);
        divider_view.setBackgroundColor(resources.getColor(R.color.tp_color_background));
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(divider_view, "background", R.color.tp_color_background);
        }
        divider_view.setLayoutParams(default_divider_view_layout);
        kcb_fragment_listview_header.addView(divider_view);

        // kcb_fragment_listview_header.addView(RelativeLayout)
        RelativeLayout header_ipo_container = new RelativeLayout(context);
        int default_header_ipo_container_width = -1;
        int default_header_ipo_container_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, resources.getDisplayMetrics());
        LinearLayout.LayoutParams default_header_ipo_container_layout = new LinearLayout.LayoutParams(default_header_ipo_container_width, default_header_ipo_container_height);
        header_ipo_container.setId(R.id.header_ipo_container);
        header_ipo_container.setLayoutParams(default_header_ipo_container_layout);
        kcb_fragment_listview_header.addView(header_ipo_container);
        // The top and bottom padding are a literal 0px. The fixed 40dp height together with
        // CENTER_VERTICAL on each child is what centres the row vertically.
        header_ipo_container.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.000000f, resources.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.000000f, resources.getDisplayMetrics()), 0);

        // header_ipo_container.addView(DesignSpecificationTextView)
        DesignSpecificationTextView header_hs_ipo_txt_prefix = new DesignSpecificationTextView(context);
        int default_header_hs_ipo_txt_prefix_width = -2;
        int default_header_hs_ipo_txt_prefix_height = -2;
        RelativeLayout.LayoutParams default_header_hs_ipo_txt_prefix_layout = new RelativeLayout.LayoutParams(default_header_hs_ipo_txt_prefix_width, default_header_hs_ipo_txt_prefix_height);
        header_hs_ipo_txt_prefix.setId(R.id.header_hs_ipo_txt_prefix);
        default_header_hs_ipo_txt_prefix_layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        default_header_hs_ipo_txt_prefix_layout.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        header_hs_ipo_txt_prefix.setText("\u6253\u65b0\u65e5\u5386");
        header_hs_ipo_txt_prefix.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        // Weight and size go through the X2C setters of DesignSpecificationTextView rather than
        // setTextSize, so the 15 passed here carries no unit of its own at this call.
        header_hs_ipo_txt_prefix.setTextWeightX2C(2);
        header_hs_ipo_txt_prefix.setTextSizeAndHeightX2C(15);
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(header_hs_ipo_txt_prefix, "textColor", R.color.tp_color_heavy_gray);
        }
        header_hs_ipo_txt_prefix.setLayoutParams(default_header_hs_ipo_txt_prefix_layout);
        header_ipo_container.addView(header_hs_ipo_txt_prefix);

        // header_ipo_container.addView(TextView)
        TextView header_hs_ipo_txt = new TextView(context);
        int default_header_hs_ipo_txt_width = -2;
        int default_header_hs_ipo_txt_height = -2;
        RelativeLayout.LayoutParams default_header_hs_ipo_txt_layout = new RelativeLayout.LayoutParams(default_header_hs_ipo_txt_width, default_header_hs_ipo_txt_height);
        header_hs_ipo_txt.setId(R.id.header_hs_ipo_txt);
        default_header_hs_ipo_txt_layout.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        default_header_hs_ipo_txt_layout.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics());
        // LEFT_OF names header_hs_ipo_right_fl, which is added after this view. RelativeLayout
        // resolves its rules by id when it measures, not when views are added, so the order works.
        // It still requires that frame to receive its id before the first layout pass.
        default_header_hs_ipo_txt_layout.addRule(RelativeLayout.LEFT_OF, R.id.header_hs_ipo_right_fl);
        // A single line keeps the text inside the 40dp row. A long string is clipped against the
        // right-hand frame rather than wrapped.
        header_hs_ipo_txt.setMaxLines(1);
        header_hs_ipo_txt.setText("\u4eca\u65e5\u65e0\u65b0\u80a1\u53ef\u7533\u8d2d");
        header_hs_ipo_txt.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        header_hs_ipo_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(header_hs_ipo_txt, "textColor", R.color.tp_color_light_gray);
        }
        header_hs_ipo_txt.setLayoutParams(default_header_hs_ipo_txt_layout);
        header_ipo_container.addView(header_hs_ipo_txt);

        // header_ipo_container.addView(FrameLayout)
        FrameLayout header_hs_ipo_right_fl = new FrameLayout(context);
        int default_header_hs_ipo_right_fl_width = -2;
        int default_header_hs_ipo_right_fl_height = -2;
        RelativeLayout.LayoutParams default_header_hs_ipo_right_fl_layout = new RelativeLayout.LayoutParams(default_header_hs_ipo_right_fl_width, default_header_hs_ipo_right_fl_height);
        header_hs_ipo_right_fl.setId(R.id.header_hs_ipo_right_fl);
        default_header_hs_ipo_right_fl_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        default_header_hs_ipo_right_fl_layout.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        header_hs_ipo_right_fl.setLayoutParams(default_header_hs_ipo_right_fl_layout);
        header_ipo_container.addView(header_hs_ipo_right_fl);

        // header_hs_ipo_right_fl.addView(ImageView)
        ImageView header_ipo_more = new ImageView(context);
        int default_header_ipo_more_width = -2;
        int default_header_ipo_more_height = -2;
        FrameLayout.LayoutParams default_header_ipo_more_layout = new FrameLayout.LayoutParams(default_header_ipo_more_width, default_header_ipo_more_height);
        header_ipo_more.setId(R.id.header_ipo_more);
        // FIT_END aligns the arrow drawable to the bottom-right of its bounds. With WRAP_CONTENT
        // on both axes those bounds usually match the image, so the setting matters only if the
        // size is later fixed.
        header_ipo_more.setScaleType(ImageView.ScaleType.FIT_END);
        header_ipo_more.setImageResource(R.drawable.common_right_arrow);
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(header_ipo_more, "src", R.drawable.common_right_arrow);
        }
        header_ipo_more.setLayoutParams(default_header_ipo_more_layout);
        header_hs_ipo_right_fl.addView(header_ipo_more);

        // header_hs_ipo_right_fl.addView(TextView)
        TextView header_ipo_onekey_btn = new TextView(context);
        int default_header_ipo_onekey_btn_width = -2;
        int default_header_ipo_onekey_btn_height = -2;
        FrameLayout.LayoutParams default_header_ipo_onekey_btn_layout = new FrameLayout.LayoutParams(default_header_ipo_onekey_btn_width, default_header_ipo_onekey_btn_height);
        header_ipo_onekey_btn.setId(R.id.header_ipo_onekey_btn);
        // The arrow and this button are stacked in the same FrameLayout. The button starts GONE,
        // so at first only the arrow takes up space. When the button is shown, both are drawn over
        // each other unless the arrow is hidden.
        header_ipo_onekey_btn.setBackgroundResource(R.drawable.market_hs_new_stock_onekey_btn_bg);
        header_ipo_onekey_btn.setGravity(Gravity.CENTER);
        header_ipo_onekey_btn.setText("\u4e00\u952e\u6253\u65b0");
        header_ipo_onekey_btn.setTextColor(resources.getColor(R.color.market_hs_new_stock_one_key_bg_color));
        header_ipo_onekey_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        header_ipo_onekey_btn.setVisibility(View.GONE);
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            // Both the background and the text colour are registered, so a re-apply refreshes
            // both. Registering only one would leave the other on the colour it had when the view
            // was built.
            iView.dynamicAddView(header_ipo_onekey_btn, "background", R.drawable.market_hs_new_stock_onekey_btn_bg);
            iView.dynamicAddView(header_ipo_onekey_btn, "textColor", R.color.market_hs_new_stock_one_key_bg_color);
        }
        header_ipo_onekey_btn.setLayoutParams(default_header_ipo_onekey_btn_layout);
        header_hs_ipo_right_fl.addView(header_ipo_onekey_btn);

        // kcb_fragment_listview_header.addView(View)
        View ipo_divider_line = new View(context);
        int default_ipo_divider_line_width = -1;
        // The unit is PX, not DIP, so the line is exactly 1 physical pixel on every density.
        // Switching to DIP would make it 3px thick at density 3.0.
        int default_ipo_divider_line_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, resources.getDisplayMetrics());
        LinearLayout.LayoutParams default_ipo_divider_line_layout = new LinearLayout.LayoutParams(default_ipo_divider_line_width, default_ipo_divider_line_height);
        ipo_divider_line.setBackgroundColor(resources.getColor(R.color.tp_color_light_divider));
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(ipo_divider_line, "background", R.color.tp_color_light_divider);
        }
        ipo_divider_line.setLayoutParams(default_ipo_divider_line_layout);
        kcb_fragment_listview_header.addView(ipo_divider_line);

        // kcb_fragment_listview_header.addView(LinearLayout)
        LinearLayout kcb_entry_layout = new LinearLayout(context);
        int default_kcb_entry_layout_width = -1;
        int default_kcb_entry_layout_height = -2;
        LinearLayout.LayoutParams default_kcb_entry_layout_layout = new LinearLayout.LayoutParams(default_kcb_entry_layout_width, default_kcb_entry_layout_height);
        kcb_entry_layout.setOrientation(LinearLayout.HORIZONTAL);
        kcb_entry_layout.setLayoutParams(default_kcb_entry_layout_layout);
        kcb_fragment_listview_header.addView(kcb_entry_layout);

        // kcb_entry_layout.addView(LinearLayout)
        LinearLayout kcb_fund_vg = new LinearLayout(context);
        // As in the top row, a width of 0 with weight 1 gives the three entry columns equal thirds
        // of the width. The 16dp top and bottom margins set the height of the row.
        int default_kcb_fund_vg_width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics());
        int default_kcb_fund_vg_height = -2;
        LinearLayout.LayoutParams default_kcb_fund_vg_layout = new LinearLayout.LayoutParams(default_kcb_fund_vg_width, default_kcb_fund_vg_height);
        kcb_fund_vg.setId(R.id.kcb_fund_vg);
        default_kcb_fund_vg_layout.weight = 1.000000f;
        default_kcb_fund_vg_layout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
        default_kcb_fund_vg_layout.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
        kcb_fund_vg.setOrientation(LinearLayout.VERTICAL);
        // CENTER gravity on a vertical LinearLayout centres the icon and its label horizontally
        // within the column. The label's 6dp top margin separates it from the icon.
        kcb_fund_vg.setGravity(Gravity.CENTER);
        kcb_fund_vg.setLayoutParams(default_kcb_fund_vg_layout);
        kcb_entry_layout.addView(kcb_fund_vg);

        // kcb_fund_vg.addView(ImageView)
        ImageView kcb_fund_imv = new ImageView(context);
        int default_kcb_fund_imv_width = -2;
        int default_kcb_fund_imv_height = -2;
        LinearLayout.LayoutParams default_kcb_fund_imv_layout = new LinearLayout.LayoutParams(default_kcb_fund_imv_width, default_kcb_fund_imv_height);
        kcb_fund_imv.setId(R.id.kcb_fund_imv);
        kcb_fund_imv.setImageResource(R.drawable.kcb_fund);
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(kcb_fund_imv, "src", R.drawable.kcb_fund);
        }
        kcb_fund_imv.setLayoutParams(default_kcb_fund_imv_layout);
        kcb_fund_vg.addView(kcb_fund_imv);

        // kcb_fund_vg.addView(TextView)
        TextView kcb_fund_tv = new TextView(context);
        int default_kcb_fund_tv_width = -2;
        int default_kcb_fund_tv_height = -2;
        LinearLayout.LayoutParams default_kcb_fund_tv_layout = new LinearLayout.LayoutParams(default_kcb_fund_tv_width, default_kcb_fund_tv_height);
        kcb_fund_tv.setId(R.id.kcb_fund_tv);
        default_kcb_fund_tv_layout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, resources.getDisplayMetrics());
        kcb_fund_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        kcb_fund_tv.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        kcb_fund_tv.setText("\u79d1\u521b\u8d44\u91d1");
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(kcb_fund_tv, "textColor", R.color.tp_color_heavy_gray);
        }
        kcb_fund_tv.setLayoutParams(default_kcb_fund_tv_layout);
        kcb_fund_vg.addView(kcb_fund_tv);

        // kcb_entry_layout.addView(LinearLayout)
        LinearLayout kcb_news_vg = new LinearLayout(context);
        int default_kcb_news_vg_width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics());
        int default_kcb_news_vg_height = -2;
        LinearLayout.LayoutParams default_kcb_news_vg_layout = new LinearLayout.LayoutParams(default_kcb_news_vg_width, default_kcb_news_vg_height);
        kcb_news_vg.setId(R.id.kcb_news_vg);
        default_kcb_news_vg_layout.weight = 1.000000f;
        default_kcb_news_vg_layout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
        default_kcb_news_vg_layout.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
        kcb_news_vg.setOrientation(LinearLayout.VERTICAL);
        kcb_news_vg.setGravity(Gravity.CENTER);
        kcb_news_vg.setLayoutParams(default_kcb_news_vg_layout);
        kcb_entry_layout.addView(kcb_news_vg);

        // kcb_news_vg.addView(ImageView)
        ImageView kcb_news_imv = new ImageView(context);
        int default_kcb_news_imv_width = -2;
        int default_kcb_news_imv_height = -2;
        LinearLayout.LayoutParams default_kcb_news_imv_layout = new LinearLayout.LayoutParams(default_kcb_news_imv_width, default_kcb_news_imv_height);
        kcb_news_imv.setId(R.id.kcb_news_imv);
        kcb_news_imv.setImageResource(R.drawable.kcb_news);
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(kcb_news_imv, "src", R.drawable.kcb_news);
        }
        kcb_news_imv.setLayoutParams(default_kcb_news_imv_layout);
        kcb_news_vg.addView(kcb_news_imv);

        // kcb_news_vg.addView(TextView)
        TextView kcb_news_tv = new TextView(context);
        int default_kcb_news_tv_width = -2;
        int default_kcb_news_tv_height = -2;
        LinearLayout.LayoutParams default_kcb_news_tv_layout = new LinearLayout.LayoutParams(default_kcb_news_tv_width, default_kcb_news_tv_height);
        kcb_news_tv.setId(R.id.kcb_news_tv);
        default_kcb_news_tv_layout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, resources.getDisplayMetrics());
        kcb_news_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        kcb_news_tv.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        kcb_news_tv.setText("\u79d1\u521b\u8d44\u8baf");
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(kcb_news_tv, "textColor", R.color.tp_color_heavy_gray);
        }
        kcb_news_tv.setLayoutParams(default_kcb_news_tv_layout);
        kcb_news_vg.addView(kcb_news_tv);

        // kcb_entry_layout.addView(LinearLayout)
        LinearLayout about_kcb_vg = new LinearLayout(context);
        int default_about_kcb_vg_width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics());
        int default_about_kcb_vg_height = -2;
        LinearLayout.LayoutParams default_about_kcb_vg_layout = new LinearLayout.LayoutParams(default_about_kcb_vg_width, default_about_kcb_vg_height);
        about_kcb_vg.setId(R.id.about_kcb_vg);
        default_about_kcb_vg_layout.weight = 1.000000f;
        default_about_kcb_vg_layout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
        default_about_kcb_vg_layout.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
        about_kcb_vg.setOrientation(LinearLayout.VERTICAL);
        about_kcb_vg.setGravity(Gravity.CENTER);
        about_kcb_vg.setLayoutParams(default_about_kcb_vg_layout);
        kcb_entry_layout.addView(about_kcb_vg);

        // about_kcb_vg.addView(ImageView)
        ImageView about_kcb_imv = new ImageView(context);
        int default_about_kcb_imv_width = -2;
        int default_about_kcb_imv_height = -2;
        LinearLayout.LayoutParams default_about_kcb_imv_layout = new LinearLayout.LayoutParams(default_about_kcb_imv_width, default_about_kcb_imv_height);
        about_kcb_imv.setId(R.id.about_kcb_imv);
        about_kcb_imv.setImageResource(R.drawable.about_kcb);
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(about_kcb_imv, "src", R.drawable.about_kcb);
        }
        about_kcb_imv.setLayoutParams(default_about_kcb_imv_layout);
        about_kcb_vg.addView(about_kcb_imv);

        // about_kcb_vg.addView(TextView)
        TextView about_kcb_tv = new TextView(context);
        int default_about_kcb_tv_width = -2;
        int default_about_kcb_tv_height = -2;
        LinearLayout.LayoutParams default_about_kcb_tv_layout = new LinearLayout.LayoutParams(default_about_kcb_tv_width, default_about_kcb_tv_height);
        about_kcb_tv.setId(R.id.about_kcb_tv);
        default_about_kcb_tv_layout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, resources.getDisplayMetrics());
        about_kcb_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        about_kcb_tv.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        about_kcb_tv.setText("\u73a9\u8f6c\u79d1\u521b\u677f");
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(about_kcb_tv, "textColor", R.color.tp_color_heavy_gray);
        }
        about_kcb_tv.setLayoutParams(default_about_kcb_tv_layout);
        about_kcb_vg.addView(about_kcb_tv);

        // kcb_fragment_listview_header.addView(View)
        View bottom_divider_view = new View(context);
        int default_bottom_divider_view_width = -1;
        int default_bottom_divider_view_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, resources.getDisplayMetrics());
        LinearLayout.LayoutParams default_bottom_divider_view_layout = new LinearLayout.LayoutParams(default_bottom_divider_view_width, default_bottom_divider_view_height);
        // This bottom spacer reuses the 6dp height and background colour of divider_view, so the
        // two separators match. A change to one should be mirrored in the other.
        bottom_divider_view.setBackgroundColor(resources.getColor(R.color.tp_color_background));
        if (context instanceof IDynamicNewView) {
            IDynamicNewView iView = (IDynamicNewView) context;
            iView.dynamicAddView(bottom_divider_view, "background", R.color.tp_color_background);
        }
        bottom_divider_view.setLayoutParams(default_bottom_divider_view_layout);
        kcb_fragment_listview_header.addView(bottom_divider_view);
        // The root carries no layout params of its own, only the size tags set at the start, so
        // the caller has to supply params when attaching it.
        return kcb_fragment_listview_header;
    }
}
