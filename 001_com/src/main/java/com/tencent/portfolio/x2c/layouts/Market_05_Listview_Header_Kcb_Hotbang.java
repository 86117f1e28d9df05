/*
 * Builds a hot-list header as a vertical LinearLayout, stacked top to bottom: a bar with a bold
 * title on the left and an arrow on the right, a 1 px divider, a horizontally centered scroll
 * view, and a first row from Market_Hs_List_View_Firstl_Item. Nothing but the order of the addView
 * calls positions these four children, so reordering the blocks reorders the screen. Colors and
 * the arrow are resolved once and also registered with the context when it implements
 * IDynamicNewView. The root's intended size is recorded as tags rather than layout params.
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

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.ui.LinkageHorizontalScrollView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.LightBoldTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * 科创板热搜榜单
 */
public class Market_05_Listview_Header_Kcb_Hotbang implements IViewCreator{
    @Override
    public View createView(Context context) {
        Resources res = context.getResources();
        LinearLayout root = new LinearLayout(context);
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT; the root carries them as tags
        // because it is given no LayoutParams here.
        root.setTag(R.id.x2c_rootview_width, -1);
        root.setTag(R.id.x2c_rootview_height, -2);
        root.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
        root.setOrientation(LinearLayout.VERTICAL);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(root, "background", R.color.tp_color_content_layer);
        }

        {
            RelativeLayout view = new RelativeLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) res.getDimension(R.dimen.markets_functionbar_height));
            // A bar-level id separate from the arrow's id, so the whole bar and the arrow alone
            // can each be found.
            view.setId(R.id.hs_fragment_table_title_header_more_hotbang);
            view.setLayoutParams(params);
            root.addView(view);
            {
                LightBoldTextView view1 = new LightBoldTextView(context);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                view1.setId(R.id.txt_hs_listitem1);
                params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                // The 12 dp left margin matches the arrow's 12 dp right padding below, so title
                // and arrow sit the same distance from their bar edges (36 px each at density
                // 3.0).
                params1.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics());
                view1.setText("热门榜单");
                view1.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                // getDimension already returns pixels, so passing COMPLEX_UNIT_PX keeps the size
                // from being scaled a second time by density or font scale.
                view1.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.market_section_title_textsize));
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
                view1.setId(R.id.hs_fragment_table_title_header_more);
                params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                // The one-argument addRule sets CENTER_VERTICAL to TRUE, same as the title's
                // two-argument call.
                params1.addRule(RelativeLayout.CENTER_VERTICAL);
                view1.setImageResource(R.drawable.common_right_arrow);
                if (context instanceof IDynamicNewView) {
                    ((IDynamicNewView)context).dynamicAddView(view1, "src", R.drawable.common_right_arrow);
                }
                view1.setLayoutParams(params1);
                view.addView(view1);
                // Left padding is 10 dp and right 12 dp; at density 3.0 that is 30 px and 36 px,
                // so the drawable ends 36 px from the bar's right edge.
                view1.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics()),
                        0,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics()),
                        0);
            }
        }
        {
            ImageView view = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, res.getDisplayMetrics()));
            // Only the background is set, so this ImageView shows nothing but the divider color
            // across the full width.
            view.setBackgroundColor(res.getColor(R.color.common_divider_line_color));
            if (context instanceof IDynamicNewView) {
                ((IDynamicNewView)context).dynamicAddView(view, "background", R.color.common_divider_line_color);
            }
            view.setLayoutParams(params);
            root.addView(view);
        }
        {
            LinkageHorizontalScrollView view = new LinkageHorizontalScrollView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            view.setId(R.id.title_horizontal_scroll_view);
            // With wrap-content width, gravity CENTER_HORIZONTAL centers the scroll view in the
            // full-width root whenever its content is narrower than the root.
            params.gravity = Gravity.CENTER_HORIZONTAL;
            view.setLayoutParams(params);
            root.addView(view);
        }
        {
             // The first row matches the root width and takes its height from the view
             // Market_Hs_List_View_Firstl_Item builds.
             View view = new Market_Hs_List_View_Firstl_Item().createView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
             root.addView(view);
        }

        return root;
    }
}
