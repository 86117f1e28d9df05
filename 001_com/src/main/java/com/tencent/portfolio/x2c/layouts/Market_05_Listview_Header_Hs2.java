/*
 * Builds the hot-list header as a RelativeLayout stack: a full-width title, a right-aligned arrow
 * drawn over its right end, a hairline divider, a horizontal scroll view, and a first list row
 * from Market_Hs_List_View_Firstl_Item. The divider, scroll view and first row are placed by BELOW
 * rules, each pointing at an id assigned earlier in this method, so renaming txt_hs_listitem1,
 * line1 or title_horizontal_scroll_view breaks the chain. Colors and the arrow drawable are
 * resolved once from resources. They are also registered with the context when it implements
 * IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.ui.LinkageHorizontalScrollView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * 沪深里面的Hotbang
 */
public class Market_05_Listview_Header_Hs2 implements IViewCreator {
    @Override
    public View createView(Context context) {
        Resources res = context.getResources();
        RelativeLayout root = new RelativeLayout(context);
        // The root never gets LayoutParams here, so its size travels as tags: -1 and -2 are the
        // values of MATCH_PARENT and WRAP_CONTENT, meaning full width and content height.
        root.setTag(R.id.x2c_rootview_width, -1);
        root.setTag(R.id.x2c_rootview_height, -2);
        root.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
        // Only a context implementing IDynamicNewView gets each view registered under the
        // attribute name and resource it was styled with; any other context keeps just the value
        // resolved in this call.
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(root, "background", R.color.tp_color_content_layer);
        }

        {
            DesignSpecificationTextView view = new DesignSpecificationTextView(context);
            // getDimension returns pixels as a float and the int cast drops the fraction, so 44.8
            // px becomes 44; the text spans the whole width, which is why the arrow overlaps it.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) res.getDimension(R.dimen.markets_functionbar_height));
            // This id is the anchor for the divider's BELOW rule further down; the arrow has no
            // vertical rule and sits at the top, lining up only because both share the function
            // bar height.
            view.setId(R.id.txt_hs_listitem1);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setText("热门榜单");
            view.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
            view.setTextWeightX2C(2);
            view.setTextSizeAndHeightX2C(15);
            if (context instanceof IDynamicNewView) {
                ((IDynamicNewView)context).dynamicAddView(view, "textColor", R.color.tp_color_heavy_gray);
            }
            view.setLayoutParams(params);
            root.addView(view);
            // 10 dp of left padding is converted with the screen density: 10 at density 3.0 gives
            // 30 px, at 1.5 gives 15 px; setting it after addView gives the same result.
            view.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    10,
                    res.getDisplayMetrics()), 0, 0, 0);
        }
        {
            // Added after the title, so within the RelativeLayout it is drawn on top of the
            // full-width text at the right edge.
            ImageView view = new ImageView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    (int) res.getDimension(R.dimen.markets_functionbar_height));
            view.setId(R.id.hs_fragment_table_title_header_more);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            view.setImageResource(R.drawable.common_right_arrow);
            if (context instanceof IDynamicNewView) {
                ((IDynamicNewView)context).dynamicAddView(view, "src", R.drawable.common_right_arrow);
            }
            view.setLayoutParams(params);
            root.addView(view);
            // Equal 10 dp padding on both sides widens the arrow's box by 20 dp in total while
            // keeping the drawable centered between them.
            view.setPadding((int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics()),
                    0,
                    (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics()),
                    0);
        }
        {
            View view = new View(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, res.getDisplayMetrics()));
            view.setId(R.id.line1);
            // Places the divider under the title; the scroll view and first row then chain below
            // it by id.
            params.addRule(RelativeLayout.BELOW, R.id.txt_hs_listitem1);
            view.setBackgroundColor(res.getColor(R.color.tp_color_light_divider));
            if (context instanceof IDynamicNewView) {
                ((IDynamicNewView)context).dynamicAddView(view, "background", R.color.tp_color_light_divider);
            }
            view.setLayoutParams(params);
            root.addView(view);
        }
        {
            LinkageHorizontalScrollView view = new LinkageHorizontalScrollView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) res.getDimension(R.dimen.markets_functionbar_hslisttitle_height));
            view.setId(R.id.title_horizontal_scroll_view);
            params.addRule(RelativeLayout.BELOW, R.id.line1);
            view.setLayoutParams(params);
            root.addView(view);
        }
        {
            // The first row comes from another IViewCreator and gets no id, so nothing can be laid
            // out below it; its height is fixed at 35 dp here (105 px at density 3.0).
            View view = new Market_Hs_List_View_Firstl_Item().createView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, res.getDisplayMetrics()));
            params.addRule(RelativeLayout.BELOW, R.id.title_horizontal_scroll_view);
            view.setLayoutParams(params);
            root.addView(view);
        }
        return root;
    }
}
