/*
 * A FrameLayout that wraps one centered, bold, 13sp TextView showing a number padded to two
 * digits. initView builds that child in every constructor. setNumber writes the text, and
 * applyTheme sets the color and background again after a skin change.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class FlipClockView extends FrameLayout {
    private TextView digitView;

    public FlipClockView(Context context) {
        super(context);
        initView(context);
    }

    public FlipClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FlipClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The child is created in code rather than inflated, and it fills this layout as its only
     * child.
     */
    private void initView(Context context) {
        digitView = new TextView(context);
        digitView.setGravity(Gravity.CENTER);
        digitView.setTypeface(null, Typeface.BOLD);
        digitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        digitView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
        digitView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.hs_block_change_info_data_bg));
        addView(digitView);
    }

    /**
     * Numbers below ten get a leading zero, so 7 shows as "07", while 12 shows as "12".
     */
    public void setNumber(int number) {
        digitView.setText((number < 10 ? "0" : "") + number);
    }

    /**
     * The null check protects against calls before initView has run; it uses the same color and
     * drawable as initView.
     */
    public void applyTheme() {
        if (digitView != null) {
            digitView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            digitView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.hs_block_change_info_data_bg));
        }
    }
}
