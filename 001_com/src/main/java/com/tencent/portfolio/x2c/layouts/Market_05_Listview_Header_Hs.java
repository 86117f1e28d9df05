/*
 * Builds the header view tree for a market list in Java code, without inflating XML. The tree is
 * one vertical LinearLayout that stacks an index ViewPager with its page indicator, a new-stock
 * row, a function container, a market overview block and a stock-movement row, with 6 dp
 * background-colored spacers between them. createView makes each view, sets its id, LayoutParams,
 * text and colors, then adds it to its parent, so the order of the code is the order on screen.
 * When the Context implements IDynamicNewView, each themed view is also registered with the
 * attribute name and resource id that supplied its color or drawable. Several views start GONE or
 * without text, and the returned root plus the R.id values set here are the only handles to them.
 */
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

import androidx.viewpager.widget.ViewPager;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.CountDownView;
import com.tencent.portfolio.market.HsMarketFunctionContainerView;
import com.tencent.portfolio.market.HsMarketRealtimeHangqingView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.JustifyTextView;
import com.tencent.portfolio.widget.UpDownFlatView;
import com.tencent.portfolio.widget.pager.indicator.SpecificationLinePageIndicator;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Implements IViewCreator with no fields. Each call builds a new, independent tree from the
 * Context it receives, so one instance can be reused.
 */
