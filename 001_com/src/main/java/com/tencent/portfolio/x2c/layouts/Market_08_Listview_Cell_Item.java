/*
 * Builds one market list row entirely in code: a RelativeLayout root holding a horizontal
 * LinearLayout split by weight into a name column, two value columns and a third value that starts
 * hidden. The name column stacks the auto-fit stock name over a row of icon, code text and a delay
 * badge. Every text color and background set here is also registered with the context when it
 * implements IDynamicNewView, passing the same resource id just applied, so a change to one must
 * be made to both.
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

import com.tencent.basedesignspecification.DesignSpecificationAutoFitTextView;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_08_Listview_Cell_Item implements IViewCreator {

    @Override
    public View createView( Context ctx ) {
        // 用于加载dimen等资源
        Resources res = ctx.getResources();
        // The root gets no LayoutParams of its own; its intended size is carried as tags, width -1
        // (the MATCH_PARENT value) and height from marketPriceStockInfoItemHeight, for the code
        // that attaches the view.
        RelativeLayout x2cRoot_RelativeLayout = new RelativeLayout( ctx );
        x2cRoot_RelativeLayout.setTag( R.id.x2c_rootview_width, -1);
        x2cRoot_RelativeLayout.setTag( R.id.x2c_rootview_height, (int) res.getDimension( R.dimen.marketPriceStockInfoItemHeight));
        x2cRoot_RelativeLayout.setId(R.id.linear_hs_list_item_main_layout);
        x2cRoot_RelativeLayout.setBackgroundResource( R.drawable.common_listview_selector );
        // Checked once and reused below: when the context implements IDynamicNewView, each
        // skinnable attribute is registered with its resource id right after being set directly.
        boolean isDynamicNewView = ctx instanceof IDynamicNewView;
        if (isDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(x2cRoot_RelativeLayout, "background", R.drawable.common_listview_selector );
        }

        LinearLayout linear_hs_listitem = new LinearLayout( ctx );
        // The row uses the same item-height dimension as the root's height tag, so it fills the
        // item exactly.
        RelativeLayout.LayoutParams relative_linear_hs_listitem = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, (int) res.getDimension( R.dimen.marketPriceStockInfoItemHeight));
        linear_hs_listitem.setId(R.id.linear_hs_listitem);
        // RelativeLayout rule codes 20 and 10 are ALIGN_PARENT_START and ALIGN_PARENT_TOP, and -1
        // is RelativeLayout.TRUE, pinning the row to the top start corner.
        relative_linear_hs_listitem.addRule(20, -1);
        relative_linear_hs_listitem.addRule(10, -1);
        linear_hs_listitem.setOrientation(LinearLayout.HORIZONTAL);
        linear_hs_listitem.setLayoutParams( relative_linear_hs_listitem );
        x2cRoot_RelativeLayout.addView(linear_hs_listitem);

        RelativeLayout stockNameLabel = new RelativeLayout( ctx );
        // Width 0 with a weight lets the row divide its space: name 33, two value columns 18 each,
        // third value 15. While the third is GONE it is skipped, so the name column gets 33/69,
        // about 48%, of the width left after margins; once visible it gets 33/84, about 39%.
        LinearLayout.LayoutParams stockNameLabelParams = new LinearLayout.LayoutParams( (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 0f, res.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        // Margins are converted from dp to pixels and truncated by the int cast, e.g. 15dp at
        // density 2.0 gives 30px and at density 1.5 gives 22px.
        stockNameLabelParams.leftMargin = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 15f, res.getDisplayMetrics());
        stockNameLabelParams.weight = 33f;
        stockNameLabel.setLayoutParams( stockNameLabelParams );
        linear_hs_listitem.addView(stockNameLabel);

        DesignSpecificationAutoFitTextView txtStockName = new DesignSpecificationAutoFitTextView( ctx );
        RelativeLayout.LayoutParams txtStockNameParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The id must be set because the code row below is positioned relative to it.
        txtStockName.setId(R.id.txt_listitem_stockname);
        txtStockNameParams.topMargin = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 8f, res.getDisplayMetrics());
        txtStockName.setMaxLines(1);
        txtStockName.setText("股票名称");
        txtStockName.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        txtStockName.setTextSizeAndHeightX2C(16);
        txtStockName.setMinTextSize(5);
        if (isDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(txtStockName, "textColor", R.color.tp_color_heavy_gray);
        }
        txtStockName.setLayoutParams( txtStockNameParams );
        stockNameLabel.addView(txtStockName);

        LinearLayout stockCodeRow = new LinearLayout( ctx );
        RelativeLayout.LayoutParams stockCodeRowParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Rule code 3 is BELOW, placing the code row under the stock name inside the same
        // RelativeLayout.
        stockCodeRowParams.addRule(3, R.id.txt_listitem_stockname);
        stockCodeRow.setGravity(Gravity.CENTER_VERTICAL);
        stockCodeRow.setOrientation(LinearLayout.HORIZONTAL);
        stockCodeRow.setLayoutParams( stockCodeRowParams );
        stockNameLabel.addView(stockCodeRow);

        ImageView imageIcon = new ImageView( ctx );
        LinearLayout.LayoutParams imageIconParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageIcon.setId(R.id.imageV_listitem_icon);
        imageIcon.setLayoutParams( imageIconParams );
        stockCodeRow.addView(imageIcon);

        DesignSpecificationTextView txtStockCode = new DesignSpecificationTextView( ctx );
        LinearLayout.LayoutParams txtStockCodeParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtStockCode.setId(R.id.txt_listitem_stockcode);
        txtStockCodeParams.leftMargin = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 4f, res.getDisplayMetrics());
        txtStockCode.setMaxLines(1);
        txtStockCode.setText("股票代码");
        txtStockCode.setTextColor(res.getColor(R.color.tp_color_light_gray));
        txtStockCode.setTextWeightX2C(1);
        txtStockCode.setTextSizeAndHeightX2C(11);
        txtStockCode.enableTextViewFontGearX2C(3);
        if (isDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(txtStockCode, "textColor", R.color.tp_color_light_gray);
        }
        txtStockCode.setLayoutParams( txtStockCodeParams );
        stockCodeRow.addView(txtStockCode);

        ImageView ivStockDelay = new ImageView( ctx );
        // The badge size comes from the my-groups item icon dimensions rather than dp literals.
        LinearLayout.LayoutParams ivStockDelayParams = new LinearLayout.LayoutParams( (int) res.getDimension( R.dimen.mygroups_stock_item_icon_width), (int) res.getDimension( R.dimen.mygroups_stock_item_icon_height));
        ivStockDelay.setId(R.id.iv_listitem_stock_delay);
        ivStockDelayParams.leftMargin = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 5f, res.getDisplayMetrics());
        ivStockDelay.setBackgroundResource( R.drawable.mystocks_delay );
        // INVISIBLE rather than GONE keeps the badge's size and 5dp margin reserved in the code
        // row while it is hidden.
        ivStockDelay.setVisibility(View.INVISIBLE);
        if (isDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(ivStockDelay, "background", R.drawable.mystocks_delay );
        }
        ivStockDelay.setLayoutParams( ivStockDelayParams );
        stockCodeRow.addView(ivStockDelay);

        LinearLayout midSection1 = new LinearLayout( ctx );
        // Value columns are LinearLayout wrappers with weight 18, so the text inside can match the
        // column width and right-align within it.
        LinearLayout.LayoutParams midSection1Params = new LinearLayout.LayoutParams( (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 0f, res.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        midSection1Params.leftMargin = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 10f, res.getDisplayMetrics());
        midSection1Params.weight = 18f;
        midSection1.setOrientation(LinearLayout.HORIZONTAL);
        midSection1.setLayoutParams( midSection1Params );
        linear_hs_listitem.addView(midSection1);

        DesignSpecificationAutoFitTextView txtValue1 = new DesignSpecificationAutoFitTextView( ctx );
        LinearLayout.LayoutParams txtValue1Params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtValue1.setId(R.id.txt_listitem_dsp_value1);
        // Layout gravity centers the text within its column while text gravity right-aligns it,
        // leaving a 14dp gap at the column's right edge.
        txtValue1Params.gravity = Gravity.CENTER;
        txtValue1Params.rightMargin = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 14f, res.getDisplayMetrics());
        txtValue1.setGravity(Gravity.RIGHT);
        txtValue1.setMaxLines(1);
        txtValue1.setText("最新价");
        txtValue1.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        txtValue1.setTextWeightX2C(1);
        txtValue1.setTextSizeAndHeightX2C(18);
        txtValue1.setMinTextSize(5);
        if (isDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(txtValue1, "textColor", R.color.tp_color_heavy_gray);
        }
        txtValue1.setLayoutParams( txtValue1Params );
        midSection1.addView(txtValue1);

        LinearLayout midSection2 = new LinearLayout( ctx );
        LinearLayout.LayoutParams midSection2Params = new LinearLayout.LayoutParams( (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 0f, res.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        midSection2Params.leftMargin = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 12f, res.getDisplayMetrics());
        midSection2Params.weight = 18f;
        midSection2.setOrientation(LinearLayout.HORIZONTAL);
        midSection2.setLayoutParams( midSection2Params );
        linear_hs_listitem.addView(midSection2);

        DesignSpecificationAutoFitTextView txtValue2 = new DesignSpecificationAutoFitTextView( ctx );
        LinearLayout.LayoutParams txtValue2Params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtValue2.setId(R.id.txt_listitem_dsp_value2);
        txtValue2Params.gravity = Gravity.CENTER;
        txtValue2Params.rightMargin = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 14f, res.getDisplayMetrics());
        txtValue2.setGravity(Gravity.RIGHT);
        txtValue2.setMaxLines(1);
        txtValue2.setText("涨跌幅");
        txtValue2.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        txtValue2.setTextWeightX2C(1);
        txtValue2.setTextSizeAndHeightX2C(18);
        txtValue2.setMinTextSize(5);
        if (isDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(txtValue2, "textColor", R.color.tp_color_heavy_gray);
        }
        txtValue2.setLayoutParams( txtValue2Params );
        midSection2.addView(txtValue2);

        DesignSpecificationAutoFitTextView txtValue3 = new DesignSpecificationAutoFitTextView( ctx );
        // Unlike the other two values, this text sits directly in the row with its own zero width
        // and weight 15 instead of inside a wrapper LinearLayout.
        LinearLayout.LayoutParams txtValue3Params = new LinearLayout.LayoutParams( (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 0f, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        txtValue3.setId(R.id.txt_listitem_dsp_value3);
        txtValue3Params.gravity = Gravity.CENTER;
        txtValue3Params.rightMargin = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 12f, res.getDisplayMetrics());
        txtValue3Params.weight = 15f;
        txtValue3.setGravity(Gravity.RIGHT);
        txtValue3.setMaxLines(1);
        txtValue3.setText("成交额");
        txtValue3.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        // Starts GONE, so by default the row shows only the name column and two value columns;
        // making it visible re-splits the weights as traced above.
        txtValue3.setVisibility(View.GONE);
        txtValue3.setTextWeightX2C(1);
        txtValue3.setTextSizeAndHeightX2C(18);
        txtValue3.setMinTextSize(5);
        if (isDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(txtValue3, "textColor", R.color.tp_color_heavy_gray);
        }
        txtValue3.setLayoutParams( txtValue3Params );
        linear_hs_listitem.addView(txtValue3);

        // Only the root is returned; the children can be looked up by the ids set above, such as
        // R.id.txt_listitem_dsp_value1.
        return x2cRoot_RelativeLayout;
    }
}
