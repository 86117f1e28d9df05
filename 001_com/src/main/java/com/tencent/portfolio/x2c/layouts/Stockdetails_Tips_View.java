/*
 * Builds, in code, a vertical column of three rows for a tips area. The rows are a placeholder
 * that can later be inflated from a stock-replace layout, a 6dp gap line that starts hidden, and a
 * placeholder for a stock-price layout. createView reads sizes and colors from the context's
 * resources on every call. It returns the root without attaching it to a parent, and the rows
 * appear top to bottom in the order of the addView calls.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Stockdetails_Tips_View implements IViewCreator {

    @Override
    public View createView(Context context) {
        Resources res = context.getResources();

        LinearLayout rootview = new LinearLayout(context);
        // The root's own size is kept in tags, since it has no parent layout params yet
        rootview.setTag(R.id.x2c_rootview_width, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootview.setTag(R.id.x2c_rootview_height, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootview.setOrientation(LinearLayout.VERTICAL);
        {
            // The stub keeps its own id so callers can find it. When it is inflated, the new view
            // takes the inflated id and the stub's 28dp-high params, and it replaces the stub at
            // this position in the column.
            ViewStub stockReplaceStub = new ViewStub(context);
            // 28dp is turned into pixels using the display density, and the int cast truncates the
            // result; for example, density 2.75 gives 77 px.
            LinearLayout.LayoutParams stockReplaceStubParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, res.getDisplayMetrics()));
            stockReplaceStub.setId(R.id.stockdetails_tips_stock_replace_layout_stub);
            stockReplaceStub.setInflatedId(R.id.stockdetails_tips_stock_replace);
            stockReplaceStub.setLayoutResource(R.layout.stockdetails_tips_stock_replace_layout);
            stockReplaceStub.setLayoutParams(stockReplaceStubParams);
            rootview.addView(stockReplaceStub);
        }
        {
            View gapLine = new View(context);
            LinearLayout.LayoutParams gapLineParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, res.getDisplayMetrics()));

            gapLine.setId(R.id.stockdetails_tips_gap_line);

            gapLine.setBackgroundColor(res.getColor(R.color.common_gap_color));
            // With GONE, the gap line takes no height until a caller makes it visible.
            gapLine.setVisibility(View.GONE);
            // When the context implements IDynamicNewView, it receives the view, the "background"
            // attribute name and the color resource. Other contexts get only the color set once
            // above.
            if (context instanceof IDynamicNewView) {
                ((IDynamicNewView) context).dynamicAddView(gapLine, "background", R.color.common_gap_color);
            }
            gapLine.setLayoutParams(gapLineParams);
            rootview.addView(gapLine);
        }
        {
            ViewStub stockPriceStub = new ViewStub(context);
            LinearLayout.LayoutParams stockPriceStubParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, res.getDisplayMetrics()));
            stockPriceStub.setId(R.id.stockdetails_tips_stock_price_layout_stub);
            stockPriceStub.setInflatedId(R.id.stockdetails_tips_stock_price);
            stockPriceStub.setLayoutResource(R.layout.stockdetails_tips_stock_price_layout);
            stockPriceStub.setLayoutParams(stockPriceStubParams);
            rootview.addView(stockPriceStub);
        }
        return rootview;
    }
}
