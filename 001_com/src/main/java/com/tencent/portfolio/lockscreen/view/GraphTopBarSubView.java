/*
 * Builds one cell of a graph top bar. The top row holds a thin selection bar beside a single-line
 * title, and a value text sits below it, with the value's color set by TextViewUtil from the
 * number. In the selected look the bar is shown, the title uses the primary color at medium
 * weight, and the value is hidden. In the unselected look the bar is hidden, the value is shown,
 * and the title is mid-gray at regular weight. setData keeps the title and number so that
 * refreshColors can re-read the theme colors and redraw both after a skin change.
 */
package com.tencent.portfolio.lockscreen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.DesignSpecificationAutoFitTextView;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.TextSizeStyle;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class GraphTopBarSubView extends LinearLayout {


    private DesignSpecificationAutoFitTextView titleView;
    private DesignSpecificationTextView valueView;
    private Context context;
    /**
     * 是否选中
     */
    private boolean selectedState = false;
    private LinearLayout container;
    private View selectedIndicator;

    /**
     * Theme colors are read in initViews and read again by refreshColors. updateSelectedState only
     * uses these cached values and never reads the theme itself.
     */
    private int selectedColor;
    private int unselectedColor;
    /**
     * This is the last data passed to setData, kept so refreshColors can redraw it. value starts
     * as an empty TNumber, so a refresh before any setData still dereferences a non-null object.
     */
    private String title = "";
    private TNumber value = new TNumber();


    public GraphTopBarSubView(Context context) {
        this(context, null);
    }

    public GraphTopBarSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GraphTopBarSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // 设置颜色
        selectedColor = DesignSpecificationColorUtil.getColor(TPColor.Primary);
        unselectedColor = DesignSpecificationColorUtil.getColor(TPColor.MidGray);

        // 配置布局
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // 配置标题
        titleView = new DesignSpecificationAutoFitTextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        titleView.setPadding(JarEnv.dip2px(context, 5.5f), 0, JarEnv.dip2px(context, 7.5f), 0);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setAutoFitTextMinTextSize(10);
        titleView.setTextSizeStyle(TextSizeStyle.F12);
        titleView.setTextWeightStyle(TextWeightStyle.Regular);
        // The cell starts in the unselected look to match selectedState being false. This matters
        // because setSelectedState repaints only when the state changes.
        titleView.setTextColor(unselectedColor);

        // 配置数值
        valueView = new DesignSpecificationTextView(context);
        valueView.setTextSizeStyle(TextSizeStyle.F12);
        valueView.setTextWeightStyle(TextWeightStyle.Medium);

        // 配置选中的标识view
        selectedIndicator = new View(context);
        selectedIndicator.setBackground(SkinResourcesUtils.b(R.drawable.lockscreen_subview_selected_label_bg));
        // INVISIBLE rather than GONE keeps the 2dp slot reserved in the row, so the title does not
        // shift sideways when selection toggles.
        selectedIndicator.setVisibility(INVISIBLE);

        // 创建linearlayout
        container = new LinearLayout(context);
        container.setOrientation(HORIZONTAL);
        container.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams selectedIndicatorParams = new LinearLayout.LayoutParams(
                JarEnv.dip2px(context, 2.0f),
                JarEnv.dip2px(context, 15f));
        container.addView(selectedIndicator, selectedIndicatorParams);

        // Weight 1 with full width lets the title take whatever row width remains after the 2dp
        // indicator.
        LinearLayout.LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                JarEnv.dip2px(context, 24f), 1f);
        container.addView(titleView, titleParams);


        // 添加view
        LayoutParams paramsTitle = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Go by the code, not the names: paramsValue (full width) is given to the title row, and
        // paramsTitle (wrap content) to the value, which the parent's horizontal gravity then
        // centers.
        LayoutParams paramsValue = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(container, paramsValue);
        addView(valueView, paramsTitle);

    }


    /**
     * The cell repaints only when the state actually changes. Repeated calls with the same value
     * do nothing, and so does an initial call with false.
     */
    public void setSelectedState(boolean selected) {
        boolean updateColorImmediately;
        updateColorImmediately = this.selectedState != selected;

        this.selectedState = selected;

        if (updateColorImmediately) {
            updateSelectedState();
        }
    }


    public boolean getSelectedState() {
        return selectedState;
    }


    /**
     * Applies the look for the current selectedState using the cached colors. GONE on the value
     * removes its height, so a selected cell shows only the title row.
     */
    private void updateSelectedState() {
        if (selectedState) {
            titleView.setTextColor(selectedColor);
            titleView.setTextWeightStyle(TextWeightStyle.Medium);

            valueView.setVisibility(GONE);
            selectedIndicator.setVisibility(VISIBLE);

        } else {
            valueView.setVisibility(VISIBLE);
            selectedIndicator.setVisibility(INVISIBLE);

            titleView.setTextWeightStyle(TextWeightStyle.Regular);
            titleView.setTextColor(unselectedColor);
        }
    }


    /**
     * value must be non-null, because its text and its double are read straight away. The stored
     * pair is what refreshColors redraws later.
     */
    public void setData(String title, TNumber value) {
        this.title = title;
        this.value = value;

        titleView.setText(this.title);
        valueView.setText(this.value.toPStringP());
        TextViewUtil.updateColorByValue(valueView, this.value.doubleValue);
    }


    /**
     * The colors are re-read first because both updateSelectedState and setData below depend on
     * them. setData then rewrites the stored title and value, so the value color is computed
     * again.
     */
    public void refreshColors() {
        // 设置颜色
        selectedColor = DesignSpecificationColorUtil.getColor(TPColor.Primary);
        unselectedColor = DesignSpecificationColorUtil.getColor(TPColor.MidGray);

        updateSelectedState();
        setData(title, value);
    }

}
