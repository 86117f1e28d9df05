/*
 * A root layout for the publish screen that, on its first layout pass only, sets the input area's
 * height to the space left after the navigation bar, the expected keyboard and the button margin.
 * The keyboard height comes from shared preferences, with a default dimension when none is stored.
 */
package com.tencent.portfolio.groups.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;

public class PublishStockSubjectView extends RelativeLayout
{
    //data
    private Context context;
    /**
     * Cleared after the first pass, so later size changes, such as the keyboard opening, never
     * resize the input area again.
     */
    private boolean firstLayout = true;


    public PublishStockSubjectView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        if (!firstLayout)
        {
            return;
        }
        firstLayout = false;

        Resources resource = PConfiguration.sApplicationContext.getResources();
        SharedPreferences sp = PConfiguration.sSharedPreferences;
        int keyboardHeight = sp.getInt("com.tencent.portfolio.circle.ui.expression.keyboard.height",
                context.getResources().getDimensionPixelOffset(R.dimen.circle_expression_keyboard_default_height));
        int btnLayoutMarginTop = resource.getDimensionPixelOffset(R.dimen.publish_btn_lyt_marginTop);
        int naviHeight = resource.getDimensionPixelOffset(R.dimen.common_navigationbar_height);

        View inputLayout = this.findViewById(R.id.publish_input_layt);
        ViewGroup.LayoutParams params = inputLayout.getLayoutParams();
        // Example: a 1920-pixel-tall view with a 132 navigation bar, an 800 keyboard and a 40
        // margin gives 1920 - 132 - 800 - 40 = 948.
        params.height = bottom - top - naviHeight - keyboardHeight - btnLayoutMarginTop;
        inputLayout.setLayoutParams(params);
    }
}
