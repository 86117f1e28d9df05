/*
 * Builds a grid cell. A RelativeLayout root with id gridview_item_layout and the content-layer
 * colour centers a vertical LinearLayout, which stacks two single-line auto-fit text views, txt_1
 * above txt_2. The upper text is heavy gray at size 15 and records its colour with an
 * IDynamicNewView context. The lower text is fixed opaque white at size 18 and records nothing, so
 * only the background and the upper text colour are registered.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.basedesignspecification.DesignSpecificationAutoFitTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_Zdf_Boardblock implements IViewCreator {
    @Override
    public View createView(Context ctx) {
        Context c = ctx;
        Resources res = c.getResources();
        RelativeLayout zdf_boardblock = new RelativeLayout(c);
        // The tags record width -1 (MATCH_PARENT's value) and height -2 (WRAP_CONTENT's value),
        // since the root gets no LayoutParams here.
        zdf_boardblock.setTag(R.id.x2c_rootview_width, -1);
        zdf_boardblock.setTag(R.id.x2c_rootview_height, -2);
        zdf_boardblock.setId(R.id.gridview_item_layout);
        zdf_boardblock.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
        if (c instanceof IDynamicNewView) {
            ((IDynamicNewView) c).dynamicAddView(zdf_boardblock, "background", R.color.tp_color_content_layer);
        }

        LinearLayout zdf_boardblock_LL = new LinearLayout(c);
        RelativeLayout.LayoutParams llp_zdf_boardblock_LL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llp_zdf_boardblock_LL.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // With the cell wrapping its height, these 16dp margins add space above and below the text
        // column: 32px each at density 2.0, so the cell is 64px taller than the column.
        llp_zdf_boardblock_LL.topMargin = (int) TypedValue.applyDimension(1, 16, res.getDisplayMetrics());
        llp_zdf_boardblock_LL.bottomMargin = (int) TypedValue.applyDimension(1, 16, res.getDisplayMetrics());
        zdf_boardblock_LL.setOrientation(LinearLayout.VERTICAL);
        zdf_boardblock_LL.setLayoutParams(llp_zdf_boardblock_LL);
        zdf_boardblock.addView(zdf_boardblock_LL);
        // 2dp of side padding keeps the full-width texts off the cell edges, which is 4px on each
        // side at density 2.0.
        zdf_boardblock_LL.setPadding((int) TypedValue.applyDimension(1, 2, res.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(1, 2, res.getDisplayMetrics()), 0);

        DesignSpecificationAutoFitTextView zdf_boardblock_LL_text_left = new DesignSpecificationAutoFitTextView(c);
        LinearLayout.LayoutParams llp_zdf_boardblock_LL_text_left = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        zdf_boardblock_LL_text_left.setId(R.id.txt_1);
        llp_zdf_boardblock_LL_text_left.gravity = Gravity.CENTER;
        // Each text spans the column width, so its horizontal centering comes from this text
        // gravity and not from the layout gravity.
        zdf_boardblock_LL_text_left.setGravity(Gravity.CENTER_HORIZONTAL);
        zdf_boardblock_LL_text_left.setMaxLines(1);
        zdf_boardblock_LL_text_left.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        zdf_boardblock_LL_text_left.setTextSizeAndHeightX2C(15);
        zdf_boardblock_LL_text_left.enableTextViewFontGearX2C(3);
        if (c instanceof IDynamicNewView) {
            ((IDynamicNewView) c).dynamicAddView(zdf_boardblock_LL_text_left, "textColor", R.color.tp_color_heavy_gray);
        }
        zdf_boardblock_LL_text_left.setLayoutParams(llp_zdf_boardblock_LL_text_left);
        zdf_boardblock_LL.addView(zdf_boardblock_LL_text_left);


        DesignSpecificationAutoFitTextView zdf_boardblock_LL_text_right = new DesignSpecificationAutoFitTextView(c);
        LinearLayout.LayoutParams llp_zdf_boardblock_LL_text_right = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        zdf_boardblock_LL_text_right.setId(R.id.txt_2);
        llp_zdf_boardblock_LL_text_right.gravity = Gravity.CENTER;
        zdf_boardblock_LL_text_right.setGravity(Gravity.CENTER_HORIZONTAL);
        zdf_boardblock_LL_text_right.setMaxLines(1);
        // #FFFFFFFF is opaque white; it is set directly with no dynamicAddView call, so this
        // colour is not recorded with the context.
        zdf_boardblock_LL_text_right.setTextColor(Color.parseColor("#FFFFFFFF"));
        zdf_boardblock_LL_text_right.setTextSizeAndHeightX2C(18);
        zdf_boardblock_LL_text_right.enableTextViewFontGearX2C(3);
        zdf_boardblock_LL_text_right.setLayoutParams(llp_zdf_boardblock_LL_text_right);
        zdf_boardblock_LL.addView(zdf_boardblock_LL_text_right);
        return zdf_boardblock;
    }
}
