/*
 * Builds the view tree for a block fund-flow panel and returns its root, a vertical LinearLayout.
 * createView adds four children in order: a RelativeLayout header, a 112dp ViewPager, a line page
 * indicator and a 6dp background band. Inside the header, three rows are chained by BELOW rules on
 * their ids: a 40dp title row, a 20dp label row and a legend row. Every view whose colour or image
 * comes from a resource is also passed to the context when it implements IDynamicNewView, except
 * the tips icon.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.pager.indicator.SpecificationLinePageIndicator;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Has no fields, so it keeps no state between calls and one instance can build any number of
 * panels.
 */
public class Market_Block_Fund_Main_View_Layout implements IViewCreator
{
    /**
     * Each call builds new view objects from the given context. The context supplies resources,
     * display metrics for the dp conversions and, when it implements IDynamicNewView, the
     * registration hook. The ids are fixed resource ids, so trees from repeated calls carry
     * identical ids.
     */
    @Override
    public View createView(Context context)
    {
        Resources resources = context.getResources();

        LinearLayout mr0 = new android.widget.LinearLayout(context);
        // The root gets no LayoutParams in this method; its intended size is recorded only in
        // these tags. -1 and -2 are the values of ViewGroup.LayoutParams.MATCH_PARENT and
        // WRAP_CONTENT, so the root means full width and content height.
        mr0.setTag(R.id.x2c_rootview_width, -1);
        mr0.setTag(R.id.x2c_rootview_height, -2);
        mr0.setOrientation(LinearLayout.VERTICAL);

        // RelativeLayout places its children by rules, not by the order they are added. The three
        // rows stack only through the BELOW rules that reference the ids set on them.
        RelativeLayout headerLayout = new RelativeLayout(context);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mr0.addView(headerLayout);

        RelativeLayout ml1 = new RelativeLayout(context);
        // COMPLEX_UNIT_DIP multiplies the value by the display density, and the int cast truncates
        // the result: 40dp at density 2.75 gives 110px. The nested 0 + (0 + n) sums always come to
        // n.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0
                        + (0 + 40), resources.getDisplayMetrics()));
        // The label row's BELOW rule uses this id as its anchor. If the id is changed or removed,
        // that row loses its anchor and is drawn at the top of the header, over this row.
        ml1.setId(R.id.block_market_title_layout);
        ml1.setLayoutParams(lp1);
        headerLayout.addView(ml1);

        // Pads 15dp on the left and right. At density 2.625 this is 39.375px, truncated to 39px.
        ml1.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (15)), resources.getDisplayMetrics()), 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (15)), resources.getDisplayMetrics()), 0);


        ImageView mi2 = new ImageView(context);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0
                        + (0 + 30), resources.getDisplayMetrics()),
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The arrow starts GONE. The title group is laid out END_OF this id, and RelativeLayout
        // does not offset it by a GONE anchor's 30dp width, so the title sits at the row's start
        // until the arrow is shown.
        mi2.setId(R.id.market_expand_header_image_arrow);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        mi2.setImageResource(R.drawable.market_arrow_header_new_open);
        // Only a context implementing IDynamicNewView receives the view, the attribute name and
        // the same resource id just applied. With any other context, the drawable set here stays
        // as it is. The same pattern repeats for the skinned views below.
        mi2.setVisibility(View.GONE);if(context instanceof IDynamicNewView){((IDynamicNewView)context).dynamicAddView(mi2, "src", R.drawable.market_arrow_header_new_open);}mi2.setLayoutParams(lp2);

        ml1.addView(mi2);

        LinearLayout mr3 = new android.widget.LinearLayout(context);
        // The group has a fixed 21dp height, centred vertically in the 40dp row. Its wrap-content
        // width covers only the title and the tips icon.
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0
                        + (0 + 21), resources.getDisplayMetrics()));
        mr3.setId(R.id.market_block_fund_title);
        lp3.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        lp3.addRule(RelativeLayout.END_OF,R.id.market_expand_header_image_arrow);
        mr3.setGravity(Gravity.CENTER_VERTICAL);
        mr3.setOrientation(LinearLayout.HORIZONTAL);
        mr3.setLayoutParams(lp3);

        ml1.addView(mr3);


        // The title is a literal string, not a string resource. It gets weight 2 and size 15, and
        // it is the only view in this tree that calls enableTextViewFontGearX2C.
        DesignSpecificationTextView doTextView = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        doTextView.setId(R.id.market_expand_header_title);
        doTextView.setGravity(Gravity.CENTER_VERTICAL);
        doTextView.setText("板块资金");
        doTextView.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        doTextView.setTextWeightX2C(2);
        doTextView.setTextSizeAndHeightX2C(15);
        doTextView.enableTextViewFontGearX2C(3);if(context instanceof IDynamicNewView){((IDynamicNewView)context).dynamicAddView(doTextView, "textColor", R.color.tp_color_heavy_gray);}
        doTextView.setLayoutParams(lp4);

        mr3.addView(doTextView);


        // The tips icon is a fixed 11dp square, placed 6dp after the title. Unlike every other
        // view here with a resource image or colour, it is not passed to dynamicAddView.
        ImageView mi5 = new ImageView(context);
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0
                        + (0 + 11), resources.getDisplayMetrics()),
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0
                        + (0 + 11), resources.getDisplayMetrics()));
        mi5.setId(R.id.market_block_fund_teach_img);
        lp5.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (6)), resources.getDisplayMetrics());
        mi5.setImageResource(R.drawable.stock_detail_hk_fund_flow_tips_icon);
        mi5.setLayoutParams(lp5);

        mr3.addView(mi5);

        // This group has no id. It is pinned to the row's end and holds, in order, the three
        // period labels with a divider between each neighbouring pair.
        LinearLayout mr6 = new android.widget.LinearLayout(context);
        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp6.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);
        mr6.setGravity(Gravity.CENTER_VERTICAL);
        mr6.setOrientation(LinearLayout.HORIZONTAL);
        mr6.setLayoutParams(lp6);

        ml1.addView(mr6);


        // The three period labels share size 12, weight 1 and the same light gray colour. Only
        // their ids tell them apart; nothing in this method marks one of them as selected.
        DesignSpecificationTextView doTextView7 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        doTextView7.setId(R.id.today_tv);
        doTextView7.setGravity(Gravity.CENTER_VERTICAL);
        doTextView7.setText("今日");
        doTextView7.setTextColor(resources.getColor(R.color.tp_color_light_gray2));
        doTextView7.setTextWeightX2C(1);
        doTextView7.setTextSizeAndHeightX2C(12);if(context instanceof IDynamicNewView){((IDynamicNewView)context).dynamicAddView(doTextView7, "textColor", R.color.tp_color_light_gray2);}
        doTextView7.setLayoutParams(lp7);

        mr6.addView(doTextView7);
        // Setting padding after addView is harmless, because padding belongs to the view, not to
        // its params. The 8dp on each side spaces the text from the neighbouring dividers.
        doTextView7.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (8)), resources.getDisplayMetrics()), 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (8)), resources.getDisplayMetrics()), 0);

        View mi8 = new View(context);
        // COMPLEX_UNIT_PX returns the value unchanged, so the divider is exactly 1 pixel wide at
        // any density. Its 13dp height does scale: at density 3 it is 39px.
        LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 0
                        + (0 + 1), resources.getDisplayMetrics()),
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0
                        + (0 + 13), resources.getDisplayMetrics()));
        mi8.setBackgroundColor(resources.getColor(R.color.tp_color_heavy_divider));if(context instanceof IDynamicNewView){((IDynamicNewView)context).dynamicAddView(mi8, "background", R.color.tp_color_heavy_divider);}mi8.setLayoutParams(lp8);

        mr6.addView(mi8);


        DesignSpecificationTextView doTextView9 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams lp9 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        doTextView9.setId(R.id.five_day_tv);
        doTextView9.setGravity(Gravity.CENTER_VERTICAL);
        doTextView9.setText("5日");
        doTextView9.setTextColor(resources.getColor(R.color.tp_color_light_gray2));
        doTextView9.setTextWeightX2C(1);
        doTextView9.setTextSizeAndHeightX2C(12);if(context instanceof IDynamicNewView){((IDynamicNewView)context).dynamicAddView(doTextView9, "textColor", R.color.tp_color_light_gray2);}
        doTextView9.setLayoutParams(lp9);

        mr6.addView(doTextView9);
        doTextView9.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (8)), resources.getDisplayMetrics()), 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (8)), resources.getDisplayMetrics()), 0);

        View mi10 = new View(context);
        LinearLayout.LayoutParams lp10 = new LinearLayout.LayoutParams(
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 0
                        + (0 + 1), resources.getDisplayMetrics()),
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0
                        + (0 + 13), resources.getDisplayMetrics()));
        mi10.setBackgroundColor(resources.getColor(R.color.tp_color_heavy_divider));if(context instanceof IDynamicNewView){((IDynamicNewView)context).dynamicAddView(mi10, "background", R.color.tp_color_heavy_divider);}mi10.setLayoutParams(lp10);

        mr6.addView(mi10);


        DesignSpecificationTextView doTextView11 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        doTextView11.setId(R.id.twenty_day_tv);
        doTextView11.setGravity(Gravity.CENTER_VERTICAL);
        doTextView11.setText("20日");
        doTextView11.setTextColor(resources.getColor(R.color.tp_color_light_gray2));
        doTextView11.setTextWeightX2C(1);
        doTextView11.setTextSizeAndHeightX2C(12);if(context instanceof IDynamicNewView){((IDynamicNewView)context).dynamicAddView(doTextView11, "textColor", R.color.tp_color_light_gray2);}
        doTextView11.setLayoutParams(lp11);

        mr6.addView(doTextView11);
        // This label keeps 8dp on the left but gets 0 on the right. Its text therefore ends flush
        // with the group's end, which lies inside the title row's 15dp right padding.
        doTextView11.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (8)), resources.getDisplayMetrics()), 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (0)), resources.getDisplayMetrics()), 0);

        RelativeLayout ml12 = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp12 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0
                        + (0 + 20), resources.getDisplayMetrics()));
        ml12.setId(R.id.block_fundflow_inout_header_layout);
        // The BELOW rule places this row under the title row by that row's id. This row's own id
        // is in turn the anchor for the legend row.
        lp12.addRule(RelativeLayout.BELOW,R.id.block_market_title_layout);
        ml12.setLayoutParams(lp12);
        headerLayout.addView(ml12);

        ml12.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (15)), resources.getDisplayMetrics()), 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (15)), resources.getDisplayMetrics()), 0);


        DesignSpecificationTextView doTextView13 = new DesignSpecificationTextView(context);
        RelativeLayout.LayoutParams lp13 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        doTextView13.setId(R.id.block_fundflow_inout_header_label_tv);
        doTextView13.setGravity(Gravity.CENTER_VERTICAL);
        doTextView13.setText("行业主力净流入(亿)");
        doTextView13.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        doTextView13.setTextWeightX2C(1);
        doTextView13.setTextSizeAndHeightX2C(14);if(context instanceof IDynamicNewView){((IDynamicNewView)context).dynamicAddView(doTextView13, "textColor", R.color.tp_color_heavy_gray);}
        doTextView13.setLayoutParams(lp13);

        ml12.addView(doTextView13);

        IconfontTextView mi14 = new IconfontTextView(context);
        RelativeLayout.LayoutParams lp14 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mi14.setId(R.id.block_fundflow_inout_more_icon);
        lp14.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);
        lp14.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        // The text comes from a string resource and is shown by IconfontTextView. The view is
        // pinned to the end of the label row.
        mi14.setText(R.string.indicator);
        mi14.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX.
        // Passing the value as sp or dp would scale it by the density a second time.
        mi14.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.hq_common_indicator_iconfont_textsize));if(context instanceof IDynamicNewView){((IDynamicNewView)context).dynamicAddView(mi14, "textColor", R.color.tp_color_light_gray);}mi14.setLayoutParams(lp14);

        ml12.addView(mi14);


        LinearLayout ml16 = new android.widget.LinearLayout(context);
        RelativeLayout.LayoutParams lp15 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ml16.setId(R.id.volume_header_label_layout);
        // The legend row sits below the 20dp label row. Its params object is lp15, not lp16.
        lp15.addRule(RelativeLayout.BELOW,R.id.block_fundflow_inout_header_layout);
        ml16.setGravity(Gravity.CENTER_VERTICAL);
        ml16.setOrientation(LinearLayout.HORIZONTAL);
        ml16.setLayoutParams(lp15);

        headerLayout.addView(ml16);

        // The padding is 15dp on the sides, 6dp on top and 10dp at the bottom. Because the row
        // wraps its content, it is 16dp taller than its tallest child.
        ml16.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (15)), resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (6)), resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (15)), resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (10)), resources.getDisplayMetrics()));


        // A 10dp by 2dp bar with a red background, drawn before its label. The green bar that
        // follows has the same size.
        View ml17 = new View(context);
        android.widget.LinearLayout.LayoutParams lp17 = new LinearLayout.LayoutParams(
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0
                        + (0 + 10), resources.getDisplayMetrics()),
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0
                        + (0 + 2), resources.getDisplayMetrics()));
        ml17.setId(R.id.block_fundflow_in_label);
        ml17.setBackgroundColor(resources.getColor(R.color.tp_color_red));if(context instanceof IDynamicNewView){((IDynamicNewView)context).dynamicAddView(ml17, "background", R.color.tp_color_red);}ml17.setLayoutParams(lp17);

        ml16.addView(ml17);


        DesignSpecificationTextView doTextView18 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams lp18 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp18.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (4)), resources.getDisplayMetrics());
        doTextView18.setText("净流入");
        doTextView18.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        doTextView18.setTextWeightX2C(1);
        doTextView18.setTextSizeAndHeightX2C(11);if(context instanceof IDynamicNewView){((IDynamicNewView)context).dynamicAddView(doTextView18, "textColor", R.color.tp_color_heavy_gray);}
        doTextView18.setLayoutParams(lp18);

        ml16.addView(doTextView18);


        View ml19 = new View(context);
        android.widget.LinearLayout.LayoutParams lp19 = new LinearLayout.LayoutParams(
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0
                        + (0 + 10), resources.getDisplayMetrics()),
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0
                        + (0 + 2), resources.getDisplayMetrics()));
        ml19.setId(R.id.block_fundflow_out_label);
        // This 12dp left margin separates the green bar from the first label. Each label sits 4dp
        // after its own bar.
        lp19.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (12)), resources.getDisplayMetrics());
        ml19.setBackgroundColor(resources.getColor(R.color.tp_color_green));if(context instanceof IDynamicNewView){((IDynamicNewView)context).dynamicAddView(ml19, "background", R.color.tp_color_green);}ml19.setLayoutParams(lp19);

        ml16.addView(ml19);


        DesignSpecificationTextView doTextView20 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams lp20 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp20.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (4)), resources.getDisplayMetrics());
        doTextView20.setText("净流出");
        doTextView20.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        doTextView20.setTextWeightX2C(1);
        doTextView20.setTextSizeAndHeightX2C(11);if(context instanceof IDynamicNewView){((IDynamicNewView)context).dynamicAddView(doTextView20, "textColor", R.color.tp_color_heavy_gray);}
        doTextView20.setLayoutParams(lp20);

        ml16.addView(doTextView20);

        // The ViewPager's height is fixed at 112dp, so it does not grow with its pages. The 10dp
        // bottom margin is the gap above the indicator.
        ViewPager mi21 = new ViewPager(context);
        LinearLayout.LayoutParams lp21 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0
                        + (0 + 112), resources.getDisplayMetrics()));
        mi21.setId(R.id.block_fund_container_view_pager);
        lp21.bottomMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (10)), resources.getDisplayMetrics());
        mi21.setLayoutParams(lp21);

        mr0.addView(mi21);


        // The indicator sits directly under the pager because the vertical root lays out children
        // in the order they are added. It is padded 15dp on the sides, 1dp on top and 8dp at the
        // bottom.
        SpecificationLinePageIndicator mi22 = new SpecificationLinePageIndicator(context);
        LinearLayout.LayoutParams lp22 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mi22.setId(R.id.block_market_pager_indicator);
        mi22.setLayoutParams(lp22);

        mr0.addView(mi22);

        mi22.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (15)), resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (1)), resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (15)), resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (0 + (8)), resources.getDisplayMetrics()));


        View mi23 = new View(context);
        LinearLayout.LayoutParams lp23 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0
                        + (0 + 6), resources.getDisplayMetrics()));
        // This full-width 6dp band in the background colour is the root's last child and carries
        // no id.
        mi23.setBackgroundColor(resources.getColor(R.color.tp_color_background));if(context instanceof IDynamicNewView){((IDynamicNewView)context).dynamicAddView(mi23, "background", R.color.tp_color_background);}mi23.setLayoutParams(lp23);

        mr0.addView(mi23);

        // The root is returned without a parent. No listener, adapter or data is attached to any
        // view here.
        return mr0;
    }

}