public class Market_05_Listview_Header_Hs implements IViewCreator {
    /**
     * Returns the root LinearLayout with no parent and no LayoutParams of its own. The Context
     * supplies the Resources for dimensions and colors and, optionally, the IDynamicNewView
     * registry. A first argument of 1 to applyDimension is COMPLEX_UNIT_DIP and 0 is
     * COMPLEX_UNIT_PX. For example, 12 dp at density 3.0 gives 36.0 and then 36 px after the int
     * cast. The cast truncates, so 15 dp at density 2.625 gives 39.375 and then 39.
     */
    @Override
    public View createView(Context context) {
        LinearLayout rootView;
        ViewPager mIndexContainerViewPager;
        LinearLayout.LayoutParams params;
        SpecificationLinePageIndicator indicator;
        Resources res = context.getResources();
        LinearLayout linearLayout = new LinearLayout(context);
        // The tag values -1 and -2 equal LayoutParams.MATCH_PARENT and WRAP_CONTENT, so the root's
        // intended size is full width and wrap-content height. They are kept as tags because no
        // LayoutParams are set on the root in this method.
        linearLayout.setTag(R.id.x2c_rootview_width, Integer.valueOf(-1));
        linearLayout.setTag(R.id.x2c_rootview_height, Integer.valueOf(-2));
        rootView = linearLayout;
        // VERTICAL makes each rootView.addView call below append one band under the previous one,
        // so reordering those calls reorders the header.
        rootView.setOrientation(LinearLayout.VERTICAL);
        mIndexContainerViewPager = new ViewPager(context);
        // The pager height comes from a dimension resource. getDimension already returns pixels as
        // a float, and the cast drops the fraction.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) res.getDimension(R.dimen.market_fragment_index_viewpagerheight));
        mIndexContainerViewPager.setId(R.id.index_container_viewPager);
        mIndexContainerViewPager.setLayoutParams(params);
        rootView.addView(mIndexContainerViewPager);
        // The indicator is added directly under the pager, but this method makes no link between
        // the two; they share only their place in the column.
        indicator = new SpecificationLinePageIndicator(context);
        // The indicator band is a fixed 12 dp tall, for example 24 px at density 2.0.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 12.0f, res.getDisplayMetrics()));
        indicator.setId(R.id.hs_market_index_pager_indicator);
        indicator.setLayoutParams(params);
        rootView.addView(indicator);
        // The padding is 15 dp left and right, 3 dp top and 6 dp bottom inside the 12 dp band, so
        // 3 dp of height remain between the top and bottom padding. At density 2.0 that is 6 px of
        // a 24 px band.
        indicator.setPadding((int) TypedValue.applyDimension(1, 15.0f, res.getDisplayMetrics()), (int) TypedValue.applyDimension(1, 3.0f, res.getDisplayMetrics()), (int) TypedValue.applyDimension(1, 15.0f, res.getDisplayMetrics()), (int) TypedValue.applyDimension(1, 6.0f, res.getDisplayMetrics()));
        // A plain View used as a 6 dp spacer painted with the page background color. The same
        // pattern separates every section below, and the variable view is reassigned for each new
        // spacer.
        View view = new View(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 6.0f, res.getDisplayMetrics()));
        view.setBackgroundColor(res.getColor(R.color.tp_color_background));
        // Registration passes the view, the attribute name and the color resource to the context.
        // A Context that does not implement the interface skips this, and the view keeps the color
        // read once above.
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(view, "background", (int) R.color.tp_color_background);
        }
        view.setLayoutParams(params);
        rootView.addView(view);
        // The new-stock row is a fixed 40 dp RelativeLayout. Its children place themselves by
        // rules: a title on the left, a status text, and a frame on the right.
        RelativeLayout ipoContainer = new RelativeLayout(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 40.0f, res.getDisplayMetrics()));
        ipoContainer.setId(R.id.header_ipo_container);
        ipoContainer.setLayoutParams(params);
        rootView.addView(ipoContainer);
        DesignSpecificationTextView textView = new DesignSpecificationTextView(context);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView.setId(R.id.header_hs_ipo_txt_prefix);
        // Verb 9 is ALIGN_PARENT_LEFT and 15 is CENTER_VERTICAL. The -1 is RelativeLayout.TRUE,
        // the value these boolean rules take.
        relativeParams.addRule(9, -1);
        relativeParams.addRule(15, -1);
        relativeParams.leftMargin = (int) TypedValue.applyDimension(1, 10.0f, res.getDisplayMetrics());
        textView.setText("打新日历");
        textView.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        // The arguments 2 and 15 are repeated unchanged for the other two section titles further
        // down, so all three titles are styled alike.
        textView.setTextWeightX2C(2);
        textView.setTextSizeAndHeightX2C(15);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(textView, "textColor", R.color.tp_color_heavy_gray);
        }
        textView.setLayoutParams(relativeParams);
        ipoContainer.addView(textView);
        TextView ipoTxt = new TextView(context);
        relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ipoTxt.setId(R.id.header_hs_ipo_txt);
        relativeParams.addRule(15, -1);
        relativeParams.rightMargin = (int) TypedValue.applyDimension(1, 5.0f, res.getDisplayMetrics());
        // Verb 0 is LEFT_OF, so the status text ends 5 dp left of the right-hand frame even though
        // that frame is created later. RelativeLayout resolves the anchor by id among its children
        // when it lays out, so the frame only has to be a sibling with that id. The text has no
        // left anchor and grows leftward toward the title, and setMaxLines(1) keeps it on one
        // line.
        relativeParams.addRule(0, R.id.header_hs_ipo_right_fl);
        ipoTxt.setMaxLines(1);
        ipoTxt.setText("今日无新股可申购");
        ipoTxt.setTextColor(res.getColor(R.color.tp_color_light_gray));
        // In SP, this text scales with the user's font setting while
        // the row height in dp does not.
        ipoTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(ipoTxt, "textColor", R.color.tp_color_light_gray);
        }
        ipoTxt.setLayoutParams(relativeParams);
        ipoContainer.addView(ipoTxt);
        // Verb 11 is ALIGN_PARENT_RIGHT, so the frame sits 10 dp in from the row's right edge. The
        // frame stacks its children on the same spot, and its wrap-content size follows whichever
        // children are not GONE.
        FrameLayout rightFrameLayout = new FrameLayout(context);
        relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightFrameLayout.setId(R.id.header_hs_ipo_right_fl);
        relativeParams.addRule(11, -1);
        relativeParams.addRule(15, -1);
        relativeParams.rightMargin = (int) TypedValue.applyDimension(1, 10.0f, res.getDisplayMetrics());
        rightFrameLayout.setLayoutParams(relativeParams);
        ipoContainer.addView(rightFrameLayout);
        ImageView rightdrawable = new ImageView(context);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rightdrawable.setId(R.id.header_ipo_more);
        // With wrap-content bounds the arrow view takes the drawable's own size, so FIT_END has
        // visible effect only if those bounds change.
        rightdrawable.setScaleType(ImageView.ScaleType.FIT_END);
        rightdrawable.setImageResource(R.drawable.common_right_arrow);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(rightdrawable, "src", R.drawable.common_right_arrow);
        }
        rightdrawable.setLayoutParams(frameParams);
        rightFrameLayout.addView(rightdrawable);
        // The button's FrameLayout.LayoutParams set no gravity, so once shown it sits at the
        // frame's top-left corner, on top of the arrow.
        TextView onekey_btn = new TextView(context);
        frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        onekey_btn.setId(R.id.header_ipo_onekey_btn);
        onekey_btn.setBackgroundResource(R.drawable.market_hs_new_stock_onekey_btn_bg);
        // CENTER centers the label on its background drawable.
        onekey_btn.setGravity(Gravity.CENTER);
        onekey_btn.setText("一键打新");
        onekey_btn.setTextColor(res.getColor(R.color.market_hs_new_stock_one_key_bg_color));
        onekey_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        // The button takes no space until code makes it visible, which leaves the
        // arrow alone in the frame.
        onekey_btn.setVisibility(View.GONE);
        // Each themed attribute needs its own registration call, so this view, which takes both
        // its background and its text color from resources, is registered twice.
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(onekey_btn, "background", R.drawable.market_hs_new_stock_onekey_btn_bg);
            ((IDynamicNewView) context).dynamicAddView(onekey_btn, "textColor", R.color.market_hs_new_stock_one_key_bg_color);
        }
        onekey_btn.setLayoutParams(frameParams);
        rightFrameLayout.addView(onekey_btn);
        view = new View(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 6.0f, res.getDisplayMetrics()));
        view.setBackgroundColor(res.getColor(R.color.tp_color_background));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(view, "background", (int) R.color.tp_color_background);
        }
        view.setLayoutParams(params);
        rootView.addView(view);
        // The function container has a fixed 58 dp height plus 11 dp above and 6 dp below, so it
        // takes 75 dp of the column. At density 3.0 that is 174 + 33 + 18 = 225 px.
        HsMarketFunctionContainerView optionContainer = new HsMarketFunctionContainerView(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 58.0f, res.getDisplayMetrics()));
        optionContainer.setId(R.id.hs_market_option_container_layout);
        params.topMargin = (int) TypedValue.applyDimension(1, 11.0f, res.getDisplayMetrics());
        params.bottomMargin = (int) TypedValue.applyDimension(1, 6.0f, res.getDisplayMetrics());
        optionContainer.setLayoutParams(params);
        rootView.addView(optionContainer);
        view = new View(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 6.0f, res.getDisplayMetrics()));
        view.setBackgroundColor(res.getColor(R.color.tp_color_background));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(view, "background", (int) R.color.tp_color_background);
        }
        view.setLayoutParams(params);
        rootView.addView(view);
        // The overview block is a vertical column inset 10 dp on each side with wrap-content
        // height. Its height is the sum of its children: header row, 1 px divider, news text,
        // realtime view, up/down view and count row.
        LinearLayout dapanLayout = new LinearLayout(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dapanLayout.setId(R.id.hs_market_real_time_ll);
        params.leftMargin = (int) TypedValue.applyDimension(1, 10.0f, res.getDisplayMetrics());
        params.rightMargin = (int) TypedValue.applyDimension(1, 10.0f, res.getDisplayMetrics());
        dapanLayout.setOrientation(LinearLayout.VERTICAL);
        dapanLayout.setLayoutParams(params);
        rootView.addView(dapanLayout);
        // The header row uses the same markets_functionbar_height dimension as the stock-movement
        // row below, so the two header rows have equal height.
        RelativeLayout dapan = new RelativeLayout(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) res.getDimension(R.dimen.markets_functionbar_height));
        dapan.setId(R.id.hs_market_realtime_dapan_rl);
        dapan.setLayoutParams(params);
        dapanLayout.addView(dapan);
        // This title gets no id, unlike the new-stock title, so it can only be reached by walking
        // the tree.
        DesignSpecificationTextView dapantitle = new DesignSpecificationTextView(context);
        relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(9, -1);
        relativeParams.addRule(15, -1);
        dapantitle.setText("市场总览");
        dapantitle.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dapantitle.setTextWeightX2C(2);
        dapantitle.setTextSizeAndHeightX2C(15);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(dapantitle, "textColor", R.color.tp_color_heavy_gray);
        }
        dapantitle.setLayoutParams(relativeParams);
        dapan.addView(dapantitle);
        // The countdown group starts GONE and uses verb 16 (START_OF) to sit 6 dp before the
        // arrow. The totalCjllayout group below uses verb 0 (LEFT_OF) 5 dp before the same arrow.
        // Each group anchors only to the arrow, not to the other group.
        LinearLayout countdownviewLayout = new LinearLayout(context);
        relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        countdownviewLayout.setId(R.id.hs_market_countdown_view_layout);
        relativeParams.addRule(15, -1);
        relativeParams.rightMargin = (int) TypedValue.applyDimension(1, 6.0f, res.getDisplayMetrics());
        relativeParams.addRule(16, R.id.hs_market_realtime_right_arrow);
        countdownviewLayout.setVisibility(View.GONE);
        countdownviewLayout.setLayoutParams(relativeParams);
        dapan.addView(countdownviewLayout);
        // The countdown view gets only an id and LayoutParams here. Any content is set through
        // R.id.hs_market_countdown_view.
        CountDownView countdownview = new CountDownView(context);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        countdownview.setId(R.id.hs_market_countdown_view);
        // CENTER_VERTICAL lines the countdown up with the dot in this
        // horizontal row.
        linearParams.gravity = Gravity.CENTER_VERTICAL;
        countdownview.setLayoutParams(linearParams);
        countdownviewLayout.addView(countdownview);
        ImageView image = new ImageView(context);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A GONE child takes no space, so the group is only as wide as the countdown until this
        // dot is shown. Showing it adds its width plus the 2 dp left margin.
        image.setId(R.id.hs_market_total_cjl_reddot_1);
        linearParams.leftMargin = (int) TypedValue.applyDimension(1, 2.0f, res.getDisplayMetrics());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageResource(R.drawable.common_red_dot);
        image.setVisibility(View.GONE);
        image.setLayoutParams(linearParams);
        countdownviewLayout.addView(image);
        // The LinearLayout default orientation is horizontal, so title, value and dot sit in one
        // line. Because the group itself starts GONE, all three stay hidden whatever their own
        // visibility.
        LinearLayout totalCjllayout = new LinearLayout(context);
        relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        totalCjllayout.setId(R.id.hs_market_total_cjl_layout);
        relativeParams.addRule(15, -1);
        relativeParams.rightMargin = (int) TypedValue.applyDimension(1, 5.0f, res.getDisplayMetrics());
        relativeParams.addRule(0, R.id.hs_market_realtime_right_arrow);
        // The group starts GONE, so the header shows only the title and the arrow until code
        // changes this visibility.
        totalCjllayout.setVisibility(View.GONE);
        totalCjllayout.setLayoutParams(relativeParams);
        dapan.addView(totalCjllayout);
        TextView totalcjltitle = new TextView(context);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        totalcjltitle.setId(R.id.hs_market_total_cjl_title);
        linearParams.gravity = Gravity.CENTER_VERTICAL;
        linearParams.rightMargin = (int) TypedValue.applyDimension(1, 5.0f, res.getDisplayMetrics());
        totalcjltitle.setText("两市总成交");
        totalcjltitle.setTextColor(res.getColor(R.color.tp_color_light_gray));
        totalcjltitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(totalcjltitle, "textColor", R.color.tp_color_light_gray);
        }
        totalcjltitle.setLayoutParams(linearParams);
        totalCjllayout.addView(totalcjltitle);
        // No text is set here, so until some is, this value adds no width beyond its padding. It
        // keeps the 13 sp size and color of the title beside it.
        TextView totalcjl = new TextView(context);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        totalcjl.setId(R.id.hs_market_total_cjl);
        linearParams.gravity = Gravity.CENTER_VERTICAL;
        totalcjl.setTextColor(res.getColor(R.color.tp_color_light_gray));
        totalcjl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(totalcjl, "textColor", R.color.tp_color_light_gray);
        }
        totalcjl.setLayoutParams(linearParams);
        totalCjllayout.addView(totalcjl);
        image = new ImageView(context);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        image.setId(R.id.hs_market_total_cjl_reddot_2);
        linearParams.leftMargin = (int) TypedValue.applyDimension(1, 2.0f, res.getDisplayMetrics());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageResource(R.drawable.common_red_dot);
        image.setVisibility(View.GONE);
        image.setLayoutParams(linearParams);
        totalCjllayout.addView(image);
        // Both hidden groups above anchor to this arrow through its id. Changing the id or moving
        // the arrow to another parent leaves both rules without an anchor.
        ImageView rightArrowImg = new ImageView(context);
        relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightArrowImg.setId(R.id.hs_market_realtime_right_arrow);
        relativeParams.addRule(11, -1);
        relativeParams.addRule(15, -1);
        rightArrowImg.setImageResource(R.drawable.common_right_arrow);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(rightArrowImg, "src", R.drawable.common_right_arrow);
        }
        rightArrowImg.setLayoutParams(relativeParams);
        dapan.addView(rightArrowImg);
        view = new View(context);
        // Unit 0 is COMPLEX_UNIT_PX, which applyDimension returns unchanged, so this divider is
        // exactly 1 pixel thick at any density, unlike the dp spacers.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(0, 1.0f, res.getDisplayMetrics()));
        view.setBackgroundColor(res.getColor(R.color.tp_color_light_divider));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(view, "background", R.color.tp_color_light_divider);
        }
        view.setLayoutParams(params);
        dapanLayout.addView(view);
        // The news text fills the column width with wrap-content height, so its line count sets
        // its height. The 10 dp top margin separates it from the divider.
        JustifyTextView newsTxt = new JustifyTextView(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        newsTxt.setId(R.id.hs_market_news);
        params.topMargin = (int) TypedValue.applyDimension(1, 10.0f, res.getDisplayMetrics());
        newsTxt.setText("A股午评：北上资金大幅出逃逾73亿！沪指半日跌0.36% 黄金股逆市大涨");
        newsTxt.setTextColor(res.getColor(R.color.tp_color_mid_gray));
        newsTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(newsTxt, "textColor", R.color.tp_color_mid_gray);
        }
        newsTxt.setLayoutParams(params);
        dapanLayout.addView(newsTxt);
        // The realtime view takes its height from the market_realtime_updown_view_height dimension
        // resource, truncated to whole pixels by the cast.
        HsMarketRealtimeHangqingView dapanAtrributeView = new HsMarketRealtimeHangqingView(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) res.getDimension(R.dimen.market_realtime_updown_view_height));
        dapanAtrributeView.setId(R.id.hs_market_realtime_view);
        dapanAtrributeView.setLayoutParams(params);
        dapanLayout.addView(dapanAtrributeView);
        // The up/down view measures its own height (wrap-content) and sits 6 dp below the realtime
        // view.
        UpDownFlatView zdzp = new UpDownFlatView(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        zdzp.setId(R.id.hs_market_zdp_view);
        params.topMargin = (int) TypedValue.applyDimension(1, 6.0f, res.getDisplayMetrics());
        zdzp.setLayoutParams(params);
        dapanLayout.addView(zdzp);
        // The count row has no id, and its two texts are reached by their own ids. With 5 dp above
        // and below, it closes the overview block.
        RelativeLayout upAndDownLayout = new RelativeLayout(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) TypedValue.applyDimension(1, 5.0f, res.getDisplayMetrics());
        params.bottomMargin = (int) TypedValue.applyDimension(1, 5.0f, res.getDisplayMetrics());
        upAndDownLayout.setLayoutParams(params);
        dapanLayout.addView(upAndDownLayout);
        TextView upCntTxt = new TextView(context);
        relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        upCntTxt.setId(R.id.hs_market_up_count);
        // The up count carries no rules, which in a RelativeLayout places it at the top-left
        // corner.
        upCntTxt.setText("涨0家");
        upCntTxt.setTextColor(res.getColor(R.color.market_gray_textcolor));
        upCntTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(upCntTxt, "textColor", R.color.market_gray_textcolor);
        }
        upCntTxt.setLayoutParams(relativeParams);
        upAndDownLayout.addView(upCntTxt);
        TextView downTxt = new TextView(context);
        relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        downTxt.setId(R.id.hs_market_down_count);
        // Only verb 11 is set, so the down count sits at the right edge. It shares the top edge
        // with the up count, since neither text is centered vertically.
        relativeParams.addRule(11, -1);
        downTxt.setText("跌0家");
        downTxt.setTextColor(res.getColor(R.color.market_gray_textcolor));
        downTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(downTxt, "textColor", R.color.market_gray_textcolor);
        }
        downTxt.setLayoutParams(relativeParams);
        upAndDownLayout.addView(downTxt);
        // This spacer is added to rootView, not dapanLayout, so it falls outside the overview
        // block's 10 dp side insets and spans the full width.
        view = new View(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 6.0f, res.getDisplayMetrics()));
        view.setBackgroundColor(res.getColor(R.color.tp_color_background));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(view, "background", (int) R.color.tp_color_background);
        }
        view.setLayoutParams(params);
        rootView.addView(view);
        // The stock-movement row repeats the overview header's pattern: title at the left, content
        // text left of the arrow, arrow at the right, inset 10 dp and sized by
        // markets_functionbar_height.
        RelativeLayout yidongLayout = new RelativeLayout(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) res.getDimension(R.dimen.markets_functionbar_height));
        yidongLayout.setId(R.id.hs_market_realtime_hangqingyidong_rl);
        params.leftMargin = (int) TypedValue.applyDimension(1, 10.0f, res.getDisplayMetrics());
        params.rightMargin = (int) TypedValue.applyDimension(1, 10.0f, res.getDisplayMetrics());
        yidongLayout.setLayoutParams(params);
        rootView.addView(yidongLayout);
        DesignSpecificationTextView yidongtitle = new DesignSpecificationTextView(context);
        relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(9, -1);
        relativeParams.addRule(15, -1);
        yidongtitle.setText("股票异动");
        yidongtitle.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        yidongtitle.setTextWeightX2C(2);
        yidongtitle.setTextSizeAndHeightX2C(15);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(yidongtitle, "textColor", R.color.tp_color_heavy_gray);
        }
        yidongtitle.setLayoutParams(relativeParams);
        yidongLayout.addView(yidongtitle);
        TextView yidongTxt = new TextView(context);
        relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        yidongTxt.setId(R.id.hs_market_yidong_content_tv);
        relativeParams.addRule(15, -1);
        relativeParams.rightMargin = (int) TypedValue.applyDimension(1, 5.0f, res.getDisplayMetrics());
        // The content text ends 5 dp left of the arrow, which is created after it. As in the
        // new-stock row, only the sibling id matters. No text is set here, so the text adds no
        // width until code fills it.
        relativeParams.addRule(0, R.id.hs_market_yidong_rightarrow);
        yidongTxt.setTextColor(res.getColor(R.color.tp_color_light_gray));
        yidongTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(yidongTxt, "textColor", R.color.tp_color_light_gray);
        }
        yidongTxt.setLayoutParams(relativeParams);
        yidongLayout.addView(yidongTxt);
        ImageView yidongRightArrow = new ImageView(context);
        relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        yidongRightArrow.setId(R.id.hs_market_yidong_rightarrow);
        relativeParams.addRule(11, -1);
        relativeParams.addRule(15, -1);
        yidongRightArrow.setImageResource(R.drawable.common_right_arrow);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(yidongRightArrow, "src", R.drawable.common_right_arrow);
        }
        yidongRightArrow.setLayoutParams(relativeParams);
        yidongLayout.addView(yidongRightArrow);
        // The final 6 dp spacer closes the header, so whatever follows it in the list starts below
        // a background-colored gap.
        view = new View(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 6.0f, res.getDisplayMetrics()));
        view.setBackgroundColor(res.getColor(R.color.tp_color_background));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(view, "background", (int) R.color.tp_color_background);
        }
        view.setLayoutParams(params);
        rootView.addView(view);
        // Only the root is returned. Every inner view is reachable from it by walking the tree or
        // through the ids set above.
        return rootView;
    }
}
