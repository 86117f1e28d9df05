/*
 * Builds a vertical market header view tree in code and returns its root LinearLayout. The tree
 * has these parts, top to bottom: a 99dp row of three equal columns, a 7dp bar view, a row with
 * one count pinned to each edge, a 6dp spacer, and a 40dp row with a title, a status line and a
 * right-hand arrow or hidden button. Below those come a one-pixel divider, a row of three
 * icon-and-label entries and a closing 6dp spacer. The single createView method keeps no state, so
 * each call builds a fresh tree from the given context's resources. Views carry resource ids,
 * which RelativeLayout rules use to place siblings against each other. Each resource color or
 * drawable applied here is also registered with the context when it implements IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
 * Has no fields, so one instance can serve any number of createView calls, and concurrent trees
 * share nothing.
 */
public class Cyb_Fragment_Listview_Header implements IViewCreator {

    /**
     * Works top-down: each block creates a view, fills its LayoutParams, sets the id and
     * attributes, attaches the view to its parent, then handles its own children. Sizes are given
     * in dp and turned into pixels by TypedValue.applyDimension with the context's display
     * metrics, and the int cast truncates. For example, at density 2.75, 5.5dp is 15.125 and
     * becomes 15px, while 99dp is 272.25 and becomes 272px. The context is dereferenced at once,
     * so it must not be null.
     */
    @Override
    public View createView(Context context) {
        // Resources are read once and reused below for every color, string-free dimension and
        // display-metrics lookup, so all values follow this context's configuration.
        Resources res = context.getResources();
        LinearLayout root = new LinearLayout(context);
        {
            // The root gets no LayoutParams of its own. Its intended width and height are stored
            // as tags instead, and -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
            root.setTag(R.id.x2c_rootview_width, -1);
            root.setTag(R.id.x2c_rootview_height, -1);
            root.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
            root.setOrientation(LinearLayout.VERTICAL);
            // This check-and-register pattern repeats for every themed attribute. The static value
            // is set first, and a context implementing IDynamicNewView also receives the view, the
            // attribute name and the same resource id. Other contexts keep only the value set
            // here.
            if (context instanceof IDynamicNewView){
                ((IDynamicNewView)context).dynamicAddView(root, "background", R.color.tp_color_content_layer);
            }
            {
                // Holds the three top columns side by side. Each column matches this row's height,
                // so all three are exactly 99dp tall.
                LinearLayout topRow = new LinearLayout(context);
                // The fixed 99dp height does not depend on the columns' content. At density 3 it
                // is 297px, and the columns must fit their text and charts inside it.
                LinearLayout.LayoutParams topRowParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,99,res.getDisplayMetrics())
                );
                topRow.setOrientation(LinearLayout.HORIZONTAL);
                topRow.setLayoutParams(topRowParams);
                root.addView(topRow);
                {
                    CIndexBlock indexBlock = new CIndexBlock(context);
                    // A zero width with weight 1 makes the LinearLayout split its free width
                    // evenly among the three weighted siblings. For a 1080px-wide row, each column
                    // gets 360px whatever its content wants. Converting 0dp gives 0px at any
                    // density.
                    LinearLayout.LayoutParams indexBlockParams = new LinearLayout.LayoutParams(
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0,res.getDisplayMetrics()),
                            LinearLayout.LayoutParams.MATCH_PARENT
                    );
                    // The header_index_block id is the only handle on this block that the method
                    // leaves behind.
                    indexBlock.setId(R.id.header_index_block);
                    indexBlockParams.weight = 1;
                    indexBlock.setLayoutParams(indexBlockParams);
                    topRow.addView(indexBlock);
                    // Padding is set after addView, but it belongs to the view itself, so the
                    // order relative to attaching does not change the result. All four sides are
                    // 5.5dp.
                    indexBlock.setPadding(
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5.5f,res.getDisplayMetrics()),
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5.5f,res.getDisplayMetrics()),
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5.5f,res.getDisplayMetrics()),
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5.5f,res.getDisplayMetrics())
                    );
                }
                {
                    // Stacks four text views vertically through a chain of RelativeLayout
                    // below-rules, with an info icon beside the first one.
                    RelativeLayout volumePanel = new RelativeLayout(context);
                    LinearLayout.LayoutParams volumePanelParams = new LinearLayout.LayoutParams(
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0,res.getDisplayMetrics()),
                            LinearLayout.LayoutParams.MATCH_PARENT
                    );
                    volumePanelParams.weight = 1;
                    volumePanel.setLayoutParams(volumePanelParams);
                    topRow.addView(volumePanel);
                    // The left padding is 6.5dp while the other three sides are 5.5dp, so this
                    // panel's text starts 1dp further in than the index block's padding.
                    volumePanel.setPadding(
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,6.5f,res.getDisplayMetrics()),
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5.5f,res.getDisplayMetrics()),
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5.5f,res.getDisplayMetrics()),
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5.5f,res.getDisplayMetrics())
                    );
                    {
                        // Heads the vertical chain. The icon and the volume value are placed
                        // relative to its id, so changing the id breaks their placement.
                        TextView volumeTitle = new TextView(context);
                        RelativeLayout.LayoutParams volumeTitleParams = new RelativeLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        volumeTitle.setId(R.id.total_cjl_title);
                        // A subject of -1 is RelativeLayout.TRUE, which switches on rules that
                        // need no anchor view. Pinning the view to the parent's left and top puts
                        // it at the padded corner.
                        volumeTitleParams.addRule(/*align_parent_left*/9,-1);
                        volumeTitleParams.addRule(/*align_parent_top*/10,-1);
                        // The 9dp margin adds to the panel's 5.5dp top padding, so the title
                        // begins 14.5dp below the panel's top edge.
                        volumeTitleParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,9,res.getDisplayMetrics());
                        volumeTitle.setText("总成交量");
                        volumeTitle.setTextColor(res.getColor(R.color.tp_color_light_gray));
                        volumeTitle.setTextSize(TypedValue./*complex_unit_sp*/COMPLEX_UNIT_SP,10);
                        if (context instanceof IDynamicNewView){
                            ((IDynamicNewView)context).dynamicAddView(volumeTitle, "textColor", R.color.tp_color_light_gray);
                        }
                        volumeTitle.setLayoutParams(volumeTitleParams);
                        volumePanel.addView(volumeTitle);
                    }
                    {
                        IconfontTextView tipsIcon = new IconfontTextView(context);
                        // Unlike its siblings, the icon has a fixed 40dp width, while its height
                        // follows the content.
                        RelativeLayout.LayoutParams tipsIconParams = new RelativeLayout.LayoutParams(
                                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40,res.getDisplayMetrics()),
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        tipsIcon.setId(R.id.tips_image_1);
                        // Aligning tops with the title and sitting right of it keeps the icon on
                        // the title's line. The extra 1dp top margin nudges it down, and the 5dp
                        // left margin separates it from the title text.
                        tipsIconParams.addRule(/*align_top*/6,R.id.total_cjl_title);
                        tipsIconParams.addRule(/*right_of*/1,R.id.total_cjl_title);
                        tipsIconParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,res.getDisplayMetrics());
                        tipsIconParams.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,res.getDisplayMetrics());
                        // The text comes from a string resource id, not a literal, so its content
                        // is defined in the resource table.
                        tipsIcon.setText(R.string.info);
                        tipsIcon.setTextColor(res.getColor(R.color.quote_provider_part_two_key_text_color));
                        // getDimension already returns pixels. Passing COMPLEX_UNIT_PX avoids
                        // scaling the size a second time, which passing SP or DIP here would do.
                        tipsIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX,res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
                        if (context instanceof IDynamicNewView){
                            ((IDynamicNewView)context).dynamicAddView(tipsIcon, "textColor", R.color.quote_provider_part_two_key_text_color);
                        }
                        tipsIcon.setLayoutParams(tipsIconParams);
                        volumePanel.addView(tipsIcon);
                    }
                    {
                        me.grantland.widget.AutofitTextView volumeValue = new me.grantland.widget.AutofitTextView(context);
                        RelativeLayout.LayoutParams volumeValueParams = new RelativeLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        // Filled in from elsewhere by id. No text is set here, so the view starts
                        // empty.
                        volumeValue.setId(R.id.total_cjl);
                        // Placing it below the title makes it the second link in the chain. With
                        // no horizontal rule, it sits at the panel's left padding edge.
                        volumeValueParams.addRule(/*below*/3,R.id.total_cjl_title);
                        volumeValueParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,res.getDisplayMetrics());
                        volumeValue.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                        volumeValue.setTextSize(TypedValue./*complex_unit_sp*/COMPLEX_UNIT_SP,14);
                        // Unit 2 is TypedValue.COMPLEX_UNIT_SP. The autofit view may shrink the
                        // text to fit its width, but never above 14sp, which matches the starting
                        // size set on the line before.
                        volumeValue.setMaxTextSize(2,14);
                        if (context instanceof IDynamicNewView){
                            ((IDynamicNewView)context).dynamicAddView(volumeValue, "textColor", R.color.tp_color_heavy_gray);
                        }
                        volumeValue.setLayoutParams(volumeValueParams);
                        volumePanel.addView(volumeValue);
                    }
                    {
                        TextView amountTitle = new TextView(context);
                        RelativeLayout.LayoutParams amountTitleParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                        );
                        // Third link in the chain, anchored to the volume value rather than to its
                        // title. It therefore moves down whenever the value's height changes.
                        amountTitle.setId(R.id.total_cje_title);
                        amountTitleParams.addRule(/*below*/3,R.id.total_cjl);
                        // A 3dp gap separates the volume pair from the amount pair. Inside each
                        // pair, the title-to-value gap is 1dp.
                        amountTitleParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3,res.getDisplayMetrics());
                        amountTitle.setText("总成交额");
                        amountTitle.setTextColor(res.getColor(R.color.tp_color_light_gray));
                        amountTitle.setTextSize(TypedValue./*complex_unit_sp*/COMPLEX_UNIT_SP,10);
                        if (context instanceof IDynamicNewView){
                            ((IDynamicNewView)context).dynamicAddView(amountTitle, "textColor", R.color.tp_color_light_gray);
                        }
                        amountTitle.setLayoutParams(amountTitleParams);
                        volumePanel.addView(amountTitle);
                    }
                    {
                        me.grantland.widget.AutofitTextView amountValue = new me.grantland.widget.AutofitTextView(context);
                        RelativeLayout.LayoutParams amountValueParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                        );
                        amountValue.setId(R.id.total_cje);
                        // Last link in the chain, anchored to the amount title. If any anchor id
                        // in the chain is missing from this RelativeLayout, the dependent view
                        // falls back to the top of the panel.
                        amountValueParams.addRule(/*below*/3,R.id.total_cje_title);
                        amountValueParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,res.getDisplayMetrics());
                        amountValue.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                        amountValue.setTextSize(TypedValue./*complex_unit_sp*/COMPLEX_UNIT_SP,14);
                        // The same 14sp cap as the volume value, so the two figures shrink
                        // independently but never grow past the same size.
                        amountValue.setMaxTextSize(2,14);
                        if (context instanceof IDynamicNewView){
                            ((IDynamicNewView)context).dynamicAddView(amountValue, "textColor", R.color.tp_color_heavy_gray);
                        }
                        amountValue.setLayoutParams(amountValueParams);
                        volumePanel.addView(amountValue);
                    }
                }
                {
                    // Holds a title and value at the top and a trend view pinned to the bottom.
                    // All three share the panel's 5.5dp padding on every side.
                    RelativeLayout inflowPanel = new RelativeLayout(context);
                    LinearLayout.LayoutParams inflowPanelParams = new LinearLayout.LayoutParams(
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0,res.getDisplayMetrics()),
                            LinearLayout.LayoutParams.MATCH_PARENT
                    );
                    inflowPanelParams.weight = 1;
                    inflowPanel.setLayoutParams(inflowPanelParams);
                    topRow.addView(inflowPanel);
                    inflowPanel.setPadding(
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5.5f,res.getDisplayMetrics()),
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5.5f,res.getDisplayMetrics()),
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5.5f,res.getDisplayMetrics()),
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5.5f,res.getDisplayMetrics())
                    );
                    {
                        TextView inflowTitle = new TextView(context);
                        RelativeLayout.LayoutParams inflowTitleParams = new RelativeLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        inflowTitle.setId(R.id.main_net_inflow_title);
                        // Without any rules, the title lands at the top-left of the padded area.
                        // The margins then push it 9dp down and 6dp right.
                        inflowTitleParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,9,res.getDisplayMetrics());
                        inflowTitleParams.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,6,res.getDisplayMetrics());
                        inflowTitle.setText("主力净流入");
                        inflowTitle.setTextColor(res.getColor(R.color.tp_color_light_gray));
                        inflowTitle.setTextSize(TypedValue./*complex_unit_sp*/COMPLEX_UNIT_SP,10);
                        if (context instanceof IDynamicNewView){
                            ((IDynamicNewView)context).dynamicAddView(inflowTitle, "textColor", R.color.tp_color_light_gray);
                        }
                        inflowTitle.setLayoutParams(inflowTitleParams);
                        inflowPanel.addView(inflowTitle);
                    }
                    {
                        TextView inflowValue = new TextView(context);
                        RelativeLayout.LayoutParams inflowValueParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                        );
                        inflowValue.setId(R.id.main_net_inflow_value);
                        // Below the title and left-aligned with it, so the value inherits the
                        // title's 6dp indent without a margin of its own.
                        inflowValueParams.addRule(/*below*/3,R.id.main_net_inflow_title);
                        inflowValueParams.addRule(/*align_left*/5,R.id.main_net_inflow_title);
                        // No text is set here either, so the value is empty until filled by id.
                        inflowValue.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                        inflowValue.setTextSize(TypedValue./*complex_unit_sp*/COMPLEX_UNIT_SP,14);
                        if (context instanceof IDynamicNewView){
                            ((IDynamicNewView)context).dynamicAddView(inflowValue, "textColor", R.color.tp_color_heavy_gray);
                        }
                        inflowValue.setLayoutParams(inflowValueParams);
                        inflowPanel.addView(inflowValue);
                    }
                    {
                        // Within the 99dp row, the panel's content area is 99 - 5.5 - 5.5 = 88dp
                        // tall. This 44dp view takes the lower half, leaving the upper 44dp for
                        // the title and value.
                        MarketFundTrendsView fundTrendView = new MarketFundTrendsView(context);
                        RelativeLayout.LayoutParams fundTrendViewParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,44,res.getDisplayMetrics())
                        );
                        fundTrendView.setId(R.id.fund_trend_view);
                        // With only the bottom rule, the view stays on the bottom padding edge.
                        // Its match-parent width spans the padded width.
                        fundTrendViewParams.addRule(/*align_parent_bottom*/12,-1);
                        fundTrendView.setLayoutParams(fundTrendViewParams);
                        inflowPanel.addView(fundTrendView);
                    }
                }
            }
            {
                // A 7dp-tall bar spanning the root's width minus 12dp on each side. It has an id
                // but no colors are set on it here.
                UpDownFlatView upDownView = new UpDownFlatView(context);
                LinearLayout.LayoutParams upDownViewParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,7,res.getDisplayMetrics())
                );
                upDownView.setId(R.id.up_down_view);
                upDownViewParams.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12,res.getDisplayMetrics());
                upDownViewParams.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12,res.getDisplayMetrics());
                upDownView.setLayoutParams(upDownViewParams);
                root.addView(upDownView);
            }
            {
                // A RelativeLayout is used so the two counts can be pinned to opposite edges
                // independently of their widths.
                RelativeLayout countRow = new RelativeLayout(context);
                LinearLayout.LayoutParams countRowParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // The margins are 6dp above, 10dp below and 12dp on each side. The side margins
                // line the counts up with the 12dp insets of the bar above.
                countRowParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,6,res.getDisplayMetrics());
                countRowParams.bottomMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,res.getDisplayMetrics());
                countRowParams.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12,res.getDisplayMetrics());
                countRowParams.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12,res.getDisplayMetrics());
                countRow.setLayoutParams(countRowParams);
                root.addView(countRow);
                {
                    // No text is set. The view is filled by its id and shows in the priceRedColor
                    // resource color.
                    TextView riseCount = new TextView(context);
                    RelativeLayout.LayoutParams riseCountParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    riseCount.setId(R.id.zhang_tv);
                    // Start and end rules follow layout direction, so in a right-to-left locale
                    // the two counts swap sides. Left and right rules would not.
                    riseCountParams.addRule(/*align_parent_start*/20,-1);
                    riseCount.setTextColor(res.getColor(R.color.priceRedColor));
                    riseCount.setTextSize(TypedValue./*complex_unit_sp*/COMPLEX_UNIT_SP,12);
                    if (context instanceof IDynamicNewView){
                        ((IDynamicNewView)context).dynamicAddView(riseCount, "textColor", R.color.priceRedColor);
                    }
                    riseCount.setLayoutParams(riseCountParams);
                    countRow.addView(riseCount);
                }
                {
                    TextView fallCount = new TextView(context);
                    RelativeLayout.LayoutParams fallCountParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    // Mirrors the view before it, but is pinned to the end edge and uses
                    // priceGreenColor. No text is set.
                    fallCount.setId(R.id.die_tv);
                    fallCountParams.addRule(/*align_parent_end*/21,-1);
                    fallCount.setTextColor(res.getColor(R.color.priceGreenColor));
                    fallCount.setTextSize(TypedValue./*complex_unit_sp*/COMPLEX_UNIT_SP,12);
                    if (context instanceof IDynamicNewView){
                        ((IDynamicNewView)context).dynamicAddView(fallCount, "textColor", R.color.priceGreenColor);
                    }
                    fallCount.setLayoutParams(fallCountParams);
                    countRow.addView(fallCount);
                }
            }
            {
                // A 6dp full-width band in the background color, separating the count row from the
                // row below.
                View spacer = new View(context);
                LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,6,res.getDisplayMetrics())
                );
                spacer.setBackgroundColor(res.getColor(R.color.tp_color_background));
                if (context instanceof IDynamicNewView){
                    ((IDynamicNewView)context).dynamicAddView(spacer, "background", R.color.tp_color_background);
                }
                spacer.setLayoutParams(spacerParams);
                root.addView(spacer);
            }
            {
                // Fixed at 40dp tall with 12dp horizontal padding and no vertical padding. The
                // center_vertical rules below therefore center each child in the full 40dp.
                RelativeLayout ipoContainer = new RelativeLayout(context);
                LinearLayout.LayoutParams ipoContainerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40,res.getDisplayMetrics())
                );
                ipoContainer.setId(R.id.header_ipo_container);
                ipoContainer.setLayoutParams(ipoContainerParams);
                root.addView(ipoContainer);
                ipoContainer.setPadding(
                        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12,res.getDisplayMetrics()),
                        0,
                        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12,res.getDisplayMetrics()),
                        0
                );
                {
                    com.tencent.basedesignspecification.DesignSpecificationTextView ipoTitle = new com.tencent.basedesignspecification.DesignSpecificationTextView(context);
                    RelativeLayout.LayoutParams ipoTitleParams = new RelativeLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    // Pinned left and vertically centered. The status text is not anchored to this
                    // title, so the two are placed independently.
                    ipoTitle.setId(R.id.header_hs_ipo_txt_prefix);
                    ipoTitleParams.addRule(/*align_parent_left*/9,-1);
                    ipoTitleParams.addRule(/*center_vertical*/15,-1);
                    ipoTitle.setText("打新日历");
                    ipoTitle.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                    // These setters belong to DesignSpecificationTextView and take its own
                    // arguments. Text size and weight here come from them, not from setTextSize.
                    ipoTitle.setTextWeightX2C(2);
                    ipoTitle.setTextSizeAndHeightX2C(15);
                    if (context instanceof IDynamicNewView){
                        ((IDynamicNewView)context).dynamicAddView(ipoTitle, "textColor", R.color.tp_color_heavy_gray);
                    }
                    ipoTitle.setLayoutParams(ipoTitleParams);
                    ipoContainer.addView(ipoTitle);
                }
                {
                    TextView ipoText = new TextView(context);
                    RelativeLayout.LayoutParams ipoTextParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    // Shows a fixed default message until replaced through its id.
                    ipoText.setId(R.id.header_hs_ipo_txt);
                    ipoTextParams.addRule(/*center_vertical*/15,-1);
                    ipoTextParams.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,res.getDisplayMetrics());
                    // The anchor header_hs_ipo_right_fl is added to the container after this view.
                    // RelativeLayout resolves rules during measurement, not at addView, so the
                    // forward reference works. The text's right edge sits 5dp left of that frame.
                    ipoTextParams.addRule(/*left_of*/0,R.id.header_hs_ipo_right_fl);
                    // Limiting the view to one line keeps it from wrapping to a second line, which
                    // the 40dp row has little room for.
                    ipoText.setMaxLines(1);
                    ipoText.setText("今日无新股可申购");
                    ipoText.setTextColor(res.getColor(R.color.tp_color_light_gray));
                    ipoText.setTextSize(TypedValue./*complex_unit_sp*/COMPLEX_UNIT_SP,14);
                    if (context instanceof IDynamicNewView){
                        ((IDynamicNewView)context).dynamicAddView(ipoText, "textColor", R.color.tp_color_light_gray);
                    }
                    ipoText.setLayoutParams(ipoTextParams);
                    ipoContainer.addView(ipoText);
                }
                {
                    // Pinned right and centered vertically. It wraps its two children, which
                    // overlap at the frame's top-left because neither sets a gravity.
                    FrameLayout ipoRight = new FrameLayout(context);
                    RelativeLayout.LayoutParams ipoRightParams = new RelativeLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    ipoRight.setId(R.id.header_hs_ipo_right_fl);
                    ipoRightParams.addRule(/*align_parent_right*/11,-1);
                    ipoRightParams.addRule(/*center_vertical*/15,-1);
                    ipoRight.setLayoutParams(ipoRightParams);
                    ipoContainer.addView(ipoRight);
                    {
                        ImageView moreArrow = new ImageView(context);
                        FrameLayout.LayoutParams moreArrowParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                        );
                        moreArrow.setId(R.id.header_ipo_more);
                        // FIT_END scales the drawable to fit while keeping its aspect ratio and
                        // aligns it to the view's bottom-right. With wrap-content sizing, no
                        // scaling usually occurs.
                        moreArrow.setScaleType(ImageView.ScaleType./*fit_end*/FIT_END);
                        moreArrow.setImageResource(R.drawable.common_right_arrow);
                        if (context instanceof IDynamicNewView){
                            ((IDynamicNewView)context).dynamicAddView(moreArrow, "src", R.drawable.common_right_arrow);
                        }
                        moreArrow.setLayoutParams(moreArrowParams);
                        ipoRight.addView(moreArrow);
                    }
                    {
                        // Shares the frame with the arrow, so only one of them is meant to be seen
                        // at a time. This view starts hidden.
                        TextView oneKeyButton = new TextView(context);
                        FrameLayout.LayoutParams oneKeyButtonParams = new FrameLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        oneKeyButton.setId(R.id.header_ipo_onekey_btn);
                            oneKeyButton.setBackgroundResource(R.drawable.market_hs_new_stock_onekey_btn_bg);
                        oneKeyButton.setGravity(Gravity.CENTER);
                        oneKeyButton.setText("一键打新");
                            oneKeyButton.setTextColor(res.getColor(R.color.market_hs_new_stock_one_key_bg_color));
                        oneKeyButton.setTextSize(TypedValue./*complex_unit_sp*/COMPLEX_UNIT_SP,12);
                        // GONE removes the button from measurement. The frame then takes the
                        // arrow's size, and the status text's right edge follows that width. If
                        // the button is shown, the frame grows to the larger child and the text
                        // shifts left.
                        oneKeyButton.setVisibility(View.GONE);
                        // Two attributes of this view are themed, so two registrations are made:
                        // the background drawable and the text color.
                        if (context instanceof IDynamicNewView){
                            ((IDynamicNewView)context).dynamicAddView(oneKeyButton, "background", R.drawable.market_hs_new_stock_onekey_btn_bg);
                            ((IDynamicNewView) context).dynamicAddView(oneKeyButton, "textColor", R.color.market_hs_new_stock_one_key_bg_color);

                        }
                        oneKeyButton.setLayoutParams(oneKeyButtonParams);
                        ipoRight.addView(oneKeyButton);
                    }
                }
            }
            {
                View divider = new View(context);
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,1f * 1,res.getDisplayMetrics())
                );
                divider.setBackgroundColor(res.getColor(R.color.tp_color_light_divider));
                if (context instanceof IDynamicNewView){
                    ((IDynamicNewView)context).dynamicAddView(divider, "background", R.color.tp_color_light_divider);
                }
                divider.setLayoutParams(dividerParams);
                root.addView(divider);
            }
            {
                // Three equal columns again, each a vertical icon-over-label entry. The row's
                // height is the tallest entry plus that entry's 32dp of vertical margin.
                LinearLayout entryRow = new LinearLayout(context);
                LinearLayout.LayoutParams entryRowParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                entryRow.setOrientation(LinearLayout.HORIZONTAL);
                entryRow.setLayoutParams(entryRowParams);
                root.addView(entryRow);
                {
                    LinearLayout fundEntry = new LinearLayout(context);
                    // As in the top row, a 0dp width with weight 1 gives each entry one third of
                    // the row. For example, 1080px yields 360px per entry.
                    LinearLayout.LayoutParams fundEntryParams = new LinearLayout.LayoutParams(
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0,res.getDisplayMetrics()),
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    fundEntry.setId(R.id.kcb_fund_vg);
                    fundEntryParams.weight = 1;
                    // The 16dp top and bottom margins belong to each entry, not the row. They
                    // surround the content inside the row's wrap-content height.
                    fundEntryParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16,res.getDisplayMetrics());
                    fundEntryParams.bottomMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16,res.getDisplayMetrics());
                    fundEntry.setOrientation(LinearLayout.VERTICAL);
                    // CENTER gravity centers the icon and label horizontally within the third, and
                    // vertically if the entry is taller than its content.
                    fundEntry.setGravity(Gravity.CENTER);
                    fundEntry.setLayoutParams(fundEntryParams);
                    entryRow.addView(fundEntry);
                    {
                        ImageView fundIcon = new ImageView(context);
                        LinearLayout.LayoutParams fundIconParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        // Shows the kcb_fund drawable at its natural size, since both dimensions
                        // wrap content.
                        fundIcon.setId(R.id.kcb_fund_imv);
                        fundIcon.setImageResource(R.drawable.kcb_fund);
                        if (context instanceof IDynamicNewView){
                            ((IDynamicNewView)context).dynamicAddView(fundIcon, "src", R.drawable.kcb_fund);
                        }
                        fundIcon.setLayoutParams(fundIconParams);
                        fundEntry.addView(fundIcon);
                    }
                    {
                        TextView fundLabel = new TextView(context);
                        LinearLayout.LayoutParams fundLabelParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        fundLabel.setId(R.id.kcb_fund_tv);
                        // The 6dp top margin sets the gap between the icon and the label beneath
                        // it.
                        fundLabelParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,6,res.getDisplayMetrics());
                        fundLabel.setTextSize(TypedValue./*complex_unit_sp*/COMPLEX_UNIT_SP,12);
                        fundLabel.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                        fundLabel.setText("创业板资金");
                        if (context instanceof IDynamicNewView){
                            ((IDynamicNewView)context).dynamicAddView(fundLabel, "textColor", R.color.tp_color_heavy_gray);
                        }
                        fundLabel.setLayoutParams(fundLabelParams);
                        fundEntry.addView(fundLabel);
                    }
                }
                {
                    // Same structure and spacing as the previous entry, with its own ids, drawable
                    // and fixed label.
                    LinearLayout newsEntry = new LinearLayout(context);
                    LinearLayout.LayoutParams newsEntryParams = new LinearLayout.LayoutParams(
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0,res.getDisplayMetrics()),
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    newsEntry.setId(R.id.kcb_news_vg);
                    newsEntryParams.weight = 1;
                    newsEntryParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16,res.getDisplayMetrics());
                    newsEntryParams.bottomMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16,res.getDisplayMetrics());
                    newsEntry.setOrientation(LinearLayout.VERTICAL);
                    newsEntry.setGravity(Gravity.CENTER);
                    newsEntry.setLayoutParams(newsEntryParams);
                    entryRow.addView(newsEntry);
                    {
                        ImageView newsIcon = new ImageView(context);
                        LinearLayout.LayoutParams newsIconParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        // The icon is registered under the src attribute, so the context receives
                        // the drawable id rather than a color.
                        newsIcon.setId(R.id.kcb_news_imv);
                        newsIcon.setImageResource(R.drawable.kcb_news);
                        if (context instanceof IDynamicNewView){
                            ((IDynamicNewView)context).dynamicAddView(newsIcon, "src", R.drawable.kcb_news);
                        }
                        newsIcon.setLayoutParams(newsIconParams);
                        newsEntry.addView(newsIcon);
                    }
                    {
                        TextView newsLabel = new TextView(context);
                        LinearLayout.LayoutParams newsLabelParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        newsLabel.setId(R.id.kcb_news_tv);
                        newsLabelParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,6,res.getDisplayMetrics());
                        newsLabel.setTextSize(TypedValue./*complex_unit_sp*/COMPLEX_UNIT_SP,12);
                        newsLabel.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                        newsLabel.setText("创业板资讯");
                        if (context instanceof IDynamicNewView){
                            ((IDynamicNewView)context).dynamicAddView(newsLabel, "textColor", R.color.tp_color_heavy_gray);
                        }
                        newsLabel.setLayoutParams(newsLabelParams);
                        newsEntry.addView(newsLabel);
                    }
                }
                {
                    // Third entry. It completes the three weights that divide the row, so removing
                    // an entry would widen the other two to halves.
                    LinearLayout aboutEntry = new LinearLayout(context);
                    LinearLayout.LayoutParams aboutEntryParams = new LinearLayout.LayoutParams(
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0,res.getDisplayMetrics()),
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    aboutEntry.setId(R.id.about_kcb_vg);
                    aboutEntryParams.weight = 1;
                    aboutEntryParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16,res.getDisplayMetrics());
                    aboutEntryParams.bottomMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16,res.getDisplayMetrics());
                    aboutEntry.setOrientation(LinearLayout.VERTICAL);
                    aboutEntry.setGravity(Gravity.CENTER);
                    aboutEntry.setLayoutParams(aboutEntryParams);
                    entryRow.addView(aboutEntry);
                    {
                        ImageView aboutIcon = new ImageView(context);
                        LinearLayout.LayoutParams aboutIconParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        aboutIcon.setId(R.id.about_kcb_imv);
                        aboutIcon.setImageResource(R.drawable.about_kcb);
                        if (context instanceof IDynamicNewView){
                            ((IDynamicNewView)context).dynamicAddView(aboutIcon, "src", R.drawable.about_kcb);
                        }
                        aboutIcon.setLayoutParams(aboutIconParams);
                        aboutEntry.addView(aboutIcon);
                    }
                    {
                        TextView aboutLabel = new TextView(context);
                        LinearLayout.LayoutParams aboutLabelParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        // Label for the third entry, with the same 12sp size, color and 6dp offset
                        // as the other two labels.
                        aboutLabel.setId(R.id.about_kcb_tv);
                        aboutLabelParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,6,res.getDisplayMetrics());
                        aboutLabel.setTextSize(TypedValue./*complex_unit_sp*/COMPLEX_UNIT_SP,12);
                        aboutLabel.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                        aboutLabel.setText("玩转创业板");
                        if (context instanceof IDynamicNewView){
                            ((IDynamicNewView)context).dynamicAddView(aboutLabel, "textColor", R.color.tp_color_heavy_gray);
                        }
                        aboutLabel.setLayoutParams(aboutLabelParams);
                        aboutEntry.addView(aboutLabel);
                    }
                }
            }
            {
                // A closing 6dp band in the background color, matching the spacer above the 40dp
                // row.
                View bottomSpacer = new View(context);
                LinearLayout.LayoutParams bottomSpacerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,6,res.getDisplayMetrics())
                );
                bottomSpacer.setBackgroundColor(res.getColor(R.color.tp_color_background));
                if (context instanceof IDynamicNewView){
                    ((IDynamicNewView)context).dynamicAddView(bottomSpacer, "background", R.color.tp_color_background);
                }
                bottomSpacer.setLayoutParams(bottomSpacerParams);
                root.addView(bottomSpacer);
            }
        }
        // The caller receives a detached root with no LayoutParams. Any parent that adds it
        // without explicit params will use its own defaults, and the match-parent intent is
        // recorded only in the two tags set on the root.
        return root;
    }
}
