/*
 * Builds a vertical header in code from five stacked parts: a row of three equal-width CIndexBlock
 * views, a 6 dp separator, an amount section, a second 6 dp separator, and a section holding an
 * HGTFianceMainView. The amount section has a one-line update-time label and four CHgtErDuBlock
 * views in two rows of two, with thin dividers. createView sets only titles, indicator images,
 * sizes and ids; no market data is filled in. Registration with IDynamicNewView begins at the
 * first separator, so the root and the three index blocks are never registered.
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
import com.tencent.portfolio.market.CHgtErDuBlock;
import com.tencent.portfolio.market.CIndexBlock;
import com.tencent.portfolio.market.HGTFianceMainView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

import me.grantland.widget.AutofitTextView;

public class Market_05_Listview_Header_Hgt implements IViewCreator {

    /**
     * Each call returns a new tree with the same fixed ids, so lookups should start from the
     * returned root.
     */
    @Override
    public View createView(Context context) {
        Resources resources = context.getResources();

        LinearLayout rootView = new LinearLayout(context);
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT. The root has no LayoutParams
        // of its own, so these tags are where its intended size is kept.
        rootView.setTag(R.id.x2c_rootview_width, -1);
        rootView.setTag(R.id.x2c_rootview_height, -2);
        // No background is set on the root. The index row above the first separator therefore
        // shows whatever is behind the header, since only the later sections set their own colour.
        rootView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout hgt_section_ll = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams_hgt_section_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hgt_section_ll.setId(R.id.hgt_section_ll);
        hgt_section_ll.setOrientation(LinearLayout.HORIZONTAL);
        hgt_section_ll.setLayoutParams(layoutParams_hgt_section_ll);
        rootView.addView(hgt_section_ll);

        CIndexBlock header_indexblock_0 = new CIndexBlock(context);
        // Width 0 with weight 1 on each of the three blocks splits the row's width equally, and
        // applyDimension of 0 dp is 0 at any density. For example, a 1080 px row gives each block
        // 360 px, with padding taken inside that.
        LinearLayout.LayoutParams layoutParams_header_indexblock_0 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        header_indexblock_0.setId(R.id.header_indexblock_0);
        layoutParams_header_indexblock_0.weight = 1.0F;
        header_indexblock_0.setLayoutParams(layoutParams_header_indexblock_0);
        hgt_section_ll.addView(header_indexblock_0);
        // The padding is 5.5 dp on all four sides, each side truncated separately: at density 3.0
        // that is 16.5, stored as 16 px per side.
        header_indexblock_0.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, resources.getDisplayMetrics()));

        CIndexBlock header_indexblock_1 = new CIndexBlock(context);
        // Same zero width and weight 1 as header_indexblock_0; changing the width or weight of
        // only one block makes the three columns unequal.
        LinearLayout.LayoutParams layoutParams_header_indexblock_1 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        header_indexblock_1.setId(R.id.header_indexblock_1);
        layoutParams_header_indexblock_1.weight = 1.0F;
        header_indexblock_1.setLayoutParams(layoutParams_header_indexblock_1);
        hgt_section_ll.addView(header_indexblock_1);
        header_indexblock_1.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, resources.getDisplayMetrics()));

        CIndexBlock header_indexblock_2 = new CIndexBlock(context);
        // The third block repeats the same sizing, so the row is split into exact thirds.
        LinearLayout.LayoutParams layoutParams_header_indexblock_2 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        header_indexblock_2.setId(R.id.header_indexblock_2);
        layoutParams_header_indexblock_2.weight = 1.0F;
        header_indexblock_2.setLayoutParams(layoutParams_header_indexblock_2);
        hgt_section_ll.addView(header_indexblock_2);
        header_indexblock_2.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, resources.getDisplayMetrics()));

        ImageView hgt_section_bottom_header_split_top = new ImageView(context);
        // A 6 dp, full-width band in the separator colour between the index row and the amount
        // section.
        LinearLayout.LayoutParams layoutParams_hgt_section_bottom_header_split_top = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, resources.getDisplayMetrics()));
        hgt_section_bottom_header_split_top.setBackgroundColor(resources.getColor(R.color.tp_color_seprator));
        // The flag is first set here, at the first view that registers. The root and the three
        // index blocks were built before this point and are never passed to dynamicAddView,
        // whatever the context.
        boolean shouldDynamic = false;
        if (context instanceof IDynamicNewView) {
            shouldDynamic = true;
            ((IDynamicNewView)context).dynamicAddView(hgt_section_bottom_header_split_top, "background", R.color.tp_color_seprator);
        }
        hgt_section_bottom_header_split_top.setLayoutParams(layoutParams_hgt_section_bottom_header_split_top);
        rootView.addView(hgt_section_bottom_header_split_top);

        LinearLayout hgt_section_amount = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams_hgt_section_amount = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hgt_section_amount.setId(R.id.hgt_section_amount);
        hgt_section_amount.setBackgroundColor(resources.getColor(R.color.tp_color_content_layer));
        hgt_section_amount.setOrientation(LinearLayout.VERTICAL);
        if (shouldDynamic) {
            ((IDynamicNewView)context).dynamicAddView(hgt_section_amount, "background", R.color.tp_color_content_layer);
        }
        hgt_section_amount.setLayoutParams(layoutParams_hgt_section_amount);
        rootView.addView(hgt_section_amount);
        // Padding order is left, top, right, bottom: 10 dp on three sides and none at the bottom,
        // so the last row of blocks reaches the section's lower edge and meets the next separator.
        hgt_section_amount.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics()), 0);

        AutofitTextView hgt_sgt_ns_txtview = new AutofitTextView(context);
        LinearLayout.LayoutParams layoutParams_hgt_sgt_ns_txtview = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hgt_sgt_ns_txtview.setId(R.id.hgt_sgt_ns_txtview);
        // This 10 dp margin adds to the section's 10 dp left padding, so the label starts 20 dp
        // from the edge while the block rows start at 10 dp.
        layoutParams_hgt_sgt_ns_txtview.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
        // Held to a single line; with AutofitTextView this makes longer text shrink in size rather
        // than wrap.
        hgt_sgt_ns_txtview.setMaxLines(1);
        hgt_sgt_ns_txtview.setTextColor(resources.getColor(R.color.market_hgt_section_item_label_textcolor));
        hgt_sgt_ns_txtview.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.market_hgt_erdu_block_label_textsize));
        // Unit 0 is COMPLEX_UNIT_PX and the value is the same dimension used as the text size, so
        // fitting can only reduce the size from its starting value, never enlarge it.
        hgt_sgt_ns_txtview.setMaxTextSize(0, resources.getDimension(R.dimen.market_hgt_erdu_block_label_textsize));
        // A fixed starting text; nothing in this method changes it later.
        hgt_sgt_ns_txtview.setText("北向更新于  南向更新于");
        // BOTTOM gravity keeps the text on the label's baseline side when its height is larger
        // than the text.
        hgt_sgt_ns_txtview.setGravity(Gravity.BOTTOM);
        if (shouldDynamic) {
            ((IDynamicNewView)context).dynamicAddView(hgt_sgt_ns_txtview, "textColor", R.color.market_hgt_section_item_label_textcolor);
        }
        hgt_sgt_ns_txtview.setLayoutParams(layoutParams_hgt_sgt_ns_txtview);
        hgt_section_amount.addView(hgt_sgt_ns_txtview);

        // This RelativeLayout has no id of its own; it exists so that the horizontal divider can
        // be placed BELOW the top row of blocks.
        RelativeLayout hgt_sgt_sec = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParams_hgt_sgt_sec = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hgt_sgt_sec.setLayoutParams(layoutParams_hgt_sgt_sec);
        hgt_section_amount.addView(hgt_sgt_sec);

        LinearLayout hgt_sgt_top_view = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams_hgt_sgt_top_view = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hgt_sgt_top_view.setId(R.id.hgt_sgt_top_view);
        hgt_sgt_top_view.setOrientation(LinearLayout.HORIZONTAL);
        hgt_sgt_top_view.setLayoutParams(layoutParams_hgt_sgt_top_view);
        hgt_sgt_sec.addView(hgt_sgt_top_view);

        CHgtErDuBlock block_hgt = new CHgtErDuBlock(context);
        // Left block of the top row. Its 5 dp right margin and block_sgt's 5 dp left margin leave
        // a 10 dp gap, with the 1 px divider in the middle of it.
        LinearLayout.LayoutParams layoutParams_block_hgt = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        block_hgt.setId(R.id.block_hgt);
        layoutParams_block_hgt.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics());
        layoutParams_block_hgt.weight = 1.0F;
        // Both top-row blocks share this indicator drawable; the two bottom-row blocks share a
        // different one.
        block_hgt.setIndicatorImgResId(R.drawable.market_hgt_section_hgt_sgt_lefttop_img);
        block_hgt.setTitle("沪股通");
        block_hgt.setLayoutParams(layoutParams_block_hgt);
        hgt_sgt_top_view.addView(block_hgt);

        View hgt_sgt_middle_verical_split = new View(context);
        // 1 px wide, whatever the density, and as tall as the row minus 10 dp at the top and 16 dp
        // at the bottom, so the line stops short of both edges. It has no weight, so the two
        // blocks share what is left after its width and the margins.
        LinearLayout.LayoutParams layoutParams_hgt_sgt_middle_verical_split = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, resources.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams_hgt_sgt_middle_verical_split.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
        layoutParams_hgt_sgt_middle_verical_split.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
        hgt_sgt_middle_verical_split.setBackgroundColor(resources.getColor(R.color.tp_color_light_divider));
        if (shouldDynamic) {
            ((IDynamicNewView)context).dynamicAddView(hgt_sgt_middle_verical_split, "background", R.color.tp_color_light_divider);
        }
        hgt_sgt_middle_verical_split.setLayoutParams(layoutParams_hgt_sgt_middle_verical_split);
        hgt_sgt_top_view.addView(hgt_sgt_middle_verical_split);

        CHgtErDuBlock block_sgt = new CHgtErDuBlock(context);
        LinearLayout.LayoutParams layoutParams_block_sgt = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        block_sgt.setId(R.id.block_sgt);
        layoutParams_block_sgt.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics());
        layoutParams_block_sgt.weight = 1.0F;
        // Same indicator and same weight as block_hgt, so the two top-row columns stay equal.
        block_sgt.setIndicatorImgResId(R.drawable.market_hgt_section_hgt_sgt_lefttop_img);
        block_sgt.setTitle("深股通");
        block_sgt.setLayoutParams(layoutParams_block_sgt);
        hgt_sgt_top_view.addView(block_sgt);

        View hgt_sgt_top_bottom_split = new View(context);
        // A 1 px line inset 10 dp on each side, so it is shorter than the row of blocks above it.
        RelativeLayout.LayoutParams layoutParams_hgt_sgt_top_bottom_split = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, resources.getDisplayMetrics()));
        layoutParams_hgt_sgt_top_bottom_split.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
        layoutParams_hgt_sgt_top_bottom_split.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
        hgt_sgt_top_bottom_split.setBackgroundColor(resources.getColor(R.color.tp_color_light_divider));
        // BELOW refers to the top row's id, so hgt_sgt_top_view must keep R.id.hgt_sgt_top_view.
        // Without that id the rule cannot resolve and the line would sit at the top of the
        // RelativeLayout, over the blocks.
        layoutParams_hgt_sgt_top_bottom_split.addRule(RelativeLayout.BELOW, R.id.hgt_sgt_top_view);
        if (shouldDynamic) {
            ((IDynamicNewView)context).dynamicAddView(hgt_sgt_top_bottom_split, "background", R.color.tp_color_light_divider);
        }
        hgt_sgt_top_bottom_split.setLayoutParams(layoutParams_hgt_sgt_top_bottom_split);
        hgt_sgt_sec.addView(hgt_sgt_top_bottom_split);

        LinearLayout hgt_ggt_bottom_sec = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams_hgt_ggt_bottom_sec = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 10 dp gap separates the divider from the bottom row; no horizontal divider follows
        // this row.
        layoutParams_hgt_ggt_bottom_sec.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
        hgt_ggt_bottom_sec.setOrientation(LinearLayout.HORIZONTAL);
        hgt_ggt_bottom_sec.setLayoutParams(layoutParams_hgt_ggt_bottom_sec);
        hgt_section_amount.addView(hgt_ggt_bottom_sec);

        CHgtErDuBlock block_ggtsh = new CHgtErDuBlock(context);
        // Left block of the bottom row, laid out exactly like block_hgt: weight 1, zero width and
        // a 5 dp right margin. Because of this, its column lines up with the top row's.
        LinearLayout.LayoutParams layoutParams_block_ggtsh = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        block_ggtsh.setId(R.id.block_ggtsh);
        layoutParams_block_ggtsh.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics());
        layoutParams_block_ggtsh.weight = 1.0F;
        // The bottom-row blocks use their own indicator drawable, shared by block_ggtsh and
        // block_ggtsz.
        block_ggtsh.setIndicatorImgResId(R.drawable.market_hgt_section_ggtsh_ggtsz_lefttop_img);
        block_ggtsh.setTitle("港股通(沪)");
        block_ggtsh.setLayoutParams(layoutParams_block_ggtsh);
        hgt_ggt_bottom_sec.addView(block_ggtsh);

        View hgt_ggt_bottom_left_middle_verical_split = new View(context);
        // Same 1 px divider with 10 dp and 16 dp insets as in the top row; keeping both identical
        // is what makes the upper and lower columns align.
        LinearLayout.LayoutParams layoutParams_hgt_ggt_bottom_left_middle_verical_split = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, resources.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams_hgt_ggt_bottom_left_middle_verical_split.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
        layoutParams_hgt_ggt_bottom_left_middle_verical_split.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
        hgt_ggt_bottom_left_middle_verical_split.setBackgroundColor(resources.getColor(R.color.tp_color_light_divider));
        if (shouldDynamic) {
            ((IDynamicNewView)context).dynamicAddView(hgt_ggt_bottom_left_middle_verical_split, "background", R.color.tp_color_light_divider);
        }
        hgt_ggt_bottom_left_middle_verical_split.setLayoutParams(layoutParams_hgt_ggt_bottom_left_middle_verical_split);
        hgt_ggt_bottom_sec.addView(hgt_ggt_bottom_left_middle_verical_split);

        CHgtErDuBlock block_ggtsz = new CHgtErDuBlock(context);
        // Right block of the bottom row, mirroring block_sgt with a 5 dp left margin and weight 1.
        LinearLayout.LayoutParams layoutParams_block_ggtsz = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        block_ggtsz.setId(R.id.block_ggtsz);
        layoutParams_block_ggtsz.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics());
        layoutParams_block_ggtsz.weight = 1.0F;
        block_ggtsz.setIndicatorImgResId(R.drawable.market_hgt_section_ggtsh_ggtsz_lefttop_img);
        block_ggtsz.setTitle("港股通(深)");
        block_ggtsz.setLayoutParams(layoutParams_block_ggtsz);
        hgt_ggt_bottom_sec.addView(block_ggtsz);

        ImageView hgt_section_top_header_split_bottom = new ImageView(context);
        // Added after the amount section, so it is the second 6 dp separator band in the root,
        // closing that section.
        LinearLayout.LayoutParams layoutParams_hgt_section_top_header_split_bottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, resources.getDisplayMetrics()));
        hgt_section_top_header_split_bottom.setBackgroundColor(resources.getColor(R.color.tp_color_seprator));
        if (shouldDynamic) {
            ((IDynamicNewView)context).dynamicAddView(hgt_section_top_header_split_bottom, "background", R.color.tp_color_seprator);
        }
        hgt_section_top_header_split_bottom.setLayoutParams(layoutParams_hgt_section_top_header_split_bottom);
        rootView.addView(hgt_section_top_header_split_bottom);

        LinearLayout hgt_section_zjlx = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams_hgt_section_zjlx = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hgt_section_zjlx.setId(R.id.hgt_section_zjlx);
        hgt_section_zjlx.setBackgroundColor(resources.getColor(R.color.tp_color_content_layer));
        hgt_section_zjlx.setOrientation(LinearLayout.VERTICAL);
        if (shouldDynamic) {
            ((IDynamicNewView)context).dynamicAddView(hgt_section_zjlx, "background", R.color.tp_color_content_layer);
        }
        hgt_section_zjlx.setLayoutParams(layoutParams_hgt_section_zjlx);
        rootView.addView(hgt_section_zjlx);
        // Here the top padding is 4 dp instead of the amount section's 10 dp, and there is none at
        // the bottom; the 4 dp spacer added below provides the bottom gap instead.
        hgt_section_zjlx.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics()), 0);

        // The main view is only created, sized to full width and given its id here; nothing in
        // this method passes it data.
        HGTFianceMainView hgt_section_zjlx_main = new HGTFianceMainView(context);
        LinearLayout.LayoutParams layoutParams_hgt_section_zjlx_main = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hgt_section_zjlx_main.setId(R.id.hgt_section_zjlx_main);
        hgt_section_zjlx_main.setLayoutParams(layoutParams_hgt_section_zjlx_main);
        hgt_section_zjlx.addView(hgt_section_zjlx_main);

        ImageView tail_image = new ImageView(context);
        // A 4 dp, full-width ImageView with no drawable and no background. It only adds blank
        // space under the main view, showing the section's content-layer colour.
        LinearLayout.LayoutParams layoutParams_tail_image = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, resources.getDisplayMetrics()));
        tail_image.setLayoutParams(layoutParams_tail_image);
        hgt_section_zjlx.addView(tail_image);

        // The finished tree is returned without a parent and without data; attaching and filling
        // it is left to the caller.
        return rootView;
    }

}
