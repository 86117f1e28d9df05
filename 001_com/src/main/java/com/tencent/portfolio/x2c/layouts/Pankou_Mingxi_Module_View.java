/*
 * Builds in code a vertical panel that fills its parent, from top to bottom: a hidden description
 * line, a centered header row with a title and a small arrow, a weighted area that holds a loading
 * spinner and a message, a weighted list, and a hidden link-style text. createView returns the
 * root. Every child has an id, so callers can find children with findViewById and change their
 * visibility. Five of the nine children start GONE, so the first layout shows only the header row
 * and an empty loading area. Each color or drawable taken from resources is also registered with
 * the context when that context implements IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.pankou.widget.NestedRefreshListView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Pankou_Mingxi_Module_View implements IViewCreator {

    /**
     * Builds a new tree on every call and keeps no reference to it. The root's match-parent width
     * and height go into the x2c_rootview tags because the root has no parent yet to take
     * LayoutParams.
     */
    @SuppressWarnings("ResourceAsColor")
    @Override
    public View createView(Context context) {
        Resources mResource = context.getResources();
        LinearLayout linearLayout1 = new LinearLayout(context);
        linearLayout1.setTag(R.id.x2c_rootview_width, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout1.setTag(R.id.x2c_rootview_height, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout1.setBackgroundColor(mResource.getColor(R.color.stock_graph_bg_color));
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        // An IDynamicNewView context receives the view, the attribute name and the same resource
        // id that was just applied directly. If the resource changes, the direct set and this
        // registration must change together.
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(linearLayout1, "background", R.color.stock_graph_bg_color);
        }

        TextView tv_pankou_kcb_desc1 = new TextView(context);
        LinearLayout.LayoutParams LinearLayoutLP1 = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv_pankou_kcb_desc1.setId(R.id.pankou_kcb_desc);
        tv_pankou_kcb_desc1.setText(R.string.pankou_kcb_desc);
        tv_pankou_kcb_desc1.setTextColor(mResource.getColor(R.color.hs_level_two_handicap_position_txt_color));
        // COMPLEX_UNIT_SHIFT is 0 and COMPLEX_UNIT_MASK is 15, so the size argument is 11 & 15 =
        // 11 and the text is 11sp. The mask keeps only the low four bits of the number.
        tv_pankou_kcb_desc1.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.COMPLEX_UNIT_MASK & (11 << TypedValue.COMPLEX_UNIT_SHIFT));
        tv_pankou_kcb_desc1.setVisibility(View.GONE);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(tv_pankou_kcb_desc1, "textColor", R.color.hs_level_two_handicap_position_txt_color);
        }
        tv_pankou_kcb_desc1.setLayoutParams(LinearLayoutLP1);
        linearLayout1.addView(tv_pankou_kcb_desc1);
        // Padding is 6dp left and right and 5dp top and bottom, converted to pixels and truncated
        // by the int cast. At density 2.0 that is 12px and 10px; at 1.5 it is 9px and 7.5px, which
        // is cut to 7px.
        tv_pankou_kcb_desc1.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                6, mResource.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5, mResource.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                6, mResource.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5, mResource.getDisplayMetrics()));

        LinearLayout linearLayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams LinearLayoutLP2 = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The header row spans the width less a 6dp margin on each side and sits below a top
        // margin taken from a dimension resource.
        linearLayout2.setId(R.id.handicap_detail_total_layout);
        ((LinearLayout.LayoutParams) LinearLayoutLP2).topMargin = (int) mResource.getDimension(R.dimen.stockdetails_pankou_fenjia_title_margin_top);
        ((LinearLayout.LayoutParams) LinearLayoutLP2).leftMargin = (int) (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                6, mResource.getDisplayMetrics());
        ((LinearLayout.LayoutParams) LinearLayoutLP2).rightMargin = (int) (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                6, mResource.getDisplayMetrics());
        linearLayout2.setBackgroundResource(R.drawable.pankou_fenjia_item_bg);
        // CENTER gravity centers the title and the arrow together as a group, so the arrow sits
        // just after the title text rather than at the row's edge.
        linearLayout2.setGravity(Gravity.CENTER);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(linearLayout2, "background", R.drawable.pankou_fenjia_item_bg);
        }
        linearLayout2.setLayoutParams(LinearLayoutLP2);
        linearLayout1.addView(linearLayout2);
        // getDimension already returns pixels, so the vertical padding needs only the int cast and
        // no dip conversion.
        linearLayout2.setPadding(0,
                (int) mResource.getDimension(R.dimen.stockdetails_pankou_desc_padding_top),
                0,
                (int) mResource.getDimension(R.dimen.stockdetails_pankou_desc_padding_bottom));
        // The title is the first child of the centered row, so it renders before the arrow. It
        // starts with no text and uses the same 11sp size as the description.
        TextView tv_pandkou_list_fenjia_title1 = new TextView(context);
        LinearLayout.LayoutParams LinearLayoutLP3 = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv_pandkou_list_fenjia_title1.setId(R.id.pandkou_list_fenjia_title);
        tv_pandkou_list_fenjia_title1.setGravity(Gravity.CENTER);
        tv_pandkou_list_fenjia_title1.setText("");
        tv_pandkou_list_fenjia_title1.setTextColor(mResource.getColor(R.color.tp_color_mid_gray));
        tv_pandkou_list_fenjia_title1.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.COMPLEX_UNIT_MASK & (11 << TypedValue.COMPLEX_UNIT_SHIFT));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(tv_pandkou_list_fenjia_title1, "textColor", R.color.tp_color_mid_gray);
        }
        tv_pandkou_list_fenjia_title1.setLayoutParams(LinearLayoutLP3);
        linearLayout2.addView(tv_pandkou_list_fenjia_title1);

        ImageView imageView_stockdetail_pankou_list_handicap_arrow1 = new ImageView(
                context);
        // The arrow is a fixed box 7dp wide and 4dp tall with a 5dp gap after the title. Its
        // drawable is set as the background, so the drawable is stretched to that box.
        LinearLayout.LayoutParams LinearLayoutLP4 = new LinearLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        7, mResource.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4, mResource.getDisplayMetrics()));
        imageView_stockdetail_pankou_list_handicap_arrow1.setId(R.id.handicap_detail_arrow_image);
        ((MarginLayoutParams) LinearLayoutLP4).leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5, mResource.getDisplayMetrics());
        imageView_stockdetail_pankou_list_handicap_arrow1.setBackgroundResource(R.drawable.handicap_detail_arrow_image_up);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(imageView_stockdetail_pankou_list_handicap_arrow1, "background", R.drawable.handicap_detail_arrow_image_up);
        }
        imageView_stockdetail_pankou_list_handicap_arrow1.setLayoutParams(LinearLayoutLP4);
        linearLayout2.addView(imageView_stockdetail_pankou_list_handicap_arrow1);

        FrameLayout frameLayout2 = new FrameLayout(context);
        LinearLayout.LayoutParams LinearLayoutLP5 = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        0, mResource.getDisplayMetrics()));
        frameLayout2.setId(R.id.error_tips_layout);
        // A zero height with weight 1 makes this area take the leftover vertical space. The list
        // below also has weight 1, so while both are visible they split that space evenly; for
        // example, 600px left over gives each 300px. A GONE child takes no space, so while the
        // list is hidden this area gets all of it.
        LinearLayoutLP5.weight = 1;
        frameLayout2.setLayoutParams(LinearLayoutLP5);
        linearLayout1.addView(frameLayout2);

        // A 25dp spinner centered in the weighted area, hidden at the start.
        ProgressBar progressBar1 = new ProgressBar(context);
        FrameLayout.LayoutParams FrameLayoutLP1 = new FrameLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        25, mResource.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                25, mResource.getDisplayMetrics()));
        progressBar1.setId(R.id.loading);
        ((FrameLayout.LayoutParams) FrameLayoutLP1).gravity = Gravity.CENTER;
        progressBar1.setVisibility(View.GONE);
        progressBar1.setLayoutParams(FrameLayoutLP1);
        frameLayout2.addView(progressBar1);

        // The message uses the same FrameLayout and center gravity as the spinner, so the two
        // overlap if both are shown. It has no text color set and no IDynamicNewView registration,
        // so it keeps the default TextView color.
        TextView tv_error_tips1 = new TextView(context);
        FrameLayout.LayoutParams FrameLayoutLP2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tv_error_tips1.setId(R.id.error_tips);
        ((FrameLayout.LayoutParams) FrameLayoutLP2).gravity = Gravity.CENTER;
        tv_error_tips1.setText("暂无明细数据");
        tv_error_tips1.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.COMPLEX_UNIT_MASK & (11 << TypedValue.COMPLEX_UNIT_SHIFT));
        tv_error_tips1.setVisibility(View.GONE);
        tv_error_tips1.setLayoutParams(FrameLayoutLP2);
        frameLayout2.addView(tv_error_tips1);

        NestedRefreshListView nestedRefreshListView1 = new NestedRefreshListView(
                context);
        LinearLayout.LayoutParams LinearLayoutLP6 = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        0, mResource.getDisplayMetrics()));
        nestedRefreshListView1.setId(R.id.listview);
        // Weight 1 over a zero height makes the list share the leftover space with the loading
        // area above; it starts GONE with both scrollbars off.
        LinearLayoutLP6.weight = 1;
        nestedRefreshListView1.setVerticalScrollBarEnabled(false);
        nestedRefreshListView1.setHorizontalScrollBarEnabled(false);
        nestedRefreshListView1.setVisibility(View.GONE);
        nestedRefreshListView1.setLayoutParams(LinearLayoutLP6);
        linearLayout1.addView(nestedRefreshListView1);

        // The gravity on these LayoutParams centers this wrap-content text horizontally within the
        // vertical root. It does not position the text inside its own bounds.
        TextView tv_open_pankou_detail_activity1 = new TextView(context);
        LinearLayout.LayoutParams LinearLayoutLP7 = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tv_open_pankou_detail_activity1.setId(R.id.tv_open_detail_activity);
        ((LinearLayout.LayoutParams) LinearLayoutLP7).gravity = Gravity.CENTER;
        tv_open_pankou_detail_activity1.setText("查看分价明细");
        // The link color is a fixed, fully opaque ARGB literal rather than a resource, so nothing
        // is registered with IDynamicNewView for this view.
        tv_open_pankou_detail_activity1.setTextColor(Color.parseColor("#FF3D79CC"));
        tv_open_pankou_detail_activity1.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.COMPLEX_UNIT_MASK & (11 << TypedValue.COMPLEX_UNIT_SHIFT));
        tv_open_pankou_detail_activity1.setVisibility(View.GONE);
        tv_open_pankou_detail_activity1.setLayoutParams(LinearLayoutLP7);
        linearLayout1.addView(tv_open_pankou_detail_activity1);

        // The root is returned with no parent, and its size exists only in the two tags set at the
        // start.
        return linearLayout1;
    }

}
