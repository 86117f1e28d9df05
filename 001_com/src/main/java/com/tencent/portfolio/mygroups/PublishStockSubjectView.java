/*
 * A RelativeLayout that, on its first layout pass only, sets the height of the net_error child.
 * That height is what is left of the view's height after the top bar, its top margin and the saved
 * keyboard height, where keyboard_base_height is used if no height has been saved.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;

public class PublishStockSubjectView extends RelativeLayout{
    /**
     * Set to false after the first pass, so later layouts, such as those after the window resizes,
     * keep the first height.
     */
    private boolean isFirstLayout = true;
    private Context context;

    public PublishStockSubjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onSizeChanged(int x, int y, int oldx, int oldy) {
        super.onSizeChanged(x, y, oldx, oldy);
    }

    /**
     * 调整发布控件有效区域的高度
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (isFirstLayout) {
            isFirstLayout = false;
            Resources resources = PConfiguration.sApplicationContext.getResources();
            // The keyboard height is read from shared preferences under this key, with the base
            // dimension as the default.
            int emotionHeight = PConfiguration.sSharedPreferences.
                    getInt("com.tencent.portfolio.circle.ui.expression.keyboard.height", context.getResources().getDimensionPixelOffset(R.dimen.keyboard_base_height));
            int topBarMarginTop = resources.getDimensionPixelOffset(R.dimen.topbar_margin_top);
            int topBarHeight = resources.getDimensionPixelOffset(R.dimen.talk_bar_height_72);
            View contentView = findViewById(R.id.net_error);
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            // Whatever remains after the top bar, its top margin and the keyboard area. For
            // example, 1800 total minus 144, 48 and 600 gives 1008 pixels. A small layout can make
            // this negative, so it is held at zero.
            layoutParams.height = Math.max(0, b - t - topBarHeight - emotionHeight - topBarMarginTop);
            contentView.setLayoutParams(layoutParams);
        }
    }
}
