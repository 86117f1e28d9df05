/*
 * Builds a compact horizontal label from a value text followed by an iconfont arrow, styled with
 * skin colours and a background drawable. All four constructors call initViews, so the view is set
 * up the same way whether it is created in code or inflated from XML. The b, s and t colour and
 * background pairs are all loaded from the skin when the view is created. initViews applies only
 * the b pair, to the background, the label and the arrow.
 */
package com.tencent.portfolio.graphics.view.bst;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.pankou.widget.GraphicWidgetConstant;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.IconfontTextView;

public class BstView extends LinearLayout {
    /**
     * Field initialisers run before any constructor body, so these skin values are already loaded
     * when initViews reads them.
     */
    private int bTextColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_bst_detail_b_text_color);//字体颜色
    private Drawable bBackground = SkinResourcesUtils.getDrawable(R.drawable.stockdetail_touch_bst_detail_view_bg_b);
    private int sTextColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_bst_detail_s_text_color);//字体颜色
    private Drawable sBackground = SkinResourcesUtils.getDrawable(R.drawable.stockdetail_touch_bst_detail_view_bg_s);
    private int tTextColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_bst_detail_t_text_color);//字体颜色
    private Drawable tBackground = SkinResourcesUtils.getDrawable(R.drawable.stockdetail_touch_bst_detail_view_bg_t);

    private TextView valueView;//文本
    private IconfontTextView arrowIcon;//小箭头

    public BstView(Context context) {
        super(context);
        initViews(context);
    }

    public BstView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BstView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public BstView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The padding values come from GraphicWidgetConstant as floats and are truncated to whole
        // pixels by the int casts.
        setPadding((int) GraphicWidgetConstant.paddingHorizontal,(int)GraphicWidgetConstant.paddingVertical,(int)GraphicWidgetConstant.paddingHorizontal,(int)GraphicWidgetConstant.paddingVertical);
        setBackground(bBackground);

        valueView = new TextView(context);
        // TextView.setTextSize(float) takes scaled pixels, so the label is 11sp and the arrow
        // below is 9sp.
        valueView.setTextSize(11.0f);
        valueView.setTextColor(bTextColor);

        addView(valueView);

        arrowIcon = new IconfontTextView(context);
        arrowIcon.setText(R.string.indicator);
        arrowIcon.setTextSize(9.0f);
        arrowIcon.setTextColor(bTextColor);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Adds a 2dp gap, converted to pixels, between the value label and the arrow.
        params.leftMargin = JarEnv.dip2pix(2);
        addView(arrowIcon,params);
    }

}
